/*
 * Looks up the operator and circle of a phone number through two POST calls to a server whose base
 * URL comes from AdManager.getCookShop(). onCreate logs a screen view, adds banner ads to two
 * layouts and, when the network is up, starts CountryListTask, which fills countries off the main
 * thread and then binds them to the spinner through listShow. Picking a country stores its code
 * and code name in fields that NumberDetailTask later sends with the typed number. The search
 * button checks the number and starts NumberDetailTask, whose result fills the detail box or is
 * reported in a toast. One LoadingDialog is shown before each task and dismissed in that task's
 * onPostExecute.
 */
package howto.getcall.history.allact;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.adapter.CountryCodeAdapter;
import app.util.RandomStringGenerator;
import app.util.LoadingDialog;
import app.util.NetworkChecker;
import app.util.ApiClient;
import app.util.AdManager;

import howto.getcall.history.Model.ModelName;
import howto.getcall.history.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Search_user_activity extends AppCompatActivity {
    public Context context;
    public ImageView closeButton;
    public LinearLayout topLayout,adLayout;
    public ImageView backButton;
    public ImageView operatorLogoView;

    public RelativeLayout detailLayout;

    public TextView operatorNameView;
    public TextView circleNameView;

    public Spinner countrySpinner;

    public EditText mobileNumberField;

    public Button searchButton;

    /**
     * Set only by the spinner listener from the selected ModelName; null until a country is
     * selected, and sent as is in the number lookup.
     */
    public String countryCode;
    public String countryCodeName;

    /**
     * Written by the search button handler just before NumberDetailTask starts and read on that
     * task's background thread.
     */
    public String enteredNumber="";

    public NetworkChecker networkChecker;

    public LoadingDialog progressHelper;
    public ApiClient apiClient;
    public RandomStringGenerator randomGenerator;
    public AdManager adHelper;

    public String baseUrl;
    /**
     * Each key is hashed by adHelper.hash and sent as the "same" value, one key per endpoint.
     */
    public String countryListKey;
    public String numberDetailKey;

    /**
     * Filled by CountryListTask on its background thread; spinner positions index straight into
     * it, so the list and the adapter must stay in the same order.
     */
    public ArrayList<ModelName> countries = new ArrayList<>();
    
    public String screenName="Search_user_activity";
    public FirebaseAnalytics analytics;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back arrow calls this method too, so it gets the same slide-down animation.
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user_activity);
        getSupportActionBar().hide();

        backButton=findViewById(R.id.Iv_back_save);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        
        context=this;
        
        //screen track

        analytics = FirebaseAnalytics.getInstance(this);
        analytics.setCurrentScreen(this, screenName, getClass().getSimpleName());
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, screenName);
        analytics.logEvent("view_item", params);


        adHelper = new AdManager(context);

        //banner Ad
        topLayout =findViewById(R.id.seatop);
        // The same ad type rule is applied twice, once for the top banner in seatop and once for
        // the lingad slot below; each slot gets its own call.
        if (!adHelper.getDisplayAdType().equalsIgnoreCase("0")) {
            if (adHelper.getDisplayAdType().equalsIgnoreCase("1") || adHelper.getDisplayAdType().equalsIgnoreCase("3")) {
                adHelper.addMaxBanner(topLayout, Search_user_activity.this);
            } else if (adHelper.getDisplayAdType().equalsIgnoreCase("2")) {
                adHelper.addUnityBanner(topLayout, this);
            }
        }

        adLayout =findViewById(R.id.lingad);
        //rect banner ad
        if (!adHelper.getDisplayAdType().equalsIgnoreCase("0")) {
            if (adHelper.getDisplayAdType().equalsIgnoreCase("1") || adHelper.getDisplayAdType().equalsIgnoreCase("3")) {
                adHelper.addMaxBanner(adLayout,Search_user_activity.this);
            } else if (adHelper.getDisplayAdType().equalsIgnoreCase("2")) {
                adHelper.addUnityBanner(adLayout,this);
            }
        }

        networkChecker = new NetworkChecker(context);
        progressHelper = new LoadingDialog(context);
        apiClient = new ApiClient(context);
        randomGenerator = new RandomStringGenerator();

        countrySpinner = findViewById(R.id.country_code);
        detailLayout=findViewById(R.id.layoutbox);
        operatorNameView = findViewById(R.id.opt_name);
        circleNameView = findViewById(R.id.circle_name);
        operatorLogoView = findViewById(R.id.opt_logo);
        mobileNumberField = findViewById(R.id.mobile_number);
        searchButton = findViewById(R.id.searchnum);
        closeButton=findViewById(R.id.button_close);

        countryListKey="allcountrylist";
        numberDetailKey="nmbrdetils";

        // Both endpoint URLs are formed by appending a file name to this, e.g. baseUrl +
        // "country.php".
        baseUrl = adHelper.getCookShop();

        //getCountryList
        if (networkChecker.isNetworkAvailable()) {
            progressHelper.show();
            new CountryListTask().execute();
        } else {
            Toast.makeText(Search_user_activity.this, "network is not available", Toast.LENGTH_LONG).show();
        }

        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The position indexes countries directly, which works because listShow hands this
                // same list to the adapter.
                countryCode= countries.get(position).country_code;
                countryCodeName= countries.get(position).country_code_name;

                Bundle params = new Bundle();
                // The country name is part of both the event name and the param key, e.g.
                // "Search_user_Activity_Spi_country" + "Chile". Each country therefore logs as a
                // separate event. Names and keys take only letters, digits and underscores.
                params.putString("searchSpi_country".concat(countries.get((position)).country_name.replaceAll("\\W", "_")), "searchSpi_country".concat(countries.get(position).country_name));
                analytics.logEvent("Search_user_Activity_Spi_country".concat(countries.get(position).country_name.replaceAll("\\W", "_")), params);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });



        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle params = new Bundle();
                // Logged on every tap, before the number is checked.
                params.putString("Btn_Search", "Btn_Search");
                analytics.logEvent("Search_user_Activity_Btn_Search", params);

                enteredNumber=mobileNumberField.getText().toString();
                String validOption;

                // Passes only when the text is exactly ten characters long; e.g. "98765" (5
                // characters) sets the field error and starts no request.
                if(!enteredNumber.isEmpty() && enteredNumber.length()>=10 && enteredNumber.length()<=10) {
                    validOption="true";
                }
                else {
                    mobileNumberField.setError("enter valid mobile number!");
                    validOption="false";
                }

                // validOption holds "true" or "false" as text and is compared case-insensitively.
                if(validOption.equalsIgnoreCase("true"))
                {
                    if (networkChecker.isNetworkAvailable()) {
                        progressHelper.show();
                        new NumberDetailTask().execute();
                    } else {
                        Toast.makeText(Search_user_activity.this, "network is not available", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });


        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either closing the box or tapping the number field hides the previous result.
                detailLayout.setVisibility(View.GONE);
            }
        });

        mobileNumberField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailLayout.setVisibility(View.GONE);
            }
        });

    }


    // Fetching Country List Background Async Task
    public class CountryListTask extends AsyncTask<Void, Void, Void> {
        public String response="";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            // Hashes the "allcountrylist" key set in onCreate; the request carries it as its
            // single "same" field.
            String hashedKey=adHelper.hash(countryListKey);

            ArrayList<String> keyArray = new ArrayList<>();
            ArrayList<String> valueArray = new ArrayList<>();

            keyArray.add("same");
            valueArray.add(hashedKey);

            // postData gets parallel key and value lists matched by index, plus a generated random
            // string and adHelper.getSixRandom().
            response = apiClient.postData((baseUrl+"country.php"), keyArray, valueArray, randomGenerator.generate(context),adHelper.getSixRandom());
            // A null or empty response skips parsing and leaves countries empty.
            if(response!=null && !response.equalsIgnoreCase("")) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    String success = jsonObj.getString("Success");
                    // Entries are read only when "Success" equals "True" in any case; otherwise
                    // nothing is added.
                    if (success.equalsIgnoreCase("True")) {
                        JSONArray countryArray = jsonObj.getJSONArray("data");
                        // looping through all countries
                        for (int i = 0; i < countryArray.length(); i++) {
                            JSONObject c = countryArray.getJSONObject(i);

                            ModelName model = new ModelName();

                            model.country_name = c.getString("country_name");
                            model.country_id = c.getString("country_id");
                            model.country_code = c.getString("country_code");
                            model.country_code_name = c.getString("country_code_name");

                            // Entries are appended one by one, so if entry 3 lacks a field its
                            // getString throws, the catch swallows it, and entries 0 to 2 stay in
                            // the list.
                            countries.add(model);
                        }
                    }
                }catch(Exception e){
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dismissed on the main thread before listShow binds the list, even when the list is
            // empty.
            progressHelper.dialog.dismiss();
            listShow();
        }
    }


    /**
     * Called only from CountryListTask.onPostExecute, after countries has been filled; an empty
     * list gives an empty spinner.
     */
    public void listShow(){
        CountryCodeAdapter adapter = new CountryCodeAdapter(Search_user_activity.this, R.layout.custom_spinner, R.id.title_spi, countries);
        countrySpinner.setAdapter(adapter);
    }



    // NUmberDetail Background Async Task
    public class NumberDetailTask extends AsyncTask<Void, Void, Void> {
        public String response="";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground( Void... params) {
            // The lists carry same, number, country_code and country_code_name, in that order,
            // paired by index.
            String hashedKey=adHelper.hash(numberDetailKey);
            ArrayList<String> keyArray = new ArrayList<>();
            ArrayList<String> valueArray = new ArrayList<>();

            keyArray.add("same");
            valueArray.add(hashedKey);

            keyArray.add("number");
            valueArray.add(enteredNumber);

            keyArray.add("country_code");
            valueArray.add(countryCode);

            keyArray.add("country_code_name");
            valueArray.add(countryCodeName);

            // Only the raw response is stored here; parsing waits for onPostExecute because it
            // updates views, which must happen on the main thread.
            response = apiClient.postData((baseUrl+"number_detail.php"), keyArray, valueArray, randomGenerator.generate(context),adHelper.getSixRandom());
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressHelper.dialog.dismiss();
            try {
                // A null or empty response does nothing beyond the dialog dismissal above.
                if(response!=null && !response.equalsIgnoreCase("")) {
                    JSONObject jsonObj = new JSONObject(response);

                    String success = jsonObj.getString("Success");
                    // On success the box is shown with operator_name and circle, and Picasso loads
                    // the operator_logo URL into the logo view.
                    if (success.equalsIgnoreCase("True")) {
                        ModelName model = new ModelName();

                        model.operator_name = jsonObj.getString("operator_name");
                        model.operator_logo = jsonObj.getString("operator_logo");
                        model.circle = jsonObj.getString("circle");

                        detailLayout.setVisibility(View.VISIBLE);
                        operatorNameView.setText(jsonObj.getString("operator_name"));
                        circleNameView.setText(jsonObj.getString("circle"));

                        Picasso.get().load(jsonObj.getString("operator_logo")).into(operatorLogoView, null);
                    }
                    else{
                        // Hides any earlier result before the server's msg text is shown.
                        detailLayout.setVisibility(View.GONE);
                        Toast.makeText(Search_user_activity.this, ""+jsonObj.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                }
            }
            catch(Exception e) {
                // A field missing from the response throws and is only printed; the box keeps
                // whatever state the earlier lines set.
                e.printStackTrace();
            }
        }
    }

}
