/*
 * Runs the launch screen. On create it logs a screen-view event and pulls three strings from the
 * native library into preferences. It then builds an endpoint prefix by base64-decoding those
 * strings and decrypting one with an AES cipher keyed by the other two. When the network is up,
 * ConfigFetchTask posts a hash to that endpoint on a background thread and saves the returned ad
 * settings to preferences. Its onPostExecute preloads an AppLovin or Unity interstitial as those
 * settings say and schedules SplashTaskRunnable after a delay; goToHomePage opens HomePageActivity
 * and closes this screen.
 */
package howto.getcall.history.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.handlers.SplashAdListener;
import app.handlers.SplashTaskRunnable;
import app.deviceinfo.ui.SettingsFragment;
import app.util.AdManager;
import app.util.ApiClient;
import app.util.Base64Decoder;
import app.util.DialStringHelper;
import app.util.LoadingDialog;
import app.util.NetworkChecker;
import app.util.RandomStringGenerator;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import crypto.encryption.aes.AesCipher;
import crypto.encryption.aes.CipherParams;

import howto.getcall.history.R;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;

import javax.crypto.spec.IvParameterSpec;

import org.json.JSONObject;

public class SplashScreenActivity extends AppCompatActivity {
    public ApiClient apiClient;
    public NetworkChecker networkChecker;
    static {
        // Must run before onCreate calls howapp, tokey and callsalt; without the library loaded
        // those native calls throw UnsatisfiedLinkError.
        System.loadLibrary("gecahis");
    }
    public String screenName = "SplashActivity";
    public FirebaseAnalytics analytics;
    public LoadingDialog loadingDialog;
    public AesCipher cipher;
    public RandomStringGenerator randomGenerator;
    public AdManager adSettings;
    public String detailsKey;
    public String silkroadKey, decryptedSilkroad, cookshopValue, splashKey, splashSalt;
    /**
     * onPostExecute overwrites this with 8000 before every use, and since the field is static the
     * new value is seen process-wide.
     */
    public static int splashDelay = 3000;
    public MaxInterstitialAd interstitialAd;
    public IUnityAdsListener unityListener;
    public Context context;
    /**
     * Read by AdFinishListener: a Unity finish event navigates home only while this is true, and
     * goToHomePage clears it.
     */
    public boolean awaitingAdFinish = false;
    /**
     * The three native results become the "silkroad", "splakey" and "splasalt" values that
     * onCreate stores and then base64-decodes.
     */
    public native String howapp();
    public native String tokey();
    public native String callsalt();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // Unity Ads is started first so that a type "2" interstitial can be loaded later from
        // onPostExecute.
        UnityAds.initialize(SplashScreenActivity.this, getResources().getString(R.string.gameid), false);
        context = SplashScreenActivity.this;
        adSettings = new AdManager(context);

        //Firebase
        analytics = FirebaseAnalytics.getInstance(this.context);
        analytics.setCurrentScreen(this, this.screenName, this.getClass().getSimpleName());
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, this.screenName);
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

        getSupportActionBar().hide();
        networkChecker = new NetworkChecker(context);
        loadingDialog = new LoadingDialog(context);
        apiClient = new ApiClient(context);
        randomGenerator = new RandomStringGenerator();
        silkroadKey = howapp();
        splashKey = tokey();
        splashSalt = callsalt();
        // The three native strings go under "silkroad", "splakey" and "splasalt" and are read back
        // just below, so the key names on both sides must match.
        DialStringHelper.putString(adSettings.prefs, "silkroad", silkroadKey);
        DialStringHelper.putString(adSettings.prefs, "splakey", splashKey);
        DialStringHelper.putString(adSettings.prefs, "splasalt", splashSalt);
        int fragmentMode = SettingsFragment.mode;

        detailsKey = "gtadsdetils";
        String myKey = Base64Decoder.decode(adSettings.prefs.getString("splakey", ""));
        String mySalt = Base64Decoder.decode(adSettings.prefs.getString("splasalt", ""));
        CipherParams cipherParams = CipherParams.create(myKey, mySalt, new byte[16]);
        try {
            // If the SecureRandom algorithm is unavailable, cipher stays null. The decrypt call
            // below then throws inside its own try, leaving cookshopValue null.
            cipherParams.secureRandom = SecureRandom.getInstance(cipherParams.secureRandomAlgorithm);
            cipherParams.ivParameterSpec = new IvParameterSpec(cipherParams.iv);
            cipher = new AesCipher(cipherParams, null);
        } catch (NoSuchAlgorithmException exception) { exception.printStackTrace(); }

        decryptedSilkroad = Base64Decoder.decode(adSettings.prefs.getString("silkroad", ""));
        try {
            // The decrypted text becomes the prefix of the "ad_detail.php" request URL in
            // ConfigFetchTask; no separator is added between them.
            cookshopValue = cipher.decrypt(decryptedSilkroad);
        } catch (Exception exception) { exception.printStackTrace(); }
        DialStringHelper.putString(adSettings.prefs, "cookshop", cookshopValue);
        DialStringHelper.putString(adSettings.prefs, "sixrandom", "tghvnfbejkwioldr");

        // Without a network nothing else is scheduled, so the splash screen stays open after the
        // toast.
        if (networkChecker.isNetworkAvailable()) {
            loadingDialog.show();
            new ConfigFetchTask().execute();
        } else {
            Toast.makeText(SplashScreenActivity.this, "network is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs the ad-config request off the main thread, then chooses on the main thread which
     * interstitial to preload before handing over to SplashTaskRunnable.
     */
    public class ConfigFetchTask extends AsyncTask<Void, Void, Void> {
        public final SplashScreenActivity activity = SplashScreenActivity.this;
        public String result = "";
        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            String hash = adSettings.hash(detailsKey);
            ArrayList<String> key = new ArrayList<>();
            ArrayList<String> value = new ArrayList<>();
            key.add("same");
            value.add(hash);
            result = apiClient.postData(cookshopValue + "ad_detail.php", key, value, randomGenerator.generate(context), adSettings.getSixRandom());
            // A null or empty reply skips parsing, leaving whatever ad settings earlier runs
            // stored in preferences.
            if (result != null && !result.equalsIgnoreCase("")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("Success").equalsIgnoreCase("True")) {
                        // commit() writes synchronously, which is acceptable on this background
                        // thread. Keys are read in order, so if one is missing, getString throws:
                        // the keys before it are already saved and the rest keep their older
                        // values.
                        adSettings.prefs.edit().putString("myresult", jsonObject.getJSONArray("data").toString()).commit();
                        adSettings.prefs.edit().putString("display_ad_type", jsonObject.getString("ad_dsply")).commit();
                        adSettings.prefs.edit().putString("app_id", jsonObject.getString("app_id")).commit();
                        adSettings.prefs.edit().putString("inr_id", jsonObject.getString("inr_id")).commit();
                        adSettings.prefs.edit().putString("bnr_id", jsonObject.getString("bnr_id")).commit();
                        adSettings.prefs.edit().putString("vdo_id", jsonObject.getString("vdo_id")).commit();
                        adSettings.prefs.edit().putString("fb_inr", jsonObject.getString("fb_inr_id")).commit();
                        adSettings.prefs.edit().putString("fb_bnr", jsonObject.getString("fb_bnr_id")).commit();
                        adSettings.prefs.edit().putString("fb_ntv", jsonObject.getString("fb_ntv_id")).commit();
                        adSettings.prefs.edit().putString("ntv_id", jsonObject.getString("ntv_id")).commit();
                        adSettings.prefs.edit().putString("fb_vdo", jsonObject.getString("fb_vdo_id")).commit();
                    }
                } catch (Exception e) { e.printStackTrace(); }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Set before either branch, so both branches schedule the same 8-second wait.
            splashDelay = 8000;
            // An empty app_id, as after a failed fetch, also differs from "0" and takes this
            // branch, with no ad preloaded.
            if(!adSettings.prefs.getString("app_id", "").equalsIgnoreCase("0")){
                // new Handler() binds to the calling thread's looper; onPostExecute runs on the
                // main thread, so the runnable does too.
                new Handler().postDelayed(new SplashTaskRunnable(this), splashDelay);
            }else{
                if(!adSettings.getDisplayAdType().equalsIgnoreCase("0")) {
                    // Types "1" and "3" use the AppLovin interstitial, and only when an
                    // interstitial id was stored; type "2" uses the Unity placement; any other
                    // value preloads nothing.
                    if(adSettings.getDisplayAdType().equalsIgnoreCase("1") || adSettings.getDisplayAdType().equalsIgnoreCase("3")) {
                        if(!adSettings.getInterstitialId().equalsIgnoreCase("")) {
                            interstitialAd = new MaxInterstitialAd(adSettings.getInterstitialId(), SplashScreenActivity.this);
                            interstitialAd.setListener(new SplashAdListener(SplashScreenActivity.this));
                            if(interstitialAd !=null) interstitialAd.loadAd();
                        }
                    }else if(adSettings.getDisplayAdType().equalsIgnoreCase("2")) {
                        // Kept in a field so onDestroy can remove it.
                        unityListener = new AdFinishListener();
                        UnityAds.addListener(unityListener);
                        UnityAds.load(getResources().getString(R.string.unityfull));
                    }
                }
                new Handler().postDelayed(new SplashTaskRunnable(this), splashDelay);
            }
        }
    }

    public final void goToHomePage(){
        // Cleared so that a later Unity finish event cannot start a second HomePageActivity.
        awaitingAdFinish = false;
        startActivity(new Intent(SplashScreenActivity.this, HomePageActivity.class));
        // finish() takes the splash off the back stack, so Back from the home page does not return
        // here.
        finish();
    }

    public class AdFinishListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {}

        @Override
        public void onUnityAdsStart(String placementId) {}

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            // placementId is not checked, so any placement's finish event navigates home while the
            // flag is set.
            if (awaitingAdFinish)
            {
                goToHomePage();
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {}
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
