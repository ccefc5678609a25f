/*
 * Hosts SystemInfoFragment in fragment_container above a banner, and at start asks for five
 * permissions in one request. It serves as the interaction listener for SystemInfoFragment and
 * SystemInfoSecondFragment. onRequestPermissionsResult re-checks the five and repeats the same
 * request while any is missing and at least one permission in the answer may still be asked for.
 */
package howto.getcall.history.allact;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.deviceinfo.ui.SystemInfoSecondFragment;
import app.deviceinfo.ui.SystemInfoFragment;
import app.util.AdManager;

import howto.getcall.history.R;

public class System_usage_activity extends AppCompatActivity  implements SystemInfoFragment.OnFragmentInteractionListener,SystemInfoSecondFragment.OnFragmentInteractionListener {
    public ImageView Iv_back;
    public Context context;

    public AdManager adManager;
    public LinearLayout adContainer;

    @Override
    public void onBackPressed() {
        // No custom transition is set; the back icon reuses this method.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_usage_activity);
        getSupportActionBar().hide();
        context = this;

        Iv_back = findViewById(R.id.Iv_back);
        Iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        int permissionCheck1 = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionCheck2 = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionCheck3 = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        int permissionCheck4 = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        int permissionCheck5 = ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_BOOT_COMPLETED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // If even one of the five is missing, all five are requested together; the system
            // prompts only for those not yet granted.
            if ((permissionCheck1 != PackageManager.PERMISSION_GRANTED) || (permissionCheck2 != PackageManager.PERMISSION_GRANTED) || (permissionCheck3 != PackageManager.PERMISSION_GRANTED) || (permissionCheck4 != PackageManager.PERMISSION_GRANTED) || (permissionCheck5 != PackageManager.PERMISSION_GRANTED)){
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECEIVE_BOOT_COMPLETED}, 1001);
            }
        }

        // A new fragment is placed on each onCreate, including after rotation; replace removes
        // whatever the container held, so one remains.
        SystemInfoFragment systemInfoFragment = new SystemInfoFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, systemInfoFragment);
        // commit() schedules the transaction, so the fragment is attached after onCreate
        // continues, not at this line.
        fragmentTransaction.commit();


        adContainer=findViewById(R.id.lingad);
        adManager=new AdManager(this);
        // Ad type "0" shows no banner
        if(!adManager.getDisplayAdType().equalsIgnoreCase("0")) {
            if (adManager.getDisplayAdType().equalsIgnoreCase("1") || adManager.getDisplayAdType().equalsIgnoreCase("3")) {
                adManager.addMaxBanner(adContainer,this);
            } else if (adManager.getDisplayAdType().equalsIgnoreCase("2")) {
                adManager.addUnityBanner(adContainer,this);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Re-checks all five permissions. While any is still not granted, it repeats the same
            // request with the same code, so this case runs again after each answer, as long as a
            // denied one may still be asked for: after "don't ask again" each request would be
            // answered at once, without end.
            case 1001: {

                int permissionCheck1 = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
                int permissionCheck2 = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int permissionCheck3 = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
                int permissionCheck4 = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
                int permissionCheck5 = ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_BOOT_COMPLETED);
                // Becomes true if the rationale check passes for at least one permission in this
                // answer. With only CAMERA denied once, it is true and the request repeats; once
                // every denied one is set to "don't ask again", all checks are false and no
                // further request is made.
                boolean mayAsk = false;
                for (String permission : permissions)
                    mayAsk |= ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                // Both conditions must hold: API level 21 or up, and at least one permission that
                // may still be asked for.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mayAsk) {

                    if ((permissionCheck1 != PackageManager.PERMISSION_GRANTED) || (permissionCheck2 != PackageManager.PERMISSION_GRANTED) || (permissionCheck3 != PackageManager.PERMISSION_GRANTED) || (permissionCheck4 != PackageManager.PERMISSION_GRANTED) || (permissionCheck5 != PackageManager.PERMISSION_GRANTED)){
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECEIVE_BOOT_COMPLETED}, 1001);
                    }
                }
                break;
            }
        }
    }

}
