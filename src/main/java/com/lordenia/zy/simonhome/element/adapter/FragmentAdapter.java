/*
 * Hands a ViewPager a list of fragments and a parallel list of titles through
 * FragmentPagerAdapter. Position n takes fragments.get(n) as its page and titles.get(n) as its tab
 * text.
 */
package com.lordenia.zy.simonhome.element.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with a title each (the tab texts).
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference, not copied; the page count follows its size.
     */
    private final List<? extends Fragment> fragments;
    /**
     * Must hold at least as many titles as there are fragments, or getPageTitle throws
     * IndexOutOfBoundsException for the pages past its end.
     */
    private final List<String> titles;

    public FragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        // Defaults to BEHAVIOR_SET_USER_VISIBLE_HINT (0): every kept page is resumed and learns
        // its visibility through setUserVisibleHint.
        this(fm, fragments, titles, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    /**
     * @param behavior {@link #BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT} (1) resumes only the page shown
     */
    public FragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles, int behavior) {
        super(fm, behavior);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks only when it holds no fragment for this position yet, so each
        // list entry is added once.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
