/*
 * Receives ad callbacks for a SimDetailActivity, and only the hidden callback acts. When an ad
 * closes, the activity is finished if its is_exit flag is set.
 */
package app.deviceinfo.ui;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

import howto.getcall.history.comm.SimDetailActivity;

public class SimDetailAdListener implements MaxAdListener {
    public final SimDetailActivity activity;

    public SimDetailAdListener(SimDetailActivity activity) {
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
        // If is_exit is false, closing the ad leaves the activity running.
        if (activity.is_exit) {
            activity.finish();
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
