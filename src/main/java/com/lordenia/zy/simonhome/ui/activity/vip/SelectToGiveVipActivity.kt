/*
 * Hosts SelectFriendsFragment and SearchUserFragment in a ViewPager tied to a tab strip, and gives
 * both the same fromAction read from the launching intent. The selected page's tab is coloured
 * yellow and the other grey, while the two tabs' text sizes shift between 16 and 14 sp as the
 * pager is dragged. The fields old, leftSize and rightSize are the state shared between initView
 * and the page listener.
 */
package com.lordenia.zy.simonhome.ui.activity.vip

import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.gyf.immersionbar.ImmersionBar
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyActivity
import com.lordenia.zy.simonhome.element.adapter.FragmentAdapter
import com.lordenia.zy.simonhome.ui.fragment.vip.SearchUserFragment
import com.lordenia.zy.simonhome.ui.fragment.vip.SelectFriendsFragment
import kotlinx.android.synthetic.main.activity_select_give_vip.*

class SelectToGiveVipActivity : KMyActivity(R.layout.activity_select_give_vip) {
    // Holds the tab currently coloured yellow. initView sets it to tab 0 and onPageSelected
    // replaces it, so initView must run before any page change.
    lateinit var old: TextView
    var leftSize = 16f
    var rightSize = 14f
    private val yellowColor by lazy { ContextCompat.getColor(this, R.color.tab_yellow) }
    private val greyColor by lazy { ContextCompat.getColor(this, R.color.tab_grey) }
    // Falls back to giveVip when the intent, its extras or the fromAction extra is missing.
    private var fromAction: String = "giveVip"
    override fun addStatusBarConfig(immersionBar: ImmersionBar?) {
        immersionBar?.titleBar(topParent)
    }

    override fun initData() {

    }

    override fun initView() {
        fromAction = if(intent!=null&&intent.extras!=null){
            if(intent.extras?.getString("fromAction")!=null){
                 intent.extras?.getString("fromAction")?:"giveVip"
            }else{
                "giveVip"
            }
        }else{
            "giveVip"
        }
        val fragment = ArrayList<Fragment>().apply {
            add(SelectFriendsFragment.newInstance(fromAction))
            add(SearchUserFragment.newInstance(fromAction))
        }
        // The titles are listed in the same order as the fragments above.
        val title = ArrayList<String>().apply {
            add("选择好友")
            add("全网用户")
        }
        val adapter = FragmentAdapter(supportFragmentManager, fragment, title)
        giveVIpPager.adapter = adapter
        giveVipTab.setViewPager(giveVIpPager)
        // Tab 0 starts highlighted and at the larger size, matching the pager's first page.
        old = giveVipTab.getTabAt(0) as TextView
        old.setTextSize(TypedValue.COMPLEX_UNIT_SP, leftSize)
        old.setTextColor(yellowColor)
        initListener()
    }

    private fun initListener() {
        giveVIpPager.addOnPageChangeListener(listener)
        backBtn.setOnClickListener { onBackPressed() }
    }

    override fun onBackPressed() {
        // With nothing on the fragment back stack the screen closes. Otherwise only the top
        // back-stack entry is popped.
        if (supportFragmentManager.backStackEntryCount <= 0) {
            finish()
        } else supportFragmentManager.popBackStack()
    }

    val listener: ViewPager.OnPageChangeListener by lazy {
        object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Drags of five pixels or less are ignored, so a pager at rest leaves the sizes
                // alone.
                if (positionOffsetPixels <= 5) return
                // The two sizes move up to 2 sp in opposite directions. For example,
                // positionOffset 0.5 gives temp 1, so left is 15 and right is 15; as the offset
                // nears 1, left approaches 14 and right approaches 16.
                val temp = positionOffset * 2
                leftSize = 16 - temp
                rightSize = 14 + temp
                var tab = giveVipTab.getTabAt(0) as TextView
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, leftSize)
                tab = giveVipTab.getTabAt(1) as TextView
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, rightSize)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
                // The previous tab goes grey before the new one turns yellow, so only one tab
                // stays highlighted.
                old.setTextColor(greyColor)
                val view = giveVipTab.getTabAt(position) as TextView
                view.setTextColor(yellowColor)
                old = view
            }
        }
    }
}
