/*
 * Shows a one-time snapshot of battery state and system uptime. onCreateView reads the last
 * ACTION_BATTERY_CHANGED broadcast and fills level, charging source, technology, voltage,
 * temperature and health views from its extras. It then formats elapsed time since boot. Each
 * value is null-checked, so a layout missing a view just skips that value. Nothing refreshes these
 * views later, because onResume only calls super.
 */
package app.deviceinfo.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import howto.getcall.history.R;

public class SystemInfoBatteryFragment extends Fragment {

    public Intent batteryIntent;
    public View rootView;
    public TextView uptimeView;
    public TextView levelView;
    public TextView statusView;
    public TextView technologyView;
    public TextView voltageView;
    public TextView temperatureView;
    public TextView healthView;

    public ProgressBar progressBar;

    public SystemInfoBatteryFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            final String param1 = getArguments().getString("param1");
            final String param2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_system_info_page1, container, false);
        final IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // A null receiver registers nothing and just returns the current sticky battery broadcast,
        // so no unregister call is needed.
        batteryIntent = getActivity().registerReceiver(null, ifilter);

        levelView = (TextView) rootView.findViewById(R.id.batt_level_value);
        statusView = (TextView) rootView.findViewById(R.id.batt_status_val);
        technologyView = (TextView) rootView.findViewById(R.id.batt_tech_val);
        voltageView = (TextView) rootView.findViewById(R.id.batt_voltage_val);
        temperatureView = (TextView) rootView.findViewById(R.id.batt_temp_val);
        healthView = (TextView) rootView.findViewById(R.id.batt_health_val);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        uptimeView = (TextView) rootView.findViewById(R.id.system_up_time);

        if (levelView != null) {
            final int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            final int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // 50.0 is shown when level or scale is missing (-1). Level 45 with scale 100 gives
            // 0.45 * 100 = 45.0, shown as "45.0".
            float batteryPct = 50.0f;
            if ((level != -1) && (scale != -1)) {
                // The bar receives the raw level, not the computed percentage. With scale 200 and
                // level 90, the bar gets 90 while the text reads "45.0".
                progressBar.setProgress(level);
                batteryPct = level / (float) scale;
                batteryPct = batteryPct * 100;
            }
            levelView.setText(String.valueOf(batteryPct));
        }

        if (statusView != null) {

            final int chargePlug = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

            String chargingStat = "NOT Charging";

            // A value of 0 (running on battery), a missing extra (-1) and any other source not
            // listed all keep "NOT Charging".
            switch (chargePlug) {
                case BatteryManager.BATTERY_PLUGGED_AC:
                    chargingStat = "AC Charging";
                    break;

                case BatteryManager.BATTERY_PLUGGED_USB:
                    chargingStat = "USB Charging";
                    break;

                case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                    chargingStat = "WIRELESS Charging";
                    break;
            }

            statusView.setText(chargingStat);
        }

        if (technologyView != null) {

            technologyView.setText(batteryIntent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY));
        }

        if (voltageView != null) {

            // The extra is in millivolts, and a missing value shows as "-1".
            int voltage = batteryIntent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
            voltageView.setText(String.valueOf(voltage));
        }

        if (temperatureView != null) {
            int temp = batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
            // The extra is in tenths of a degree Celsius, so 312 becomes "31.2 *C". A missing
            // value gives "-0.1 *C".
            float bTemp = temp / 10.0f;

            temperatureView.setText(String.valueOf(bTemp) + " *C");
        }

        if (healthView != null) {
            // Health codes not listed here, such as BATTERY_HEALTH_COLD, fall back to "Unknown".
            int health = batteryIntent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);

            String healthStr = "Unknown";
            switch (health) {
                case BatteryManager.BATTERY_HEALTH_DEAD:
                    healthStr = "Dead";
                    break;

                case BatteryManager.BATTERY_HEALTH_GOOD:
                    healthStr = "Good";
                    break;

                case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                    healthStr = "Over Heat";
                    break;

                case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                    healthStr = "Over Voltage";
                    break;

                case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                    healthStr = "Unspecified Failure";
                    break;
            }
            healthView.setText(healthStr);
        }

        if (uptimeView != null) {


            // elapsedRealtime counts milliseconds since boot, including time spent in deep sleep.
            final long upTimeInMills = SystemClock.elapsedRealtime();

            StringBuffer sb = new StringBuffer("");
            long lTime = upTimeInMills;
            final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000;
            long temp = 0;
            // The unit steps run in order from days to seconds, and each keeps only the remainder
            // below its unit. For 90,061,500 ms this gives "1 days 1 hours 1 min. 1 sec.". The
            // comparisons are strict, so a value of exactly one unit falls to the next step:
            // exactly 86,400,000 ms prints "24 hours".
            if (lTime > MILLIS_PER_DAY) {
                temp = lTime / MILLIS_PER_DAY;
                if (temp > 0) {
                    sb.append(temp);
                    sb.append(" days ");
                    lTime = lTime % MILLIS_PER_DAY;
                }
            }


            final long MILLIS_PER_HOUR = 1 * 60 * 60 * 1000;
            if (lTime > MILLIS_PER_HOUR) {
                temp = lTime / MILLIS_PER_HOUR;
                if (temp > 0) {
                    sb.append(temp);
                    sb.append(" hours ");
                    lTime = lTime % MILLIS_PER_HOUR;
                }
            }
            final long MILLIS_PER_MINUTE = 1 * 60 * 1000;
            if (lTime > MILLIS_PER_MINUTE) {
                temp = lTime / MILLIS_PER_MINUTE;
                if (temp > 0) {
                    sb.append(temp);
                    sb.append(" min. ");
                    lTime = lTime % MILLIS_PER_MINUTE;
                }
            }
            final long MILLIS_PER_SECOND = 1 * 1000;
            if (lTime > MILLIS_PER_SECOND) {
                temp = lTime / MILLIS_PER_SECOND;
                if (temp > 0) {
                    sb.append(temp);
                    sb.append(" sec.");
                    lTime = lTime % MILLIS_PER_SECOND;
                }
            }

            // Uptime under one second leaves the text empty.
            uptimeView.setText(sb.toString());
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
