/*
 * Builds a two-page ranking panel for one room, reading the room id from the fragment arguments
 * and creating two child pages (types 1 and 2) with matching titles. Both pages are attached to a
 * ViewPager through FragmentAdapter, and SmartTabLayout draws the tab strip. The selected tab is
 * marked by giving it a background drawable, and previousPosition records which tab to clear on
 * the next page change. Create the fragment through newInstance, because initView requires
 * ROOM_ID_KEY in the arguments.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.adapter.FragmentAdapter
import org.jetbrains.anko.backgroundDrawable

/**
 * @description:  音频直播间右侧子视图
 *
 */
class AudioRightFragment : Fragment() {

    private lateinit var mTabLayout: SmartTabLayout
    private lateinit var mViewPager: ViewPager
    private val mFragmentList = ArrayList<Fragment>()
    private val title: MutableList<String> = ArrayList()
    private lateinit var newsAdapter: FragmentAdapter

    /**
     * Index of the tab that currently has the highlight. It starts at 0 to match the highlight
     * that initView applies to tab 0.
     */
    private var previousPosition = 0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflating with a null parent means the root's layout_* attributes are not applied
        // against the container.
        val view: View = inflater.inflate(R.layout.fragment_right_audio, null)
        initView(view)
        return view
    }

    private fun initView(view: View) {
        mTabLayout = view.findViewById<SmartTabLayout>(R.id.tab_layout)
        mViewPager = view.findViewById<ViewPager>(R.id.view_pager)

        // Throws NullPointerException if the arguments or the key are absent, which happens when
        // newInstance was not used.
        val roomId = arguments?.getString("ROOM_ID_KEY")!!
        // onCreateView can run again on the same instance, so both lists are emptied first;
        // otherwise the pages and titles would be duplicated.
        mFragmentList.clear()
        mFragmentList.add(AudioRightChildFragment.newInstance(roomId, 1))
        mFragmentList.add(AudioRightChildFragment.newInstance(roomId, 2))

        title.clear()
        title.add("魅力榜")
        title.add("财富榜")

        // The cast succeeds because title is created as an ArrayList. The two lists must stay the
        // same length so that each page has a title.
        newsAdapter = FragmentAdapter(
            childFragmentManager,
            mFragmentList,
            title as ArrayList<String>,
            1
        )
        mViewPager.adapter = newsAdapter
        mTabLayout.setViewPager(mViewPager)

        mViewPager.currentItem = 0
        // With two pages, a limit of 2 keeps both child fragments alive instead of recreating them
        // on swipe.
        mViewPager.offscreenPageLimit = mFragmentList.size

        // onPageSelected does not fire for the starting page, so tab 0 is highlighted by hand here
        // to match currentItem 0.
        val tabAt = mTabLayout.getTabAt(0)
        tabAt!!.backgroundDrawable = requireContext().getDrawable(R.drawable.bg_tab_audio)
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                val tabAt = mTabLayout.getTabAt(position)
                val previousTabAt = mTabLayout.getTabAt(previousPosition)
                tabAt!!.backgroundDrawable = requireContext().getDrawable(R.drawable.bg_tab_audio)
                // Example: swiping from page 0 to page 1 gives tab 1 the drawable, clears tab 0,
                // and sets previousPosition to 1.
                previousTabAt!!.backgroundDrawable = null

                previousPosition = position
            }

        })
    }

    companion object {
        /**
         * Stores roomId under the same key that initView reads back.
         */
        fun newInstance(roomId: String): AudioRightFragment {
            val audioRightFragment = AudioRightFragment()
            val bundle = Bundle()
            bundle.putString("ROOM_ID_KEY", roomId)
            audioRightFragment.arguments = bundle
            return audioRightFragment
        }
    }
}
