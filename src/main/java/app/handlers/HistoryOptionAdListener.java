/*
 * Ad listener for HistoryOptionActivity that acts on only one event. When the ad is hidden, it
 * calls openHistory, but only if the activity's showPending flag is set. Load, display, click and
 * failure callbacks are empty, so a failed ad never calls openHistory from here.
 */
package app.handlers;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

import howto.getcall.history.Activity.HistoryOptionActivity;

public class HistoryOptionAdListener implements MaxAdListener {
    public final HistoryOptionActivity activity;
    public HistoryOptionAdListener(HistoryOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {}

    @Override
    public void onAdDisplayed(MaxAd ad) {}

    @Override
    public void onAdHidden(MaxAd ad) {
        if (activity.showPending) {
            activity.openHistory();
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {}

    @Override
    public void onAdLoadFailed(String adUnitId, int errorCode) {}

    @Override
    public void onAdDisplayFailed(MaxAd ad, int errorCode) {}
}
