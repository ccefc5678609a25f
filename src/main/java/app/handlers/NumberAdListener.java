/*
 * Ad listener for NumberActivity: when the ad is hidden and the activity's pendingRedirect flag is
 * set, it calls goToRegMail. The other five callbacks are empty, so a failed load or display never
 * calls goToRegMail from here.
 */
package app.handlers;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

import howto.getcall.history.Activity.NumberActivity;

public class NumberAdListener implements MaxAdListener {
    public final NumberActivity activity;

    public NumberAdListener(NumberActivity activity) {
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
        if (activity.pendingRedirect) {
            activity.goToRegMail();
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
