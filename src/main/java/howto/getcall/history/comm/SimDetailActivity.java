/*
 * Shows SIM details plus operator-specific balance, offer, service and utility entries in an
 * expandable list, with ads chosen by a settings value. onCreate logs the screen view and sets up
 * ads. When the network is up, it fills the first group from TelephonyManager and starts
 * SimInfoTask. That task posts the operator id and a hashed key to the server and adds each
 * returned "info" string to its group's list in childItems; afterwards it builds the adapter and
 * listeners on the main thread. groupTitles and childItems are shared by onCreate, the background
 * task and the adapter.
 */
package howto.getcall.history.comm;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import app.adapter.ExpandableGroupAdapter;
import app.util.LoadingDialog;
import app.util.NetworkChecker;
import app.util.ApiClient;
import app.util.AdManager;
import app.util.RandomStringGenerator;
import app.deviceinfo.ui.SimDetailTouchListener;
import app.deviceinfo.ui.SimDetailGroupClickListener;
import app.deviceinfo.ui.SimDetailGroupExpandListener;
import app.deviceinfo.ui.SimDetailGroupCollapseListener;
import app.deviceinfo.ui.SimDetailChildClickListener;
import app.deviceinfo.ui.SimDetailAdListener;

import howto.getcall.history.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SimDetailActivity extends AppCompatActivity {

    public Context context;
    public String baseUrl;
    public LinearLayout bottomLayout;
    public AdManager settings;
    public ApiClient serverClient;
    public LoadingDialog progressHelper;
    public NetworkChecker networkHelper;
    public TelephonyManager telephonyManager;
    public ExpandableListView listView;
    public RandomStringGenerator randomGenerator;
    public FirebaseAnalytics analytics;
    public String simInfoKey, optId;

    public List<String> groupTitles = new ArrayList<String>();
    /**
     * Maps a group title to its child rows; a group with no entry here has no child list given to
     * the adapter.
     */
    public HashMap<String, List<String>> childItems = new HashMap<>();

    /**
     * Overwritten for every parsed row, so after the task it holds the last "info" string read.
     */
    public String currentInfo;
    /**
     * One list per server group; each is put into childItems under the title at index 1 to 4 of
     * groupTitles.
     */
    public List<String> balanceItems = new ArrayList<String>();
    public List<String> offerItems = new ArrayList<String>();
    public List<String> serviceItems = new ArrayList<String>();
    public List<String> utilityItems = new ArrayList<String>();

    public MaxInterstitialAd interstitialAd;
    public IUnityAdsListener unityListener;
    public String screenName = SimDetailActivity.class.getSimpleName();

    /**
     * Order matters here: settings must exist before the ad setup and baseUrl read, and
     * groupTitles must be filled before SimInfoTask starts, since the task looks titles up by
     * index.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sim_detail);
        getSupportActionBar().hide();
        context = this;

        //init
        settings = new AdManager(this);
        analytics = FirebaseAnalytics.getInstance(context);
        analytics.setCurrentScreen(this, screenName, this.getClass().getSimpleName());
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, screenName);
        // Logs a "view_item" event with category "screen" and this class's simple name.
        analytics.logEvent("view_item", params);
        networkHelper = new NetworkChecker(this);
        serverClient = new ApiClient(this);
        progressHelper = new LoadingDialog(this);
        randomGenerator = new RandomStringGenerator();
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        bottomLayout = findViewById(R.id.simlistbottom);
        listView = findViewById(R.id.lvExp);
        // The caller must start this activity with extras holding "opt_id"; getExtras() returns
        // null when there are none, which would throw here.
        optId = getIntent().getExtras().getString("opt_id");
        simInfoKey = "siminfodata";

        baseUrl = settings.getCookShop();

        // Ad type "0" shows no ads; "1" or "3" uses a MAX interstitial and banner; "2" uses Unity
        // Ads; any other value sets up nothing here.
        if (!settings.getDisplayAdType().equalsIgnoreCase("0")) {
            if (settings.getDisplayAdType().equalsIgnoreCase("1") || settings.getDisplayAdType().equalsIgnoreCase("3")) {
                if (!settings.getInterstitialId().equalsIgnoreCase("")) {
                    // The interstitial is only created when an id is configured, but the banner is
                    // added either way.
                    interstitialAd = new MaxInterstitialAd(settings.getInterstitialId(), this);
                    interstitialAd.setListener(new SimDetailAdListener(this));
                    if (interstitialAd != null) {
                        interstitialAd.loadAd();
                    }
                }
                settings.addMaxBanner(bottomLayout, this);
            } else if (settings.getDisplayAdType().equalsIgnoreCase("2")) {
                // The listener is registered before loading so the finish callback can close the
                // screen; onDestroy removes it again.
                unityListener = new AdsListener();
                UnityAds.addListener(unityListener);
                UnityAds.load(getResources().getString(R.string.unityfull));
                settings.addUnityBanner(bottomLayout, this);
            }
        }

        // Without network only a toast is shown: the dialog is not opened, the task does not run,
        // and no adapter is set.
        if (networkHelper.isNetworkAvailable()) {

            progressHelper.show();

            getResources();
            // MCC+MNC code of the SIM operator
            String mcc_mnc_code = telephonyManager.getSimOperator().toString();
            StringBuilder builder = new StringBuilder();
            builder.append("mcc + mnc code value :").append(mcc_mnc_code);
            try {
                mcc_mnc_code.substring(0, 3);
            } catch (Exception e) {
            }

            // mobile operator name
            String simOperatorName = telephonyManager.getNetworkOperatorName();
            // Added before the permission check so this group is always at index 0, but its
            // children are only stored inside the permission branch.
            groupTitles.add("Current SIM Detail");
            ArrayList<String> DetailStringlist = new ArrayList<>();
            DetailStringlist.add("SIM Operator name : " + telephonyManager.getNetworkOperatorName());
            DetailStringlist.add("SIM Country ISO : " + telephonyManager.getNetworkCountryIso());


            // The four check groups are only added when READ_PHONE_STATE is granted; without them,
            // SimInfoTask's groupTitles.get(1) throws, its catch block absorbs it, and only the
            // first group is shown.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                DetailStringlist.add("SIM Serial No : ");
                StringBuilder builder2 = new StringBuilder();
                builder2.append("SIM State : ");
                String simState = "";
                // States not matched below leave simState empty, so the row reads just "SIM State
                // : ".
                switch (telephonyManager.getSimState()) {
                    case TelephonyManager.SIM_STATE_ABSENT:
                        simState = "SIM_ABSENT";
                        break;
                    case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                        simState = "SIM_NETWORK_LOCKED";
                        break;
                    case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                        simState = "SIM_PIN_REQUIRED";
                        break;
                    case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                        simState = "SIM_PUK_REQUIRED";
                        break;
                    case TelephonyManager.SIM_STATE_READY:
                        simState = "SIM_READY";
                        break;
                    case TelephonyManager.SIM_STATE_UNKNOWN:
                        simState = "SIM_STATE_UNKNOWN";
                        break;
                }
                DetailStringlist.add(builder2.append(simState).toString());

                childItems.put(groupTitles.get(0), DetailStringlist);

                groupTitles.add("Check Balance");
                groupTitles.add("Check Offers");
                groupTitles.add("Check Services");
                groupTitles.add("Check Utility");
            }

            // doInBackground runs off the main thread; onPostExecute then runs on it, after all
            // list changes are done.
            new SimInfoTask().execute();
        } else
            Toast.makeText(SimDetailActivity.this, "network is not available", Toast.LENGTH_LONG).show();
    }

    /**
     * False until the first back press, which may show an ad; from then on back presses go
     * straight to the default handling.
     */
    public boolean is_exit = false;

    /**
     * A shown ad leaves the activity open; for Unity Ads, AdsListener finishes it when the ad ends
     * because is_exit is already true.
     */
    @Override
    public void onBackPressed() {

        // The first press shows a full-screen ad if one is ready and otherwise finishes, as it
        // does with ad type "0", which shows no ad.
        if (!is_exit) {
            is_exit = true;
            if (!settings.getDisplayAdType().equalsIgnoreCase("0")) {
                if (settings.getDisplayAdType().equalsIgnoreCase("1") || settings.getDisplayAdType().equalsIgnoreCase("3")) {
                    if (interstitialAd != null && interstitialAd.isReady()) {
                        interstitialAd.showAd();
                    } else if (is_exit) {
                        finish();
                    }
                } else if (settings.getDisplayAdType().equalsIgnoreCase("2")) {
                    if (UnityAds.isReady(getResources().getString(R.string.unityfull))) {
                        UnityAds.show(this, getResources().getString(R.string.unityfull));
                    } else if (is_exit) {
                        finish();
                    }
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else {
            // Second press: default back handling plus a slide-down transition.
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
        }

    }

    /*sending sim info to server for details*/
    public class SimInfoTask extends AsyncTask<Void, Void, Void> {

        public String result = "";

        @Override
        protected Void doInBackground(Void... voids) {
            String hashedKey = settings.hash(simInfoKey);

            ArrayList<String> paramsList = new ArrayList<>();
            ArrayList<String> valueList = new ArrayList<>();

            // The two lists are parallel: each index pairs a parameter name with its value, here
            // "same" with the hashed key and "operator" with optId.
            paramsList.add("same");
            valueList.add(hashedKey);

            paramsList.add("operator");
            valueList.add(optId);

            result = serverClient.postData(baseUrl + "sim_information.php", paramsList, valueList, randomGenerator.generate(context), settings.getSixRandom());
            // A null or empty reply skips parsing; onPostExecute still builds the list from
            // whatever groups already exist.
            if (result != null && !result.equalsIgnoreCase("")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    // The "Success" value is compared case-insensitively with "True"; a missing
                    // key throws JSONException, which the catch below absorbs.
                    if (jsonObject.getString("Success").equalsIgnoreCase("True")) {

                        JSONArray checkBalance = jsonObject.getJSONArray("check_balance");
                        for (int i = 0; i < checkBalance.length(); i++) {
                            JSONObject c = checkBalance.getJSONObject(i);

                            currentInfo = c.getString("info");
                            balanceItems.add(currentInfo);

                            // The same list is put on every pass, so the repeat has no further
                            // effect; an empty array leaves this group without a child entry.
                            childItems.put(groupTitles.get(1), balanceItems);

                        }

                        // Offers, services and utility follow the balance pattern, using title
                        // indexes 2, 3 and 4.
                        JSONArray checkOffer = jsonObject.getJSONArray("check_offer");
                        for (int i = 0; i < checkOffer.length(); i++) {
                            JSONObject c = checkOffer.getJSONObject(i);

                            currentInfo = c.getString("info");
                            offerItems.add(currentInfo);

                            childItems.put(groupTitles.get(2), offerItems);

                        }

                        JSONArray checkService = jsonObject.getJSONArray("check_service");
                        for (int i = 0; i < checkService.length(); i++) {
                            JSONObject c = checkService.getJSONObject(i);

                            currentInfo = c.getString("info");
                            serviceItems.add(currentInfo);


                            childItems.put(groupTitles.get(3), serviceItems);

                        }

                        JSONArray checkUtility = jsonObject.getJSONArray("check_utility");
                        for (int i = 0; i < checkUtility.length(); i++) {
                            JSONObject c = checkUtility.getJSONObject(i);

                            currentInfo = c.getString("info");
                            utilityItems.add(currentInfo);

                            childItems.put(groupTitles.get(4), utilityItems);

                        }

                    } else {
                        // On a failed reply the server's "msg" is shown and all four item lists
                        // stay empty.
                        final String msg = jsonObject.getString("msg");
                        // toasts must be shown from the main thread
                        runOnUiThread(() -> Toast.makeText(context, "" + msg, Toast.LENGTH_LONG).show());
                    }

                } catch (Exception e) {
                    // Rows parsed before an exception stay in their lists and are still shown.
                    e.printStackTrace();
                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog was shown in onCreate just before this task started, and the task only
            // starts there.
            progressHelper.dialog.dismiss();
            // childItems is read here only after doInBackground has finished writing it.
            ExpandableGroupAdapter adapter = new ExpandableGroupAdapter(context, groupTitles, childItems);
            listView.setAdapter(adapter);
            // Opens the SIM detail group so the device data is visible without a tap.
            listView.expandGroup(0);

            // Each listener gets the activity so it can reach the list and its data.
            listView.setOnTouchListener(new SimDetailTouchListener(SimDetailActivity.this));

            listView.setOnGroupClickListener(new SimDetailGroupClickListener(SimDetailActivity.this));

            listView.setOnGroupExpandListener(new SimDetailGroupExpandListener(SimDetailActivity.this));

            listView.setOnGroupCollapseListener(new SimDetailGroupCollapseListener(SimDetailActivity.this));

            listView.setOnChildClickListener(new SimDetailChildClickListener(SimDetailActivity.this));

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
    /**
     * Only the finish callback acts; it closes the screen only when is_exit was set by a back
     * press.
     */
    public class AdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {

        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            if (is_exit) {
                finish();
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {

        }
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
