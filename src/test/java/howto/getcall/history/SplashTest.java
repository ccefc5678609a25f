/*
 * Tests SplashScreenActivity. Without a usable address it toasts "Something wrong" and opens
 * nothing. When cookshopValue points at the backend and ConfigFetchTask runs, the ad settings and
 * app list go into preferences, and HomePageActivity opens after the delay. A missing network is
 * reported by a toast during setup.
 */
package howto.getcall.history;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import howto.getcall.history.Activity.HomePageActivity;
import howto.getcall.history.Activity.SplashScreenActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTest {

    @Test
    public void hiddenAddressGivesSomethingWrong() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // This value is already stored under sixrandom right after setup, before any reply could
        // have arrived.
        assertEquals("tghvnfbejkwioldr", prefs().getString("sixrandom", null));
        // Moving the looper 9000 ms ahead lets the delayed step run, so the test can check what
        // happened after the delay.
        idle(9000);
        assertEquals("Something wrong", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void cachesTheSettingsAndOpensHome() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        splash.cookshopValue = backendUrl();
        splash.new ConfigFetchTask().execute();
        waitFor(() -> prefs().contains("fb_vdo"));
        // myresult holds the apps array from the ad_detail.php reply, and four entries are
        // expected from the data file.
        assertEquals(4, new org.json.JSONArray(prefs().getString("myresult", "")).length());
        assertEquals("1", prefs().getString("fb_vdo", null));
        idle(9000);
        assertEquals(HomePageActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withAdsOffHomeOpensAfterTheDelay() throws Exception {
        // ad_detail.php uses any backend.<key> property in place of the ads value with that key,
        // so app_id comes back as 0. The finally block clears the property so later tests get the
        // data file's value again.
        System.setProperty("backend.app_id", "0");
        try {
            SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            splash.cookshopValue = backendUrl();
            splash.new ConfigFetchTask().execute();
            waitFor(() -> "0".equals(prefs().getString("app_id", null)));
            assertEquals("0", prefs().getString("display_ad_type", null));
            idle(9000);
            assertEquals(HomePageActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            System.clearProperty("backend.app_id");
        }
    }

    @Test
    public void noNetwork() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertEquals("network is not available", ShadowToast.getTextOfLatestToast());
    }
}
