/*
 * Turns a tap on a SIM detail child row into a phone call. The row text is found in the activity's
 * childItems by group title, and the code inside square brackets is cut out. An encoded "#" is
 * appended to it, and the result becomes a tel: URI started with ACTION_CALL once CALL_PHONE is
 * granted.
 */
package app.deviceinfo.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.safedk.android.utils.Logger;

import app.util.DialStringHelper;
import howto.getcall.history.comm.SimDetailActivity;

public class SimDetailChildClickListener implements ExpandableListView.OnChildClickListener {
    public final SimDetailActivity activity;

    public SimDetailChildClickListener(SimDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        // childItems maps each group title to its row texts, so groupTitles and childItems must
        // match the positions the list shows.
        String childText = activity.childItems.get(activity.groupTitles.get(groupPosition)).get(childPosition);
        StringBuilder builder = new StringBuilder();
        builder.append("String str : ");
        builder.append(childText);
        if (childText != null) {
            String dialCode = null;
            try {
                // the code to dial sits between the square brackets
                dialCode = childText.substring(childText.indexOf("[") + 1, childText.indexOf("]") - 1);
                builder = new StringBuilder();
                builder.append("Sub String subStr : ");
                builder.append(dialCode);
            } catch (Exception ignored) {
            }
            String callString = null;
            if (dialCode != null) {
                // Uri.encode turns "#" into "%23", so the parsed URI keeps it in the number
                // instead of reading it as a fragment marker.
                callString = DialStringHelper.startBuilder(dialCode).append(Uri.encode("#")).toString();
            }
            builder = new StringBuilder();
            builder.append("CallString String  : ");
            builder.append(callString);
            if (callString != null) {
                StringBuilder tel = DialStringHelper.joinBuilder("tel:", callString);
                // ACTION_CALL places the call directly and needs the CALL_PHONE permission; while it
                // is missing, it is asked for instead and the row can be tapped again.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 1001);
                    return false;
                }
                startActivityForCall(activity,
                        new Intent(Intent.ACTION_CALL, Uri.parse(tel.toString())));
            }
        }
        // The click is left unconsumed on every path.
        return false;
    }

    /**
     * Writes a fixed log line, ignores a null intent, and otherwise starts the intent from the
     * given activity.
     */
    public static void startActivityForCall(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
