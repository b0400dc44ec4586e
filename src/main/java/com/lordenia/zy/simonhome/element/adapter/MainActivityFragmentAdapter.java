/*
 * Feeds a list of fragments to a ViewPager2 through FragmentStateAdapter, bound to the given
 * activity's fragment manager and lifecycle.
 */
package com.lordenia.zy.simonhome.element.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * ViewPager2 pages of an activity's fragments, in list order.
 */
public class MainActivityFragmentAdapter extends FragmentStateAdapter {

    private final List<? extends Fragment> fragments;

    public MainActivityFragmentAdapter(@NonNull FragmentActivity activity, List<? extends Fragment> fragments) {
        super(activity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Called when the adapter needs a fragment for a position it does not hold. Returns the
        // list's own instance rather than building a new one.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        // An empty list gives no pages.
        return fragments.size();
    }
}
