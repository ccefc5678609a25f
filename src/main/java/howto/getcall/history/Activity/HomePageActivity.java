/*
 * Runs the home screen: a start button, two featured "more apps" cards, a grid of further apps,
 * and banner and full-screen ads chosen by the ad type from AdManager. onCreate sets up ads,
 * analytics and views, then starts LoadAppsTask, which parses a cached app list from preferences;
 * its onPostExecute splits that list between the two cards and the grid. A start tap sets
 * navigatePending, then either shows an interstitial or calls openNextScreen at once. After a
 * Unity ad, UnityAdsCallback calls openNextScreen if the flag is still set. openNextScreen clears
 * both flags, reloads the MAX interstitial and opens MenuActivity or Select_Option_Activity,
 * depending on getFbVdo.
 */
package howto.getcall.history.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapter.MoreAppsAdapter;
import app.handlers.HomePageAdListener;
import app.util.AdManager;
import app.util.LoadingDialog;
import app.util.RecyclerTouchListener;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.safedk.android.utils.Logger;
import com.squareup.picasso.Picasso;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import howto.getcall.history.Model.ModelName;
import howto.getcall.history.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class HomePageActivity extends AppCompatActivity {

    /**
     * Holds the ad type, the ad unit ids, the getFbVdo switch and the preferences that hold the
     * cached app list. It is created in onCreate before anything reads it.
     */
    public AdManager adSettings;
    public Context context;
    public RecyclerView moreAppsRecycler;
    /**
     * Filled with the title, link and logo of JSON entries 0 and 1 while the list is parsed. The
     * cards only show them when more than two entries were loaded.
     */
    public String logo1Url, logo2Url, link1Url, link2Url, name1, name2;
    public RelativeLayout card1, card2;
    public ImageView imgMore1, imgMore2;
    public TextView adsTitle1, adsTitle2;
    public LoadingDialog loadingDialog;
    public LinearLayout adContainer;
    public FirebaseAnalytics analytics;

    /**
     * Created only for ad types "1" and "3" with a non-empty unit id, and null otherwise; each use
     * below checks it for null first.
     */
    public MaxInterstitialAd interstitialAd;
    /**
     * Registered with UnityAds only for ad type "2", and kept so that onDestroy can remove it
     * again.
     */
    public IUnityAdsListener unityListener;

    /**
     * Shared with MoreAppsAdapter. After loading, the first two entries move to the cards, so grid
     * position 0 holds the third JSON entry.
     */
    public ArrayList<ModelName> apps = new ArrayList<>();
    public ImageView startButton;

    public String screenName = "HomeActivity";

    /**
     * A start tap sets navigatePending, openNextScreen clears it, and UnityAdsCallback checks it,
     * so an ad that ends without a start tap does not navigate. startClicked blocks repeated taps
     * until openNextScreen resets it.
     */
    public boolean navigatePending = false;
    public boolean startClicked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);

        // Makes sure the Crashlytics component is registered with the default Firebase app
        FirebaseApp firebaseApp = FirebaseApp.getInstance();
        if (firebaseApp.get(FirebaseCrashlytics.class) == null) {
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        }

        context = HomePageActivity.this;
        navigatePending = false;

        loadingDialog = new LoadingDialog(this);

        adSettings = new AdManager(this);

        adContainer = findViewById(R.id.lingad);

        // "0" shows no ads, "1" and "3" use AppLovin MAX, "2" uses Unity Ads
        if (!adSettings.getDisplayAdType().equalsIgnoreCase("0")) {
            if (adSettings.getDisplayAdType().equalsIgnoreCase("1") || adSettings.getDisplayAdType().equalsIgnoreCase("3")) {

                // An empty id skips the interstitial and leaves interstitialAd null, but the MAX
                // banner below is still added.
                if (!adSettings.getInterstitialId().equalsIgnoreCase("")) {
                    interstitialAd = new MaxInterstitialAd(adSettings.getInterstitialId(), this);
                    interstitialAd.setListener(new HomePageAdListener(HomePageActivity.this));

                    if (interstitialAd != null) {
                        interstitialAd.loadAd();
                    }
                }
                adSettings.addMaxBanner(adContainer, this);

            } else if (adSettings.getDisplayAdType().equalsIgnoreCase("2")) {

                adSettings.addUnityBanner(adContainer, this);
                unityListener = new UnityAdsCallback();
                UnityAds.addListener(unityListener);
                // Starts loading the full-screen placement early, so that UnityAds.isReady can
                // already be true when start is tapped.
                UnityAds.load(getResources().getString(R.string.unityfull));

            }
        }

        analytics = FirebaseAnalytics.getInstance(context);
        analytics.setCurrentScreen(this, screenName, this.getClass().getSimpleName());

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, screenName);
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        // Removes the default activity label from the toolbar.
        getSupportActionBar().setTitle(null);

        startButton = findViewById(R.id.start);

        moreAppsRecycler = findViewById(R.id.moreapprec);
        imgMore1 = findViewById(R.id.imgmore1);
        imgMore2 = findViewById(R.id.imgmore2);
        adsTitle1 = findViewById(R.id.adstitle1);
        adsTitle2 = findViewById(R.id.adstitle2);
        card1 = findViewById(R.id.card1);
        card2 = findViewById(R.id.card2);

        // On a new instance the list is still empty, so the loading dialog opens and the task
        // fills the list; doInBackground dismisses the dialog.
        if (apps.size() == 0) {
            loadingDialog.show();
            new LoadAppsTask().execute();
        } else {
            setupRecyclerView();
        }

        moreAppsRecycler.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // position indexes the list after the two featured entries were removed, so it
                    // matches the grid that MoreAppsAdapter draws.
                    startActivitySafely(HomePageActivity.this, new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).app_link)));
                } catch (ActivityNotFoundException e) {
                    // The system chooser is always there and tells the user when no app opens the link.
                    startActivitySafely(HomePageActivity.this, Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).app_link)), null));
                }
            }
        }));

        card1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // link1Url is the app_link of the first JSON entry; this card is visible only
                    // when more than two entries loaded.
                    startActivitySafely(HomePageActivity.this, new Intent(Intent.ACTION_VIEW, Uri.parse(link1Url)));
                } catch (ActivityNotFoundException e) {
                    startActivitySafely(HomePageActivity.this, Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(link1Url)), null));
                }
            }
        });

        card2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Same as card1, using the second JSON entry's app_link.
                    startActivitySafely(HomePageActivity.this, new Intent(Intent.ACTION_VIEW, Uri.parse(link2Url)));
                } catch (ActivityNotFoundException e) {
                    startActivitySafely(HomePageActivity.this, Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(link2Url)), null));
                }
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while an earlier start is still being handled; only
                // openNextScreen resets startClicked.
                if (!startClicked) {
                    navigatePending = true;
                    startClicked = true;

                    if (!adSettings.getDisplayAdType().equalsIgnoreCase("0")) {
                        if (adSettings.getDisplayAdType().equalsIgnoreCase("1") || adSettings.getDisplayAdType().equalsIgnoreCase("3")) {
                            // If the interstitial has not loaded yet, the user goes on without an
                            // ad instead of waiting for one.
                            if (interstitialAd != null && interstitialAd.isReady()) {
                                interstitialAd.showAd();
                            } else {
                                if (navigatePending) {
                                    openNextScreen();
                                }
                            }

                        } else if (adSettings.getDisplayAdType().equalsIgnoreCase("2")) {
                            // With no ready placement, navigation happens at once. Otherwise
                            // UnityAdsCallback.onUnityAdsFinish navigates when the ad closes.
                            if (UnityAds.isReady(getResources().getString(R.string.unityfull))) {
                                UnityAds.show(HomePageActivity.this, getResources().getString(R.string.unityfull));
                            } else {
                                if (navigatePending) {
                                    openNextScreen();
                                }
                            }

                        } else {
                            // Any other non-zero ad type shows no full-screen ad and navigates at
                            // once.
                            if (navigatePending) {
                                openNextScreen();
                            }
                        }
                    } else if (navigatePending) {
                        // Ad type "0" shows no ad.
                        openNextScreen();
                    }
                }
            }
        });

    }

    /**
     * Sets up a vertical staggered grid with 4 columns. The adapter gets the same list object, so
     * the grid shows the list after the removals in onPostExecute.
     */
    public final void setupRecyclerView() {
        moreAppsRecycler.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));

        moreAppsRecycler.setAdapter(new MoreAppsAdapter(context, apps));
    }

    /**
     * Writes a fixed debug log line, then starts the intent; a null intent is ignored. An
     * ActivityNotFoundException reaches the caller, and the click handlers catch it to retry
     * through a chooser.
     */
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    public final void openNextScreen() {

        // The flags are reset first, so the start button works again when the user comes back to
        // this screen.
        startClicked = false;
        navigatePending = false;

        // Preloads the next interstitial for MAX ad types
        if (!adSettings.getDisplayAdType().equalsIgnoreCase("0")) {
            if (adSettings.getDisplayAdType().equalsIgnoreCase("1") || adSettings.getDisplayAdType().equalsIgnoreCase("3")) {

                if (interstitialAd != null) {
                    // A MAX interstitial can be shown only once per load, so this new load readies
                    // the next one.
                    interstitialAd.loadAd();
                }

            }

        }

        // "1" leads to MenuActivity, which offers the call-history tile. Any other value skips the
        // menu and opens Select_Option_Activity directly.
        if (adSettings.getFbVdo().equalsIgnoreCase("1")) {

            startActivitySafely(HomePageActivity.this, new Intent(HomePageActivity.this, MenuActivity.class));

        } else {

            startActivitySafely(HomePageActivity.this, new Intent(HomePageActivity.this, Select_Option_Activity.class));

        }

    }

    @Override
    public void onBackPressed() {
        // Back does not simply close this screen: it opens More_Activity and finishes this
        // activity, which removes it from the back stack.
        startActivitySafely(HomePageActivity.this, new Intent(HomePageActivity.this, More_Activity.class));
        finish();
    }

    /**
     * Only onUnityAdsFinish acts. It ignores finishState, so a skipped ad navigates just as a
     * completed one does.
     */
    public class UnityAdsCallback implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {
        }

        @Override
        public void onUnityAdsStart(String placementId) {
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            if (navigatePending) {
                openNextScreen();
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
        }
    }

    public class LoadAppsTask extends AsyncTask<Void, Void, Void> {
        public String resultJson = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            // The app list comes from the "myresult" preference, with an empty default; this task
            // fetches nothing.
            resultJson = adSettings.prefs.getString("myresult", "");
            try {
                loadingDialog.dialog.dismiss();

                // An empty value leaves apps empty, so onPostExecute hides both cards.
                if (resultJson != null && !resultJson.equalsIgnoreCase("")) {
                    JSONArray array = new JSONArray(resultJson);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        ModelName appInfo = new ModelName();
                        appInfo.app_name = object.getString("app_name");
                        appInfo.app_link = object.getString("app_link");
                        appInfo.package_name = object.getString("pkg_name");
                        appInfo.logo = object.getString("app_logo");
                        apps.add(appInfo);

                        // Entries 0 and 1 are read again on every pass and give the same values
                        // each time. Example: with a one-entry array, the first app is added,
                        // name1 is set, getJSONObject(1) throws, and the catch ends parsing with
                        // one entry in apps.
                        name1 = array.getJSONObject(0).getString("app_name");
                        name2 = array.getJSONObject(1).getString("app_name");

                        link1Url = array.getJSONObject(0).getString("app_link");
                        link2Url = array.getJSONObject(1).getString("app_link");

                        logo1Url = array.getJSONObject(0).getString("app_logo");
                        logo2Url = array.getJSONObject(1).getString("app_logo");

                    }
                }

            } catch (Exception e) {
                // A JSON error ends parsing, but the entries added before it stay in apps.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The first two apps are shown in the cards, the rest in the list
            if (apps.size() > 2) {
                card1.setVisibility(View.VISIBLE);
                card2.setVisibility(View.VISIBLE);
                // Removing index 0 twice drops the first two entries, which the cards now show.
                // With 5 entries the grid shows 3; with exactly 2, both stay in the grid and the
                // cards are hidden.
                apps.remove(0);
                apps.remove(0);

                // Picasso loads the logos asynchronously, with no completion callback.
                Picasso.get().load(logo1Url).into(imgMore1, null);
                Picasso.get().load(logo2Url).into(imgMore2, null);
                adsTitle1.setText(name1);
                adsTitle2.setText(name2);
                adsTitle1.setSelected(true);
                adsTitle2.setSelected(true);

                imgMore1.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
                imgMore2.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
            } else {
                card1.setVisibility(View.GONE);
                card2.setVisibility(View.GONE);
            }
            // The grid is set up in both branches, after the list has its final contents.
            setupRecyclerView();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The Unity SDK keeps its listeners for the whole process, and this one holds the activity.
        if (unityListener != null) {
            UnityAds.removeListener(unityListener);
        }
    }
}
