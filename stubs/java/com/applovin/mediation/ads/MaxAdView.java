// Stand-in for AppLovin MAX's MaxAdView (banner / MREC view): an empty view whose loads fail.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        this(adUnitId, null, context);
    }

    public MaxAdView(String adUnitId, MaxAdFormat format, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            // This fails at once, inside loadAd; AppLovin MAX loads in the background and calls
            // onAdLoaded when an ad fills.
            listener.onAdLoadFailed(adUnitId, MaxInterstitialAd.NO_FILL);
        }
    }
}
