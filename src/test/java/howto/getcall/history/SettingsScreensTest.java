/*
 * Covers the switches that save to SharedPreferences. The vibrate switch on Audio_manager_activity
 * also writes Settings.System, but only when the WRITE_SETTINGS app-op allows it; the incoming and
 * outgoing call switches are on Caller_info_activity. allowWriteSettings changes that app-op
 * through the AppOpsManager shadow. resetMode sets SettingsFragment.mode back to 0 after each test
 * because the field is static and would otherwise carry over into later tests.
 */
package howto.getcall.history;

import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.widget.Switch;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.deviceinfo.ui.SettingsFragment;
import howto.getcall.history.allact.Audio_manager_activity;
import howto.getcall.history.allact.Caller_info_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsScreensTest extends AppTest {

    @After
    public void resetMode() {
        SettingsFragment.mode = 0;
    }

    static int systemVibrate() {
        // The default of -1 comes back when vibrate_when_ringing was never written, which tells a
        // refused write apart from a written 0 or 1.
        return Settings.System.getInt(app().getContentResolver(), "vibrate_when_ringing", -1);
    }

    static void allowWriteSettings(int mode) {
        AppOpsManager appOps = app().getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app().getPackageName(), mode);
    }

    @Test
    public void vibrateSwitchIsStoredAndWrittenWhenAllowed() {
        Audio_manager_activity activity = Robolectric.buildActivity(Audio_manager_activity.class).setup().get();
        Switch vibrate = activity.findViewById(R.id.vibrate_switch);
        // With MODE_ERRORED the first click's system write is refused. The preference is still
        // saved as true, a toast asks for the permission, and the system setting stays unwritten.
        allowWriteSettings(AppOpsManager.MODE_ERRORED);
        vibrate.performClick();
        assertTrue(prefs().getBoolean("vibrate_when_ringing", false));
        assertEquals("please granted write setting permission", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, systemVibrate());

        // The user allows it on the write-settings screen, which is no runtime permission.
        allowWriteSettings(AppOpsManager.MODE_ALLOWED);
        vibrate.performClick();
        // Each further click flips both stores together: the second click saves false and writes
        // 0, and the third click writes 1.
        assertFalse(prefs().getBoolean("vibrate_when_ringing", true));
        assertEquals(0, systemVibrate());
        vibrate.performClick();
        assertEquals(1, systemVibrate());
    }

    @Test
    public void writeSettingsScreenOpensOnlyWhenNotAllowed() {
        Audio_manager_activity allowed = Robolectric.buildActivity(Audio_manager_activity.class).setup().get();
        // With no app-op mode set, the activity starts no screen, so the default state counts as
        // allowed.
        assertNull(shadowOf(allowed).getNextStartedActivity());

        allowWriteSettings(AppOpsManager.MODE_ERRORED);
        Audio_manager_activity denied = Robolectric.buildActivity(Audio_manager_activity.class).setup().get();
        Intent screen = shadowOf(denied).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, screen.getAction());
        // The data URI carries this package's name, so the settings screen opens on this app's own
        // entry.
        assertEquals("package:" + app().getPackageName(), screen.getDataString());
    }

    @Test
    public void callerInfoSwitchesAreStored() {
        // out_call_value is set before the build to show that each switch takes its starting state
        // from its own key, and that a key never written means off.
        prefs().edit().putBoolean("out_call_value", true).commit();
        Caller_info_activity activity = Robolectric.buildActivity(Caller_info_activity.class).setup().get();
        Switch in = activity.findViewById(R.id.in_call_switch), out = activity.findViewById(R.id.out_call_switch);
        assertFalse(in.isChecked());
        assertTrue(out.isChecked());
        in.performClick();
        out.performClick();
        assertTrue(prefs().getBoolean("in_call_value", false));
        assertFalse(prefs().getBoolean("out_call_value", true));
    }
}
