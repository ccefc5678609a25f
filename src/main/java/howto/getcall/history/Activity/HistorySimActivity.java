/*
 * Lists network providers as a grid of cards and sends a tap to a detail screen for that provider,
 * or to NoneActivity for the last card. onCreate logs the screen view to Firebase Analytics and
 * adds a MAX banner when a banner id is set. It then fills the static items list from the parallel
 * simNames and imageIds arrays, attaching a code table to each provider. The touch handler reads
 * items by tapped position, so items must keep the order of simNames, and it logs a per-provider
 * event before starting the next screen.
 */
package howto.getcall.history.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.handlers.SimSpanSizeLookup;
import app.adapter.CallDetailAdapter;
import app.util.AdManager;
import app.util.RecyclerTouchListener;

import howto.getcall.history.Model.DetailModel;
import howto.getcall.history.R;

import java.util.ArrayList;

public class HistorySimActivity extends AppCompatActivity {
    public Context context;
    public RecyclerView recyclerView;
    public LinearLayout bottomLayout;
    public AdManager settings;
    public FirebaseAnalytics analytics;

    /**
     * Parallel to simNames: index i holds the logo for the provider at simNames[i]. The build loop
     * reads both arrays by the same index, so they must keep the same length and order.
     */
    public int[] imageIds = {
            R.drawable.airtel,
            R.drawable.aircel,
            R.drawable.idea,
            R.drawable.vodafone,
            R.drawable.telenor,
            R.drawable.docomo,
            R.drawable.jio,
            R.drawable.bsnl,
            R.drawable.mybox
    };
    public static String[] providerUrls = {"https://www.airtel.in/s/selfcare/", "http://www.aircel.com/AircelWar/appmanager/aircel/tn", "https://care.ideacellular.com/wps/portal/Registration",
            "https://myvodafone.vodafone.in/CSSPortal/faces/oracle/webcenter/portalapp/pages/CSSLogin.jspx?authn_try_count=0&contextType=external&username=string&contextValue=%2Foam&password=sercure_string&challenge_url=https%3A%2F%2Fmyvodafone.vodafone.in%2FCSSPortal%2Ffaces%2Foracle%2Fwebcenter%2Fportalapp%2Fpages%2FCSSLogin.jspx&request_id=-4232269661264826442&OAM_REQ=&locale=en_GB&resource_url=https%253A%252F%252Fmyvodafone.vodafone.in%252FCSSPortal%252F&_afrLoop=60471171781217361",
            "https://www.telenor.in/signup", "https://myaccount.tatatel.co.in:4448/myaccountgsm/", "https://play.google.com/store/apps/details?id=com.jio.myjio&hl=en", "https://portal2.bsnl.in/myportal/",
            "https://myservices.relianceada.com/ImplLoadUserRegistrationAction.do"};


    /**
     * Sets the grid's labels and item order. The build loop runs once per entry, and the tap
     * handler expects the ninth entry at position 8.
     */
    public String[] simNames = {
            "Airtel",
            "Aircel",
            "Idea",
            "Vodafone",
            "Telenor/Uninor",
            "Tata Docomo",
            "Jio",
            "Bsnl",
            "None Of Above"
    };
    /**
     * Headings for the code rows; there are six, the same count as the strings in each code table
     * below.
     */
    public static String[] menuTitles = {"How To Recharge", "Main Balance Enquiry", "Message Balance Enquiry",
            "Net Balance Enquiry", "How to Know your number","Customer care number"};

    /**
     * Each code table holds six strings in the order of menuTitles. The build loop picks one table
     * per provider by index.
     */
    public  String[] rechargeCodes = {
            "*120*(16 digits code)#",
            "*123#",
            "*555#",
            "*123*10#/*123*11#",
            "*121*9#",
            "121"
    };
    public  String[] balanceCodes = {
            "*124*(16 digits code)#",
            "*125#",
            "*111*5#and*111*12#",
            "*123*1#",
            "*1#",
            "121 or 198"
    };

    public  String[] messageCodes = {
            "*124*(16 digits code)#",
            "*111#",
            "*167*3#",
            "*125#",
            "*1#",
            "12345"
    };
    public  String[] netCodes = {
            "*140*(16 digits code)#",
            "*145# or *146#",
            "*142#",
            "*111*6# or *111*6*2#",
            "*777*0#",
            "121 or 9885098850"
    };
    public  String[] numberCodes = {
            "*222*3*(16 digits code)#",
            "*222*2#",
            "*222*2#",
            "*123#",
            "*1#",
            "121 or 9059090590"
    };
    public  String[] dataCodes = {
            "*135*2*(16 digits code)#",
            "*111#",
            "*111*1#",
            "*123*1#",
            "*580#",
            "121"
    };
    public  String[] tariffCodes = {
            "*123*(16 digits code)#",
            "*123#",
            "*112# then press 3",
            "*112# then press 2",
            "*1#",
            "1503"
    };
    public  String[] helplineCodes = {
            "*368*(16 digits code)#",
            "*367#",
            "*555#",
            "*367*3#",
            "*1#",
            "*333"
    };

    /**
     * Static, so it outlives this activity. onCreate clears and rebuilds it each time, so
     * recreating the activity does not duplicate entries.
     */
    public static ArrayList<DetailModel> items = new ArrayList<>();

    /**
     * Position of the last tapped card, also passed to the detail screen as the "position" extra.
     */
    public int selectedPosition = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays a downward slide when leaving, opposite the upward slide used when a detail screen
        // opens.
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
    }


    public String screenName = "HistorySimActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historysim);

        getSupportActionBar().hide();
        context = HistorySimActivity.this;

        bottomLayout = (LinearLayout) findViewById(R.id.simbottom);
        analytics = FirebaseAnalytics.getInstance(context);
        // Reports this screen by the fixed screenName together with the class name, then logs a
        // separate view_item event in the screen category.
        analytics.setCurrentScreen(this, screenName, this.getClass().getSimpleName());
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, screenName);
        analytics.logEvent("view_item", bundle);

        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        settings = new AdManager(HistorySimActivity.this);

        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);

        // The banner is added only when a banner id is configured. This screen does not read the
        // display ad type.
        if (!settings.getBannerId().equalsIgnoreCase("")) {
            settings.addMaxBanner(bottomLayout, HistorySimActivity.this);
        }


        items.clear();
        for (int i = 0; i < simNames.length; i++) {
            DetailModel detailModel = new DetailModel();
            detailModel.name = simNames[i];
            detailModel.image = imageIds[i];
            // codesModel carries the provider's code table, chosen by index; for example, i = 3
            // gets netCodes, and both i = 7 and i = 8 get helplineCodes.
            DetailModel codesModel = new DetailModel();
            if (i == 0) {
                codesModel.titles = rechargeCodes;
            } else if (i == 1) {
                codesModel.titles = balanceCodes;
            } else if (i == 2) {
                codesModel.titles = messageCodes;
            } else if (i == 3) {
                codesModel.titles = netCodes;
            } else if (i == 4) {
                codesModel.titles = numberCodes;
            } else if (i == 5) {
                codesModel.titles = dataCodes;
            } else if (i == 6) {
                codesModel.titles = tariffCodes;
            } else if (i == 7) {
                codesModel.titles = helplineCodes;
            } else if (i == 8) {
                codesModel.titles = helplineCodes;
            } else if (i == 9) {
                codesModel.titles = null;
            }
            detailModel.codesModel = codesModel;
            items.add(detailModel);
            // A two-column grid whose per-item span sizes come from SimSpanSizeLookup.
            GridLayoutManager gridLayoutManager=new GridLayoutManager(this,2);
            gridLayoutManager.setSpanSizeLookup(new SimSpanSizeLookup(this));
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(new CallDetailAdapter(HistorySimActivity.this, items));
        }

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(),
                new RecyclerTouchListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The position indexes the static items list, which matches the grid order
                        // because the adapter was given that same list.
                        selectedPosition = position;
                        Bundle params = new Bundle();
                        // Event names and parameter keys take only letters, digits and underscores.
                        String eventName = items.get(selectedPosition).name.replaceAll("\\W", "_");
                        params.putString("Btn_" + eventName, items.get(selectedPosition).name);
                        // One event per provider. For example, tapping the last card logs
                        // "HistorySimActivity_None_Of_Above".
                        analytics.logEvent(screenName + "_"+ eventName, params);
                        // Position 8 is "None Of Above"
                        if (selectedPosition == 8) {
                            startActivity(new Intent(HistorySimActivity.this, NoneActivity.class));
                        } else {
                            Intent intent = new Intent(HistorySimActivity.this, HistoryDetailActivity.class);
                            // The detail screen gets both the index and the provider name; for
                            // example, position 3 sends the fourth entry of simNames.
                            intent.putExtra("position", selectedPosition);
                            intent.putExtra("name", items.get(selectedPosition).name);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                        }
                    }
                }));
    }
}
