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
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_history_detail);
        getSupportActionBar().hide();

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setCurrentScreen(this, screenName, getClass().getSimpleName());
        Bundle bundle2 = new Bundle();
        bundle2.putString("item_category", "screen");
        bundle2.putString("item_name", screenName);
        firebaseAnalytics.logEvent("view_item", bundle2);

        int position = getIntent().getIntExtra("position", 0);
        ((TextView) findViewById(R.id.detail_title)).setText(getIntent().getStringExtra("name"));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.detail_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new TitleDescAdapter(this, HistorySimActivity.items.get(position).datamodels1.titles));
    }
}
