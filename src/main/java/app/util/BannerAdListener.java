package app.util;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

public class BannerAdListener implements MaxAdViewAdListener {
    public BannerAdListener(AdManager adManager){}
    @Override
    public void onAdClicked(com.applovin.mediation.MaxAd ad) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, int i) {

    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(com.applovin.mediation.MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(com.applovin.mediation.MaxAd ad) {
    }

    @Override
    public void onAdExpanded(com.applovin.mediation.MaxAd ad) {
    }

    @Override
    public void onAdLoaded(com.applovin.mediation.MaxAd ad) {
    }

    @Override
    public void onAdLoadFailed(String adUnitId, int i) {
    }
}
