/*
 * Lets group taps pass through. Returning false leaves expanding and collapsing to the list, and
 * the activity argument is dropped.
 */
package app.deviceinfo.ui;

import android.view.View;
import android.widget.ExpandableListView;

import howto.getcall.history.comm.SimDetailActivity;

public class SimDetailGroupClickListener implements ExpandableListView.OnGroupClickListener {

    public SimDetailGroupClickListener(SimDetailActivity activity) {

    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }
}
