/*
 * Handles the vibrate-when-ringing switch. It stores the checked state in the fragment's
 * preferences, then writes the system vibrate_when_ringing setting if the app may write settings,
 * and otherwise shows a toast. The system value comes from the fragment's mode before this change,
 * and mode is updated last.
 */
package app.deviceinfo.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

public class VibrateSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment fragment;
    public VibrateSwitchListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        fragment.editor.putBoolean("vibrate_when_ringing",isChecked).commit();
        // From API 23 the user allows writing system settings on a system screen, which only
        // canWrite reads; the runtime permission check reads it as denied there.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? !Settings.System.canWrite(fragment.getActivity())
                : ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.WRITE_SETTINGS)  != PackageManager.PERMISSION_GRANTED){
            Toast.makeText(fragment.getActivity(),"please granted write setting permission",Toast.LENGTH_LONG).show();
        }else{
            // With mode 0 (switch last off), turning it on writes 1, and with mode 1 it writes 0;
            // any other mode writes nothing.
            if(fragment.mode == 0){
                Settings.System.putInt(fragment.getActivity().getApplicationContext().getContentResolver(), "vibrate_when_ringing", 1);
            }else if(fragment.mode == 1){
                Settings.System.putInt(fragment.getActivity().getApplicationContext().getContentResolver(), "vibrate_when_ringing", 0);
            }
        }
        // This is set after the write, so the next change reads this change's state as the
        // previous one.
        fragment.mode = isChecked ? 1 : 0;
    }
}
