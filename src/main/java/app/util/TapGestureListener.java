/*
 * Marks every single tap-up as handled so the detector in RecyclerTouchListener reports a tap. The
 * constructor ignores its argument.
 */
package app.util;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
    public TapGestureListener(RecyclerTouchListener recyclerTouchListener){}

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
