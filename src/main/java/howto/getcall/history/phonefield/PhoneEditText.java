/*
 * Phone number input that builds on PhoneNumberValidator with style attribute 0 and supplies its
 * own layout resource.
 */
package howto.getcall.history.phonefield;

import android.content.Context;
import android.util.AttributeSet;

import app.phonefield.PhoneNumberValidator;

import howto.getcall.history.R;

public class PhoneEditText extends PhoneNumberValidator {

  public PhoneEditText(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
  }

  @Override
  public int getLayoutResId() {
    return R.layout.phone_edit_text;
  }
}
