/*
 * Hosts SettingsFragment under a back button and a bottom ad banner, and shows an interstitial
 * when the user leaves. onCreate logs a screen-view event and adds the fragment. On Android 6.0
 * and later it opens the system write-settings screen if that permission is missing. It then
 * preloads an AppLovin or Unity interstitial and banner by the stored ad type. The first Back
 * shows the ready ad or finishes, and for Unity, AdCloseListener finishes once the ad ends; any
 * later Back runs the default handling with a slide-down animation.
 */
package howto.getcall.history.allact;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.ads.listeners.AudioActivityAdListener;
import app.deviceinfo.ui.SettingsFragment;
import app.util.AdManager;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import howto.getcall.history.R;

public class Audio_manager_activity extends AppCompatActivity implements SettingsFragment.SettingsFragmentListener {
    public ImageView backButton;
    public AdManager prefs;
    public LinearLayout bottomBar;
    public FirebaseAnalytics analytics;
    public String screenName = "Audio_manager_activity";

    /**
     * Never reset, so after the first press every Back skips the ad logic and takes the default
     * path.
     */
    public boolean backPressedOnce = false;
    public MaxInterstitialAd interstitialAd;
    public IUnityAdsListener unityListener;
    @Override
    public void onBackPressed() {
        // backPressedOnce is already true here, so each not-ready branch finishes at once, as
        // type "0", which shows no ad, does.
        if(!backPressedOnce){
            backPressedOnce = true;
            if(!prefs.getDisplayAdType().equalsIgnoreCase("0")) {
                if(prefs.getDisplayAdType().equalsIgnoreCase("1") || prefs.getDisplayAdType().equalsIgnoreCase("3")) {
                    // When the ad shows, the activity is not finished here; closing is left to the
                    // ad's listener.
                    if(interstitialAd != null && interstitialAd.isReady())interstitialAd.showAd();
                    else if(backPressedOnce)finish();
                }else if(prefs.getDisplayAdType().equalsIgnoreCase("2")) {
                    if(UnityAds.isReady(getResources().getString(R.string.unityfull)))UnityAds.show(this,getResources().getString(R.string.unityfull));
                    else if(backPressedOnce)finish();
                }else finish();
            }else finish();
        }else{
            super.onBackPressed();
            // Replaces the default exit animation; it has to follow the finish done by
            // super.onBackPressed().
            overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_manager_activity);
        getSupportActionBar().hide();
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.setCurrentScreen(this, screenName, this.getClass().getSimpleName());
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, screenName);
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
        prefs = new AdManager(this);
        backButton = findViewById(R.id.Iv_back6);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the on-screen back button through the same ad-then-exit logic as the
                // hardware key.
                onBackPressed();
            }
        });
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, new SettingsFragment());
        fragmentTransaction.commit();

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Writing Settings.System values needs this special permission from API 23. The check
            // runs on every create, so the settings screen opens each time until the permission is
            // granted.
            if (!Settings.System.canWrite(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        }

        bottomBar = findViewById(R.id.audbottom);
        if(!prefs.getDisplayAdType().equalsIgnoreCase("0")) {
            if(prefs.getDisplayAdType().equalsIgnoreCase("1") || prefs.getDisplayAdType().equalsIgnoreCase("3")) {
                if(!prefs.getInterstitialId().equalsIgnoreCase("")) {
                    interstitialAd = new MaxInterstitialAd(prefs.getInterstitialId(), this);
                    interstitialAd.setListener(new AudioActivityAdListener(this));
                    if(interstitialAd !=null) interstitialAd.loadAd();
                }
                // The banner is added for types "1" and "3" even when no interstitial id is
                // stored; interstitialAd then stays null, and the first Back simply finishes.
                prefs.addMaxBanner(bottomBar,this);
            }else if(prefs.getDisplayAdType().equalsIgnoreCase("2")) {
                unityListener = new AdCloseListener();
                UnityAds.addListener(unityListener);
                UnityAds.load(getResources().getString(R.string.unityfull));
                prefs.addUnityBanner(bottomBar,this);
            }
        }
    }

    public class AdCloseListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {}

        @Override
        public void onUnityAdsStart(String placementId) {}

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            // Only a finish that comes after the first Back closes the screen. placementId is not
            // compared, so any placement's finish event counts once the flag is set.
            if (backPressedOnce)
            {
                finish();
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {}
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
