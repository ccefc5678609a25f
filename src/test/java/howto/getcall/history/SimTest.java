/*
 * Tests the SIM screens against BackendServer's data. Sim_info_activity lists the first country's
 * operators in a grid and passes the tapped operator's id as opt_id to SimDetailActivity. The
 * detail screen loads that operator's codes into an expandable list, one group per
 * sim_information.php group, and dials a code when its row is clicked. An opt_id that the data
 * lacks ends in the backend's "No data found" reply.
 */
package howto.getcall.history;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import howto.getcall.history.allact.Sim_info_activity;
import howto.getcall.history.comm.SimDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SimTest extends AppTest {

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns a holder only for rows the RecyclerView has
        // laid out, so callers must wait for the rows first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.textViewName)).getText().toString();
    }

    /** The spinner's countries, then the first one's rows in the grid. */
    static void assertCountriesThenRows(Spinner countries, RecyclerView grid, String... names) throws Exception {
        // The test waits for the child count as well as the adapter, so every expected row is
        // bound before any name is read.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == names.length);
        assertEquals(3, countries.getCount());
        assertEquals("(India)", ((TextView) countries.getSelectedView().findViewById(R.id.title_spi)).getText().toString());
        for (int i = 0; i < names.length; i++) assertEquals(names[i], name(grid, i));
    }

    static SimDetailActivity detail(String optId) throws Exception {
        backendUrl();
        // Both permissions are granted before setup, because the screen reads phone state and the
        // test dials a code with ACTION_CALL.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        return Robolectric.buildActivity(SimDetailActivity.class, new Intent().putExtra("opt_id", optId)).setup().get();
    }

    @Test
    public void simInfoListsOperatorsAndOpensTheDetail() throws Exception {
        backendUrl();
        Sim_info_activity activity = Robolectric.buildActivity(Sim_info_activity.class).setup().get();
        assertFalse(asksAgainAfterDenial(activity, Manifest.permission.READ_PHONE_STATE));
        assertCountriesThenRows(activity.countrySpinner, activity.recyclerView, "Airtel", "Jio", "Vi");
        tap(row(activity.recyclerView, 1));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The tapped row's operator_id goes to the detail screen as a string extra: "2" for the
        // second row.
        assertEquals("2", detail.getStringExtra("opt_id"));
    }

    @Test
    public void simDetailGroupsTheCodesAndDialsOne() throws Exception {
        SimDetailActivity activity = detail("1");
        ExpandableListView list = activity.listView;
        waitFor(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // sim_information.php returns only the four SIM_GROUPS, so the first group, Current SIM
        // Detail, is added by the screen itself, which opens it expanded.
        String[] groups = {"Current SIM Detail", "Check Balance", "Check Offers", "Check Services", "Check Utility"};
        assertEquals(groups.length, adapter.getGroupCount());
        for (int i = 0; i < groups.length; i++) assertEquals(groups[i], adapter.getGroup(i));
        assertTrue(list.isGroupExpanded(0));
        assertFalse(list.isGroupExpanded(1));

        int balance = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1));
        // Clicking a group's flat position expands that group. Its first child then sits at flat
        // position balance + 1.
        list.performItemClick(null, balance, 1);
        assertTrue(list.isGroupExpanded(1));
        assertEquals("Main balance [*123#]", adapter.getChild(1, 0));
        list.performItemClick(null, balance + 1, 0);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The # in *123# is percent-encoded as %23 in the tel: URI, because an unencoded # would
        // start a URI fragment.
        assertEquals("tel:*123%23", call.getDataString());
    }

    @Test
    public void unknownOperatorToastsTheServersMessage() throws Exception {
        // Operator 99 matches no operator_id, so sim_information.php falls through to its "No data
        // found" failure, which the screen shows as a toast.
        detail("99");
        waitFor(() -> "No data found".equals(ShadowToast.getTextOfLatestToast()));
    }
}
