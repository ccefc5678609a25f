/*
 * Shows a device-information screen. onCreate records a screen view in Firebase Analytics, wires
 * the back arrow, asks for five runtime permissions when any is missing, loads a
 * DeviceInfoFragment into the container and adds a banner ad chosen by the ad type setting. The
 * permission answer arrives in onRequestPermissionsResult, which re-checks the same five
 * permissions and may ask again. The class implements the interaction listener interfaces of three
 * fragments from the deviceinfo UI package.
 */
package howto.getcall.history.allact;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.util.AdManager;
import app.deviceinfo.ui.DeviceInfoFirstFragment;
import app.deviceinfo.ui.CallStateFragment;
import app.deviceinfo.ui.DeviceInfoFragment;

import howto.getcall.history.R;

public class Device_info_activity extends AppCompatActivity
        implements DeviceInfoFragment.OnFragmentInteractionListener,
        DeviceInfoFirstFragment.OnFragmentInteractionListener,
        CallStateFragment.OnFragmentInteractionListener
{
    /**
     * Set to this in onCreate before the permission checks; the permission callback reuses it, so
     * it must be set before any request can be answered.
     */
    public Context context;

    public ImageView backButton;
    public AdManager adHelper;

    public LinearLayout bottomLayout;

    /**
     * Sent both as the Analytics screen name and as the ITEM_NAME of the view_item event.
     */
    public String screenName="Device_info_activity";
    public FirebaseAnalytics analytics;


    @Override
    public void onBackPressed() {
        // Defers to the default handling; the back arrow routes here too, so both exits behave the
        // same.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info_activity);
        getSupportActionBar().hide();
        context = this;

        // screen track
        analytics = FirebaseAnalytics.getInstance(this);
        // The screen class is the simple class name, here "Device_info_activity", the same text as
        // screenName.
        analytics.setCurrentScreen(this, screenName, getClass().getSimpleName());
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, screenName);
        analytics.logEvent("view_item", params);

        // back button
        backButton= findViewById(R.id.Iv_back1);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // All five checks are taken first and then tested together below.
        int permissionCheck1 = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionCheck2 = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionCheck3 = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        int permissionCheckL = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);

        int permissionRBC = ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_BOOT_COMPLETED);
        // The request is made only on API 21 or higher and only when at least one of the five
        // checks is not granted; e.g. with the camera denied and the other four granted, all five
        // names are still sent in one request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (permissionCheck1 != PackageManager.PERMISSION_GRANTED || permissionCheck2 != PackageManager.PERMISSION_GRANTED || permissionCheck3 != PackageManager.PERMISSION_GRANTED || permissionCheckL != PackageManager.PERMISSION_GRANTED || permissionRBC != PackageManager.PERMISSION_GRANTED) {
                // Request code 1001 ties the answer to the case handled in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECEIVE_BOOT_COMPLETED
                }, 1001);
            }
        }



        // Runs on every creation, including recreation after a configuration change, so a new
        // DeviceInfoFragment replaces whatever the fragment manager restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new DeviceInfoFragment())
                .commit();


        adHelper = new AdManager(this);

         //banner Ad
        bottomLayout=findViewById(R.id.devbottom);
        // With ad type "0" no banner is added; "1" or "3" uses addMaxBanner and "2" uses
        // addUnityBanner, both into the devbottom layout; any other value adds nothing.
        if (!adHelper.getDisplayAdType().equalsIgnoreCase("0")) {
            if (adHelper.getDisplayAdType().equalsIgnoreCase("1") || adHelper.getDisplayAdType().equalsIgnoreCase("3")) {
                adHelper.addMaxBanner(bottomLayout, Device_info_activity.this);
            } else if (adHelper.getDisplayAdType().equalsIgnoreCase("2")) {
                 adHelper.addUnityBanner(bottomLayout, this);
            }
        }

    }


    /**
     * Only code 1001 is handled. Grants are read back from the system, not from grantResults.
     * While any is still missing, the same request is issued again after each answer, as long as
     * a denied one may still be asked for: after "don't ask again" each request would be answered
     * at once, without end.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1001: {
                int permissionCheck1 = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
                int permissionCheck2 = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int permissionCheck3 = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
                int permissionCheckL = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
                int permissionRBC = ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_BOOT_COMPLETED);
                boolean mayAsk = false;
                // If permissions is empty the loop never runs, mayAsk stays false and no new
                // request is made; otherwise a single permission still eligible for a rationale is
                // enough to ask again.
                for (String permission : permissions)
                    mayAsk |= ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                // Example: READ_PHONE_STATE denied once, so its rationale is true, and the rest
                // granted: mayAsk is true, the check below fails, and the full five-name request
                // repeats.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mayAsk) {
                    if (permissionCheck1 != PackageManager.PERMISSION_GRANTED || permissionCheck2 != PackageManager.PERMISSION_GRANTED || permissionCheck3 != PackageManager.PERMISSION_GRANTED || permissionCheckL != PackageManager.PERMISSION_GRANTED || permissionRBC != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECEIVE_BOOT_COMPLETED
                        }, 1001);
                    }
                }
            }
        }
    }

}
