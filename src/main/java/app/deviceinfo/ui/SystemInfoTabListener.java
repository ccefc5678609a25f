package app.deviceinfo.ui;

import android.widget.RelativeLayout;

import com.google.android.material.tabs.TabLayout;

import howto.getcall.history.R;

/**
 * Swaps tab backgrounds between the plain and _s drawables for the two system-info tabs.
 */
public class SystemInfoTabListener implements TabLayout.c_2 {
    public final SystemInfoFragment fragment;

    public SystemInfoTabListener(SystemInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(TabLayout.Tab tab) {
    }

    @Override
    public void b(TabLayout.Tab tab) {
        // Sets the plain drawables for tab.d values 0 and 1 and leaves other values unchanged.
        RelativeLayout.LayoutParams relParam = new RelativeLayout.LayoutParams(250, 100);
        if (tab.d == 0) {
            tab.e.findViewById(R.id.rel_tab).setBackgroundResource(R.drawable.sys_info1);
        } else if (tab.d == 1) {
            tab.e.findViewById(R.id.rel_tab).setBackgroundResource(R.drawable.sys_info2);
        }
    }

    @Override
    public void c(TabLayout.Tab tab) {
        // Moves the pager to tab.d, then gives indices 0 and 1 their _s drawables.
        fragment.viewPager.setCurrentItem(tab.d);
        RelativeLayout.LayoutParams relParam = new RelativeLayout.LayoutParams(240, 90);
        if (tab.d == 0) {
            tab.e.findViewById(R.id.rel_tab).setBackgroundResource(R.drawable.sys_info1_s);
        } else if (tab.d == 1) {
            tab.e.findViewById(R.id.rel_tab).setBackgroundResource(R.drawable.sys_info2_s);
        }
    }
}
