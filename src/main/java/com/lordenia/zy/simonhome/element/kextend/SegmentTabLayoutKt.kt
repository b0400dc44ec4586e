/*
 * Keeps a SegmentTabLayout and a ViewPager in step: a tab tap sets the pager's page, and any page
 * selection sets the tab at the same index.
 */
package com.lordenia.zy.simonhome.element.kextend

import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener

fun SegmentTabLayout.addViewPager(vp: ViewPager) {
    this.setOnTabSelectListener(object : OnTabSelectListener {
        override fun onTabSelect(position: Int) {
            // The tab index is used directly as the page index, so segment count and order must
            // line up with the pager's pages.
            vp.setCurrentItem(position)
        }

        // Tapping the already selected segment has no effect.
        override fun onTabReselect(position: Int) {

        }
    })

    vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {

        }

        override fun onPageSelected(position: Int) {
            this@addViewPager.setCurrentTab(position)
        }

    })
}
