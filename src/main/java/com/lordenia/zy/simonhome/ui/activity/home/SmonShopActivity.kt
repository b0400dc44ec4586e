/*
 * Hosts the shop screen, made of a two-tab pager of prop and welfare fragments and a coin balance
 * label. Tapping the balance asks the view model for recharge options, which open a recharge
 * dialog. Choosing an item refreshes the wallet, and that result closes the dialog, writes the new
 * balance and fires a refresh tag through EventPool. The prop fragment calls this activity's view
 * model and setNingMeng, so its results land on this instance's observers.
 */
package com.lordenia.zy.simonhome.ui.activity.home

import android.content.Intent
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider

import com.flyco.tablayout.SlidingTabLayout
import com.dorrovan.common.event.EventPool
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.MyActivity
import com.lordenia.zy.simonhome.element.MyData
import com.lordenia.zy.simonhome.element.beans.NingmengBean
import com.lordenia.zy.simonhome.element.rong.RongHelper
import com.lordenia.zy.simonhome.ui.activity.wallet.MyWalletActivity
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog
import com.lordenia.zy.simonhome.ui.view.dialog.RechargeDialog
import com.lordenia.zy.simonhome.ui.view.view.NoScrollViewPager

import io.rong.imlib.model.Conversation

class SmonShopActivity : MyActivity() {
    /**
     * Scoped to the activity; the prop fragment keeps its own instance but calls this one to
     * refresh the wallet or load recharge options.
     */
    val viewModel: SmonShopViewModel by lazy {
        ViewModelProvider(this).get(SmonShopViewModel::class.java)
    }

    /**
     * Read by index in getPageTitle, so it must keep the same order and length as fragments.
     */
    private val mTitles = arrayOf("道具", "福利")
    private val fragments: MutableList<Fragment> = ArrayList()
    /**
     * Time of the last accepted tap on tv_daoju, in milliseconds; starting at 0 lets the first tap
     * always pass.
     */
    var cilckTime: Long = 0L
    /**
     * Kept so the walletData observer can close the dialog that ningmengData opened.
     */
    private var rechargeDialog: BaseDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_smon_shop
    }

    override fun initView() {
        fragments.add(SmonShopPropFragment.newInstance())
        fragments.add(SmonShopWelfareFragment.newInstance())
        val viewPager = findViewById<NoScrollViewPager>(R.id.viewPager)
        viewPager.setScroll(false) //设置是否允许滑动
        // With two pages, a limit of 2 keeps both fragments alive across tab switches, and the
        // adapter flag resumes only the visible one.
        viewPager.setOffscreenPageLimit(2)
        viewPager.setAdapter(object : FragmentStatePagerAdapter(
            supportFragmentManager,
            BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getPageTitle(position: Int): CharSequence {
                return mTitles[position]
            }
        })
        findViewById<SlidingTabLayout>(R.id.slide_tab_layout).setViewPager(findViewById<NoScrollViewPager>(R.id.viewPager))
        findViewById<NoScrollViewPager>(R.id.viewPager).setCurrentItem(0)
        findViewById<SlidingTabLayout>(R.id.slide_tab_layout).onPageSelected(0)

        initListener()
        initDataObserver()
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tv_daoju).setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // For example, a tap at 10000 ms sets the mark, a tap at 11500 is ignored because 1500
            // is not over 2000, and a tap at 12001 opens the prop category screen.
            if (currentTimeMillis - cilckTime > 2 * 1000) {
                cilckTime = currentTimeMillis
                val intent = Intent(this, MyShopCatePropActivity::class.java)
                startActivity(intent)
            }
        }

        //柠檬币
        findViewById<TextView>(R.id.tv_coin).setOnClickListener {
            viewModel.getProductNingmeng()
        }
    }

    private fun initDataObserver() {
        viewModel.ningmengData.observe(this) {
            if (it != null) {
                ningmengData(it)
            }
        }
        // Emits after getWalletInfo, which both the recharge dialog's item click and the prop
        // fragment's successful purchase call.
        viewModel.walletData.observe(this) {
            if (it != null) {
                //关闭弹窗
                rechargeDialog?.dismiss()
                findViewById<TextView>(R.id.tv_coin).text = it.ningmeng
                //刷新我的或者其他
                EventPool.callTag("刷新我的菜单")
            }
        }
    }

    override fun initData() {

    }

    private fun ningmengData(list: List<NingmengBean>) {
        // Each call builds a new dialog and replaces the stored reference, so the walletData
        // observer dismisses only the latest one.
        rechargeDialog = RechargeDialog.Builder(this)
            .setData(list)
            .setNingmeng(MyData.getString("ningmeng"))
            .setOnClickListener(object : RechargeDialog.OnListener {
                override fun onItemClick(dialog: BaseDialog) {
                    viewModel.getWalletInfo()
                }

                override fun onClickChatService(dialog: BaseDialog) {
                    RongHelper.chat(
                        this@SmonShopActivity,
                        Conversation.ConversationType.PRIVATE,
                        "31942",
                        "西檬管理员"
                    )
                }

                override fun onClickLemon(dialog: BaseDialog) {
                    val intent = Intent(
                        this@SmonShopActivity,
                        MyWalletActivity::class.java
                    )
                    intent.putExtra("entrance", "gift_short")
                    startActivity(intent)
                }
            })
            .show()
    }


    /**
     * 设置柠檬币
     */
    fun setNingMeng(userCoin: String) {
        // Called by the prop fragment with the userCoin from its list response; walletData later
        // overwrites it.
        findViewById<TextView>(R.id.tv_coin).text = userCoin
    }

}
