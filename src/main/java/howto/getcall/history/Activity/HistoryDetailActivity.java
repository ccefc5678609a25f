/*
 * Detail screen for one provider: it hides the action bar, reports itself to Firebase Analytics as
 * a screen view, then lists the provider's entries from HistorySimActivity's static items list
 * through TitleDescAdapter. The title comes from the "name" extra and the list from the "position"
 * extra, so the caller must set both.
 */
package howto.getcall.history.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.adapter.TitleDescAdapter;

import howto.getcall.history.R;

/**
 * Shows one provider's six codes under HistorySimActivity.menuTitles. The position extra indexes
 * HistorySimActivity.items.
 */
public class HistoryDetailActivity extends AppCompatActivity {
    public String screenName = "HistoryDetailActivity";
    public FirebaseAnalytics firebaseAnalytics;

    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super, so the closing uses the slide-down pair instead of the default
        // transition.
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);
        getSupportActionBar().hide();

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setCurrentScreen(this, screenName, getClass().getSimpleName());
        Bundle params = new Bundle();
        params.putString("item_category", "screen");
        params.putString("item_name", screenName);
        firebaseAnalytics.logEvent("view_item", params);

        // A missing extra reads as 0, the first provider; an index past the list's end makes
        // items.get throw.
        int position = getIntent().getIntExtra("position", 0);
        ((TextView) findViewById(R.id.detail_title)).setText(getIntent().getStringExtra("name"));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.detail_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new TitleDescAdapter(this, HistorySimActivity.items.get(position).codesModel.titles));
    }
}
