/*
 * Draws the line_divider drawable under every visible child of a RecyclerView, spanning the width
 * between the list's left and right padding.
 */
package app.util;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import howto.getcall.history.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public Drawable divider;

    /**
     * Draws a divider below each item of a recycler view
     * @param res - resources the divider drawable is loaded from
     */
    public DividerItemDecoration(Resources res) {
        divider = res.getDrawable(R.drawable.line_divider);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Each divider starts at the child's bottom plus its bottom margin and is as tall as
            // the drawable's intrinsic height. For example, bottom 200, margin 8 and height 2 give
            // bounds from 208 to 210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }
}
