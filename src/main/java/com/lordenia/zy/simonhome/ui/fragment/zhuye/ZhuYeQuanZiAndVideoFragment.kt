/*
 * Shows two child fragments, "动态" and "短视频", as tabs over a ViewPager linked to a
 * SlidingTabLayout. The titles and fragments are paired by index and handed to an adapter built on
 * childFragmentManager, so the pages belong to this fragment.
 */
package com.lordenia.zy.simonhome.ui.fragment.zhuye

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.MyFragmentNew
import com.lordenia.zy.simonhome.element.adapter.ZhuYeQuanZiAndVideoFragmentPageAdapter

class ZhuYeQuanZiAndVideoFragment: MyFragmentNew() {

    private val mTitles = arrayListOf("动态", "短视频")
    /**
     * Must stay in the same order as mTitles, because the adapter pairs the two lists by index.
     */
    private val mFragments = arrayListOf<Fragment>(ZhuYeQuanZiFragment(), ZhuYeVideoFragment())

    private val mPageAdapter by lazy { ZhuYeQuanZiAndVideoFragmentPageAdapter(mTitles, mFragments, childFragmentManager) }

    override fun getLayoutId(): Int {
        return R.layout.fragment_zhuye_quanzi_and_video
    }

    override fun initView() {
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = mPageAdapter

        requireView().findViewById<SlidingTabLayout>(R.id.slide_tab_layout).apply {
            // Runs after the adapter is set above, because the tab layout reads page titles from
            // the ViewPager's adapter.
            this.setViewPager(requireView().findViewById(R.id.viewPager))
        }
    }

    override fun initData() {
    }

    override fun loadData() {
    }
}
