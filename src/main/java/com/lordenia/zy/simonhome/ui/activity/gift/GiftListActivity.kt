/*
 * Shows a gift wall as swipeable pages in a ViewPager. If the "isMineView" extra is true, the wall
 * gets a history tab, a ranking tab and a link to privacy settings. Otherwise it gets a single
 * history tab for the "userId" extra. initView sets the title and userId, then wires the
 * listeners. initData builds the pages with that userId, so it relies on initView having run
 * first. Pull-to-refresh asks the shared GiftListViewModel to refresh the current page, and the
 * spinner stops when refreshCompleteData emits a non-null value.
 */
package com.lordenia.zy.simonhome.ui.activity.gift

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewpager.widget.ViewPager

import com.gyf.immersionbar.ImmersionBar
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyActivity
import com.lordenia.zy.simonhome.element.MyData
import com.lordenia.zy.simonhome.element.adapter.FragmentAdapter
import com.lordenia.zy.simonhome.ui.activity.setting.PrivacySettingActivity

import org.jetbrains.anko.internals.AnkoInternals

/**
 * 礼物墙
 */
class GiftListActivity : KMyActivity(R.layout.activity_gift_list) {
    /**
     * Scoped to the activity's ViewModelStore, so any page that asks the same owner for
     * GiftListViewModel gets this instance and its refresh signals.
     */
    private val viewModel by lazy {
        ViewModelProvider(activity as ViewModelStoreOwner)
                .get(GiftListViewModel::class.java)
    }
    /**
     * Read once from the intent; when the extra is absent it is false and the screen shows another
     * user's wall.
     */
    private val isMineView by lazy { return@lazy intent.getBooleanExtra("isMineView", false) }
    private var userId = 0

    /**
     * 初始化界面 ，给控件赋值
     */
    override fun initView() {
        ImmersionBar.setTitleBar(this, findViewById<RelativeLayout>(R.id.rlToolbar))
        if (isMineView) {
            findViewById<TextView>(R.id.tvTitle).text = "礼物墙"
            findViewById<TextView>(R.id.tvSetShow).visibility = View.VISIBLE
            // The own id is held as a string in MyData and parsed to Int here.
            userId = MyData.getString("user_id").toInt()
        } else {
            findViewById<TextView>(R.id.tvTitle).text = "Ta的礼物墙"
            findViewById<TextView>(R.id.tvSetShow).visibility = View.GONE
            // A missing extra leaves userId at 0.
            userId = intent.getIntExtra("userId", 0)
        }
        initListener()
    }

    /**
     * 初始化事件
     */
    private fun initListener() {
        findViewById<TextView>(R.id.tvBack).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tvSetShow).setOnClickListener {
            AnkoInternals.internalStartActivity(this, PrivacySettingActivity::class.java, arrayOf<Pair<String, Any?>>())
        }
        // A null value is ignored; any non-null value ends the refresh as successful.
        viewModel.refreshCompleteData.observe(this) {
            if (it != null) {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
            }
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            // In the own view, page 0 is history and page 1 is ranking, matching the order the
            // fragments are added in initData; the other-user view has only history.
            if (isMineView) {
                if (findViewById<ViewPager>(R.id.viewPager).currentItem == 0) {
                    viewModel.refreshHistiry()
                } else {
                    viewModel.refreshTop()
                }
            } else {
                viewModel.refreshHistiry()
            }
        }

        findViewById<SmartTabLayout>(R.id.viewPagerTab).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int,
            ) {

            }

            // oldView tracks the highlighted tab. The old tab goes back to gray 14sp and the new
            // one becomes black 16sp. The cast requires every tab view to be a TextView.
            override fun onPageSelected(position: Int) {
                if (oldView != null) {
                    oldView!!.setTextColor(
                            ContextCompat.getColor(activity, R.color.gray))
                    oldView!!.textSize = 14f
                }
                oldView = findViewById<SmartTabLayout>(R.id.viewPagerTab).getTabAt(position) as TextView
                oldView!!.setTextColor(
                        ContextCompat.getColor(activity, R.color.black))
                oldView!!.textSize = 16f
            }
        })
    }

    /**
     * 执行初始化数据
     */
    override fun initData() {
        val list = ArrayList<String>()
        val flist = ArrayList<Fragment>()
        if (isMineView) {
            list.add("历史")
            list.add("榜单")
            flist.add(GiftListHistoryFragment.newInstance(userId, true))
            flist.add(GiftListFragment.newInstance(userId))
            findViewById<SmartTabLayout>(R.id.viewPagerTab).visibility = View.VISIBLE

        } else {
            list.add("历史")
            flist.add(GiftListHistoryFragment.newInstance(userId, false))
            findViewById<SmartTabLayout>(R.id.viewPagerTab).visibility = View.GONE
        }
        val adapter = FragmentAdapter(supportFragmentManager, flist, list, 1)
        findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        findViewById<SmartTabLayout>(R.id.viewPagerTab).setViewPager(findViewById<ViewPager>(R.id.viewPager))
        // Selects page 0 and styles its tab directly with the same black 16sp that onPageSelected
        // applies, so oldView is set before any page change.
        findViewById<ViewPager>(R.id.viewPager).currentItem = 0
        oldView = findViewById<SmartTabLayout>(R.id.viewPagerTab).getTabAt(0) as TextView
        oldView!!.setTextColor(ContextCompat.getColor(activity, R.color.black))
        oldView!!.textSize = 16f
        // The limit equals the page count (1 or 2), so every page stays alive with its observers
        // while swiping.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = list.size
    }

    /**
     * Currently highlighted tab title; null until initData assigns the first tab.
     */
    var oldView: TextView? = null
}
