/*
 * Shows a full-screen loading dialog with no title, using the activity_loading layout and a
 * transparent style; the user cannot cancel it. Each show call creates a new Dialog and replaces
 * the field.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import howto.getcall.history.R;

public class LoadingDialog {
    public Dialog dialog;
    public Context context;
    public LoadingDialog(Context context) {
        this.context = context;
    }
    public void show(){
        this.dialog = new Dialog(this.context, R.style.TransparentBackground);
        // requestWindowFeature must run before setContentView, or Android throws.
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.activity_loading);
        this.dialog.setCancelable(false);
        this.dialog.show();
    }
}
