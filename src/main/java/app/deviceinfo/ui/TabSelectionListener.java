package app.deviceinfo.ui;

import com.google.android.material.tabs.TabLayout;

import howto.getcall.history.R;

/**
 * Listens for tab selection changes
 */
public class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final DeviceInfoFragment owner;

    public TabSelectionListener(DeviceInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Only positions 0 and 1 get a background; any other position leaves rel_tab unchanged.
        if (position == 0) {
            tab.getCustomView().findViewById(R.id.rel_tab).setBackgroundResource(R.drawable.device);
        } else if (position == 1) {
            tab.getCustomView().findViewById(R.id.rel_tab).setBackgroundResource(R.drawable.device2);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The position is used both as the pager page index and to pick the background.
        owner.viewPager.setCurrentItem(tab.getPosition());
        int position = tab.getPosition();

        // The _s drawables set here pair with the plain ones that onTabUnselected sets for the same positions.
        if (position == 0) {
            tab.getCustomView().findViewById(R.id.rel_tab).setBackgroundResource(R.drawable.device_s);
        } else if (position == 1) {
            tab.getCustomView().findViewById(R.id.rel_tab).setBackgroundResource(R.drawable.device2_s);
        }
    }
}
