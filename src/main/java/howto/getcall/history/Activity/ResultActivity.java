/*
 * Shows, in one text view, the number that AdManager's getEnterNum returns for this context, read
 * once when the activity is created.
 */
package howto.getcall.history.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AdManager;

import howto.getcall.history.R;

/**
 * Opened by PayActivity after a completed purchase; shows the number the flow carries.
 */
public class ResultActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        ((TextView) findViewById(R.id.result_number)).setText(new AdManager(this).getEnterNum());
    }
}
