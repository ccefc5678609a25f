/*
 * Ad listener for SplashScreenActivity: when the ad is hidden and awaitingAdFinish is set, it
 * calls goToHomePage. SplashTaskRunnable sets that flag before showing an ad, and the other
 * callbacks here are empty.
 */
package app.handlers;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

import howto.getcall.history.Activity.SplashScreenActivity;

public class SplashAdListener implements MaxAdListener {
    public final SplashScreenActivity activity;

    public SplashAdListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        if (activity.awaitingAdFinish) {
            activity.goToHomePage();
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdLoadFailed(String adUnitId, int errorCode) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, int errorCode) {
    }
}
