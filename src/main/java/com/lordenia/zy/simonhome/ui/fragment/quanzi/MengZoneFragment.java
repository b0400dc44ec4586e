/*
 * Top-level container that places FindHostFragment, HostVideoFragment and SecretFragment as three
 * tabbed pages in a ViewPager with a SmartTabLayout. initView pads the top bar for the status bar,
 * makes the search icon open SearchActivity and builds the pages. setCurrentChild lets callers
 * switch to a page and get the fragment stored for it.
 */
package com.lordenia.zy.simonhome.ui.fragment.quanzi;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyFragment;
import com.lordenia.zy.simonhome.element.adapter.FragmentAdapter;
import com.lordenia.zy.simonhome.ui.activity.quanzi.SearchActivity;

import java.util.ArrayList;

public class MengZoneFragment extends MyFragment {

    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.view_pager_tab)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.llTop)
    View llTop;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    private final ArrayList<String> title = new ArrayList<>();
    private final ArrayList<Fragment> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.meng_zone_fragment;
    }

    @Override
    protected void initView() {
        // ImmersionBar adjusts llTop by the status bar height so the tab bar is not drawn under
        // it.
        ImmersionBar.setTitleBar(this, llTop);
        ivSearch.setOnClickListener(v -> skipActivity(SearchActivity.class));
        initFragment();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected boolean needLazy() {
        return false;
    }

    private void initFragment() {
        list.clear();
        FindHostFragment newFragment = new FindHostFragment();
        HostVideoFragment followFragment = new HostVideoFragment();
        SecretFragment hotFragment = new SecretFragment();
        list.add(newFragment);
        list.add(followFragment);
        list.add(hotFragment);
        title.add("动态");
        title.add("短视频");
        title.add("密圈");
        FragmentAdapter mAdapter = new FragmentAdapter(getChildFragmentManager(), list, title);
        viewPager.setAdapter(mAdapter);
        // setViewPager runs after the adapter is set, so the tab strip reads its titles from that
        // adapter.
        smartTabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // A limit of 3 covers all three pages, so none is destroyed when the user swipes between
        // them.
        viewPager.setOffscreenPageLimit(title.size());
    }

    public Fragment setCurrentChild(int index) {
        // ViewPager clamps the index to its page range, but list.get below throws for any index
        // outside 0 to 2.
        viewPager.setCurrentItem(index);
        return list.get(index);
    }

}
