// Stand-in for AppLovin MAX's MaxInterstitialAd: there is no ad network, so every load fails
// (reported to the listener) and nothing is ever ready to show.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    static final int NO_FILL = 204;
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdLoadFailed(adUnitId, NO_FILL);
        }
    }

    public boolean isReady() {
        return false;
    }

    /**
     * Empty, while AppLovin MAX shows a loaded interstitial full screen.
     */
    public void showAd() {
    }
}
