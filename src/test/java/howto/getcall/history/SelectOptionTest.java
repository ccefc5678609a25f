/*
 * Checks the menu on Select_Option_Activity: each tile starts its own screen, and the data usage
 * tile opens the system settings page directly. Leaving by the back arrow or the back key finishes
 * the activity at once, whether ads are on or off. start() writes display_ad_type to preferences
 * before the activity is built, so the value is in place before onCreate runs.
 */
package howto.getcall.history;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import howto.getcall.history.Activity.Select_Option_Activity;
import howto.getcall.history.allact.Audio_manager_activity;
import howto.getcall.history.allact.Bank_service_activity;
import howto.getcall.history.allact.Caller_info_activity;
import howto.getcall.history.allact.Device_info_activity;
import howto.getcall.history.allact.Search_user_activity;
import howto.getcall.history.allact.Sim_info_activity;
import howto.getcall.history.allact.System_usage_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SelectOptionTest extends AppTest {

    static Select_Option_Activity start(String adType) {
        prefs("display_ad_type", adType);
        return Robolectric.buildActivity(Select_Option_Activity.class).setup().get();
    }

    @Test
    public void tilesOpenTheirScreens() {
        Select_Option_Activity activity = start("1");
        // ids and screens are parallel arrays. getNextStartedActivity removes the intent it
        // returns, so each click is checked only against the intent that click started.
        int[] ids = {R.id.search_user, R.id.sim_info, R.id.system_usage, R.id.device_info, R.id.bank, R.id.audio_manager, R.id.caller_info};
        Class<?>[] screens = {Search_user_activity.class, Sim_info_activity.class, System_usage_activity.class,
                Device_info_activity.class, Bank_service_activity.class, Audio_manager_activity.class, Caller_info_activity.class};
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        activity.findViewById(R.id.data_usage).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, settings.getAction());
        // flattenToShortString gives the package/.Class form, so the expected text names the
        // settings app's nested DataUsageSummaryActivity.
        assertEquals("com.android.settings/.Settings$DataUsageSummaryActivity", settings.getComponent().flattenToShortString());
    }

    @Test
    public void backLeavesAtOnceWithNoAdReadyOrWithoutAds() {
        Select_Option_Activity activity = start("1");
        activity.findViewById(R.id.Iv_back).performClick();
        assertTrue(activity.isFinishing());

        // "0" is the ad type the splash stores when ads are off (see SplashTest). With it, the
        // back key is used instead of the arrow, so both ways out are covered.
        activity = start("0");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
