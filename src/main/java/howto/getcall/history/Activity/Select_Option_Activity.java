/*
 * Shows a menu of tool buttons: each click logs a Firebase Analytics event, sets that button's
 * pending flag and calls launchPendingActivity, which opens the matching screen and clears the
 * flag. The ad type from AdManager decides, in both onCreate and onBackPressed, whether a Max
 * interstitial and banner ("1" or "3"), Unity ads ("2") or nothing ("0") are used. The first back
 * press may show a full-screen ad instead of leaving, and backPressedOnce then lets the Unity
 * listener or a second press close the screen. onResume clears leftover zoom animations and
 * onDestroy unregisters the Unity listener.
 */
package howto.getcall.history.Activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.handlers.SelectOptionAdListener;
import app.util.AdManager;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import howto.getcall.history.R;
import howto.getcall.history.allact.Audio_manager_activity;
import howto.getcall.history.allact.Bank_service_activity;
import howto.getcall.history.allact.Caller_info_activity;
import howto.getcall.history.allact.Device_info_activity;
import howto.getcall.history.allact.Search_user_activity;
import howto.getcall.history.allact.Sim_info_activity;
import howto.getcall.history.allact.System_usage_activity;

public class Select_Option_Activity extends AppCompatActivity {
    public ImageView backButton;
    /**
     * Each pending flag is set by its button's click and cleared only by launchPendingActivity;
     * backPressedOnce becomes true on the first back press and is never reset.
     */
    public boolean backPressedOnce = false,searchPending = false,systemUsagePending = false,deviceInfoPending = false,simInfoPending = false,bankPending = false,audioPending = false,callerInfoPending = false;
    public Context context;
    public FirebaseAnalytics analytics;
    public String screenName = "Select_Option_Activity";
    /**
     * dataUsageButton is the only button that does not go through a pending flag or the zoom
     * animation.
     */
    public LinearLayout systemUsageButton, deviceInfoButton, audioManagerButton, callerInfoButton, dataUsageButton, bankButton, simInfoButton, searchUserButton, simBottomLayout;
    public Animation zoomOutAnimation;
    public MaxInterstitialAd interstitialAd;
    /**
     * Kept in a field so onDestroy can remove the exact instance that onCreate added.
     */
    public IUnityAdsListener unityListener;

    public AdManager infoHelper;

    /**
     * Checks every flag in a fixed order and, for each one set, plays the shared zoom animation on
     * its button, starts its activity with a slide-up transition and clears the flag. A click sets
     * one flag and calls this straight away, so normally one screen opens; if several flags were
     * set, all their activities start in this order, search first.
     */
    public static void launchPendingActivity(Select_Option_Activity activity) {
        if (activity.searchPending) {
            activity.searchUserButton.startAnimation(activity.zoomOutAnimation);
            activity.startActivity(new Intent(activity.context, Search_user_activity.class));
            // overridePendingTransition has to follow startActivity to apply to that launch.
            activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            activity.searchPending = false;
        }
        if (activity.simInfoPending) {
            activity.simInfoButton.startAnimation(activity.zoomOutAnimation);
            activity.startActivity(new Intent(activity.context, Sim_info_activity.class));
            activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            activity.simInfoPending = false;
        }
        if (activity.systemUsagePending) {
            activity.systemUsageButton.startAnimation(activity.zoomOutAnimation);
            activity.startActivity(new Intent(activity.context, System_usage_activity.class));
            activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            activity.systemUsagePending = false;
        }
        if (activity.deviceInfoPending) {
            activity.deviceInfoButton.startAnimation(activity.zoomOutAnimation);
            activity.startActivity(new Intent(activity.context, Device_info_activity.class));
            activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            activity.deviceInfoPending = false;
        }
        if (activity.bankPending) {
            activity.bankButton.startAnimation(activity.zoomOutAnimation);
            activity.startActivity(new Intent(activity.context, Bank_service_activity.class));
            activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            activity.bankPending = false;
        }
        if (activity.audioPending) {
            activity.audioManagerButton.startAnimation(activity.zoomOutAnimation);
            activity.startActivity(new Intent(activity.context, Audio_manager_activity.class));
            activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            activity.audioPending = false;
        }
        if (activity.callerInfoPending) {
            activity.callerInfoButton.startAnimation(activity.zoomOutAnimation);
            activity.startActivity(new Intent(activity.context, Caller_info_activity.class));
            activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            activity.callerInfoPending = false;
        }
    }

    @Override
    public void onBackPressed() {
        // The flag is set before any branch, so a later press or the Unity finish callback knows
        // an exit was requested.
        if (!backPressedOnce) {
            backPressedOnce = true;
            if (infoHelper.getDisplayAdType().equalsIgnoreCase("0")) {
                // No ads: the first press leaves.
                finish();
                return;
            }
            // For "1" or "3" a loaded Max interstitial is shown and the screen stays open; the
            // next back press then takes the else branch and leaves. interstitialAd is null when
            // no interstitial id is configured, so this path finishes at once.
            if (infoHelper.getDisplayAdType().equalsIgnoreCase("1") || infoHelper.getDisplayAdType().equalsIgnoreCase("3")) {
                if (interstitialAd != null && interstitialAd.isReady()) {
                    interstitialAd.showAd();
                } else if (backPressedOnce) {
                    finish();
                }
            } else if (!infoHelper.getDisplayAdType().equalsIgnoreCase("2")) {
                // Ad types other than 0 to 3 finish on the first press.
                finish();
            } else if (UnityAds.isReady(getResources().getString(R.string.unityfull))) {
                UnityAds.show(this, getResources().getString(R.string.unityfull));
            } else if (backPressedOnce) {
                finish();
            }
        } else {
            // On the second press, default back handling runs with a slide-down exit that matches
            // the slide-up used when screens open.
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select__option);
        getSupportActionBar().hide();
        this.context = this;

        infoHelper = new AdManager(this);
        simBottomLayout = (LinearLayout) findViewById(R.id.simbottom);
        // Ad setup mirrors onBackPressed: "0" loads nothing, "1" and "3" create the interstitial
        // only for a non-empty id and add a Max banner, and "2" prepares Unity ads and a Unity
        // banner.
        if (!infoHelper.getDisplayAdType().equalsIgnoreCase("0")) {
            if (infoHelper.getDisplayAdType().equalsIgnoreCase("1") || infoHelper.getDisplayAdType().equalsIgnoreCase("3")) {
                if (!infoHelper.getInterstitialId().equalsIgnoreCase("")) {
                    interstitialAd = new MaxInterstitialAd(infoHelper.getInterstitialId(), this);
                    interstitialAd.setListener(new SelectOptionAdListener(this));
                    if (interstitialAd != null) {
                        interstitialAd.loadAd();
                    }
                }
                infoHelper.addMaxBanner(simBottomLayout, this);
            } else if (infoHelper.getDisplayAdType().equalsIgnoreCase("2")) {
                // The listener is added before load so it is in place for the finish event that
                // closes the screen after a back press.
                unityListener = new UnityAdsListener();
                UnityAds.addListener(unityListener);
                UnityAds.load(getResources().getString(R.string.unityfull));
                // simBottomLayout is made visible only on the Unity path; the Max path adds its
                // banner without changing visibility.
                simBottomLayout.setVisibility(View.VISIBLE);
                infoHelper.addUnityBanner(simBottomLayout, this);
            }
        }
        analytics = FirebaseAnalytics.getInstance(context);
        // Records the screen under screenName and the class's simple name, then logs a view_item
        // event with item category "screen".
        analytics.setCurrentScreen(this, screenName, getClass().getSimpleName());

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, screenName);
        analytics.logEvent("view_item", bundle);

        // One Animation instance is shared by all seven animated buttons, so onResume can check a
        // single hasStarted flag.
        zoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomout);
        systemUsageButton = (LinearLayout) findViewById(R.id.system_usage);
        systemUsageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option logs its own event name with a one-entry bundle, sets its flag and
                // calls launchPendingActivity; the option buttons below follow the same steps.
                Bundle params = new Bundle();
                params.putString("Btn_Systemusage", "Systemusage");
                analytics.logEvent("Select_Option_Activity_Systemusage", params);
                systemUsagePending = true;
                launchPendingActivity(Select_Option_Activity.this);
            }
        });
        deviceInfoButton = (LinearLayout) findViewById(R.id.device_info);
        deviceInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle params = new Bundle();
                params.putString("Btn_device_info", "device_info");
                analytics.logEvent("Select_Option_Activity_device_info", params);
                deviceInfoPending = true;
                launchPendingActivity(Select_Option_Activity.this);
            }
        });
        simInfoButton = (LinearLayout) findViewById(R.id.sim_info);
        simInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle params = new Bundle();
                params.putString("Btn_sim_info", "sim_info");
                analytics.logEvent("Select_Option_Activity_sim_info", params);
                simInfoPending = true;
                launchPendingActivity(Select_Option_Activity.this);
            }
        });
        bankButton = (LinearLayout) findViewById(R.id.bank);
        bankButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle params = new Bundle();
                params.putString("Btn_bank_info", "bank_info");
                analytics.logEvent("Select_Option_Activity_bank_info", params);
                bankPending = true;
                launchPendingActivity(Select_Option_Activity.this);
            }
        });
        // The back arrow goes through onBackPressed so the ad-before-exit logic applies to it too.
        backButton = (ImageView) findViewById(R.id.Iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        audioManagerButton = (LinearLayout) findViewById(R.id.audio_manager);
        audioManagerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle params = new Bundle();
                params.putString("Btn_Audio_manager", "audio_manager");
                analytics.logEvent("Select_Option_Activity_Audio_manager", params);
                audioPending = true;
                launchPendingActivity(Select_Option_Activity.this);
            }
        });
        callerInfoButton = (LinearLayout) findViewById(R.id.caller_info);
        callerInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle params = new Bundle();
                params.putString("Btn_Caller_info", "Caller_info");
                analytics.logEvent("Select_Option_Activity_Caller_info", params);
                callerInfoPending = true;
                launchPendingActivity(Select_Option_Activity.this);
            }
        });
        searchUserButton = (LinearLayout) findViewById(R.id.search_user);
        searchUserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle params = new Bundle();
                params.putString("Btn_Search_user", "Search_user");
                analytics.logEvent("Select_Option_Activity_Search_user", params);
                searchPending = true;
                launchPendingActivity(Select_Option_Activity.this);
            }
        });
        dataUsageButton = (LinearLayout) findViewById(R.id.data_usage);
        dataUsageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle params = new Bundle();
                params.putString("Btn_Data_usage", "Data_usage");
                analytics.logEvent("Select_Option_Activity_Data_usage", params);
                // Opens the system Settings data usage screen directly by component name, skipping
                // the pending flags and the animation. Any failure to start, such as the component
                // not existing on the device, is caught and the click does nothing.
                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
                    // FLAG_ACTIVITY_NEW_TASK starts the screen in its own task, and CLEAR_TOP
                    // removes activities above an existing instance of it in that task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } catch (Exception e) {
                    e.toString();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once any button has zoomed, clearAnimation detaches the animation from all seven
        // animated buttons when the user returns; dataUsageButton never animates and is left
        // alone.
        if (zoomOutAnimation.hasStarted()) {
            audioManagerButton.clearAnimation();
            bankButton.clearAnimation();
            callerInfoButton.clearAnimation();
            deviceInfoButton.clearAnimation();
            searchUserButton.clearAnimation();
            simInfoButton.clearAnimation();
            systemUsageButton.clearAnimation();
        }
    }


    /**
     * Only the finish event is acted on; the ready, start and error callbacks do nothing.
     */
    public class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {
        }

        @Override
        public void onUnityAdsStart(String placementId) {
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            // Finishes only when the ad was shown after a back press; an ad ending while
            // backPressedOnce is false leaves the screen open.
            if (Select_Option_Activity.this.backPressedOnce) {
                Select_Option_Activity.this.finish();
            }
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
