/*
 * Exercises the adapters, the touch listener and the child-click dialler in isolation, binding
 * views against a plain Activity rather than through their screens. Helpers create and bind a
 * single holder, read one TextView by id and send a down/up pair at a point, so each assertion
 * looks at one row or one tap. SimDetailActivity is built without setup, so onCreate never runs
 * and its groupTitles and childItems hold only what the test adds.
 */
package howto.getcall.history;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.adapter.BankAdapter;
import app.adapter.CallDetailAdapter;
import app.adapter.CountryCodeAdapter;
import app.adapter.ExpandableGroupAdapter;
import app.adapter.OperatorAdapter;
import app.adapter.TitleDescAdapter;
import app.deviceinfo.ui.SimDetailChildClickListener;
import app.util.RecyclerTouchListener;
import howto.getcall.history.Activity.HistorySimActivity;
import howto.getcall.history.Model.DetailModel;
import howto.getcall.history.Model.ModelName;
import howto.getcall.history.comm.SimDetailActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ListTest extends AppTest {

    Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Rows with no fields set, used where only the count and position matter to the assertions.
     */
    static List<DetailModel> details(int n) {
        List<DetailModel> list = new ArrayList<>();
        for (int i = 0; i < n; i++) list.add(new DetailModel());
        return list;
    }

    static View bound(RecyclerView.Adapter adapter, RecyclerView parent, int position) {
        // View type 0 is used for every row. createViewHolder and bindViewHolder are the public
        // wrappers around the adapter's own create and bind, so a row can be checked without any
        // layout pass.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Both events share the same point and down time and are 50 ms apart, short enough to
        // count as a single tap rather than a long press or a scroll.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tapReportsTheRowUnderTheFinger() {
        Activity activity = activity();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new CallDetailAdapter(activity, details(3)));
        List<Integer> taps = new ArrayList<>();
        list.addOnItemTouchListener(new RecyclerTouchListener(app(), (view, position) -> taps.add(position)));
        // An exact 300 by 600 measure and layout are needed so the children exist and have bounds.
        // Without them, getChildAt(1) is null and no touch can be mapped to a row.
        list.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 600);
        View second = list.getChildAt(1);
        // A tap at the vertical middle of the second child must report position 1.
        touch(list, 150, (second.getTop() + second.getBottom()) / 2f);
        assertEquals(Arrays.asList(1), taps);
        // The three rows end above y 590, so no row is under the finger and the list of taps stays
        // unchanged.
        touch(list, 150, 590);
        assertEquals(Arrays.asList(1), taps);
    }

    @Test
    public void adaptersShowTheirLabels() {
        Activity activity = activity();
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        ModelName india = new ModelName();
        india.country_name = "India";
        india.country_code = "91";
        india.operator_name = "Airtel";
        india.bank_name = "State Bank";
        ArrayList<ModelName> items = new ArrayList<>(Arrays.asList(india));
        CountryCodeAdapter countries = new CountryCodeAdapter(activity, R.layout.custom_spinner, R.id.title_spi, items);
        for (View row : new View[]{countries.getView(0, null, new FrameLayout(activity)), countries.getDropDownView(0, null, new FrameLayout(activity))}) {
            // Both the closed spinner view and its drop-down wrap the name in parentheses and
            // prefix the code with a plus: "India" and "91" become "(India)" and "+91".
            assertEquals("(India)", text(row, R.id.title_spi));
            assertEquals("+91", text(row, R.id.id_spi));
        }
        // The operator and bank adapters each show their own field of the same model in a row with
        // the same view id.
        assertEquals("Airtel", text(bound(new OperatorAdapter(activity, items), parent, 0), R.id.textViewName));
        assertEquals("State Bank", text(bound(new BankAdapter(activity, items), parent, 0), R.id.textViewName));

        HashMap<String, List<String>> children = new HashMap<>();
        children.put("Check Balance", Arrays.asList("Main balance [*123#]"));
        ExpandableGroupAdapter groups = new ExpandableGroupAdapter(activity, Arrays.asList("Check Balance", "Check Offers"), children);
        // Passing null for convertView and parent makes the adapter inflate a fresh header. That
        // header is expected to be in bold.
        TextView header = groups.getGroupView(0, true, null, null).findViewById(R.id.lblListHeader);
        assertEquals("Check Balance", header.getText().toString());
        assertEquals(Typeface.BOLD, header.getTypeface().getStyle());
        assertEquals(1, groups.getChildrenCount(0));
        // A group with no entry in the map counts as zero children instead of failing.
        assertEquals(0, groups.getChildrenCount(1));

        // Row 1 takes its title from HistorySimActivity.menuTitles at the same index and its
        // description from the array passed in.
        View row = bound(new TitleDescAdapter(activity, new String[]{"*121#", "*123#"}), parent, 1);
        assertEquals(HistorySimActivity.menuTitles[1], text(row, R.id.txtTitle));
        assertEquals("*123#", text(row, R.id.txtdesc));

        // A holder that showed "None Of Above" hides it when it is bound to another row.
        CallDetailAdapter calls = new CallDetailAdapter(activity, details(9));
        RecyclerView.ViewHolder holder = calls.createViewHolder(parent, 0);
        // Position 8 is the last of nine rows and the only one showing the none image. Rebinding
        // the same holder to position 0 shows that the visibility is reset, which recycled holders
        // depend on.
        calls.bindViewHolder(holder, 8);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.imgnone).getVisibility());
        calls.bindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.imgnone).getVisibility());
    }

    @Test
    public void onlyACodeInBracketsIsDialled() {
        SimDetailActivity activity = Robolectric.buildActivity(SimDetailActivity.class).get();
        activity.groupTitles.add("Check Balance");
        // Only text inside square brackets is dialled. The first child carries "[*123*10#]" and
        // the second has no brackets.
        activity.childItems.put("Check Balance", Arrays.asList("Data balance [*123*10#]", "SIM Country ISO : in"));
        SimDetailChildClickListener listener = new SimDetailChildClickListener(activity);
        // Without CALL_PHONE granted, the click requests that permission instead of dialling.
        listener.onChildClick(null, null, 0, 0, 0);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        listener.onChildClick(null, null, 0, 0, 0);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The # is percent-encoded as %23, because a raw # would start a URI fragment and cut the
        // code short.
        assertEquals("tel:*123*10%23", call.getDataString());
        listener.onChildClick(null, null, 0, 1, 1);
        // A child without a bracketed code starts nothing, even with the permission granted.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
