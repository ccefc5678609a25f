// Stand-in for Unity Ads' BannerView: an empty view; a load finds no ad.
package com.unity3d.services.banners;

import android.app.Activity;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
    }

    /**
     * Empty, while Unity Ads' load fetches a banner and reports to the banner's listener.
     */
    public void load() {
    }
}
