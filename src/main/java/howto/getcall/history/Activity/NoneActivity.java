/*
 * Shows a static layout with the action bar hidden, reports itself to Firebase Analytics as a
 * view_item event when created, and animates its exit downward when back is pressed.
 */
package howto.getcall.history.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import howto.getcall.history.R;

public class NoneActivity extends AppCompatActivity {
    public String screenName = "NoneActivity";
    public FirebaseAnalytics firebaseAnalytics;

    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed finishes the activity, so this slide-down pair replaces
        // the default exit transition.
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_none);
        getSupportActionBar().hide();



        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        this.firebaseAnalytics.setCurrentScreen(this, this.screenName, getClass().getSimpleName());
        Bundle params = new Bundle();
        params.putString("item_category", "screen");
        params.putString("item_name", this.screenName);
        this.firebaseAnalytics.logEvent("view_item", params);
    }
}
