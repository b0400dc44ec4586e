/*
 * Hosts two tabs for sending a red envelope, one ordinary and one luck-based, each a
 * SendRedEnvelopeFragment built with the same target id from the launching Intent. initView binds
 * the pager and tab strip and then builds the tabs, with mFragmentList and title matched by index.
 */
package com.lordenia.zy.simonhome.ui.activity.qun

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.MyActivity
import com.lordenia.zy.simonhome.element.adapter.FragmentAdapter
import com.lordenia.zy.simonhome.ui.fragment.qun.SendRedEnvelopeFragment

class RedEnvelopeActivity : MyActivity() {

    private lateinit var mViewPager: ViewPager
    private lateinit var smartTab: SmartTabLayout
    //tab标题
    private val title = listOf("普通", "拼手气")

    //切换到Fragment集合
    private val mFragmentList = mutableListOf<Fragment>()


    override fun getLayoutId(): Int = R.layout.activity_red_envelope

    override fun initView() {
        mViewPager = findViewById(R.id.view_pager)
        smartTab = findViewById(R.id.smart_tab)
        initTab()
    }

    override fun initData() {

    }

    /**
     * 初始化
     */
    private fun initTab() {
        val targetId = intent.getStringExtra("TARGET_ID")
        // The Intent must carry TARGET_ID, or the !! throws here; index 0 pairs with the first
        // title and the type ORDINARY_RED_ENVELOPE.
        mFragmentList.add(SendRedEnvelopeFragment(ORDINARY_RED_ENVELOPE, targetId!!))
        mFragmentList.add(SendRedEnvelopeFragment(LUCK_RED_ENVELOPE, targetId))
        val adapter =
            FragmentAdapter(
                supportFragmentManager,
                mFragmentList,
                title
            )
        mViewPager.adapter = adapter
        // Called after the adapter is set so the tab strip can read its page titles from it.
        smartTab.setViewPager(mViewPager)
        //页面跳转至第几个
        mViewPager.currentItem = 0
    }


}
