/*
 * Shows three notification tabs in a ViewPager driven by SmartTabLayout2, each tab an HdFragment
 * created with type 1, 2 or 3 and a custom tab view that carries a red-dot counter. initTab builds
 * the fragments and records each tab's RedDotTextView by position in rdTextViewMap. initData then
 * fetches counts from MsgNoticeViewModel and writes them into those badges. Selecting a tab
 * updates curPosition, which the toolbar's clear action turns into a clear type and passes through
 * a confirmation dialog to clearMsg.
 */
package com.lordenia.zy.simonhome.ui.activity.notice

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.MyActivity
import com.lordenia.zy.simonhome.element.adapter.FragmentAdapter
import com.lordenia.zy.simonhome.ui.fragment.notification.HdFragment
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog
import com.lordenia.zy.simonhome.ui.view.dialog.Message3Dialog
import com.lordenia.zy.simonhome.ui.view.smartTab2.SmartTabLayout2
import com.lordenia.zy.simonhome.ui.view.view.RedDotTextView

/**
 * description：消息分类列表页面
 */

class MsgNoticeActivity : MyActivity() {

    private val viewModel: MsgNoticeViewModel by lazy {
        ViewModelProvider(this).get(MsgNoticeViewModel::class.java)
    }

    private lateinit var smartTabLayout: SmartTabLayout2
    private lateinit var mViewPager: ViewPager
    private var rdTextView: RedDotTextView? = null
    /**
     * Keyed by tab position 0 to 2 and filled as createTabView runs; a lookup for a tab not yet
     * created returns null and the safe calls skip it.
     */
    private val rdTextViewMap = mutableMapOf<Int, RedDotTextView>()

    // Set by MsgNoticeActivity_ViewBinding when MyActivity binds the layout's views.
    @JvmField
    var rvMsgNotice: RecyclerView? = null
    @JvmField
    var selMsgNotice: SwipeRefreshLayout? = null

    private val title = listOf("互动", "新关注", "赞")
    private val mList = mutableListOf<Fragment>()
    private var hdFragment1: HdFragment? = null
    private var hdFragment2: HdFragment? = null
    private var hdFragment3: HdFragment? = null


    override fun getLayoutId() = R.layout.activity_dongtai_msg

    override fun initView() {
        smartTabLayout = findViewById(R.id.smart_tab)
        mViewPager = findViewById(R.id.view_pager)
        initTab()
        initListener()
    }


    private fun initListener() {

        smartTabLayout.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Returning to tab 0 requests the counts again, which refreshes every badge through
            // the observer in initData; moving to tab 1 or 2 only hides that tab's badge locally
            // by setting it to 0.
            override fun onPageSelected(position: Int) {
                curPosition = position
                when (position) {
                    0 -> {
                        viewModel.getHdMsgCounts()
                    }
                    else -> {
                        rdTextViewMap[position]?.setNumForGone(0)
                    }
                }

                hdFragment1?.apply {


                }
            }
        })

        myToolBar?.setRightTextListener {
            // The clear type is the tab position plus one, e.g. tab 2 gives 3; any other position
            // gives -1.
            val clearType = when(curPosition){
                0 -> 1
                1 -> 2
                2 -> 3
                else -> -1
            }
            showClearDialog(clearType)
        }
    }


    /**
     * Starts at 0 to match the initial currentItem and changes only in onPageSelected.
     */
    private var curPosition = 0
    private fun showClearDialog(clearType: Int) {

        Message3Dialog.Builder(this)
            .setMessage("是否清除所有消息")
            .setCancelable(true)
            .setCancel("取消")
            .setConfirm("确认")
            .setListener(object : Message3Dialog.OnListener {
                override fun onConfirm(dialog: BaseDialog) {
                    dialog.dismiss()
                    viewModel.clearMsg(clearType, null)
                }

                override fun onCancel(dialog: BaseDialog) {
                    dialog.dismiss()
                }

            })
            .show()
    }


    private var tabPosition = 0
    /**
     * 初始化标签指示器
     */
    @SuppressLint("InflateParams")
    private fun initTab() {
        // Fragments are added to mList in the same order as title, so type 1 sits at index 0, type
        // 2 at index 1 and type 3 at index 2.
        hdFragment1 = HdFragment.newInstance(1)
        hdFragment2 = HdFragment.newInstance(2)
        hdFragment3 = HdFragment.newInstance(3)
        mList.add(hdFragment1!!)
        mList.add(hdFragment2!!)
        mList.add(hdFragment3!!)

        val adapter = FragmentAdapter(supportFragmentManager, mList, title)
        mViewPager.adapter = adapter
        smartTabLayout.setCustomTabView(object : SmartTabLayout2.TabProvider {
            override fun createTabView(container: ViewGroup?, position: Int, title: List<String>?): View {
                tabPosition = position
                val tabView = LayoutInflater.from(this@MsgNoticeActivity)
                    .inflate(R.layout.tab_item_layout, container, false)
                rdTextView = tabView.findViewById<View>(R.id.rd_textview) as RedDotTextView
                // rdTextView ends up holding the last tab created, so each tab's badge is reached
                // through this map instead.
                rdTextViewMap[tabPosition] = rdTextView!!
                tabView.findViewById<View>(R.id.tv_tab).run {
                    (this as TextView).text = title?.get(position)
                }
                return tabView
            }
        })
        smartTabLayout.setViewPager(mViewPager, title)
        mViewPager.currentItem = 0
        // A limit of 2 around any of the three pages covers the other two, so all three fragments
        // stay alive; from page 0, for example, pages 1 and 2 are kept.
        mViewPager.offscreenPageLimit = 2
    }

    /**
     * 获取消息的数量
     */
    override fun initData() {

        // Asking before observing still works, because LiveData hands its latest value to an
        // observer once it becomes active.
        viewModel.getHdMsgCounts()
        viewModel.hdMsgNumsLv.observe(this){
            // Go by index, not by the local names: badge 0 gets interactNum, badge 1 gets
            // followNum and badge 2 gets zanNum, in the same order as the titles.
            val tvZan = rdTextViewMap[0]
            val tvComment = rdTextViewMap[1]
            val tvInteraction = rdTextViewMap[2]
            tvZan?.setNumForGone(it.interactNum.toInt())
            tvComment?.setNumForGone(it.followNum.toInt())
            tvInteraction?.setNumForGone(it.zanNum.toInt())
        }
    }
}
