// Stand-in for Unity Ads' UnityAds: there is no ad network, so nothing is ever ready.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

public class UnityAds {
    /**
     * Has no constants, unlike Unity Ads' COMPLETED, SKIPPED and ERROR, so no finish result
     * exists.
     */
    public enum FinishState {
    }

    public enum UnityAdsError {
    }

    public static void initialize(Context context, String gameId, boolean testMode) {
    }

    public static void addListener(IUnityAdsListener listener) {
    }

    public static void removeListener(IUnityAdsListener listener) {
    }

    public static void load(String placementId) {
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity, String placementId) {
    }
}
