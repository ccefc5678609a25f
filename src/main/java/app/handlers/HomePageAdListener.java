/*
 * Ad listener for HomePageActivity whose only active callback is onAdHidden. Every other callback
 * is empty, including the load and display failures. So when an ad never appears, this class does
 * not call openNextScreen and does not advance to the next screen.
 */
package app.handlers;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

import howto.getcall.history.Activity.HomePageActivity;

public class HomePageAdListener implements MaxAdListener {
    public final HomePageActivity activity;

    public HomePageAdListener(HomePageActivity activity) {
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
        // Opens the next screen after this ad closes, but only while the activity's navigatePending
        // flag is set.
        if (activity.navigatePending) {
            activity.openNextScreen();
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
