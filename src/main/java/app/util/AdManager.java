/*
 * Reads ad settings, such as banner and interstitial unit IDs, from the app's private
 * SharedPreferences file named after the package, and builds banners from them. The Unity banner
 * takes its unit ID from string resources. The MAX banner is added only when a banner ID is
 * stored. hash turns text into a lowercase hex digest with an algorithm whose name comes from
 * resources.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import howto.getcall.history.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AdManager {

    public Context context;
    public String hashAlgorithm = "";
    public SharedPreferences prefs;

    public AdManager(Context context) {
        this.context = context;
        // The constructor already opens the preferences, so init only reopens the same file.
        prefs = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
    }

    public void init() {
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public String getCookShop() {
        // Like the other getters, this returns an empty string when the key was never stored.
        return prefs.getString("cookshop", "");
    }

    public String getDisplayAdType() {
        return prefs.getString("display_ad_type", "");
    }

    public String getEnterNum() {
        return prefs.getString("enternum", "");
    }

    public String getFbVdo() {
        return prefs.getString("fb_vdo", "");
    }

    public String getSixRandom() {
        return prefs.getString("sixrandom", "");
    }

    public String getBannerId() {
        return prefs.getString("bnr_id", "");
    }

    public String getInterstitialId() {
        return prefs.getString("inr_id", "");
    }

    public String hash(String text) {
        // The algorithm name is re-read from resources on every call and kept in hashAlgorithm. If
        // the platform lacks that algorithm, the method returns an empty string.
        hashAlgorithm = context.getString(R.string.my);
        MessageDigest md;
        try {
            md = MessageDigest.getInstance(hashAlgorithm);

            // getBytes uses the platform default charset, so the digest depends on that encoding.
            md.update(text.getBytes());

            byte [] hashArr = md.digest();
            StringBuilder hexStr = new StringBuilder();
            for (byte b : hashArr)
            {
                // convert byte to hex
                String hex = Integer.toHexString(b & 0xff);
                // add leading 0 to hex value
                while (hex.length()<2) hex = "0" + hex;
                hexStr.append(hex);
            }
            return hexStr.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    public void addUnityBanner(LinearLayout linearLayout, Activity activity) {
        linearLayout.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
        BannerView bannerView = new BannerView(
                activity, context.getResources().getString(R.string.unitybanner), new UnityBannerSize(320, 50));
        // The banner has a fixed 320x50 size and starts loading before it is attached to the
        // layout.
        bannerView.load();
        linearLayout.addView(bannerView);
    }

    public void addMaxBanner(LinearLayout linearLayout, Activity activity){
        // An empty stored ID skips the banner entirely and leaves the layout untouched.
        if (!getBannerId().equalsIgnoreCase("")){
            MaxAdView adView = new MaxAdView(getBannerId(), activity);
            adView.setListener(new BannerAdListener(this));

            // Banner height from resources
            int heightPx = activity.getResources().getDimensionPixelSize(R.dimen.banner_height);

            // The width fills the parent and the height is the banner_height dimension in pixels.
            // loadAd runs only after the view has been attached.
            adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
            linearLayout.addView(adView);
            adView.loadAd();
        }
    }
}
