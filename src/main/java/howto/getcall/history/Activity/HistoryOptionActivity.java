/*
 * Shows four history choices and, when one is tapped, may show a full-screen ad before opening
 * PackageActivity with a key for that choice. A tap stores the choice in selectedIndex and sets
 * showPending. It then shows an AppLovin MAX or Unity interstitial, or calls openHistory at once,
 * depending on the display ad type from AdManager. The Unity finish callback and the no-ad-ready
 * fallbacks open the history only while showPending is set, and openHistory clears it first.
 * onCreate must build the ad objects and banner before any tap, because the tap handlers rely on
 * them.
 */
package howto.getcall.history.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import app.handlers.HistoryOptionAdListener;
import app.util.AdManager;

import howto.getcall.history.R;

public class HistoryOptionActivity extends AppCompatActivity {
    /**
     * Source of the ad type, ad unit ids and banner placement. It is created in onCreate and read
     * on every tap, so it must exist before any click handler runs.
     */
    public AdManager settings;

    public ImageView backButton;
    /**
     * A tap sets this and openHistory clears it. The ad paths open the history only while it is
     * true, which ties each ad to the tap that asked for it.
     */
    public boolean showPending = false;
    /**
     * Holds the last tapped button, 1 to 4. It is 0 until the first tap, and openHistory starts
     * nothing for 0.
     */
    public int selectedIndex = 0;
    /**
     * Created only when the ad type is "1" or "3" and an interstitial id is set. Otherwise it
     * stays null, and the show and reload paths check for that.
     */
    public MaxInterstitialAd interstitialAd;
    /**
     * Kept so onDestroy can unregister the same instance that onCreate added to the Unity SDK.
     */
    public IUnityAdsListener unityListener;
    public ImageView chistButton;
    public ImageView whistButton;
    public ImageView shistButton;
    public ImageView ahistButton;
    public LinearLayout bottomLayout;
    /**
     * Shows the Unity interstitial for the placement named in resources. If it is not ready yet,
     * the history opens at once, so the tap is not lost waiting for an ad.
     */
    public void showUnityAd() {
        if (UnityAds.isReady(getResources().getString(R.string.unityfull))) {
            UnityAds.show(HistoryOptionActivity.this, getResources().getString(R.string.unityfull));
        } else {
            if (showPending)
                openHistory();
        }
    }

    /**
     * Receives Unity SDK events, but only the finish event acts. Whatever the finish state, it
     * opens the pending history once the ad closes.
     */
    public class UnityAdsCallback implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {
        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            if (showPending)
                openHistory();
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {

        }
    }

    /**
     * MAX counterpart of showUnityAd: it shows the interstitial when it is loaded and otherwise
     * opens the history directly. When the ad is shown, this method does not open the history
     * itself.
     */
    public void showMaxAd() {
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.showAd();
        } else {
            if (showPending)
                openHistory();
        }
    }
    /**
     * Maps selectedIndex to the input key for PackageActivity; for example, 2 gives "whist" and 4
     * gives "Ahist" with a capital A. showPending is cleared first, so the Unity finish callback
     * cannot open the screen a second time for the same tap.
     */
    public final void openHistory()
    {
        showPending = false;
        Intent i = null;
        if (selectedIndex == 1)
        {
            i = new Intent(HistoryOptionActivity.this, PackageActivity.class);
            i.putExtra("input","chist");
        }
        else if (selectedIndex == 2)
        {
            i = new Intent(HistoryOptionActivity.this, PackageActivity.class);
            i.putExtra("input","whist");
        }
        else if (selectedIndex == 3)
        {
            i = new Intent(HistoryOptionActivity.this, PackageActivity.class);
            i.putExtra("input","shist");
        }
        else if (selectedIndex == 4)
        {
            i = new Intent(HistoryOptionActivity.this, PackageActivity.class);
            i.putExtra("input","Ahist");
        }
        // Before leaving, a new MAX interstitial is requested for ad types "1" and "3". A shown
        // interstitial must be loaded again before the next tap can use it.
        if (i != null) {
            if (!settings.getDisplayAdType().equalsIgnoreCase("0")) {
                if (settings.getDisplayAdType().equalsIgnoreCase("1") || settings.getDisplayAdType().equalsIgnoreCase("3")) {
                    if (interstitialAd != null)
                        interstitialAd.loadAd();
                }
            }
            startActivity(i);
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hisoption);
        settings = new AdManager(HistoryOptionActivity.this);
        backButton = (ImageView) findViewById(R.id.Iv_back_save);
        showPending = false;
        chistButton = (ImageView) findViewById(R.id.imgchist);
        whistButton = (ImageView) findViewById(R.id.imgwhist);
        shistButton = (ImageView) findViewById(R.id.imgshist);
        ahistButton = (ImageView) findViewById(R.id.imgAhist);
        bottomLayout = (LinearLayout) findViewById(R.id.callBotom);
        // Ad type "0" shows no ads, "1"/"3" use AppLovin MAX, "2" uses Unity Ads
        if (!settings.getDisplayAdType().equalsIgnoreCase("0")) {
            if (settings.getDisplayAdType().equalsIgnoreCase("1") || settings.getDisplayAdType().equalsIgnoreCase("3")) {
                // An empty id means no MAX interstitial is created, but the banner below is still
                // added.
                if (!settings.getInterstitialId().equalsIgnoreCase("")) {
                     interstitialAd = new MaxInterstitialAd(settings.getInterstitialId(), HistoryOptionActivity.this);
                    interstitialAd.setListener(new HistoryOptionAdListener(HistoryOptionActivity.this));
                    if (interstitialAd != null)
                        interstitialAd.loadAd();
                }
                settings.addMaxBanner(bottomLayout,HistoryOptionActivity.this);
            } else if (settings.getDisplayAdType().equalsIgnoreCase("2")) {
               // For Unity, onCreate only registers a listener and starts a load. The ad is shown
               // on a tap, which falls back to a direct open if loading has not finished.
               unityListener = new UnityAdsCallback();
               UnityAds.addListener(unityListener);
                UnityAds.load(getResources().getString(R.string.unityfull));
                settings.addUnityBanner(bottomLayout,HistoryOptionActivity.this);
            }
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        chistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button follows these same steps with its own index. An ad type other than
                // "0" to "3" skips ads and opens the history at once.
                selectedIndex = 1;
                showPending = true;
                if (!settings.getDisplayAdType().equalsIgnoreCase("0")) {
                    if (settings.getDisplayAdType().equalsIgnoreCase("1") || settings.getDisplayAdType().equalsIgnoreCase("3")) {
                        showMaxAd();
                    } else if (settings.getDisplayAdType().equalsIgnoreCase("2")) {
                        showUnityAd();
                    } else {
                        if (showPending)
                            openHistory();
                    }
                } else if (showPending) {
                    // Ad type "0" shows no ad.
                    openHistory();
                }
            }
        });
        whistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 2;
                showPending = true;
                if (!settings.getDisplayAdType().equalsIgnoreCase("0")) {
                    if (settings.getDisplayAdType().equalsIgnoreCase("1") || settings.getDisplayAdType().equalsIgnoreCase("3")) {
                        showMaxAd();
                    } else if (settings.getDisplayAdType().equalsIgnoreCase("2")) {
                        showUnityAd();
                    } else {
                        if (showPending)
                            openHistory();
                    }
                } else if (showPending) {
                    openHistory();
                }
            }
        });
        shistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 3;
                showPending = true;
                if (!settings.getDisplayAdType().equalsIgnoreCase("0")) {
                    if (settings.getDisplayAdType().equalsIgnoreCase("1") || settings.getDisplayAdType().equalsIgnoreCase("3")) {
                        showMaxAd();
                    } else if (settings.getDisplayAdType().equalsIgnoreCase("2")) {
                        showUnityAd();
                    } else {
                        if (showPending)
                            openHistory();
                    }
                } else if (showPending) {
                    openHistory();
                }
            }
        });
        ahistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 4;
                showPending = true;
                if (!settings.getDisplayAdType().equalsIgnoreCase("0")) {
                    if (settings.getDisplayAdType().equalsIgnoreCase("1") || settings.getDisplayAdType().equalsIgnoreCase("3")) {
                        showMaxAd();
                    } else if (settings.getDisplayAdType().equalsIgnoreCase("2")) {
                        showUnityAd();
                    } else {
                        if (showPending)
                            openHistory();
                    }
                } else if (showPending) {
                    openHistory();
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
