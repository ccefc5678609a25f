/*
 * Click handler for a dialog shown by More_Activity that dismisses it and opens HomePageActivity.
 */
package app.handlers;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import howto.getcall.history.Activity.HomePageActivity;
import howto.getcall.history.Activity.More_Activity;

public class HomeClickListener implements View.OnClickListener {
    public final More_Activity activity;
    public final Dialog dialog;

    public HomeClickListener(More_Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, HomePageActivity.class));
        // Finishing after the start removes More_Activity from the back stack, so Back on the home
        // page does not return to it.
        activity.finish();
    }
}
