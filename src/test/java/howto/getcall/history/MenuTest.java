/*
 * Checks MenuActivity: which screen each entry opens, how fb_vdo hides the call-history entry, and
 * that the Hindi option item switches the locale and relaunches the menu. Preferences are written
 * before each build because the activity reads them on creation. started is shared with
 * HomeFlowTest.
 */
package howto.getcall.history;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import howto.getcall.history.Activity.MenuActivity;
import howto.getcall.history.Activity.NumberActivity;
import howto.getcall.history.Activity.Select_Option_Activity;

import static howto.getcall.history.HomeFlowTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MenuTest extends AppTest {

    @Test
    public void entriesOpenTheirScreens() {
        prefs("fb_vdo", "1", "display_ad_type", "0");
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.call_his).performClick();
        assertEquals(NumberActivity.class.getName(), started(menu));
        menu.findViewById(R.id.call_id).performClick();
        assertEquals(Select_Option_Activity.class.getName(), started(menu));
    }

    @Test
    public void callHistoryOnlyWithFbVdo() {
        prefs("fb_vdo", "0", "display_ad_type", "0");
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        View history = menu.findViewById(R.id.call_his);
        // With fb_vdo at 0, the entry is hidden, and a click on it still starts nothing, so the
        // test does not rely on hiding alone.
        assertEquals(View.GONE, history.getVisibility());
        history.performClick();
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void hindiMenuItemSwitchesLanguage() {
        Locale before = Locale.getDefault();
        // The default Locale is saved and restored in finally, because the switch changes it for
        // the whole process and later tests would otherwise get Hindi strings.
        try {
            prefs("display_ad_type", "0");
            MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
            shadowOf(menu).clickMenuItem(R.id.hindi);
            assertEquals("Hindi Language is set", ShadowToast.getTextOfLatestToast());
            // The switch relaunches MenuActivity and finishes the current instance. The old
            // instance's resources already return the Hindi caller_id string.
            assertEquals(MenuActivity.class.getName(), started(menu));
            assertTrue(menu.isFinishing());
            assertEquals("कॉलर आईडी", menu.getResources().getString(R.string.caller_id));
        } finally {
            Locale.setDefault(before);
        }
    }
}
