/*
 * Collects a phone number, checks it with the phone number utility on PhoneEditText, and moves on
 * to RegMailActivity after an optional interstitial ad. onCreate picks the ad network from the
 * stored display ad type: 1 or 3 loads an AppLovin MAX interstitial and banner, 2 registers a
 * Unity listener and loads a Unity placement and banner, and 0 loads nothing. A valid search sets
 * pendingRedirect and either shows the ready ad or goes straight on. The Unity finish callback
 * calls goToRegMail, which clears the flag, reloads the MAX ad, saves the number and starts the
 * next screen.
 */
package howto.getcall.history.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.handlers.NumberAdListener;
import app.util.AdManager;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.i18n.phonenumbers.NumberParseException;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import howto.getcall.history.R;
import howto.getcall.history.phonefield.PhoneEditText;

import java.util.Locale;

public class NumberActivity extends AppCompatActivity {

    public PhoneEditText phoneField;
    public ImageView backButton;
    public AdManager prefsHelper;

    public MaxInterstitialAd interstitialAd;
    public IUnityAdsListener unityListener;

    /**
     * Set by a valid search and cleared in goToRegMail, so the Unity finish callback redirects
     * only while a search is waiting.
     */
    public boolean pendingRedirect = false;

    public Context context;
    public Button searchButton;

    public LinearLayout bottomLayout;



    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_number);
        context = this;
        prefsHelper = new AdManager(NumberActivity.this);

        pendingRedirect = false;
        phoneField = findViewById(R.id.edit_text);
        bottomLayout = findViewById(R.id.callBotom);

        prefsHelper.init();

        if (!prefsHelper.getDisplayAdType().equalsIgnoreCase("0")) {
            if (prefsHelper.getDisplayAdType().equalsIgnoreCase("1") || prefsHelper.getDisplayAdType().equalsIgnoreCase("3")) {
                // An empty interstitial id skips the interstitial, but the banner below is still
                // added for types 1 and 3.
                if (!prefsHelper.getInterstitialId().equalsIgnoreCase("")) {

                    this.interstitialAd = new MaxInterstitialAd(prefsHelper.getInterstitialId(), this);
                    interstitialAd.setListener(new NumberAdListener(NumberActivity.this));

                    if (interstitialAd != null) {
                        interstitialAd.loadAd();
                    }

                }

                prefsHelper.addMaxBanner(bottomLayout, NumberActivity.this);
            } else if (prefsHelper.getDisplayAdType().equalsIgnoreCase("2")) {
                // A new listener is registered each time this screen is created, and removed in
                // onDestroy.
                unityListener = new UnityAdsListenerImpl();
                UnityAds.addListener(unityListener);
                String placementId = getResources().getString((R.string.unityfull));
                UnityAds.load(placementId);
                prefsHelper.addUnityBanner(bottomLayout, NumberActivity.this);
            }
        }

        backButton = findViewById(R.id.Iv_back_save);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });


        searchButton = findViewById(R.id.searchnum);

        // From Android N the first entry of the configured locale list is used, and older versions
        // use the single deprecated locale field; either way getCountry yields a region code such
        // as US, or an empty string when the locale has none.
        Locale locale;
        String country;


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getResources().getConfiguration().getLocales().get(0);

            country = locale.getCountry();
        } else { //noinspection deprecation
            locale = getResources().getConfiguration().locale;
            country = locale.getCountry();
        }


        phoneField.setHint(R.string.enternum);
        phoneField.setDefaultCountry(country);


        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean isValid1 = false;
                boolean isValid2 = false;

                try {
                    // A NumberParseException leaves the flag false, so input that cannot be parsed
                    // counts as invalid, just like a number the utility rejects.
                    isValid1 = phoneField.phoneUtil.isValidNumber(phoneField.parsePhoneNumber(phoneField.getRawInput()));
                } catch (NumberParseException e) {
                }

                if (isValid1) {
                    phoneField.setError(null);
                } else {
                    phoneField.setError(getString(R.string.invalid_phone_number));
                }

                try {
                    isValid2 = phoneField.phoneUtil.isValidNumber(phoneField.parsePhoneNumber(phoneField.getRawInput()));
                } catch (NumberParseException e) {
                }
                if (isValid2) {
                    phoneField.setError(null);
                } else {
                    phoneField.setError(getString(R.string.invalid_phone_number));
                }

                // Both checks must pass; otherwise the field keeps its error text and a long toast
                // repeats the message.
                if (isValid1 && isValid2) {
                    pendingRedirect = true;

                    if (!prefsHelper.getDisplayAdType().equalsIgnoreCase("0")) {
                        if (prefsHelper.getDisplayAdType().equalsIgnoreCase("1") || prefsHelper.getDisplayAdType().equalsIgnoreCase("3")) {
                            // If the MAX ad has not finished loading, the user is sent on at once
                            // instead of waiting for it.
                            if (interstitialAd != null && interstitialAd.isReady()) {
                                interstitialAd.showAd();
                            } else {
                                if (pendingRedirect) {
                                    goToRegMail();
                                }
                            }
                        } else if (prefsHelper.getDisplayAdType().equalsIgnoreCase("2")) {
                            String placementId = getResources().getString((R.string.unityfull));

                            // Unity reports readiness per placement; when the ad is shown, the
                            // redirect happens later in onUnityAdsFinish.
                            if (UnityAds.isReady(placementId)) {
                                UnityAds.show(NumberActivity.this, placementId);
                            } else {
                                if (pendingRedirect) {
                                    goToRegMail();
                                }
                            }
                        } else {
                            // Any other non-zero ad type has no interstitial, so the redirect
                            // happens directly.
                            if (pendingRedirect) {
                                goToRegMail();
                            }
                        }
                    } else if (pendingRedirect) {
                        // Ad type "0" shows no ad.
                        goToRegMail();
                    }
                } else {
                    Toast.makeText(context, R.string.invalid_phone_number, Toast.LENGTH_LONG).show();

                }
            }
        });
    }


    // 유니티 광고 리스너
    public class UnityAdsListenerImpl implements IUnityAdsListener {

        public void onUnityAdsReady(String placementId) {
        }

        public void onUnityAdsStart(String placementId) {
        }

        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        }

        /**
         * Runs for every finish state, including skipped or errored ads, so the user moves on
         * however the ad ended; onUnityAdsError alone does not redirect.
         */
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState state) {
            if (pendingRedirect) {
                goToRegMail();
            }
        }
    }

    // 전면 광고를 다시 불러오고 입력한 번호를 저장한 뒤 RegMailActivity로 이동한다.
    public final void goToRegMail() 
    {
    	
        // Cleared first so a later ad callback for the same search cannot start RegMailActivity a
        // second time.
        pendingRedirect = false;
        
        if (!prefsHelper.getDisplayAdType().equalsIgnoreCase("0") && (prefsHelper.getDisplayAdType().equalsIgnoreCase("1") || prefsHelper.getDisplayAdType().equalsIgnoreCase("3"))) {
            if (interstitialAd != null) {
                // The MAX interstitial is loaded again after use so that a later search on this
                // screen can show one.
                interstitialAd.loadAd();
            }
        }

        String phoneNumber = phoneField.getPhoneNumber();


        Intent intent = new Intent(this, RegMailActivity.class);
        
        
        // commit writes synchronously, so the number is stored under enternum before the next
        // screen starts; the "" + prefix turns a null number into the text null.
        prefsHelper.prefs.edit().putString("enternum", "" + phoneNumber).commit();
        
        
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The Unity SDK keeps its listeners for the whole process, and this one holds the activity.
        if (unityListener != null) {
            UnityAds.removeListener(unityListener);
        }
    }
}
