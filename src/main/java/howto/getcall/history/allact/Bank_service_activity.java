/*
 * Shows a country picker and a two-column grid of banks for the picked country, and opens
 * CheckBankBalance with the numbers of a tapped bank. onCreate places a banner by ad type, logs
 * the screen view, then loads countries with CountryLoadTask, whose onPostExecute fills the
 * spinner. Each selection stores countrId and starts BankLoadTask, which posts that id and refills
 * bankList for the grid. Both tasks post a hashed key to a PHP endpoint under web_url and parse a
 * JSON reply whose "Success" must read "True". The loading dialog is shown before each task starts
 * and dismissed in that task's onPostExecute.
 */
package howto.getcall.history.allact;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.adapter.BankAdapter;
import app.adapter.CountryCodeAdapter;
import app.util.AdManager;
import app.util.ApiClient;
import app.util.LoadingDialog;
import app.util.NetworkChecker;
import app.util.RandomStringGenerator;
import app.util.RecyclerTouchListener;

import howto.getcall.history.Model.ModelName;
import howto.getcall.history.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Bank_service_activity extends AppCompatActivity {
    public android.view.animation.Animation zoomAnim;
    public String bankEventName;
    public Spinner mySpinner;

    public Context context;
    public ImageView backBtn;
    public RecyclerView recyclerView;
    /**
     * Filled by CountryLoadTask and never cleared; its order is the spinner's order, so a spinner
     * position indexes it directly.
     */
    public ArrayList<ModelName> countryList = new ArrayList<>();
    /**
     * Rebuilt by each BankLoadTask run; its positions match the grid's, which the item click
     * relies on to find the tapped bank.
     */
    public ArrayList<ModelName> bankList = new ArrayList<>();
    /**
     * Id of the country last picked in the spinner; set on the main thread before BankLoadTask
     * starts and sent by it as c_id.
     */
    public String countrId;

    public View animView;
    public int pos;
    public AdManager adSettingsManager;
    public FirebaseAnalytics mFirebaseAnalytics;
    public String screnName="Bank_service_activity";
    public LinearLayout banklay;
    public NetworkChecker networkChecker;
    public ApiClient apiClient;
    public LoadingDialog loadingDialog;
    public RandomStringGenerator randomGenerator;
    /**
     * The two key strings are plain text here; each task hashes its own with
     * adSettingsManager.hash just before posting it.
     */
    public String BankKey_string, CountryKey_string, web_url;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called right after super so the transition applies to this exit and the screen slides
        // down.
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_service_activity);
        getSupportActionBar().hide();
        context =Bank_service_activity.this;
        adSettingsManager=new AdManager(this);
        banklay=(LinearLayout)findViewById(R.id.simbottom);

        // Ad type "0" shows no banner; "1" and "3" add a Max banner and "2" a Unity banner to the
        // simbottom layout; any other value adds nothing.
        if (!adSettingsManager.getDisplayAdType().equalsIgnoreCase("0")) {


            if (adSettingsManager.getDisplayAdType().

                    equalsIgnoreCase("1") ||
                    adSettingsManager.getDisplayAdType().

                            equalsIgnoreCase("3")) {

                adSettingsManager.addMaxBanner(banklay,this);

            } else if (adSettingsManager.getDisplayAdType().equalsIgnoreCase("2")) {

                adSettingsManager.addUnityBanner(banklay, Bank_service_activity.this);


            }
        }

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setCurrentScreen(this, screnName, getClass().getSimpleName());
        // The screen view is also logged as a VIEW_ITEM event with category "screen" and item name
        // screnName.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, screnName);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

        backBtn=(ImageView)findViewById(R.id.Iv_back5);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bank_service_activity.this.onBackPressed();
            }
        });

        networkChecker =new NetworkChecker(this);
        apiClient=new ApiClient(this);
        loadingDialog=new LoadingDialog(this);
        randomGenerator=new RandomStringGenerator();

        CountryKey_string="allcountrylist";
        BankKey_string="allbnklist";
        // "country.php" and "bank_list.php" are appended directly to this base, so it has to carry
        // its own trailing separator.
        web_url=adSettingsManager.getCookShop();

        mySpinner = (Spinner) findViewById(R.id.countryspin);
        recyclerView = (RecyclerView) findViewById(R.id.recybank);

        // Without a network nothing loads: the spinner gets no adapter, so no selection fires and
        // the grid stays empty.
        if (networkChecker.isNetworkAvailable()) {
            loadingDialog.show();
            new CountryLoadTask().execute();
        } else {
            Toast.makeText(this, "network is not available", Toast.LENGTH_LONG).show();
        }


        mySpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes countryList because the spinner's adapter wraps that same
                // list.
                countrId = countryList.get(position).country_id;
                Bundle bundle = new Bundle();
                // The country name is part of both the key and the event name, so each country is
                // logged as its own event. Names and keys take only letters, digits and underscores.
                bundle.putString("bankSpi_country" + countryList.get(position).country_name.replaceAll("\\W", "_"), "bankSpi_country" + countryList.get(position).country_name);
                mFirebaseAnalytics.logEvent("Bank_Activity_Spi_country" + countryList.get(position).country_name.replaceAll("\\W", "_"), bundle);
                // Each selection, including the first one the spinner reports once its adapter is
                // set, loads that country's banks; the network is checked again because it may
                // have dropped since onCreate.
                if (networkChecker.isNetworkAvailable()) {
                    loadingDialog.show();
                    new BankLoadTask().execute();

                } else {
                    Toast.makeText(Bank_service_activity.this, "network is not available", Toast.LENGTH_LONG).show();

                }


            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> adapterView) {

            }
        });

        // Loaded once and reused for every tap on a grid item.
        zoomAnim = AnimationUtils.loadAnimation(context, R.anim.zoomout);

        // Taps arrive with the adapter position, which indexes bankList because the grid's adapter
        // is built from that list.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(Bank_service_activity.this, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                pos = position;
                bankEventName=bankList.get(position).bank_name;
                // Only spaces are replaced here, so "My Bank" gives the event
                // "Bank_Activity_Btn_My_Bank"; other punctuation stays, unlike in the country
                // event.
                bankEventName= bankEventName.replaceAll(" ","_");
                Bundle bundle = new Bundle();
                bundle.putString("bankbtn_" + bankEventName,bankEventName);
                mFirebaseAnalytics.logEvent("Bank_Activity_Btn_" + bankEventName,bundle);


                animView = view;
                animView.startAnimation(zoomAnim);
                animView.clearAnimation();
                // The extra keys must match those CheckBankBalance reads in onResume: "enquiry",
                // "customer", "image" and "bankName"; an empty number shows there as "Not
                // Available".
                Intent intent = new Intent(context, CheckBankBalance.class);
                intent.putExtra("pos", pos);
                intent.putExtra("enquiry", bankList.get(pos).check_balance);
                intent.putExtra("customer", bankList.get(pos).bcustomer_care);
                intent.putExtra("image", bankList.get(pos).bank_logo);
                intent.putExtra("bankName", bankList.get(pos).bank_name);
                startActivity(intent);
                // Pairs with the slide-down that CheckBankBalance plays when it closes on a back
                // press.
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

            }
        }));
    }



    /**
     * Runs the country request off the main thread; doInBackground only fills countryList, and
     * onPostExecute binds it to the spinner on the main thread.
     */
    public class CountryLoadTask extends AsyncTask<Void, Void, Void> {

        /**
         * Raw reply from postData; null or an empty string skips parsing.
         */
        public String response = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            // The hashed key is sent under the name "same"; the last two postData arguments come
            // from randomGenerator and getSixRandom, as in the bank request.
            String encoded_key=adSettingsManager.hash(CountryKey_string);
            ArrayList<String>paramNames=new ArrayList<>();
            ArrayList<String>paramValues=new ArrayList<>();
            paramNames.add("same");paramValues.add(encoded_key);
            response=apiClient.postData(web_url + "country.php",paramNames,paramValues,randomGenerator.generate(context),adSettingsManager.getSixRandom());
            // A null or empty reply, a "Success" other than "True" (case ignored) or a JSON error
            // leaves countryList as it was or part-filled; the exception is caught, so
            // onPostExecute still runs and binds whatever the list holds.
            if (response != null) {
                if (!response.equalsIgnoreCase("")) {
                    try {
                        JSONObject resObj = new JSONObject(response);
                        String success = resObj.getString("Success");
                        if (success.equalsIgnoreCase("True")) {
                            JSONArray country_array = resObj.getJSONArray("data");
                            for (int i = 0; i < country_array.length(); i++) {
                                JSONObject data = country_array.getJSONObject(i);
                                ModelName country = new ModelName();
                                // Each entry needs country_name, country_id and country_code; a
                                // missing key throws, which ends the loop and keeps the entries
                                // added before it.
                                country.country_name = data.getString("country_name");
                                country.country_id = data.getString("country_id");
                                country.country_code = data.getString("country_code");
                                countryList.add(country);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismissed on every outcome, since onPostExecute runs whether parsing succeeded or
            // not.
            loadingDialog.dialog.dismiss();
            // custom_spinner is the row layout and title_spi the text view inside it that shows
            // each country.
            CountryCodeAdapter countryAdapter = new CountryCodeAdapter(Bank_service_activity.this, R.layout.custom_spinner, R.id.title_spi, countryList);
            mySpinner.setAdapter(countryAdapter);
        }
    }


    /**
     * Loads banks for countrId; it can run once per selection, and each run rebuilds bankList and
     * the grid.
     */
    public class BankLoadTask extends AsyncTask<Void, Void, Void> {

        public String response = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            String encoded_key=adSettingsManager.hash(BankKey_string);
            ArrayList<String>paramNames=new ArrayList<>();
            ArrayList<String>paramValues=new ArrayList<>();
            paramNames.add("same");paramValues.add(encoded_key);
            // countrId was set by onItemSelected before this task started, so it names the picked
            // country.
            paramNames.add("c_id");paramValues.add(countrId);
            response=apiClient.postData(web_url + "bank_list.php",paramNames,paramValues,randomGenerator.generate(context),adSettingsManager.getSixRandom());
            if (response != null) {
                if (!response.equalsIgnoreCase("")) {
                    try {
                        JSONObject resObj = new JSONObject(response);
                        String success = resObj.getString("Success");
                        if (success.equalsIgnoreCase("True")) {
                            // Clearing only once a "True" reply has parsed keeps the previous
                            // country's banks when the request fails or the reply is unreadable; a
                            // non-True reply empties the grid instead.
                            bankList.clear();
                            JSONArray bank_array = resObj.getJSONArray("data");
                            for (int i = 0; i < bank_array.length(); i++) {
                                JSONObject data = bank_array.getJSONObject(i);
                                ModelName bank = new ModelName();
                                bank.bank_id = data.getString("bank_id");
                                bank.bank_name = data.getString("bank_name");
                                bank.bank_logo = data.getString("bank_logo");
                                bank.check_balance = data.getString("check_balance");
                                // The server's customer_care field is stored as bcustomer_care,
                                // which the item click sends as "customer".
                                bank.bcustomer_care = data.getString("customer_care");
                                bankList.add(bank);
                            }

                        } else {
                            bankList.clear();
                        }
                    } catch (Exception e) {
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            loadingDialog.dialog.dismiss();
            // Two columns laid out vertically in a staggered grid; the layout manager and adapter
            // are set anew on each load so the grid shows the current bankList.
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            BankAdapter myAdapter = new BankAdapter(Bank_service_activity.this, bankList);
            recyclerView.setAdapter(myAdapter);

        }
    }
}
