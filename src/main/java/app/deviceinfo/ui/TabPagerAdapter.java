package app.deviceinfo.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the screen pager that displays tab fragments
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    public final SystemInfoFragment host;
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(SystemInfoFragment host, FragmentManager fm) {
        super(fm);
        this.host = host;
    }

    @Override
    public Fragment getItem(int position) {
        // fragments must hold at least two fragments before the pager asks for pages, because
        // getCount reports two and get fails past the list's end.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The pager always shows two pages
        return 2;
    }
}
