/*
 * Ad listener for Select_Option_Activity: when the ad is hidden and the activity's backPressedOnce
 * flag is set, the activity is finished. Every other callback is empty, so an ad that fails to
 * load or display never finishes the activity from here.
 */
package app.handlers;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

import howto.getcall.history.Activity.Select_Option_Activity;

public class SelectOptionAdListener implements MaxAdListener {
    public final Select_Option_Activity activity;

    public SelectOptionAdListener(Select_Option_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {}

    @Override
    public void onAdDisplayed(MaxAd ad) {}

    @Override
    public void onAdHidden(MaxAd ad) {
        if (activity.backPressedOnce) {
            activity.finish();
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {}

    @Override
    public void onAdLoadFailed(String adUnitId, int errorCode) {}

    @Override
    public void onAdDisplayFailed(MaxAd ad, int errorCode) {}
}
