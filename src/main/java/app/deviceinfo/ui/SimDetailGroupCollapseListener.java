/*
 * Keeps group 0 of the SIM detail list open by expanding it through the activity's listView as
 * soon as it collapses. Other groups collapse normally.
 */
package app.deviceinfo.ui;

import android.widget.ExpandableListView;

import howto.getcall.history.comm.SimDetailActivity;

public class SimDetailGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

    public final SimDetailActivity activity;

    public SimDetailGroupCollapseListener(SimDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        // the first group is kept expanded
        if (groupPosition == 0) {
            activity.listView.expandGroup(0);
        }
    }
}
