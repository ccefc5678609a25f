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
    public final MainActivity mActivity;
    public final List<Fragment> mFragments = new ArrayList<>();
    public final List<String> mTitles = new ArrayList<>();

    public TabPagerAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);
        mActivity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // mFragments must hold at least two fragments before the pager asks for pages, because
        // getCount reports two and get fails past the list's end.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The pager always shows two pages
        return 2;
    }
}
