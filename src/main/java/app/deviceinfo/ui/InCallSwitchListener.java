/*
 * Saves a switch's checked state as the boolean in_call_value through the settings fragment's
 * editor, each time the switch changes.
 */
package app.deviceinfo.ui;

import android.widget.CompoundButton;

public class InCallSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final CallSettingsFragment settings;

    public InCallSwitchListener(CallSettingsFragment settings){
        this.settings = settings;
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The settings fragment's editor must be non-null before the switch first fires.
        settings.editor.putBoolean("in_call_value",isChecked).commit();
    }
}
