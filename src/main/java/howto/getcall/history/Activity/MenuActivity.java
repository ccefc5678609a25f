/*
 * Shows a menu with a caller-id tile that is always active and a call-history tile that is shown
 * and wired only when getFbVdo is "1". onCreate logs the screen and adds an AppLovin MREC or a
 * Unity banner, by ad type. It then sets click handlers that store historyMode and call
 * launchTarget, which animates the tapped tile and opens NumberActivity or Select_Option_Activity.
 * The options menu switches the app locale and restarts the screen; onResume clears the zoom
 * animation left on the tiles.
 */
package howto.getcall.history.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.util.AdManager;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.safedk.android.utils.Logger;

import howto.getcall.history.R;

import java.util.Locale;

@SuppressWarnings("deprecation")
public class MenuActivity extends AppCompatActivity {

    public Context context;
    public AdManager adSettings;
    public LinearLayout adContainer;

    public Toolbar toolbar;
    public RelativeLayout callerIdLayout, historyLayout;

    public FirebaseAnalytics analytics;
    /**
     * The tile click handlers set this just before launchTarget reads it to choose the
     * destination.
     */
    public boolean historyMode = false;

    public String screenName = "MenuActivity";
    /**
     * Static, and loaded again in each onCreate. onResume uses hasStarted to tell whether a tile
     * was animated before leaving.
     */
    public static Animation zoomAnimation;

    /**
     * Writes a fixed debug log line, then starts the intent; a null intent is ignored.
     */
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        context = MenuActivity.this;

        adContainer = findViewById(R.id.linUniban);

        analytics = FirebaseAnalytics.getInstance(context);
        analytics.setCurrentScreen(this, screenName, this.getClass().getSimpleName());

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, screenName);
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

        adSettings = new AdManager(context);

        // "0" shows no ads, "1" and "3" use an AppLovin MAX MREC, "2" uses a Unity banner
        if (!adSettings.getDisplayAdType().equalsIgnoreCase("0")) {

            if (adSettings.getDisplayAdType().equalsIgnoreCase("1") || adSettings.getDisplayAdType().equalsIgnoreCase("3")) {

                // The MREC unit id comes from the "ntv_id" preference, or is empty if unset.
                MaxAdView adView = new MaxAdView(adSettings.prefs.getString("ntv_id", ""), MaxAdFormat.MREC, this);

                // Every callback is empty, so nothing reacts to load, display or failure events.
                adView.setListener(new MaxAdViewAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd maxAd) {
                    }

                    @Override
                    public void onAdDisplayed(MaxAd maxAd) {
                    }

                    @Override
                    public void onAdHidden(MaxAd maxAd) {
                    }

                    @Override
                    public void onAdClicked(MaxAd maxAd) {
                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, int errorCode) {
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd maxAd, int errorCode) {
                    }

                    @Override
                    public void onAdExpanded(MaxAd maxAd) {
                    }

                    @Override
                    public void onAdCollapsed(MaxAd maxAd) {
                    }
                });

                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                // 250 dp is the height of the standard 300x250 MREC; the width fills the
                // container.
                int height = AppLovinSdkUtils.dpToPx(this, 250);

                adView.setLayoutParams(new FrameLayout.LayoutParams(width, height));

                adContainer.setVisibility(View.VISIBLE);

                adContainer.addView(adView);

                adView.loadAd();

            } else if (adSettings.getDisplayAdType().equalsIgnoreCase("2")) {

                adContainer.setVisibility(View.GONE);
                adSettings.addUnityBanner(adContainer, this);

            }

        }

        // historyLayout is looked up only here, so it stays null when the value is not "1". Each
        // later use (click wiring, launchTarget, onResume) sits behind the same check.
        if (adSettings.getFbVdo().equalsIgnoreCase("1")) {
            historyLayout = findViewById(R.id.call_his);
            historyLayout.setVisibility(View.VISIBLE);
        }
        callerIdLayout = findViewById(R.id.call_id);

        toolbar = findViewById(R.id.relheader);
        setSupportActionBar(toolbar);

        zoomAnimation = AnimationUtils.loadAnimation(context, R.anim.zoomout);

        if (adSettings.getFbVdo().equalsIgnoreCase("1")) {

            historyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Btn_CallHistory", "CallHistory");
                    analytics.logEvent("MenuActivity_CallHistory", bundle);
                    historyMode = true;
                    launchTarget(MenuActivity.this);
                }
            });
        }
        callerIdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("Btn_CalletId", "CalletId");
                analytics.logEvent("MenuActivity_CallerId", bundle);
                historyMode = false;
                launchTarget(MenuActivity.this);
            }
        });

    }

    /**
     * Static, so it reads all state through the activity passed in. With historyMode false it
     * animates the caller-id tile and opens Select_Option_Activity. With it true, it opens
     * NumberActivity, or does nothing when getFbVdo is not "1". Both paths slide the new screen
     * up.
     */
    public static void launchTarget(MenuActivity activity) {
        if (activity.historyMode) {
            if (activity.adSettings.getFbVdo().equalsIgnoreCase("1")) {

                activity.historyLayout.startAnimation(zoomAnimation);
                startActivitySafely(activity, new Intent(activity, NumberActivity.class));
                activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }

        } else {
            activity.callerIdLayout.startAnimation(zoomAnimation);
            startActivitySafely(activity, new Intent(activity, Select_Option_Activity.class));
            activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

        }

    }

    /**
     * lang is the locale code and language the name shown in the toast. The method sets the
     * default Locale and pushes a configuration with that locale into the base context's
     * resources. It then restarts MenuActivity and finishes this one, so the layout is inflated
     * again with strings for the new locale.
     */
    public final void changeLanguage(String lang, String language) {
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.setLocale(myLocale);
        Toast.makeText(
                getApplicationContext(),
                language + " Language is set",
                Toast.LENGTH_SHORT).show();
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        startActivitySafely(MenuActivity.this, new Intent(MenuActivity.this, MenuActivity.class));
        finish();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide-down exit mirrors the slide-up that launchTarget uses when it opens a screen.
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.english:
                changeLanguage("en", "English");
                break;
            case R.id.hindi:
                changeLanguage("hi", "Hindi");
                break;
            case R.id.german:
                changeLanguage("de", "German");
                break;
            case R.id.japanese:
                changeLanguage("ja", "Japanese");
                break;
        }
        // Returns true for any item, ids outside the switch included, which marks the selection as
        // handled.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // hasStarted stays true once the shared animation has run, so after returning from a
        // launched screen both tiles are cleared of it.
        if (zoomAnimation.hasStarted()) {
            if (adSettings.getFbVdo().equalsIgnoreCase("1")) {
                historyLayout.clearAnimation();
            }

            callerIdLayout.clearAnimation();
        }
    }
}
