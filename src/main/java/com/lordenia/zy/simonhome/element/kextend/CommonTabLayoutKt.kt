/*
 * Links a CommonTabLayout and a ViewPager both ways: tapping a tab moves the pager, and a page
 * selected by swiping or in code marks the matching tab.
 */
package com.lordenia.zy.simonhome.element.kextend

import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener

fun CommonTabLayout.addViewPager(vp: ViewPager) {
    this.setOnTabSelectListener(object : OnTabSelectListener {
        override fun onTabSelect(position: Int) {
            // Tab positions pass straight through as page indices, so tab order must match page
            // order.
            vp.setCurrentItem(position)
        }

        // Reselecting the current tab does nothing.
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
