/*
 * Inflates the first device-info page and copies the static android.os.Build values into its text
 * views once per view creation; nothing is updated afterwards. The SDK level goes through
 * String.valueOf because setText(int) would treat a bare int as a string resource id.
 */
package app.deviceinfo.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import howto.getcall.history.R;

/**
 * First device-info page: the device's build facts.
 */
public class DeviceInfoFirstFragment extends Fragment {

    public DeviceInfoFirstFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_device_info_page1, container, false);
        ((TextView) rootView.findViewById(R.id.dev_model_val)).setText(Build.MODEL);
        ((TextView) rootView.findViewById(R.id.dev_manufacturer_val)).setText(Build.MANUFACTURER);
        ((TextView) rootView.findViewById(R.id.dev_brand_val)).setText(Build.BRAND);
        ((TextView) rootView.findViewById(R.id.dev_product_val)).setText(Build.PRODUCT);
        ((TextView) rootView.findViewById(R.id.dev_version_val)).setText(Build.VERSION.RELEASE);
        ((TextView) rootView.findViewById(R.id.dev_sdk_val)).setText(String.valueOf(Build.VERSION.SDK_INT));
        return rootView;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    public interface OnFragmentInteractionListener {
    }
}
