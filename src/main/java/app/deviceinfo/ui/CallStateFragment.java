/*
 * Fills the second device-info page from TelephonyManager: the call state and the operator name
 * are read once, while a service-state line stays registered with the telephony service for as
 * long as the view exists. onCreateView registers a ServiceStateWatcher built on this fragment and
 * onDestroyView unregisters it, so the two calls must stay paired. The public serviceState and
 * statusView fields are what the fragment shares with that watcher.
 */
package app.deviceinfo.ui;

import android.content.Context;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import howto.getcall.history.R;

/**
 * Second device-info page: call state, network operator and the service state that
 * ServiceStateWatcher reports while the view lives.
 */
public class CallStateFragment extends Fragment {
    /**
     * Lives on the fragment, not the view, so a recreated view starts from whatever value this
     * field holds rather than from the layout.
     */
    public String serviceState = "Unknown";
    public TextView statusView;
    public TelephonyManager telephonyManager;
    public ServiceStateWatcher watcher;

    public CallStateFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_device_info_page2, container, false);
        telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        String callState = "Unknown";
        // Without READ_PHONE_STATE newer releases throw here, and the state stays "Unknown".
        try {
            // Any value other than the three constants leaves callState as "Unknown".
            switch (telephonyManager.getCallState()) {
                case TelephonyManager.CALL_STATE_IDLE:
                    callState = "IDLE";
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    callState = "RINGING";
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    callState = "OFFHOOK";
                    break;
            }
        } catch (SecurityException ignored) {
        }
        ((TextView) rootView.findViewById(R.id.call_state_val)).setText(callState);
        ((TextView) rootView.findViewById(R.id.network_operator_val)).setText(telephonyManager.getNetworkOperatorName());
        statusView = (TextView) rootView.findViewById(R.id.service_state_val);
        statusView.setText(serviceState);
        watcher = new ServiceStateWatcher(this);
        // statusView is set before registering, so a report that arrives as soon as listening
        // starts already has a view.
        telephonyManager.listen(watcher, PhoneStateListener.LISTEN_SERVICE_STATE);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // LISTEN_NONE with the same watcher stops its reports; statusView is then cleared because
        // its view is gone.
        telephonyManager.listen(watcher, PhoneStateListener.LISTEN_NONE);
        statusView = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    public interface OnFragmentInteractionListener {
    }
}
