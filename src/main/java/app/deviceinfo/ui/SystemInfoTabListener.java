package app.deviceinfo.ui;

import com.google.android.material.tabs.TabLayout;

import howto.getcall.history.R;

/**
 * Swaps tab backgrounds between the plain and _s drawables for the two system-info tabs.
 */
public class SystemInfoTabListener implements TabLayout.OnTabSelectedListener {
    public final SystemInfoFragment fragment;

    public SystemInfoTabListener(SystemInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Sets the plain drawables for positions 0 and 1 and leaves other values unchanged.
        if (tab.getPosition() == 0) {
            tab.getCustomView().findViewById(R.id.rel_tab).setBackgroundResource(R.drawable.sys_info1);
        } else if (tab.getPosition() == 1) {
            tab.getCustomView().findViewById(R.id.rel_tab).setBackgroundResource(R.drawable.sys_info2);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Moves the pager to the tab's position, then gives indices 0 and 1 their _s drawables.
        fragment.viewPager.setCurrentItem(tab.getPosition());
        if (tab.getPosition() == 0) {
            tab.getCustomView().findViewById(R.id.rel_tab).setBackgroundResource(R.drawable.sys_info1_s);
        } else if (tab.getPosition() == 1) {
            tab.getCustomView().findViewById(R.id.rel_tab).setBackgroundResource(R.drawable.sys_info2_s);
        }
    }
}
