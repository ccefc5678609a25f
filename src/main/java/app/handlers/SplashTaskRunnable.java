/*
 * Runs the follow-up to a config fetch, reading the result string and the activity from a
 * SplashScreenActivity.ConfigFetchTask. On a JSON answer whose Success is True, it dismisses the
 * loading dialog, sets awaitingAdFinish and uses adSettings to choose between an interstitial, a
 * Unity full-screen ad and going straight to goToHomePage. SplashAdListener's onAdHidden checks
 * the same awaitingAdFinish flag before calling goToHomePage.
 */
package app.handlers;

import android.widget.Toast;

import com.unity3d.ads.UnityAds;

import howto.getcall.history.Activity.SplashScreenActivity;
import howto.getcall.history.R;

import org.json.JSONObject;

/**
 * Acts on the config fetch result. A null, empty or failed result dismisses the dialog and shows a
 * toast.
 */
public class SplashTaskRunnable implements Runnable {
    /**
     * Holds the raw response text in result and the activity that owns the loading dialog, ad
     * settings and ad objects used below.
     */
    public final SplashScreenActivity.ConfigFetchTask task;

    public SplashTaskRunnable(SplashScreenActivity.ConfigFetchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.result != null) {
            if (!task.result.equalsIgnoreCase("")) {
                // A parse error, a missing "Success" key or a "Success" other than "True" is a
                // failed answer: the dialog is dismissed and a toast shown.
                try {
                    JSONObject json = new JSONObject(task.result);
                    if (json.getString("Success").equalsIgnoreCase("True")) {
                        task.activity.loadingDialog.dialog.dismiss();
                        // The flag is set before any ad is shown. Because it was just set, each
                        // else-if check on it below is true, so every branch that shows no ad
                        // calls goToHomePage.
                        task.activity.awaitingAdFinish = true;
                        // An app_id of "0" enables the ad path (ad type "0" still shows none); any
                        // other value goes straight to the home page.
                        if (task.activity.adSettings.prefs.getString("app_id", "").equalsIgnoreCase("0")) {
                            // Ad type "1" or "3" uses the interstitial, "2" uses the Unity
                            // unityfull placement, and any other value besides "0" goes to the
                            // home page.
                            if (!task.activity.adSettings.getDisplayAdType().equalsIgnoreCase("0")) {
                                if (task.activity.adSettings.getDisplayAdType().equalsIgnoreCase("1") || task.activity.adSettings.getDisplayAdType().equalsIgnoreCase("3")) {
                                    // An ad that is not ready falls back to goToHomePage
                                    // immediately instead of waiting for it to load; the Unity
                                    // branch below does the same.
                                    if (task.activity.interstitialAd.isReady()) {
                                        task.activity.interstitialAd.showAd();
                                    } else if (task.activity.awaitingAdFinish) {
                                        task.activity.goToHomePage();
                                    }
                                } else if (task.activity.adSettings.getDisplayAdType().equalsIgnoreCase("2")) {
                                    if (UnityAds.isReady(task.activity.getResources().getString(R.string.unityfull))) {
                                        UnityAds.show(task.activity, task.activity.getResources().getString(R.string.unityfull));
                                    } else if (task.activity.awaitingAdFinish) {
                                        task.activity.goToHomePage();
                                    }
                                } else if (task.activity.awaitingAdFinish) {
                                    task.activity.goToHomePage();
                                }
                            } else if (task.activity.awaitingAdFinish) {
                                // Ad type "0" shows no ad.
                                task.activity.goToHomePage();
                            }
                        } else if (task.activity.awaitingAdFinish) {
                            task.activity.goToHomePage();
                        }
                    } else {
                        task.activity.loadingDialog.dialog.dismiss();
                        Toast.makeText(task.activity, "Something wrong", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    task.activity.loadingDialog.dialog.dismiss();
                    Toast.makeText(task.activity, "Something wrong", Toast.LENGTH_LONG).show();
                }
            } else {
                task.activity.loadingDialog.dialog.dismiss();
                Toast.makeText(task.activity, "Something wrong", Toast.LENGTH_LONG).show();
            }
        } else {
            task.activity.loadingDialog.dialog.dismiss();
            Toast.makeText(task.activity, "Something wrong", Toast.LENGTH_LONG).show();
        }
    }
}
