/*
 * A click handler that dismisses the given dialog and then finishes the given More_Activity, so
 * one tap closes both.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import howto.getcall.history.Activity.More_Activity;

public class DialogDismissClickListener implements View.OnClickListener {
    public final More_Activity activity;
    public final Dialog dialog;

    public DialogDismissClickListener(More_Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before finish so it is not left showing on a finishing activity.
        dialog.dismiss();
        activity.finish();
    }
}
