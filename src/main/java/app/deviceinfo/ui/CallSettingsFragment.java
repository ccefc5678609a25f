/*
 * Builds the caller-info page: it inflates the layout, reads two booleans from the preferences
 * AdManager exposes and sets the incoming and outgoing switches from them before attaching their
 * listeners. One editor is opened per view creation and kept in the public editor field, and each
 * listener is handed the fragment itself.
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
 * Caller-info page: the incoming and outgoing call switches, shown from the stored choices.
 */
public class CallSettingsFragment extends Fragment {
    public SharedPreferences.Editor editor;

    public CallSettingsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_call_settings, container, false);
        SharedPreferences prefs = new AdManager(getActivity()).prefs;
        editor = prefs.edit();
        Switch inCallSwitch = (Switch) rootView.findViewById(R.id.in_call_switch);
        // A missing key reads as false, so on first launch both switches start off; setChecked
        // runs before the listener is attached, so loading the stored value fires no change.
        inCallSwitch.setChecked(prefs.getBoolean("in_call_value", false));
        inCallSwitch.setOnCheckedChangeListener(new InCallSwitchListener(this));
        Switch outCallSwitch = (Switch) rootView.findViewById(R.id.out_call_switch);
        outCallSwitch.setChecked(prefs.getBoolean("out_call_value", false));
        outCallSwitch.setOnCheckedChangeListener(new OutCallSwitchListener(this));
        return rootView;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    public interface SettingsListener {
    }
}
