/*
 * Reacts to telephony service state changes by recording each new state in the call-state
 * fragment. The state is kept as a text field and, when the fragment has a status view, also shown
 * in that view. The four known state constants map to their own names, and any other code maps to
 * Unknown.
 */
package app.deviceinfo.ui;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.widget.TextView;

public class ServiceStateWatcher extends PhoneStateListener {
    public final CallStateFragment fragment;

    public ServiceStateWatcher(CallStateFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onServiceStateChanged(ServiceState serviceState) {
        super.onServiceStateChanged(serviceState);
        serviceState.getRoaming();
        TextView statusView;
        // Each branch sets the field before it touches the view, so the fragment keeps the latest
        // state even while statusView is null.
        switch (serviceState.getState()) {
            case ServiceState.STATE_IN_SERVICE:
                fragment.serviceState = "STATE_IN_SERVICE";
                // The view is read into a local once, so the null check and setText use the same
                // reference.
                statusView = fragment.statusView;
                if (statusView != null) statusView.setText("STATE_IN_SERVICE");
                break;
            case ServiceState.STATE_OUT_OF_SERVICE:
                fragment.serviceState = "STATE_OUT_OF_SERVICE";
                statusView = fragment.statusView;
                if (statusView != null) statusView.setText("STATE_OUT_OF_SERVICE");
                break;
            case ServiceState.STATE_EMERGENCY_ONLY:
                fragment.serviceState = "STATE_EMERGENCY_ONLY";
                statusView = fragment.statusView;
                if (statusView != null) statusView.setText("STATE_EMERGENCY_ONLY");
                break;
            case ServiceState.STATE_POWER_OFF:
                fragment.serviceState = "STATE_POWER_OFF";
                statusView = fragment.statusView;
                if (statusView != null) statusView.setText("STATE_POWER_OFF");
                break;
            // Any other code from getState ends here, so the field never keeps an earlier state.
            default:
                fragment.serviceState = "Unknown";
                statusView = fragment.statusView;
                if (statusView != null) statusView.setText("Unknown");
                break;
        }
    }
}
