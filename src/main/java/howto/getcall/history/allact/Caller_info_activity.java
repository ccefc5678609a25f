/*
 * Hosts CallSettingsFragment in fragment_container under a hidden action bar, adds a banner chosen
 * by ad type and logs the screen view. At the end of onCreate, on Android 6.0 and later, it opens
 * the system page where the user can let this app change system settings, unless that grant is
 * already held. The class implements CallSettingsFragment.SettingsListener.
 */
package howto.getcall.history.allact;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.util.AdManager;
import app.deviceinfo.ui.CallSettingsFragment;

import howto.getcall.history.R;

public class Caller_info_activity extends AppCompatActivity implements CallSettingsFragment.SettingsListener {

    public Context context;
    public ImageView backbtn;
    public AdManager adHandler;
    public LinearLayout callerInforlayout;
    public FirebaseAnalytics mFirebaseAnalytics;
    public String screnName="Caller_info_activity";
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called right after super so the slide-down transition applies to this exit.
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caller_info_activity);

        getSupportActionBar().hide();
        context=this;
        backbtn=(ImageView)findViewById(R.id.Iv_back7);
        adHandler=new AdManager(context);
        callerInforlayout=findViewById(R.id.lingad);
        // Ad type "0" adds no banner; "1" or "3" adds a Max banner and "2" a Unity banner to the
        // lingad layout; other values add nothing.
        if(!adHandler.getDisplayAdType().equalsIgnoreCase("0")){

            if(adHandler.getDisplayAdType().equalsIgnoreCase("1")||adHandler.getDisplayAdType().equalsIgnoreCase("3")){
                adHandler.addMaxBanner(callerInforlayout,this);

            }else if(adHandler.getDisplayAdType().equalsIgnoreCase("2")){
                adHandler.addUnityBanner(callerInforlayout,this);
            }
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, screnName,getClass().getSimpleName());
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, screnName);
        // The screen view is also logged as a VIEW_ITEM event with category "screen" and item name
        // screnName.
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in fragment_container, such as one the system
        // restored after recreation, before adding a new CallSettingsFragment.
        fragmentTransaction.replace(R.id.fragment_container, new CallSettingsFragment());
        fragmentTransaction.commit();

        // Ask the user to allow this app to modify system settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // canWrite exists only from API 23, hence the version check; since the check runs only
            // in onCreate, a grant made on that page is seen here the next time the activity is
            // created.
            if (!Settings.System.canWrite(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                // The package: URI opens the settings page for this app rather than the list of
                // all apps.
                intent.setData(Uri.parse("package:" + this.getPackageName()));
                startActivity(intent);
            }
        }
    }



}
