/*
 * Shows two system information pages, battery first and then SystemInfoSecondFragment, in a pager
 * under a tab strip with custom tab backgrounds. onCreateView fills a TabPagerAdapter, links the
 * TabLayout, and sets the starting drawables. It then attaches a SystemInfoTabListener, which
 * moves the pager and swaps between plain and _s drawables as tabs change. The host must implement
 * OnFragmentInteractionListener.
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

/**
 * A simple {@link Fragment} subclass.
 */
public class SystemInfoFragment extends Fragment {
    public static final int DEFAULT_TAB = 0;
    public TabLayout tabLayout;
    public TabPagerAdapter pagerAdapter;
    public ViewPager viewPager;

    public SystemInfoFragment() {
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // A host without the marker interface makes attaching throw. The cast result is not kept.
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
        View view = inflater.inflate(R.layout.system_usage, container, false);

        viewPager = (ViewPager) view.findViewById(R.id.viewpager_system);
        if (viewPager != null) {
            // The adapter gets this fragment and its child fragment manager, so the pages live and
            // die with this fragment.
            pagerAdapter = new TabPagerAdapter(this, getChildFragmentManager());
            pagerAdapter.fragments.add(new SystemInfoBatteryFragment());
            pagerAdapter.titles.add("System Info 1");
            pagerAdapter.fragments.add(new SystemInfoSecondFragment());
            pagerAdapter.titles.add("System Info 2");
            viewPager.setAdapter(pagerAdapter);
        }

        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        tabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT);
        // This call rebuilds the tabs from the adapter, so the custom views must be applied
        // afterwards.
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {

            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View layout = LayoutInflater.from(pagerAdapter.host.getActivity()).inflate(R.layout.layout_tab, null);
            RelativeLayout tabViewLayout = (RelativeLayout) layout.findViewById(R.id.rel_tab);

            // Tab 0 starts selected and gets sys_info1_s. Tab 1 gets the plain sys_info2, which
            // matches what SystemInfoTabListener sets when a tab is unselected.
            if (i == 0) {
                tabViewLayout.setBackgroundResource(R.drawable.sys_info1_s);
            } else if (i == 1) {
                tabViewLayout.setBackgroundResource(R.drawable.sys_info2);
            }

            tab.setCustomView(layout);
        }
        // initialize tab selection listener
        SystemInfoTabListener selectionListener = new SystemInfoTabListener(this);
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
