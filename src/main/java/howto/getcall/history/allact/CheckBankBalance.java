/*
 * Shows a bank's logo, name, balance-enquiry number and customer-care number from the launching
 * intent, and places a direct phone call to either number on a button tap. onCreate logs the
 * screen, asks for CALL_PHONE and, by ad type, loads a Max or Unity interstitial and adds a
 * banner; onResume binds the intent extras and the click handlers. A back press first tries to
 * show the interstitial and sets doubleBackToExitPressedOnce; the activity then closes when the
 * Unity ad finishes, at once when no ad is ready, or on the next back press.
 */
package howto.getcall.history.allact;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import app.ads.listeners.BankBalanceAdListener;
import app.util.AdManager;

import howto.getcall.history.R;

public class CheckBankBalance extends AppCompatActivity  {
    public ImageView bankImage;
    public TextView bankNameView, enquiryNumberView, customerCareView;
    /**
     * Numbers to dial, or null when the extra was empty, in which case the matching button does
     * nothing.
     */
    public String balancePhone, customerPhone;
    public Button  customerCallButton,balanceCallButton;

    /**
     * Set on the first back press and never reset, so every later press takes the normal back
     * path; UnityAdsListener also reads it to close the screen after an ad.
     */
    public boolean doubleBackToExitPressedOnce = false;
    public AdManager adSettingsManager;
    public LinearLayout banklay;
    public FirebaseAnalytics mFirebaseAnalytics;

    public String screnName="CheckBankBalance";
    public Context context;
    public String  bankName,bankLogo;

    /**
     * Created only for ad type "1" or "3" with a non-empty interstitial id; otherwise null, which
     * onBackPressed treats like an ad that is not ready.
     */
    public MaxInterstitialAd interstitialAd;
    /**
     * Kept so that onDestroy can remove this same listener from UnityAds.
     */
    public IUnityAdsListener unityListener;


    // The first back press tries to show an interstitial before leaving.
    @Override
    public void onBackPressed() {

        if (!doubleBackToExitPressedOnce) {
            doubleBackToExitPressedOnce = true;
            // With ad type "0" no ad is shown and the first press leaves.
            if (!adSettingsManager.getDisplayAdType().equalsIgnoreCase("0")) {

                if (adSettingsManager.getDisplayAdType().equalsIgnoreCase("1") ||
                        adSettingsManager.getDisplayAdType().equalsIgnoreCase("3")) {

                    if (interstitialAd != null && interstitialAd.isReady()) {

                        // The activity stays open while the ad shows; the flag is already set, so
                        // the next back press leaves normally.
                        interstitialAd.showAd();

                    } else {
                        if (doubleBackToExitPressedOnce) {
                            this.finish();
                        }
                    }

                } else if (adSettingsManager.getDisplayAdType().equalsIgnoreCase("2")) {
                    // Readiness is checked for the unityfull placement loaded in onCreate;
                    // UnityAdsListener closes the activity when that ad ends.
                    if (UnityAds.isReady(getResources().getString(R.string.unityfull))) {

                        UnityAds.show(this, getResources().getString(R.string.unityfull));

                    } else {
                        if (doubleBackToExitPressedOnce) {
                            this.finish();
                        }
                    }
                } else {
                    // Ad types other than "0" to "3" have no interstitial, so the first press
                    // leaves.
                    this.finish();
                }
            } else {
                this.finish();
            }

        } else {

            // Normal back handling plus the slide-down that pairs with the slide-up
            // Bank_service_activity plays when it opens this screen.
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_balance_container);
        getSupportActionBar().hide();
        context=CheckBankBalance.this;
        adSettingsManager=new AdManager(CheckBankBalance.this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setCurrentScreen(this, screnName,getClass().getSimpleName());
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, screnName);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

        // The call buttons use ACTION_CALL, so CALL_PHONE is requested up front under code 1001,
        // the same code onRequestPermissionsResult checks and the buttons use.
        int phonepermission= ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (phonepermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CALL_PHONE}, 1001);

            }
        }


        bankImage = (ImageView) findViewById(R.id.banner);
        banklay=(LinearLayout)findViewById(R.id.checkbottom);



        balanceCallButton = (Button) findViewById(R.id.checkBalance);
        customerCallButton = (Button) findViewById(R.id.checkCustomer);
        enquiryNumberView = (TextView) findViewById(R.id.balanceNumber);
        customerCareView = (TextView) findViewById(R.id.customerNumber);
        bankNameView = (TextView) findViewById(R.id.text);
        if (!adSettingsManager.getDisplayAdType().equalsIgnoreCase("0")) {


            if (adSettingsManager.getDisplayAdType().equalsIgnoreCase("1") ||
                    adSettingsManager.getDisplayAdType().equalsIgnoreCase("3")) {
                // An empty interstitial id skips the interstitial but still adds the banner below.
                if(!adSettingsManager.getInterstitialId().equalsIgnoreCase("")) {
                    interstitialAd = new MaxInterstitialAd(adSettingsManager.getInterstitialId(), this);
                    interstitialAd.setListener(new BankBalanceAdListener(this));
                    if (interstitialAd != null) {
                        // Loading starts here so the ad has time to become ready before the first
                        // back press; if it is not ready by then, that press just leaves.
                        interstitialAd.loadAd();
                    }
                }
                adSettingsManager.addMaxBanner(banklay,this);

            } else if (adSettingsManager.getDisplayAdType().equalsIgnoreCase("2")) {

                unityListener = new UnityAdsListener();
                // Added before load so it is in place for this placement's events; it stays
                // registered until onDestroy removes it.
                UnityAds.addListener(unityListener);
                UnityAds.load(getResources().getString(R.string.unityfull));

                adSettingsManager.addUnityBanner(banklay, CheckBankBalance.this);


            }
        }

    }


    /**
     * Only the finish callback acts, and it ignores both placementId and the finish state.
     */
    public class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {

        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }



        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

        }
        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
            // The flag is set only in onBackPressed, so an ad that ends for any reason after a
            // back press closes the screen.
            if (doubleBackToExitPressedOnce) {
                finish();
            }
        }






    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Asks again while CALL_PHONE is denied and the user may still be asked; after "don't ask
        // again" each request would be answered at once, without end.
        if (requestCode == 1001) {
            int phonepermission= ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (phonepermission != PackageManager.PERMISSION_GRANTED && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CALL_PHONE}, 1001);

                }
            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The views and extras are read again on each resume, so the screen is rebound every time
        // it returns to the front.
        bankImage = (ImageView) findViewById(R.id.banner);
        balanceCallButton = (Button) findViewById(R.id.checkBalance);
        customerCallButton = (Button) findViewById(R.id.checkCustomer);
        enquiryNumberView = (TextView) findViewById(R.id.balanceNumber);
        customerCareView = (TextView) findViewById(R.id.customerNumber);

        String enqNum = getIntent().getStringExtra("enquiry");
        String cusCare = getIntent().getStringExtra("customer");
        bankName = getIntent().getStringExtra("bankName");

        bankLogo = getIntent().getStringExtra("image");

        // Picasso fetches the logo from the image URL in the background and sets it into
        // bankImage; with a null callback, load failures are not reported.
        Picasso.get().load(bankLogo).into(bankImage, null);
        bankNameView.setText(bankName);
        // An empty enquiry extra shows "Not Available" and sets balancePhone to null, which makes
        // the balance button do nothing.
        if (!enqNum.equalsIgnoreCase("")) {
            enquiryNumberView.setText(enqNum);
            balancePhone = enqNum;

        } else {
            enquiryNumberView.setText("Not Available");

            balancePhone = null;
        }

        // Same rule for the customer-care number and customerPhone.
        if (!cusCare.equalsIgnoreCase("")) {
            customerCareView.setText(cusCare);
            customerPhone = cusCare;
        } else {
            customerCareView.setText("Not Available");

            customerPhone = null;
        }


        balanceCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_CALL places the call directly and needs the CALL_PHONE permission
                // requested in onCreate; while it is missing, it is asked for instead.
                if (balancePhone != null) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(CheckBankBalance.this, new String[]{Manifest.permission.CALL_PHONE}, 1001);
                        return;
                    }
                    StringBuilder dial = new StringBuilder();
                    // For example, balancePhone "1800123" becomes the URI "tel:1800123".
                    dial.append("tel:").append(balancePhone);
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(dial.toString())));

                }
            }
        });

        customerCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (customerPhone != null) {
                    // Same check as the balance button: without CALL_PHONE it asks for it again
                    // and returns instead of calling.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(CheckBankBalance.this, new String[]{Manifest.permission.CALL_PHONE}, 1001);
                        return;
                    }
                    StringBuilder dial = new StringBuilder();
                    dial.append("tel:").append(customerPhone);
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(dial.toString())));

                }
            }
        });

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
