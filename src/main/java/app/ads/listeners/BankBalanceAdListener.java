/*
 * Finishes the bank balance screen after a MAX full-screen ad is dismissed, provided the user had
 * already pressed back once. All other callbacks do nothing.
 */
package app.ads.listeners;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

import howto.getcall.history.allact.CheckBankBalance;

public class BankBalanceAdListener implements MaxAdListener {

    public final CheckBankBalance balance;

    public BankBalanceAdListener(CheckBankBalance balance) {
        this.balance = balance;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {

    }

    @Override
    public void onAdLoadFailed(String adUnitId, int errorCode) {

    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // doubleBackToExitPressedOnce is owned by the activity and only read here. If it is false
        // when the ad closes, the screen stays open.
        if (balance.doubleBackToExitPressedOnce) {
            balance.finish();
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, int errorCode) {
    }
}
