/*
 * Shows the membership purchase screen. It requests the product list, then fills in the user's
 * avatar, name and VIP level and builds a month page and a year page. The callback methods store
 * the chosen plan id and pay type for each page in four fields. pay() reads the fields for the
 * current tab, logs analytics for the matching product and hands the id and pay type to PayUtils.
 * On success it broadcasts refresh tags, refreshes the user and closes this screen plus one other
 * chosen by entrance.
 */
package com.lordenia.zy.simonhome.ui.activity.vip

import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.flyco.tablayout.listener.OnTabSelectListener
import com.dorrovan.common.event.EventPool
import com.dorrovan.common.lifecycle.ActivityStack
import com.dorrovan.common.loading.LoadingHelper
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyActivity
import com.lordenia.zy.simonhome.element.MyData
import com.lordenia.zy.simonhome.element.adapter.MemberPagerAdapter
import com.lordenia.zy.simonhome.element.beans.ProductVipBean
import com.lordenia.zy.simonhome.net.Requester
import com.lordenia.zy.simonhome.utils.PayCallBackDelay
import com.lordenia.zy.simonhome.utils.PayUtils
import com.lordenia.zy.simonhome.utils.UmengUtils
import kotlinx.android.synthetic.main.activity_member_center.*

class MemberCenterActivity : KMyActivity(R.layout.activity_member_center), MemberCenterMonthFragment.MemCenterberCallback {

    // The last value written wins, whether it comes through this callback or from the defaults set
    // in setData. pay() charges that id while the month tab is current.
    override fun selectMonthItem(selectMonthId: Int) {
        this.selectMonthId = selectMonthId
    }

    override fun selectYearItem(selectYearId: Int) {
        this.selectYearId = selectYearId
    }

    override fun selectMonthPayType(payType: Int) {
        selectMonthPaytype = payType
    }

    override fun selectYearPayType(payType: Int) {
        selectYearPaytype = payType
    }

    // -1 means no plan is chosen. pay() rejects any id of zero or below with a toast before any
    // payment starts.
    private var selectMonthId: Int = -1
    private var selectYearId: Int = -1

    // pay() logs pay type 1 as ALIPAY and any other value as WECHATPAY. Both fields start at 1.
    private var selectMonthPaytype: Int = 1
    private var selectYearPaytype: Int = 1

    private val viewModel: MemberCenterViewModel by lazy {
        ViewModelProvider(this).get(MemberCenterViewModel::class.java)
    }

    private val entrance: String? by lazy {
        intent.getStringExtra("entrance")
    }

    // This fixed label is sent with every analytics event and passed to both fragments.
    private val abtest: String = "2.2.0"

    private val targetUid: String? by lazy {
        intent.getStringExtra("user_id")
    }
    // Holds the 1-based page to open, because setData moves the pager to memberType - 1.
    private var memberType: Int = 0


    // setData replaces this with the view model's data. pay() looks up the selected plan's price
    // in its month and year lists.
    private var productBean = ProductVipBean.DataBean()
    override fun initView() {
        isBaseProint = false
        //页面查看
        UmengUtils.pageviewMemberprice(this, entrance, abtest)
        initTabViewPager()
    }

    override fun initData() {
        val vipType = MyData.getInt("vip_level", 0)
        val intType = intent.getIntExtra("type", -1)
        // With no "type" extra, a stored vip_level of 1 or more opens the year page (2) and 0
        // opens the month page (1). An explicit type is shifted by one, so 0 opens month and 1
        // opens year.
        memberType = if (intType == -1) {
            if (vipType >= 1) {
                2
            } else {
                1
            }
        } else {
            intType + 1
        }
        // The reply arrives through infoData, whose observer is registered two lines later. A
        // LiveData observer still receives a value that was set before it was registered.
        viewModel.getProductVip(2)
        initListener()
        initDataObserver()
    }

    private fun initListener() {
        ivPay.setOnClickListener {
            Log.e("member_pay",entrance+"4")
            pay()
        }
    }


    private fun pay() {
        Log.e("member_pay",entrance+"1")
        LoadingHelper.show()
        // Tab 0 uses the month selection and pay type, and any other tab uses the year ones. The
        // loops below only log analytics for the product whose id matches and do not affect the
        // payment itself.
        val type: Int
        val select: Int
        if (tabLayout.currentTab == 0) {
            select = selectMonthId
            type = selectMonthPaytype
            productBean.product_list.month.forEach {
                if (it.id.toInt() == select) {
                    if (type == 1) {
                        Log.e("member_pay",entrance+"2")
                        //提交订单
                        UmengUtils.submitOrderMember(activity, entrance, it.original_price, "ALIPAY", abtest)
                        //支付订单
                        UmengUtils.payOrderMember(activity, entrance, it.original_price, "ALIPAY", abtest)
                    } else {
                        Log.e("member_pay",entrance+"3")
                        //提交订单
                        UmengUtils.submitOrderMember(activity, entrance, it.original_price, "WECHATPAY", abtest)
                        //支付订单
                        UmengUtils.payOrderMember(activity, entrance, it.original_price, "WECHATPAY", abtest)
                    }
                }
            }
        } else {
            select = selectYearId
            type = selectYearPaytype
            productBean.product_list.year.forEach {
                if (it.id.toInt() == select) {
                    if (type == 1) {
                        //提交订单
                        UmengUtils.submitOrderMember(activity, entrance, it.original_price, "ALIPAY", abtest)
                        //支付订单
                        UmengUtils.payOrderMember(activity, entrance, it.original_price, "ALIPAY", abtest)
                    } else {
                        //提交订单
                        UmengUtils.submitOrderMember(activity, entrance, it.original_price, "WECHATPAY", abtest)
                        //支付订单
                        UmengUtils.payOrderMember(activity, entrance, it.original_price, "WECHATPAY", abtest)
                    }
                }
            }
        }
        // This check comes after the loops, so with -1 no product matches and nothing is logged.
        // The loading indicator shown above is dismissed here because no payment follows.
        if (select <= 0) {
            MyToast.showMessage("请选择会员套餐")
            LoadingHelper.dismiss()
            return
        }
        // PayUtils gets the pay type and plan id. Only success is overridden, so every other
        // outcome is left to PayCallBackDelay.
        val pay = PayUtils(this, type, select, true)
        pay.setCallBac(object : PayCallBackDelay() {
            override fun success() {
                MyToast.showMessage("支付成功")
                EventPool.callTag("去除推荐位")
                EventPool.callTag("刷新推荐用户")
                EventPool.callTag("刷新首页-我的")
                EventPool.callTag("刷新vip center")
                EventPool.callTag("刷新访问我的人记录")
                Requester.refreshUser()
                // The creategroup and wallCreate entrances also close VipCenterActivity. Every
                // other entrance closes SelectToGiveVipActivity, and this screen closes in both
                // cases.
                if (entrance == "creategroup" || entrance == "wallCreate") {
                    ActivityStack.finishActivity(VipCenterActivity::class.java)
                    finish()
                } else {
                    ActivityStack.finishActivity(SelectToGiveVipActivity::class.java)
                    finish()
                }
            }
        })
    }



    private fun initDataObserver() {
        // Null values are skipped, so the screen keeps showing its previous data.
        viewModel.infoData.observe(this, Observer {
            it?.let { setData(it) }
        })
    }

    private fun setData(it: ProductVipBean.DataBean) {
        productBean = it
        Glide.with(activity).load(productBean.user_info.avatar).into(ivUserProfile)
        tvUserName.text = productBean.user_info.nick_name
        val level = productBean.user_info.vip_level
        // Level 0 hides all badges and leaves the expiry text as it was. Level 1 shows the month
        // badge, and any other level, such as 2, shows the year badge. Every level above 0 writes
        // vip_end_date into the expiry text.
        when (level) { //会员等级
            0 -> {
                iv_year.visibility = View.GONE
                iv_month.visibility = View.GONE
                vipLevel.visibility = View.GONE
            }
            1 -> {
                iv_year.visibility = View.GONE
                iv_month.visibility = View.VISIBLE
                vipLevel.setImageResource(R.mipmap.icon_vip_m_head)
                vipLevel.visibility = View.VISIBLE
                tvUserLevel.text = String.format(getString(R.string.vip_end_time), productBean.user_info.vip_end_date)
            }
            else -> {
                iv_year.visibility = View.VISIBLE
                iv_month.visibility = View.GONE
                vipLevel.setImageResource(R.mipmap.icon_vip_s_head)
                vipLevel.visibility = View.VISIBLE
                tvUserLevel.text = String.format(getString(R.string.vip_end_time), productBean.user_info.vip_end_date)
            }
        }
        // Each item flagged "1" overwrites the selection, so if several are flagged the last one
        // wins. If none is flagged, the earlier value, or -1, stays.
        productBean.product_list.month.forEach {
            if (it.is_default_select == "1") {
                selectMonthId = it.id.toInt()
            }
        }
        productBean.product_list.year.forEach {
            if (it.is_default_select == "1") {
                selectYearId = it.id.toInt()
            }
        }

        // Order matters: month becomes page 0 and year page 1, which matches the tab checks in
        // pay() and onPageSelected. A null from newInstance would drop a page and shift the
        // remaining one to index 0.
        val list = mutableListOf<Fragment>()
        MemberCenterMonthFragment.newInstance(productBean.product_list.month, 1, false, entrance, abtest)?.let { list.add(it) }
        MemberCenterMonthFragment.newInstance(productBean.product_list.year, 0, false, entrance, abtest)?.let { list.add(it) }
        // The limit equals the page count, so both fragments stay alive while the user swipes.
        viewPager.offscreenPageLimit = list.size
        viewPager.adapter = MemberPagerAdapter(supportFragmentManager, list)
        tabLayout.setViewPager(viewPager)
        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                viewPager.currentItem = position
            }

            override fun onTabReselect(position: Int) {
            }
        })
        // The two header images cross-fade: an offset of 0.3 gives month alpha 0.7 and year 0.3.
        // Offsets under 5 pixels are skipped; otherwise resting on the year page (offset 0) would
        // reset month to fully visible.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (positionOffsetPixels < 5) return
                ivMonthView.alpha = 1 - positionOffset
                ivYearView.alpha = positionOffset
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Sends the tab analytics event and snaps the headers to fully month or fully
                // year.
                if (tabLayout.currentTab == 0) {
                    UmengUtils.btnClickMembertype(activity, "monthmember")
                    ivMonthView.alpha = 1f
                    ivYearView.alpha = 0f
                } else if (tabLayout.currentTab == 1) {
                    UmengUtils.btnClickMembertype(activity, "yearmember")
                    ivMonthView.alpha = 0f
                    ivYearView.alpha = 1f
                }
            }
        })
        // memberType 1 or 2 gives page 0 or 1. The alphas are also set directly here so the header
        // matches the starting page.
        viewPager.setCurrentItem(memberType - 1)
        if (viewPager.currentItem == 0) {
            ivMonthView.alpha = 1f
            ivYearView.alpha = 0f
        } else {
            ivMonthView.alpha = 0f
            ivYearView.alpha = 1f
        }
    }

    private fun initTabViewPager() {
    }
}
