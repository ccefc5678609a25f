package app.deviceinfo.ui;

import android.widget.RelativeLayout;

import com.google.android.material.tabs.TabLayout;

import howto.getcall.history.R;

/**
 * Listens for tab selection changes
 */
public class TabSelectionListener implements TabLayout.c_2 {
    public final TabsFragment owner;

    public TabSelectionListener(TabsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(TabLayout.f_2 tab) {

    }

    @Override
    public void b(TabLayout.f_2 tab) {
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(320, 150);
        int position = tab.d;
        // Only positions 0 and 1 get a background; any other position leaves rel_tab unchanged.
        if (position == 0) {
            tab.e.findViewById(R.id.rel_tab).setBackgroundResource(R.drawable.device);
        } else if (position == 1) {
            tab.e.findViewById(R.id.rel_tab).setBackgroundResource(R.drawable.device2);
        }
    }

    @Override
    public void c(TabLayout.f_2 tab) {
        // tab.d is used both as the pager page index and to pick the background.
        owner.viewPager.setCurrentItem(tab.d);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(300, 120);
        int position = tab.d;

        // The _s drawables set here pair with the plain ones that b sets for the same positions.
        if (position == 0) {
            tab.e.findViewById(R.id.rel_tab).setBackgroundResource(R.drawable.device_s);
        } else if (position == 1) {
            tab.e.findViewById(R.id.rel_tab).setBackgroundResource(R.drawable.device2_s);
        }
    }
}
