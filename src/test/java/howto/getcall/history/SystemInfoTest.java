/*
 * Tests the system usage and device info screens, each built from a tabbed fragment in
 * R.id.fragment_container whose pager pages show device figures. systemUsage posts a sticky
 * battery broadcast before building the activity, so the battery page has those extras when it is
 * created. The uptime shown follows the time set with SystemClock.setCurrentTimeMillis. The tests
 * check the figures shown, the tab backgrounds (an _s drawable marks the selected tab), the
 * permissions asked for at start, and that the device page follows changes in telephony service
 * state.
 */
package howto.getcall.history;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import app.deviceinfo.ui.CallStateFragment;
import app.deviceinfo.ui.DeviceInfoFragment;
import app.deviceinfo.ui.SystemInfoFragment;
import app.deviceinfo.ui.SystemInfoSecondFragment;
import howto.getcall.history.allact.Device_info_activity;
import howto.getcall.history.allact.System_usage_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SystemInfoTest extends AppTest {

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int background(TabLayout tabs, int i) {
        // getCreatedFromResId gives the drawable resource that the tab's rel_tab background was
        // inflated from, so tab selection can be checked by resource id.
        return shadowOf(tabs.getTabAt(i).getCustomView().findViewById(R.id.rel_tab).getBackground()).getCreatedFromResId();
    }

    static System_usage_activity systemUsage(Intent battery) {
        // A sticky broadcast is kept and handed to receivers registered later, so the page created
        // during setup still sees these extras.
        app().sendStickyBroadcast(battery.setAction(Intent.ACTION_BATTERY_CHANGED));
        return Robolectric.buildActivity(System_usage_activity.class).setup().get();
    }

    @Test
    public void systemUsageShowsTheBatteryAndSwitchesTabs() {
        // 90,061,000 ms is 86,400,000 + 3,600,000 + 60,000 + 1,000: one day, one hour, one minute
        // and one second. So every unit in the uptime text is 1.
        SystemClock.setCurrentTimeMillis(90_061_000);
        System_usage_activity activity = systemUsage(new Intent().putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion").putExtra(BatteryManager.EXTRA_VOLTAGE, 4000)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315).putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD));
        // The level is shown as a float percentage: 45 of a scale of 100 gives 45.0.
        assertEquals("45.0", text(activity, R.id.batt_level_value));
        assertEquals("USB Charging", text(activity, R.id.batt_status_val));
        assertEquals("Li-ion", text(activity, R.id.batt_tech_val));
        assertEquals("4000", text(activity, R.id.batt_voltage_val));
        // Temperature arrives in tenths of a degree, so 315 is shown as 31.5.
        assertEquals("31.5 *C", text(activity, R.id.batt_temp_val));
        assertEquals("Good", text(activity, R.id.batt_health_val));
        assertEquals("1 days 1 hours 1 min. 1 sec.", text(activity, R.id.system_up_time));

        SystemInfoFragment info = (SystemInfoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(R.drawable.sys_info1_s, background(info.tabLayout, 0));
        assertEquals(R.drawable.sys_info2, background(info.tabLayout, 1));
        info.tabLayout.getTabAt(1).view.performClick();
        // Idling the main looper lets work posted by the tab click run before the pager and tab
        // backgrounds are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, info.viewPager.getCurrentItem());
        assertTrue(info.pagerAdapter.getItem(1) instanceof SystemInfoSecondFragment);
        // The RAM total is only checked for being non-empty, because its value depends on the
        // machine running the test.
        assertFalse(text(activity, R.id.ram_total_val).isEmpty());
        assertEquals(R.drawable.sys_info1, background(info.tabLayout, 0));
        assertEquals(R.drawable.sys_info2_s, background(info.tabLayout, 1));

        // All five permissions are asked for in one request when the screen starts, in this order.
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECEIVE_BOOT_COMPLETED),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertFalse(asksAgainAfterDenial(activity, Manifest.permission.READ_PHONE_STATE));
    }

    @Test
    public void missingBatteryFiguresAndWholeUnitsOfUptime() {
        System_usage_activity activity = systemUsage(new Intent().putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_COLD));
        // With only a health extra present, these are the fallback texts for the level, the
        // charging status and the temperature.
        assertEquals("50.0", text(activity, R.id.batt_level_value));
        assertEquals("NOT Charging", text(activity, R.id.batt_status_val));
        assertEquals("-0.1 *C", text(activity, R.id.batt_temp_val));
        // BATTERY_HEALTH_COLD is not among the health values the page names, so it shows Unknown.
        assertEquals("Unknown", text(activity, R.id.batt_health_val));
        Fragment battery = ((SystemInfoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).pagerAdapter.getItem(0);
        // 86,400,000 ms is exactly one day, yet it shows as "24 hours ". One more second,
        // 86,401,000 ms, shows as "1 days ". Each text ends with a space and leaves out units that
        // are zero.
        long[] uptimes = {86_400_000, 86_401_000};
        String[] texts = {"24 hours ", "1 days "};
        for (int i = 0; i < uptimes.length; i++) {
            SystemClock.setCurrentTimeMillis(uptimes[i]);
            // onCreateView is called again on the battery page so the uptime is read from a fresh
            // view, at the time just set.
            TextView uptime = battery.onCreateView(activity.getLayoutInflater(), null, null).findViewById(R.id.system_up_time);
            assertEquals(texts[i], uptime.getText().toString());
        }
    }

    @Test
    public void deviceInfoShowsTheBuildAndTheServiceState() {
        Device_info_activity activity = Robolectric.buildActivity(Device_info_activity.class).setup().get();
        assertEquals(Build.MODEL, text(activity, R.id.dev_model_val));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1001, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECEIVE_BOOT_COMPLETED), Arrays.asList(request.requestedPermissions));
        // Denied for good, it is not asked again; denied once, it is.
        assertFalse(asksAgainAfterDenial(activity, Manifest.permission.READ_PHONE_STATE));
        // The rationale flag separates a single denial from a final one. It is set back to false
        // afterwards so that later checks see the default again.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        assertTrue(asksAgainAfterDenial(activity, Manifest.permission.READ_PHONE_STATE));
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, false);

        DeviceInfoFragment info = (DeviceInfoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        info.tabLayout.getTabAt(1).view.performClick();
        assertEquals(1, info.viewPager.getCurrentItem());
        // The unselected first tab uses device and the selected second tab uses device2_s, the
        // same _s rule as the system tabs.
        assertEquals(R.drawable.device, background(info.tabLayout, 0));
        assertEquals(R.drawable.device2_s, background(info.tabLayout, 1));

        CallStateFragment page = (CallStateFragment) info.pagerAdapter.getItem(1);
        // Before any service state is set, the page shows Unknown.
        assertEquals("Unknown", page.statusView.getText().toString());
        TelephonyManager telephony = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        // 9 is none of the four ServiceState constants, so the last pass checks the fallback name
        // Unknown.
        int[] states = {ServiceState.STATE_IN_SERVICE, ServiceState.STATE_OUT_OF_SERVICE, ServiceState.STATE_EMERGENCY_ONLY, ServiceState.STATE_POWER_OFF, 9};
        String[] names = {"STATE_IN_SERVICE", "STATE_OUT_OF_SERVICE", "STATE_EMERGENCY_ONLY", "STATE_POWER_OFF", "Unknown"};
        for (int i = 0; i < states.length; i++) {
            ServiceState state = new ServiceState();
            state.setState(states[i]);
            shadowOf(telephony).setServiceState(state);
            // Idling the main looper lets any work posted after the state change run before both
            // the page's field and the shown text are checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(names[i], page.serviceState);
            assertEquals(names[i], text(activity, R.id.service_state_val));
        }
    }

    @Test
    public void pagesShowAgainWhenTheTabsViewIsRecreated() {
        System_usage_activity usage = systemUsage(new Intent().putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100));
        Device_info_activity device = Robolectric.buildActivity(Device_info_activity.class).setup().get();
        for (FragmentManager fragments : Arrays.asList(usage.getSupportFragmentManager(), device.getSupportFragmentManager())) {
            Fragment tabs = fragments.findFragmentById(R.id.fragment_container);
            // Detaching and then attaching the tabs fragment destroys and rebuilds its view while
            // the fragment itself is kept, so the pages have to be set up again inside the new
            // view.
            fragments.beginTransaction().detach(tabs).commitNow();
            fragments.beginTransaction().attach(tabs).commitNow();
        }
        // After the views are rebuilt, each screen shows the same values it showed first, so the
        // pages come back filled in.
        assertEquals("45.0", text(usage, R.id.batt_level_value));
        assertEquals(Build.MODEL, text(device, R.id.dev_model_val));
    }
}
