/*
 * Shows two device information pages in a pager under a tab strip that marks the current page with
 * tab backgrounds. onCreateView fills a DeviceInfoPagerAdapter with DeviceInfoFirstFragment and
 * CallStateFragment, links the TabLayout to the pager, and then gives each tab a custom view with
 * its own drawable. A TabSelectionListener is attached last. Attaching fails unless the host
 * implements OnFragmentInteractionListener.
 */
package app.deviceinfo.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import howto.getcall.history.R;

public class DeviceInfoFragment extends Fragment {
    public DeviceInfoPagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    public DeviceInfoFragment() {
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // A context without the marker interface throws at once. The cast result is not kept.
        if (activity instanceof OnFragmentInteractionListener) {
            OnFragmentInteractionListener.class.cast(activity);
        } else {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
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
        View view = inflater.inflate(R.layout.device_info_pager, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager_device);
        if (viewPager != null) {
            // The child fragment manager ties both pages to this fragment's lifecycle instead of
            // the activity's.
            pagerAdapter = new DeviceInfoPagerAdapter(this, getChildFragmentManager());
            // Fragments and titles are added in pairs, so index 0 and index 1 of both lists
            // describe the same page.
            pagerAdapter.fragments.add(new DeviceInfoFirstFragment());
            pagerAdapter.titles.add("Device Info 1");
            pagerAdapter.fragments.add(new CallStateFragment());
            pagerAdapter.titles.add("Device Info 2");
            viewPager.setAdapter(pagerAdapter);
        }
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        // A transparent indicator is hidden, and the tab backgrounds carry
        // the selection look.
        tabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT);
        // setupWithViewPager rebuilds the tabs from the adapter, one tab per page, so the custom
        // views must be set after this call.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View layout = LayoutInflater.from(pagerAdapter.fragment.getActivity()).inflate(R.layout.layout_tab, null);
            RelativeLayout tabViewLayout = (RelativeLayout) layout.findViewById(R.id.rel_tab);
            // Page 0 starts selected, so it gets the device_s drawable while tab 1 gets the plain
            // device2 one.
            if (i == 0) {
                tabViewLayout.setBackgroundResource(R.drawable.device_s);
            } else if (i == 1) {
                tabViewLayout.setBackgroundResource(R.drawable.device2);
            }
            tab.setCustomView(layout);
        }
        // initialize tab selection listener
        TabSelectionListener selectionListener = new TabSelectionListener(this);
        // A new listener is built on every onCreateView; the TabLayout skips one it already holds.
        tabLayout.addOnTabSelectedListener(selectionListener);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    public interface OnFragmentInteractionListener {
    }
}
