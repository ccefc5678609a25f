/*
 * Closes the audio manager screen when an AppLovin MAX full-screen ad is dismissed, but only if
 * that screen has already recorded a back press. Every other ad callback is left empty.
 */
package app.ads.listeners;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

import howto.getcall.history.allact.Audio_manager_activity;

public class AudioActivityAdListener implements MaxAdListener {

    public final Audio_manager_activity activity;

    public AudioActivityAdListener(Audio_manager_activity activity) {
        this.activity = activity;
    }


    @Override
    public void onAdLoaded(MaxAd ad) {

    }


    @Override
    public void onAdDisplayed(MaxAd ad) {

    }


    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // The flag is read from the activity at the moment the ad closes. If it is still false
        // then, the screen stays open.
        if (activity.backPressedOnce) {
            activity.finish();
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, int errorCode) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, int errorCode) {

    }
}
