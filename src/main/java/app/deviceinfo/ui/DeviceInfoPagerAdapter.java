/*
 * Serves pager pages from a fragment list that the owner fills after construction. A parallel
 * titles list and a back reference to the owning DeviceInfoFragment sit alongside it.
 */
package app.deviceinfo.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoPagerAdapter extends FragmentPagerAdapter {
    public final DeviceInfoFragment fragment;
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public DeviceInfoPagerAdapter(final DeviceInfoFragment fragment, final FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(final int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count is fixed at 2, whatever the list holds. The owner must add at least two
        // fragments, or getItem throws for a missing index.
        return 2;
    }
}
