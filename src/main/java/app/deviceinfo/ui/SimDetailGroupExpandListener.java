/*
 * Receives group expansion events but does nothing with them, and drops the activity it is given.
 */
package app.deviceinfo.ui;

import android.widget.ExpandableListView;

import howto.getcall.history.comm.SimDetailActivity;

public class SimDetailGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    public SimDetailGroupExpandListener(SimDetailActivity activity) {

    }

    @Override
    public void onGroupExpand(int groupPosition) {
    }
}
