/*
 * Shows a room's side panel as a two-page ViewPager linked to a SmartTabLayout: page 0 for the
 * online count and page 1 for mic-link applications. It reads the room id from the arguments set
 * by newInstance and builds both child pages from it. It highlights the selected tab by moving a
 * background drawable. Over EventBus it updates the tab counts and jumps back to page 0. It
 * registers with the bus while building the view and unregisters in onDestroy.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.adapter.FragmentAdapter
import com.lordenia.zy.simonhome.ui.activity.fm.event.DestinationEvent
import com.lordenia.zy.simonhome.ui.activity.fm.event.MsgEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.backgroundDrawable

const val GENDER_BOY = "1"

const val GENDER_GIRL = "2"

const val PAGE_KEY = "PAGE_KEY"

/**
 * Same value as the literal 1 that initView passes when creating the first child page.
 */
const val PAGE_ONLINE = 1

/**
 * Same value as the literal 2 that initView passes when creating the second child page.
 */
const val PAGE_APPLY = 2

class AudioLeftFragment : Fragment() {

    /**
     * 定义一个ViewPager对象
     */
    private lateinit var mViewPager: ViewPager

    /**
     * 用于储存在线 及 申请连麦
     */
    private val mFragmentList = ArrayList<Fragment>()

    /**
     * Tab 名称定义
     */
    private val title = arrayListOf<String>()

    /**
     * 标签小部件
     */
    private lateinit var mTabLayout: SmartTabLayout

    /**
     * Index of the tab that currently carries the highlight background; it starts at 0 because
     * initView highlights tab 0 first.
     */
    private var previousPosition: Int = 0

    private lateinit var newsAdapter: FragmentAdapter

    companion object {
        /**
         * The room id is stored under "ROOM_ID_KEY", which initView reads back with !!, so an
         * instance built without this factory throws when its view is created.
         */
        fun newInstance(roomId: String): AudioLeftFragment {
            val bundle = Bundle()
            bundle.putString("ROOM_ID_KEY", roomId)
            val fragment = AudioLeftFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated with a null parent, so the container's layout params are not
        // applied; the annotation above silences that lint warning.
        val rootView = inflater.inflate(R.layout.fragment_left_audio, null)
        initView(rootView)
        return rootView
    }

    private fun initView(view: View) {
        EventBus.getDefault().register(this)
        mTabLayout = view.findViewById(R.id.tab_layout)
        mViewPager = view.findViewById(R.id.view_pager)
        val roomID: String = arguments?.getString("ROOM_ID_KEY")!!
        // Both lists are cleared first so that a recreated view in the same instance does not
        // append duplicate pages and titles.
        mFragmentList.clear()
        mFragmentList.add(AudioLeftChildFragment.newInstance<Any>(roomID, 1))
        mFragmentList.add(AudioLeftChildFragment.newInstance<Any>(roomID, 2))
        title.clear()
        title.add("在线人数")
        title.add("申请连麦")
        // Fragments and titles pair up by index: page 0 is the online count and page 1 is the
        // mic-link applications.
        newsAdapter = FragmentAdapter(
            childFragmentManager,
            mFragmentList,
            title,
            1
        )
        mViewPager.adapter = newsAdapter
        mTabLayout.setViewPager(mViewPager)
        mViewPager.currentItem = 0
        //同一个场景下, 保持状态
        mViewPager.offscreenPageLimit = mFragmentList.size
        // Tab 0 gets the highlight at start, matching currentItem 0 and previousPosition 0.
        mTabLayout.getTabAt(0)
            .backgroundDrawable = requireContext().getDrawable(R.drawable.bg_tab_audio)
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // For example, moving from page 0 to 1 gives tab 1 the drawable, clears tab 0 and
            // stores 1 for the next change.
            override fun onPageSelected(position: Int) {
                val tabAt = mTabLayout.getTabAt(position)
                val tabAt1 = mTabLayout.getTabAt(previousPosition)
                tabAt.backgroundDrawable = requireContext().getDrawable(R.drawable.bg_tab_audio)
                tabAt1.backgroundDrawable = null
                previousPosition = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

    }

    /**
     * 数据更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLineCountEvent(event: MsgEvent) {
        // Type 1 rewrites the first tab's label; any other type rewrites the second, so msg "5"
        // with type 2 shows "申请连麦（5）".
        if (event.type == 1) {
            (mTabLayout.getTabAt(0) as TextView).text = "在线人数（${event.msg}）"
        } else {
            (mTabLayout.getTabAt(1) as TextView).text = "申请连麦（${event.msg}）"
        }
    }

    /**
     * 页面跳转
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun goDestinationPageEvent(destinationEvent: DestinationEvent) {
        // This compares against the literal string, not the integer PAGE_ONLINE; any other page
        // name is ignored.
        if (destinationEvent.pageName == "PAGE_ONLINE") {
            mViewPager.currentItem = 0
        }
    }

    override fun onResume() {
        super.onResume()
        Log.i("SeanYuan", "onResume:AudioLeft ")
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the register call in initView, so the bus stops delivering events to
        // this fragment.
        EventBus.getDefault().unregister(this)
    }

}
