/*
 * Grid span sizes for HistorySimActivity, computed only from each item's position.
 */
package app.handlers;

import androidx.recyclerview.widget.GridLayoutManager;

import howto.getcall.history.Activity.HistorySimActivity;

public class SimSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public SimSpanSizeLookup(HistorySimActivity activity) {}

    // Every ninth item spans two columns.
    @Override
    public int getSpanSize(int position) {
        // For example, position 8 gives (8 + 1) % 9 == 0, so span 2; positions 0 to 7 give span 1,
        // and position 17 gives span 2 again.
        return (position + 1) % 9 == 0 ? 2 : 1;
    }
}
