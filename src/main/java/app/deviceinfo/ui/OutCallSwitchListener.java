/*
 * Saves a switch's checked state as the boolean out_call_value through the settings fragment's
 * editor, each time the switch changes.
 */
package app.deviceinfo.ui;

import android.widget.CompoundButton;

public class OutCallSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final CallSettingsFragment settings;
    public OutCallSwitchListener(CallSettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Unchecking stores false instead of removing the key, so the key exists after any toggle.
        settings.editor.putBoolean("out_call_value",isChecked).commit();
    }
}
