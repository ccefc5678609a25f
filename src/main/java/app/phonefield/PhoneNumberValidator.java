/*
 * A LinearLayout-based phone field whose subclass supplies the layout. The constructor inflates
 * that layout into this view and finds phone_input. The remaining methods read, hint or flag that
 * field, and parse its text with libphonenumber in the region set through setDefaultCountry.
 */
package app.phonefield;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import howto.getcall.history.R;

/**
 * Phone input: inflates the subclass's layout, whose EditText phone_input holds the typed number,
 * and parses it in the default country's region.
 */
public abstract class PhoneNumberValidator extends LinearLayout {

  public PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
  public EditText input;
  public String defaultCountry;

  public PhoneNumberValidator(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // getLayoutResId runs from this constructor, before subclass fields are initialized, so it
    // must return a value that does not depend on them.
    inflate(context, getLayoutResId(), this);
    input = (EditText) findViewById(R.id.phone_input);
  }

  public abstract int getLayoutResId();

  public void setHint(int resId) {
    input.setHint(resId);
  }

  public void setDefaultCountry(String country) {
    defaultCountry = country;
  }

  public String getRawInput() {
    return input.getText().toString();
  }

  public Phonenumber.PhoneNumber parsePhoneNumber(String number) throws NumberParseException {
    // With defaultCountry still null, libphonenumber accepts only numbers that begin with '+' and
    // throws NumberParseException for the rest.
    return phoneUtil.parse(number, defaultCountry);
  }

  public void setError(String error) {
    input.setError(error);
  }

  /**
   * The typed number in international form, or null when it does not parse.
   */
  public String getPhoneNumber() {
    try {
      return phoneUtil.format(parsePhoneNumber(getRawInput()), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
    } catch (NumberParseException e) {
      return null;
    }
  }
}
