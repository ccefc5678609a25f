/*
 * Turns single taps on RecyclerView rows into onItemClick calls with the tapped view and its
 * position. Every touch goes through onInterceptTouchEvent, which feeds the GestureDetector.
 * TapGestureListener answers true on tap-up, and only then is the listener called.
 */
package app.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    public OnItemClickListener listener;
    public GestureDetector gestureDetector;

    public RecyclerTouchListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new TapGestureListener(this));
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // Because the checks short-circuit, touches over empty space or with no listener never
        // reach the gesture detector.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(child, rv.getChildPosition(child));
        }
        // Returning false never claims the gesture, so scrolling and the rows' own views still get
        // their touches.
        return false;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
