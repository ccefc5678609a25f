/*
 * Covers More_Activity: the grid fed from the stored app list, how a grid click opens a link, and
 * the two dialogs reached by pressing back. A link opens directly, or through a chooser when no
 * app handles it. more() seeds the list and waits for the grid adapter. exitDialog walks past the
 * first dialog to the second, so each exit branch starts from a fresh activity.
 */
package howto.getcall.history;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import howto.getcall.history.Activity.HomePageActivity;
import howto.getcall.history.Activity.More_Activity;

import static howto.getcall.history.HomeFlowTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MoreAppsTest extends AppTest {

    More_Activity more() throws Exception {
        prefs("myresult", HomeFlowTest.APPS);
        More_Activity more = Robolectric.buildActivity(More_Activity.class).setup().get();
        // The adapter only appears once the stored list has been handled, so the helper polls
        // instead of asserting right after setup.
        waitFor(() -> more.appGrid.getAdapter() != null);
        return more;
    }

    /** Back, then "no" on dialog 1: dialog 2. */
    Dialog exitDialog(More_Activity more) {
        more.onBackPressed();
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.btn_no).performClick();
        // The second dialog only appears after "no" dismisses the first, and getLatestDialog then
        // returns it.
        assertFalse(first.isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void gridShowsAppsAndOpensLink() throws Exception {
        More_Activity more = more();
        GridView grid = more.appGrid;
        // All four entries appear here, whereas the home screen keeps two of them for its cards.
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("C", ((TextView) grid.getAdapter().getView(2, null, grid).findViewById(R.id.adstitle)).getText().toString());
        grid.performItemClick(null, 2, 2);
        assertEquals(Intent.ACTION_VIEW + " https://x.test/C", started(more));

        // No app opens the link: the system chooser, which every device has, gets it.
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "com.android.internal.app.ChooserActivity";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);
        // checkActivities(true) makes startActivity fail when no activity matches. Only the
        // chooser is registered, so the plain VIEW intent fails and the link is expected inside an
        // ACTION_CHOOSER wrapper.
        shadowOf(app()).checkActivities(true);
        grid.performItemClick(null, 1, 1);
        Intent shown = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, shown.getAction());
        assertEquals("https://x.test/B", ((Intent) shown.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }

    @Test
    public void backDialogs() throws Exception {
        More_Activity more = more();
        more.onBackPressed();
        Dialog first = ShadowDialog.getLatestDialog();
        // "Yes" on the first dialog shares the app through a chooser wrapping a SEND intent whose
        // text ends with the store link, and it closes the dialog.
        first.findViewById(R.id.btn_yes).performClick();
        Intent chooser = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("play.google.com/store/apps/details?id=howto.getcall.history"));
        assertFalse(first.isShowing());

        Dialog second = exitDialog(more);
        assertTrue(second.isShowing());
        // The activity stays open while the second dialog shows, and that dialog's "yes" finishes
        // it.
        assertFalse(more.isFinishing());
        second.findViewById(R.id.btn_yes).performClick();
        assertTrue(more.isFinishing());

        more = more();
        second = exitDialog(more);
        // "No" on the second dialog also finishes the activity. Only the home button routes to
        // HomePageActivity.
        second.findViewById(R.id.btn_no).performClick();
        assertFalse(second.isShowing());
        assertTrue(more.isFinishing());

        more = more();
        exitDialog(more).findViewById(R.id.btnhome).performClick();
        assertEquals(HomePageActivity.class.getName(), started(more));
        assertTrue(more.isFinishing());
    }
}
