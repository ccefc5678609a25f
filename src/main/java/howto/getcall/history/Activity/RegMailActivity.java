/*
 * Collects an email address, checks it against Patterns.EMAIL_ADDRESS, writes it to AdManager's
 * prefs under "regmail" and opens HistoryOptionActivity. A banner is added to adContainer
 * according to the configured ad type.
 */
package howto.getcall.history.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.util.AdManager;
import app.util.DialStringHelper;

import howto.getcall.history.R;

public class RegMailActivity extends AppCompatActivity {
    public Button submitButton;
    public EditText emailInput;
    public TextView countryText;
    public ImageView backButton;
    public AdManager infoHelper;

    public Context context;
    public LinearLayout adContainer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regmail);
        context = this;
        adContainer = findViewById(R.id.lingad);
        infoHelper = new AdManager(context);
        backButton = (ImageView) findViewById(R.id.Iv_back_save);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        emailInput = (EditText) findViewById(R.id.edmail);
        submitButton = (Button) findViewById(R.id.btnsubmit);
        countryText = (TextView) findViewById(R.id.country_text);
        // The prompt embeds the value returned by getEnterNum().
        countryText.setText(DialStringHelper.startBuilder("Please submit your Email Address we will send  you details of ").append(infoHelper.getEnterNum()).append(" .").toString());
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String emailAddress = emailInput.getText().toString();
                boolean isValid = true;
                // An empty field fails the pattern as well, so only the toast appears and nothing
                // is stored.
                if (!Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()) {
                    Toast.makeText(RegMailActivity.this, "Email is not valid", Toast.LENGTH_LONG).show();
                    isValid = false;
                }
                if (isValid) {
                    Intent intent = new Intent(RegMailActivity.this, HistoryOptionActivity.class);
                    // The same text that passed the pattern is written before startActivity.
                    DialStringHelper.putString(infoHelper.prefs, "regmail", emailInput.getText().toString());
                    startActivity(intent);
                }
            }
        });
        // Ad type "0" adds no banner, "1" and "3" fall through to the Max banner, "2" adds the
        // Unity banner, and any other value returns without one. For example, "3" skips the body
        // of the third if and reaches addMaxBanner.
        if (!infoHelper.getDisplayAdType().equalsIgnoreCase("0")) {
            if (!infoHelper.getDisplayAdType().equalsIgnoreCase("1")) {
                if (!infoHelper.getDisplayAdType().equalsIgnoreCase("3")) {
                    if (infoHelper.getDisplayAdType().equalsIgnoreCase("2")) {
                        infoHelper.addUnityBanner(adContainer, this);
                        return;
                    }
                    return;
                }
            }
            infoHelper.addMaxBanner(adContainer, this);
        }
    }
}
