/*
 * Checks HistorySimActivity's grid of nine tiles and the HistoryDetailActivity list that a tile
 * opens. The row helper brings a position on screen before its holder is read. The static items
 * list on HistorySimActivity is cleared after each test, so entries do not pile up across activity
 * instances.
 */
package howto.getcall.history;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import howto.getcall.history.Activity.HistoryDetailActivity;
import howto.getcall.history.Activity.HistorySimActivity;
import howto.getcall.history.Activity.NoneActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OperatorCodesTest extends AppTest {

    @After
    public void clearItems() {
        HistorySimActivity.items.clear();
    }

    static View row(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // grid is scrolled and the main looper idled first.
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void gridOfNineOpensTheDetailOrNone() {
        HistorySimActivity activity = Robolectric.buildActivity(HistorySimActivity.class).setup().get();
        RecyclerView grid = activity.recyclerView;
        assertEquals(9, grid.getAdapter().getItemCount());
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        for (int i = 0; i < 9; i++) {
            // The ninth tile spans two columns and is the only one showing the none image; every
            // other tile spans one.
            assertEquals(i == 8 ? 2 : 1, spans.getSpanSize(i));
            assertEquals(i == 8 ? View.VISIBLE : View.GONE, row(grid, i).findViewById(R.id.imgnone).getVisibility());
        }
        tap(row(grid, 2));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Tile 2 passes its index and the name "Idea", which the detail screen then shows as its
        // title.
        assertEquals(2, detail.getIntExtra("position", -1));
        assertEquals("Idea", detail.getStringExtra("name"));
        tap(row(grid, 8));
        // The last tile opens NoneActivity instead of a detail screen.
        assertEquals(NoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void detailPairsTheHeadingsWithTheProvidersCodes() {
        // A HistorySimActivity is built first so its messageCodes can be compared. The detail list
        // must pair menuTitles[i] with messageCodes[i] for six rows.
        HistorySimActivity sims = Robolectric.buildActivity(HistorySimActivity.class).setup().get();
        Intent intent = new Intent().putExtra("position", 2).putExtra("name", "Idea");
        HistoryDetailActivity activity = Robolectric.buildActivity(HistoryDetailActivity.class, intent).setup().get();
        assertEquals("Idea", ((TextView) activity.findViewById(R.id.detail_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.detail_list);
        assertEquals(6, list.getAdapter().getItemCount());
        for (int i = 0; i < 6; i++) {
            View row = row(list, i);
            assertEquals(HistorySimActivity.menuTitles[i], text(row, R.id.txtTitle));
            assertEquals(sims.messageCodes[i], text(row, R.id.txtdesc));
        }
    }
}
