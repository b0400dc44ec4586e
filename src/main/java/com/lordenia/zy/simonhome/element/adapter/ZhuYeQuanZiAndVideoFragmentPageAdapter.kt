/*
 * Backs a fragment pager with two parallel lists: fragments supply the pages, and titles supply
 * the tab labels at the same index.
 */
package com.lordenia.zy.simonhome.element.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ZhuYeQuanZiAndVideoFragmentPageAdapter(
    var titles: List<String>,
    var fragments: List<Fragment>,
    var fragmentManager: FragmentManager
) :
    FragmentPagerAdapter(fragmentManager) {
    override fun getCount(): Int {
        // The page count follows fragments, so titles needs at least that many entries, or
        // getPageTitle throws.
        return fragments!!.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments!![position]
    }


    override fun getPageTitle(position: Int): CharSequence {
        return titles!![position]
    }

}
