/*
 * Shows a grid of other apps built from a JSON list cached in shared preferences, and replaces the
 * back action with a share-or-more dialog chain. onCreate first logs the screen to Firebase
 * Analytics. Then, only when the network checker reports a connection, it shows the loading dialog
 * and runs LoadAppsTask. That task fills the shared apps list off the main thread and hands it to
 * MoreAppsListAdapter in onPostExecute. Grid taps read the same list by position to open each
 * entry's link, so the grid and its click handler see the same entries in the same order.
 */
package howto.getcall.history.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.MoreAppsListAdapter;
import app.handlers.ButtonClickListener;
import app.handlers.DialogDismissClickListener;
import app.handlers.HomeClickListener;
import app.util.AdManager;
import app.util.LoadingDialog;
import app.util.NetworkChecker;

import com.google.firebase.analytics.FirebaseAnalytics;

import howto.getcall.history.Model.ModelName;
import howto.getcall.history.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class More_Activity extends AppCompatActivity {
    public Context context;
    public AdManager adSettings;
    public NetworkChecker networkHelper;
    public LoadingDialog loadingDialog;
    public static final int NO_RESULT = 0;
    /**
     * Filled only by LoadAppsTask and read by both the adapter and the grid click handler; a
     * tapped grid position indexes straight into this list.
     */
    public ArrayList<ModelName> apps = new ArrayList<>();
    public GridView appGrid;
    /**
     * Sent both as the analytics screen name and as the item_name of the view_item event.
     */
    public String screenName = "More_Activity";
    public FirebaseAnalytics firebaseAnalytics;

    /**
     * Parses the cached app list in the background: apps is appended to in doInBackground and only
     * handed to the grid in onPostExecute, which runs on the main thread after the background work
     * returns.
     */
    public class LoadAppsTask extends AsyncTask<Void, Void, Void> {
        public String result = "";

        public LoadAppsTask() {
        }

        public void onPreExecute() {
            super.onPreExecute();
        }

        public Void doInBackground(Void... params) {
            // Reads a JSON array string stored under myresult; a missing key gives the empty
            // default, so nothing is parsed and the grid later gets an adapter over an empty list.
            this.result = adSettings.prefs.getString("myresult", "");
            try {
                loadingDialog.dialog.dismiss();
                if (!(this.result == null || this.result.equalsIgnoreCase(""))) {
                    JSONArray array = new JSONArray(this.result);
                    // Each element must carry app_name, app_link, pkg_name and app_logo. A missing
                    // key throws, the catch below ends the loop, and entries added before it stay
                    // in the list; for example, if the third of five objects lacks app_logo, the
                    // grid shows two apps.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        ModelName appInfo = new ModelName();
                        appInfo.app_name = object.getString("app_name");
                        appInfo.app_link = object.getString("app_link");
                        appInfo.package_name = object.getString("pkg_name");
                        appInfo.logo = object.getString("app_logo");
                        apps.add(appInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // The adapter is built over the whole list, so it shows every entry the loop managed
            // to parse.
            appGrid.setAdapter(new MoreAppsListAdapter(More_Activity.this, apps));
        }
    }

    /**
     * super is not called, so back never closes this screen directly; it opens a non-cancelable
     * dialog that can only be closed through its own buttons.
     */
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);
        Button shareButton = (Button) dialog.findViewById(R.id.btn_yes);
        Button moreButton = (Button) dialog.findViewById(R.id.btn_no);
        dialog.show();
        // The yes button shares a plain-text description plus a store link built from
        // getPackageName through a chooser titled share, then closes the dialog.
        shareButton.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "How To Get Call History\nThis App is get call history for any number and also provide all information about your phone and search any number to get which simcard use by that number. \nhttp://play.google.com/store/apps/details?id=" + getPackageName());
                intent.setType("text/plain");
                
                startActivity(Intent.createChooser(intent, "share"));
                dialog.dismiss();
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	
                // The first dialog is closed before the second is built so only one is on screen;
                // each of the second dialog's three buttons gets a listener given both this
                // activity and that dialog.
                dialog.dismiss();
                final Dialog moreDialog = new Dialog(More_Activity.this);
                moreDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                moreDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                moreDialog.setCancelable(false);
                moreDialog.setContentView(R.layout.dialogmore);
                ImageView homeButton = (ImageView) moreDialog.findViewById(R.id.btnhome);
                Button yesButton = (Button) moreDialog.findViewById(R.id.btn_yes);
                Button noButton = (Button) moreDialog.findViewById(R.id.btn_no);
                moreDialog.show();
                yesButton.setOnClickListener(new ButtonClickListener(More_Activity.this, moreDialog));
                noButton.setOnClickListener(new DialogDismissClickListener(More_Activity.this, moreDialog));
                homeButton.setOnClickListener(new HomeClickListener(More_Activity.this, moreDialog));
            }
        });
    }

    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        context = this;
        
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        
        this.firebaseAnalytics.setCurrentScreen(this, this.screenName, getClass().getSimpleName());
        
        Bundle params = new Bundle();
        params.putString("item_category", "screen");
        params.putString("item_name", this.screenName);

        this.firebaseAnalytics.logEvent("view_item", params);
        getSupportActionBar().hide();
        appGrid = (GridView) findViewById(R.id.moreapprec);
        adSettings = new AdManager(context);
        networkHelper = new NetworkChecker(context);
        loadingDialog = new LoadingDialog(context);
        // With no connection, neither the loading dialog nor the task runs and the grid gets no
        // adapter, though the click listener below is still attached.
        if (networkHelper.isNetworkAvailable()) {
            if (apps.size() == 0) {
                loadingDialog.show();
                new LoadAppsTask().execute(new Void[0]);
            } else {
                appGrid.setAdapter(new MoreAppsListAdapter(More_Activity.this, apps));
            }
        }
        appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    // The stored app_link string is parsed as a URI and opened with a view intent,
                    // so whichever installed app handles that scheme receives it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).app_link)));
                } catch (ActivityNotFoundException e) {
                    // retries the same link once through the system chooser, which is always there
                    // and tells the user when no app opens it
                    startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).app_link)), null));
                }
            }
        });
    }
}
