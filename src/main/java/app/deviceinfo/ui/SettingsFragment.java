/*
 * Builds the audio-manager page: the vibrate switch is set from the stored "vibrate_when_ringing"
 * flag (false when absent), the static mode is synced to it, and only then is
 * VibrateSwitchListener attached with this fragment and its freshly opened editor.
 */
package app.deviceinfo.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import app.util.AdManager;

import howto.getcall.history.R;

/**
 * Audio manager page: the "vibrate when ringing" switch, shown from the stored choice.
 */
public class SettingsFragment extends Fragment {
    /**
     * The switch state before a change: 0 (off) makes VibrateSwitchListener write 1, 1 (on) write 0.
     */
    public static int mode;
    public SharedPreferences.Editor editor;

    public SettingsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        SharedPreferences prefs = new AdManager(getActivity()).prefs;
        editor = prefs.edit();
        Switch vibrateSwitch = (Switch) rootView.findViewById(R.id.vibrate_switch);
        vibrateSwitch.setChecked(prefs.getBoolean("vibrate_when_ringing", false));
        // Example: a stored true checks the switch, so mode becomes 1; being static, mode is
        // shared by every instance and is reset each time a view is created.
        mode = vibrateSwitch.isChecked() ? 1 : 0;
        vibrateSwitch.setOnCheckedChangeListener(new VibrateSwitchListener(this));
        return rootView;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    public interface SettingsFragmentListener {
    }
}
