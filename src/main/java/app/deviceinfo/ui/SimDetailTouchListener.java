/*
 * A touch listener for SimDetailActivity that keeps nothing from the activity it is built with and
 * never consumes a touch.
 */
package app.deviceinfo.ui;

import android.view.MotionEvent;
import android.view.View;

import howto.getcall.history.comm.SimDetailActivity;

public class SimDetailTouchListener implements View.OnTouchListener {

    public SimDetailTouchListener(SimDetailActivity activity) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the list still scrolls and clicks.
        return false;
    }
}
