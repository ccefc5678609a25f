/*
 * Shows the plan choices. Each of three plan icons opens PayActivity with the chosen plan name in
 * the plan extra, and the platinum icon only shows a snackbar. A banner from the ad network
 * matching the stored display ad type is added to the bottom layout, and the back icon runs the
 * normal back action.
 */
package howto.getcall.history.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.util.AdManager;

import com.google.android.material.snackbar.Snackbar;

import howto.getcall.history.R;

public class PackageActivity extends AppCompatActivity {

    public ImageView backButton;
    public LinearLayout bottomLayout;
    public ImageView brozenIcon;
    public ImageView platinumIcon;
    public ImageView silverIcon;
    public ImageView goldIcon;

    public void onCreate(@Nullable Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package);

        backButton = findViewById(R.id.Iv_back_save);

        // Routes the on-screen back icon to the same handling as the system back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // A local AdManager is enough here because it is only read while onCreate runs.
        AdManager prefsHelper = new AdManager(PackageActivity.this);
        bottomLayout = findViewById(R.id.callBotom);

        // Type 0 adds no banner; 1 or 3 add a MAX banner, 2 adds a Unity banner, and any other
        // value adds none.
        if (!prefsHelper.getDisplayAdType().equalsIgnoreCase("0")) {
            if (prefsHelper.getDisplayAdType().equalsIgnoreCase("1") || prefsHelper.getDisplayAdType().equalsIgnoreCase("3")) {
                prefsHelper.addMaxBanner(bottomLayout, PackageActivity.this);
            } else if (prefsHelper.getDisplayAdType().equalsIgnoreCase("2")) {
                prefsHelper.addUnityBanner(bottomLayout, PackageActivity.this);
            }
        }
                        
                        
        brozenIcon = findViewById(R.id.imgbrozen);
        silverIcon = findViewById(R.id.imgsilver);
        goldIcon = findViewById(R.id.imggold);
        platinumIcon = findViewById(R.id.imgplatinum);

        brozenIcon.setOnClickListener(new View.OnClickListener()
        {
        	
            public void onClick(View v) 
            {
            	
                Intent intent = new Intent(PackageActivity.this, PayActivity.class);
                // The extra value is the literal brozen, spelled as written here; the three plan
                // icons differ only in this string.
                intent.putExtra("plan", "brozen");
                startActivity(intent);
            }
        });

        silverIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(PackageActivity.this, PayActivity.class);
                intent.putExtra("plan", "silver");
                startActivity(intent);
            }
        });

        goldIcon.setOnClickListener(new View.OnClickListener()
        {
        	
            public void onClick(View v) {
                Intent intent = new Intent(PackageActivity.this, PayActivity.class);
                intent.putExtra("plan", "gold");
                startActivity(intent);
            }
        });


		// 플래티늄 이미지를 눌르면 준비중이라 나온다.
        platinumIcon.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) 
            {
                // The snackbar is anchored on the lintop view and stays for the long duration; no
                // screen is opened.
                Snackbar.make(PackageActivity.this.findViewById(R.id.lintop), "Comming Soon", Snackbar.LENGTH_LONG).show();
            }
        });
    }
}
