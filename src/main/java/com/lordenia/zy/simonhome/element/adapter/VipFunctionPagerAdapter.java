/*
 * Hands a ViewPager a list of fragments and titles its tabs from string resources. The titles are
 * looked up through the AppContext instance each time, not stored.
 */
package com.lordenia.zy.simonhome.element.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lordenia.zy.simonhome.AppContext;
import com.lordenia.zy.simonhome.R;

import java.util.List;

/**
 * The month (page 0) and year (page 1) pages of the VIP screens, titled for their tabs.
 */
public class VipFunctionPagerAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;

    public VipFunctionPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        // BEHAVIOR_SET_USER_VISIBLE_HINT: all kept pages are resumed and learn their visibility
        // through setUserVisibleHint.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only position 0 gets vip_tab_month; any other index gets vip_tab_year. For example, a
        // third page at index 2 would also read as the year tab.
        return AppContext.getInstance().getString(position == 0 ? R.string.vip_tab_month : R.string.vip_tab_year);
    }
}
