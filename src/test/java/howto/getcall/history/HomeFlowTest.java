/*
 * Drives the home, menu-entry and package screens under Robolectric, then reads which intent each
 * click starts. Preferences are seeded before each activity is built, because the activities read
 * them during setup. A fixed four-app JSON list feeds the home cards and the grid. The helpers
 * app, started and home build entries, name the next started screen and wait for the grid, and
 * other test classes reuse APPS and started.
 */
package howto.getcall.history;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.unity3d.services.banners.BannerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import howto.getcall.history.Activity.HomePageActivity;
import howto.getcall.history.Activity.MenuActivity;
import howto.getcall.history.Activity.More_Activity;
import howto.getcall.history.Activity.PackageActivity;
import howto.getcall.history.Activity.Select_Option_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFlowTest extends AppTest {
    /**
     * Four entries, A to D. The assertions below expect A and B in the two cards and only C and D
     * in the grid, so grid child 1 is D.
     */
    static final String APPS = "[" + app("A") + "," + app("B") + "," + app("C") + "," + app("D") + "]";

    static String app(String name) {
        return "{\"app_name\":\"" + name + "\",\"app_link\":\"https://x.test/" + name
                + "\",\"pkg_name\":\"p." + name + "\",\"app_logo\":\"http://127.0.0.1:9/" + name + ".png\"}";
    }

    static String started(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent() == null ? next.getAction() + " " + next.getData() : next.getComponent().getClassName();
    }

    HomePageActivity home() throws Exception {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // The grid adapter is only set once the stored list has been handled, so the helper polls
        // for it. It then idles briefly so pending main-thread work settles before anything is
        // asserted.
        waitFor(() -> home.moreAppsRecycler.getAdapter() != null);
        idle(300);
        return home;
    }

    @Test
    public void homeShowsAppsAndLeadsOn() throws Exception {
        prefs("myresult", APPS, "display_ad_type", "1", "inr_id", "i", "fb_vdo", "1");
        HomePageActivity home = home();
        assertEquals("A", home.adsTitle1.getText().toString());
        assertEquals("B", home.adsTitle2.getText().toString());
        assertEquals(2, home.moreAppsRecycler.getAdapter().getItemCount());
        home.card2.performClick();
        assertEquals(Intent.ACTION_VIEW + " https://x.test/B", started(home));
        tap(home.moreAppsRecycler.getChildAt(1));
        assertEquals(Intent.ACTION_VIEW + " https://x.test/D", started(home));
        home.startButton.performClick();
        assertEquals(MenuActivity.class.getName(), started(home));
        // Back on home does not simply return: it opens More_Activity and finishes the home
        // screen.
        home.onBackPressed();
        assertEquals(More_Activity.class.getName(), started(home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void startFollowsFbVdoAndAdType() throws Exception {
        // An empty app list hides the first card. With fb_vdo at 0, the start button skips
        // MenuActivity and opens Select_Option_Activity.
        prefs("myresult", "", "display_ad_type", "1", "fb_vdo", "0");
        HomePageActivity home = home();
        assertEquals(View.GONE, home.card1.getVisibility());
        home.startButton.performClick();
        assertEquals(Select_Option_Activity.class.getName(), started(home));
        // Only display_ad_type is rewritten here and fb_vdo is not, so the second build checks the
        // same route with ads off.
        prefs("display_ad_type", "0");
        home = home();
        home.startButton.performClick();
        assertEquals(Select_Option_Activity.class.getName(), started(home));
    }

    @Test
    public void bannerByAdType() {
        // Ad type 1 is expected to put a MaxAdView in the bottom layout, type 2 a BannerView, and
        // type 0 nothing at all. The type is passed as the assertion message, so a failure names
        // it.
        String[] types = {"1", "2", "0"};
        Class<?>[] banners = {MaxAdView.class, BannerView.class, null};
        for (int i = 0; i < 3; i++) {
            prefs("display_ad_type", types[i], "bnr_id", "b");
            LinearLayout box = Robolectric.buildActivity(PackageActivity.class).setup().get().bottomLayout;
            assertEquals(types[i], banners[i] == null ? 0 : 1, box.getChildCount());
            if (banners[i] != null) assertEquals(banners[i], box.getChildAt(0).getClass());
        }
    }
}
