/*
 * Shows a country spinner and, for the chosen country, a two-column grid of operators whose items
 * open SimDetailActivity. onCreate sets up the banner, the phone-state permission request and
 * analytics, then starts CountryLoadTask, which posts to country.php, fills countries and binds
 * the spinner in onPostExecute. Each spinner selection stores selectedCountryId and starts
 * OperatorLoadTask, which posts that id to operator.php, refills operators and rebinds the grid.
 * The two lists are fields written by the background tasks and read on the UI thread by the
 * spinner and the item click, which index them by position.
 */
package howto.getcall.history.allact;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.adapter.CountryCodeAdapter;
import app.adapter.MoreAppsListAdapter;
import app.adapter.OperatorAdapter;
import app.util.AdManager;
import app.util.ApiClient;
import app.util.LoadingDialog;
import app.util.NetworkChecker;
import app.util.RandomStringGenerator;
import app.util.RecyclerTouchListener;

import howto.getcall.history.Model.ModelName;
import howto.getcall.history.R;
import howto.getcall.history.comm.SimDetailActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Sim_info_activity extends AppCompatActivity {

    public Context context;
    public FirebaseAnalytics mFirebaseAnalytics;
    public ImageView Iv_back3;

    /**
     * baseUrl comes from adManager.getCookShop() and prefixes both endpoint names;
     * selectedCountryId is written by the spinner listener and read by OperatorLoadTask as the
     * c_id value, so it must be set before that task runs.
     */
    public String baseUrl, selectedCountryId, countryListKey, operatorListKey;
    public View selectedView;
    /**
     * Set on each grid tap and sent to SimDetailActivity as the "pos" extra.
     */
    public int selectedPosition;
    public Spinner countrySpinner;
    public RecyclerView recyclerView;

    /**
     * Filled only by CountryLoadTask; the spinner adapter is built from this same list, so a
     * spinner position is also an index here.
     */
    public ArrayList<ModelName> countries = new ArrayList<>();
    /**
     * Rebuilt by each OperatorLoadTask run and indexed by grid position in the item click handler,
     * so its order must match the adapter's.
     */
    public ArrayList<ModelName> operators = new ArrayList<>();
    public Animation zoomout;
    public NetworkChecker networkChecker;
    public ApiClient apiClient;
    public RandomStringGenerator randomGenerator;
    public AdManager adManager;
    public LoadingDialog loadingHelper;

    public LinearLayout bottomAdLayout;
    public String screenName = "Sim_info_activity";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-down pair as the activity closes; the back icon reaches this too.
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sim_info_activity);
        // Needs a theme that supplies an action bar, since getSupportActionBar() returns null
        // without one.
        getSupportActionBar().hide();
        context = this;
        Iv_back3 = findViewById(R.id.Iv_back3);
        Iv_back3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        adManager = new AdManager(Sim_info_activity.this);
        bottomAdLayout = findViewById(R.id.simbottom);

        // Ad type "0" shows no banner
        if (!adManager.getDisplayAdType().equalsIgnoreCase("0")) {
            // Types "1" and "3" both take addMaxBanner, "2" takes addUnityBanner; any other value
            // adds nothing.
            if (adManager.getDisplayAdType().equalsIgnoreCase("1") || adManager.getDisplayAdType().equalsIgnoreCase("3")) {
                adManager.addMaxBanner(bottomAdLayout, Sim_info_activity.this);
            } else if (adManager.getDisplayAdType().equalsIgnoreCase("2")) {
                adManager.addUnityBanner(bottomAdLayout, Sim_info_activity.this);
            }
        }
        // Request code 1001 must match the case in onRequestPermissionsResult, which asks again
        // while the permission is still missing and may be asked for.
        int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        // The request is made only on API level 21 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            if (permissionCheck != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_PHONE_STATE}, 1001);

        }

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        // Reports the screen as "Sim_info_activity" with the class name as the screen class.
        mFirebaseAnalytics.setCurrentScreen(Sim_info_activity.this, screenName, getClass().getSimpleName());

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, screenName);
        // Logs one view_item event per onCreate, so a rotation logs it again.
        mFirebaseAnalytics.logEvent("view_item", params);

        networkChecker = new NetworkChecker(Sim_info_activity.this);
        apiClient = new ApiClient(Sim_info_activity.this);
        loadingHelper = new LoadingDialog(Sim_info_activity.this);
        randomGenerator = new RandomStringGenerator();
        countryListKey = "allcountrylist";
        // Both keys pass through adManager.hash before being sent, as the "same" field.
        operatorListKey = MoreAppsListAdapter.operatorListKey;
        baseUrl = adManager.getCookShop();

        countrySpinner = findViewById(R.id.countryspin);
        recyclerView = findViewById(R.id.recysim);

        // Without a network no task runs and the spinner never gets an adapter, so no selection
        // fires and operators never load in this activity instance.
        if (networkChecker.isNetworkAvailable()) {
            loadingHelper.show();
            new CountryLoadTask().execute();
        } else {
            Toast.makeText(Sim_info_activity.this, "network is not available", Toast.LENGTH_LONG).show();
        }

        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The spinner also reports its first selection once the adapter is set, so the
                // operators of the country at position 0 load without a tap.
                selectedCountryId = countries.get(position).country_id;

                Bundle spinnerBundle = new Bundle();
                // Key, value and event name all embed the country name, so every country logs
                // under its own event name.
                // Event names and keys take only letters, digits and underscores.
                spinnerBundle.putString("simSpi_country"+countries.get(position).country_name.replaceAll("\\W", "_"), "simSpi_country"+countries.get(position).country_name);
                // For a country named "New Zealand", the event becomes
                // "Sim_Info_Activity_Spi_countryNew_Zealand" and the bundle key
                // "simSpi_countryNew_Zealand", while the value keeps the space.
                mFirebaseAnalytics.logEvent("Sim_Info_Activity_Spi_country"+ countries.get(position).country_name.replaceAll("\\W", "_"), spinnerBundle);

                if (networkChecker.isNetworkAvailable()) {
                    loadingHelper.show();
                    // Every selection starts a new task and dialog; each finished task overwrites
                    // operators and rebuilds the grid.
                    new OperatorLoadTask().execute();
                } else {
                    Toast.makeText(Sim_info_activity.this, "network is not available", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        zoomout = AnimationUtils.loadAnimation(context, R.anim.zoomout);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(Sim_info_activity.this, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                selectedPosition = position;

                Bundle btnBundle = new Bundle();
                // For an operator named "Red Mobile" the key is "simBtn_Red_Mobile" and the value
                // "Red Mobile".
                btnBundle.putString("simBtn_"+operators.get(selectedPosition).operator_name.replaceAll("\\W", "_"), operators.get(selectedPosition).operator_name);
                mFirebaseAnalytics.logEvent("Sim_Info_Activity_Btn_" + operators.get(selectedPosition).operator_name.replaceAll("\\W", "_"), btnBundle);

                selectedView = view;
                view.startAnimation(zoomout);
                selectedView.clearAnimation();
                Intent i = new Intent(Sim_info_activity.this, SimDetailActivity.class);
                i.putExtra("pos", selectedPosition);
                // The operator's id travels as "opt_id", next to the tapped position.
                i.putExtra("opt_id", operators.get(selectedPosition).operator_id);
                startActivity(i);

            }
        }));

    }

    /**
     * Appends to countries without clearing it, so each run adds to whatever the list already
     * holds; onCreate starts it once.
     */
    public class CountryLoadTask extends AsyncTask<Void, Void, Void> {
        public String response = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        public Void doInBackground(Void... params) {
            // The request carries only the hashed list key; the random strings go as separate
            // postData arguments.
            String key = adManager.hash(countryListKey);

            ArrayList<String> nameValuePairs, valuePairs;
            nameValuePairs = new ArrayList<String>();
            valuePairs = new ArrayList<String>();

            nameValuePairs.add("same");
            valuePairs.add(key);

            // Sends one form field, "same" set to the hashed key, plus
            // randomGenerator.generate(context) and adManager.getSixRandom() as the last two
            // arguments.
            response = apiClient.postData(baseUrl + "country.php", nameValuePairs, valuePairs, randomGenerator.generate(context), adManager.getSixRandom());
            // A null or empty response leaves countries as it was, and the spinner is still bound
            // in onPostExecute.
            if (response != null && !response.equalsIgnoreCase("")) {
                try {
                    JSONObject object = new JSONObject(response);

                    // Expects {"Success": "True", "data": [{country_name, country_id,
                    // country_code}, ...]}; any other Success value adds nothing. A bad entry at
                    // index 3 keeps the three countries added before it, since the exception is
                    // caught outside the loop.
                    String success = object.getString("Success");
                    if (success.equalsIgnoreCase("True")) {
                        JSONArray jsonarr = object.getJSONArray("data");
                        for (int i = 0; i < jsonarr.length(); i++) {
                            JSONObject item = jsonarr.getJSONObject(i);
                            ModelName country = new ModelName();
                            country.country_name = item.getString("country_name");
                            country.country_id = item.getString("country_id");
                            country.country_code = item.getString("country_code");
                            countries.add(country);
                        }
                    }
                } catch (Exception e) {
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Closes the dialog that the caller showed before execute(), then binds the list,
            // which may be empty.
            loadingHelper.dialog.dismiss();
            countrySpinner.setAdapter(new CountryCodeAdapter(Sim_info_activity.this, R.layout.custom_spinner, R.id.title_spi, countries));
        }
    }

    /**
     * Runs once per spinner selection and replaces operators with the list for selectedCountryId.
     */
    public class OperatorLoadTask extends AsyncTask<Void, Void, Void> {
        public String response = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        public Void doInBackground(Void... params) {
            String key = adManager.hash(operatorListKey);

            ArrayList<String> nameValuePairs, valuePairs;
            nameValuePairs = new ArrayList<String>();
            valuePairs = new ArrayList<String>();

            nameValuePairs.add("same");
            valuePairs.add(key);
            nameValuePairs.add("c_id");
            // Second form field; with the key it gives the pairs same=hash and c_id=selected id,
            // matched by index across the two lists.
            valuePairs.add(selectedCountryId);

            response = apiClient.postData(baseUrl + "operator.php", nameValuePairs, valuePairs, randomGenerator.generate(context), adManager.getSixRandom());
            if (response != null && !response.equalsIgnoreCase("")) {
                try {
                    JSONObject object = new JSONObject(response);

                    String success = object.getString("Success");
                    if (success.equalsIgnoreCase("True")) {
                        // The list is cleared only once the response parses with Success "True"; a
                        // null, empty or unparsable response keeps the earlier operators, and
                        // onPostExecute rebuilds the grid from them.
                        operators.clear();
                        JSONArray jsonarr = object.getJSONArray("data");
                        for (int i = 0; i < jsonarr.length(); i++) {
                            JSONObject item = jsonarr.getJSONObject(i);
                            ModelName operator = new ModelName();

                            operator.operator_id = item.getString("operator_id");
                            operator.operator_name = item.getString("operator_name");
                            operator.operator_logo = item.getString("operator_logo");
                            operators.add(operator);
                        }
                    } else {
                        // Any Success value other than "True" empties the list, so the grid shows
                        // no items.
                        operators.clear();
                    }
                } catch (Exception e) {
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Closes the dialog shown by the spinner listener before this task started.
            loadingHelper.dialog.dismiss();

            // Two vertical columns; LinearLayoutManager.VERTICAL has the same value as
            // StaggeredGridLayoutManager.VERTICAL.
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL));
            // A new adapter is set on each run, so the grid always reflects the list as it stood
            // when the task ended.
            recyclerView.setAdapter(new OperatorAdapter(Sim_info_activity.this, operators));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // While READ_PHONE_STATE is still not granted and may still be asked for, the same
            // request is made again with the same code. After "don't ask again" each request would
            // be answered at once, without end.
            case 1001: {
                int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    if (permissionCheck != PackageManager.PERMISSION_GRANTED && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE))
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_PHONE_STATE}, 1001);

                }
                break;
            }
        }
    }


}
