/*
 * Hands a ViewPager a list of fragments, page n being fragments.get(n). There is no getPageTitle
 * override, so the base class gives null titles.
 */
package com.lordenia.zy.simonhome.element.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments without tab titles.
 */
public class FragmentNoTitleAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;

    public FragmentNoTitleAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        // Fixed to BEHAVIOR_SET_USER_VISIBLE_HINT, so pages learn their visibility through
        // setUserVisibleHint.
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
}
