/*
 * Click handler for a dialog shown by More_Activity: it closes the dialog, then ends the activity
 * with finishAffinity.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import howto.getcall.history.Activity.More_Activity;

public class ButtonClickListener implements View.OnClickListener {
    public final More_Activity activity;
    public final Dialog dialog;

    public ButtonClickListener(More_Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Closes the whole app: every activity of this task below More_Activity finishes too.
        dialog.dismiss();
        // Dismissing first keeps the dialog window from outliving its activity.
        activity.finishAffinity();
    }
}
