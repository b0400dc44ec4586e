/*
 * Builds the user's own profile page. It fills a fixed grid of menu entries, the profile, VIP
 * state and counters from center data in an activity-scoped MainViewModel. Taps on wallet, shop,
 * share or settings record a destination in toActivityType and ask NewMineViewModel to clear that
 * entry's red dot by its key. When redCancleData emits, refrashData fires the menu-refresh event
 * tag if any watched dot is still visible, then opens the recorded destination. That tag calls
 * getMyCenter, and every myCenterData emission re-runs setCenterData. On each resume a light image
 * slides across the screen and is hidden one second later.
 */
package com.lordenia.zy.simonhome.ui.fragment.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.dorrovan.common.event.EventPool
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyFragment
import com.lordenia.zy.simonhome.element.beans.MyCenterBean
import com.lordenia.zy.simonhome.element.kextend.changeVisible
import com.lordenia.zy.simonhome.element.kextend.show
import com.lordenia.zy.simonhome.element.web.WebActivity
import com.lordenia.zy.simonhome.ui.activity.friends.AddressListActivity
import com.lordenia.zy.simonhome.ui.activity.gift.GiftListActivity
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity
import com.lordenia.zy.simonhome.ui.activity.home.MainViewModel
import com.lordenia.zy.simonhome.ui.activity.home.RealAuthDesActivity
import com.lordenia.zy.simonhome.ui.activity.mengchat.MengchatSettingActivity
import com.lordenia.zy.simonhome.ui.activity.setting.SettingActivity
import com.lordenia.zy.simonhome.ui.activity.user.HistoryVisitorsActivity
import com.lordenia.zy.simonhome.ui.activity.user.MineLevelActivity
import com.lordenia.zy.simonhome.ui.activity.user.MyFocusActivity
import com.lordenia.zy.simonhome.ui.activity.user.ProfileEditActivity
import com.lordenia.zy.simonhome.ui.activity.user.TaskActivity
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity
import com.lordenia.zy.simonhome.ui.activity.vip.VipCenterActivity
import com.lordenia.zy.simonhome.ui.activity.wallet.MyWalletActivity
import com.lordenia.zy.simonhome.utils.UmengUtils

import kotlinx.android.synthetic.main.fragment_mine_new.*

import org.jetbrains.anko.support.v4.startActivity

/**
 * The layout is passed to KMyFragment. Views are reached through synthetic properties of
 * fragment_mine_new, so they exist only while that view is inflated.
 */
class NewMineFragment : KMyFragment(R.layout.fragment_mine_new) {
    /**
     * Created once in onCreate, which runs before onResume, and restarted on every resume.
     */
    private lateinit var animation: Animation
    /**
     * Bound to the main looper, so the posted runnable changes lightIv on the UI thread.
     */
    private val lightHandler = Handler(Looper.getMainLooper())
    /**
     * Posted in onResume and removed in onPause, so it never fires while the fragment is paused.
     */
    private val hideLightRunnable = Runnable { lightIv.visibility = View.GONE }
    /**
     * Scoped to the host activity, so this instance is shared with anything else in that activity
     * that asks for MainViewModel.
     */
    private val mainViewModel by lazy { ViewModelProvider(mActivity).get(MainViewModel::class.java) }
    /**
     * Also activity-scoped, so its LiveData outlives this fragment's view.
     */
    private val viewModel by lazy { ViewModelProvider(mActivity).get(NewMineViewModel::class.java) }

    /**
     * Stays null until the first setCenterData call. skipTask reads it with safe calls.
     */
    var dataBean: MyCenterBean.DataBean? = null
    /**
     * Rows of menu entries. The click handlers index [0][0], [1][1], [2][0] and [2][1]. While this
     * is null, those taps only set toActivityType.
     */
    var menu: List<List<MyCenterBean.DataBean.MenuBean>>? = null

    /**
     * Matches the branches in refrashData: 0 wallet, 3 shop, 4 share, 5 settings. The starting
     * value -1 matches none of them.
     */
    private var toActivityType = -1
    private var chatKey = ""
    /**
     * Shop and share web addresses, taken from menu[1][1] and menu[2][0]. Both stay empty until
     * center data arrives.
     */
    private var urlshop = ""
    private var shareurl = ""

    override fun initView() {
        // Lets ImmersionBar adjust clParent for the status bar height so the content does not sit
        // under it.
        ImmersionBar.setTitleBar(this, clParent)
    }

    /**
     * All observers are registered before the click listeners. A response can therefore always
     * reach its handler.
     */
    override fun initData() {
        initDataObserver()
        initListener()
        initEventObserver()
    }

    override fun statusBarDarkFont(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Moves 1080 pixels to the right from the view's own position over 1000 ms, plays once,
        // and speeds up as it goes.
        animation = TranslateAnimation(0f, 1080f, 0f, 0f)
        animation.duration = 1000
        animation.repeatCount = 0
        animation.setInterpolator(activity, android.R.anim.accelerate_interpolator);  //设置加速器

    }

    /**
     * The hide is scheduled after 1000 ms, the same as the animation's duration. clearAnimation
     * makes the slide restart from its start.
     */
    override fun onResume() {
        super.onResume()
        lightIv.visibility = View.VISIBLE
        lightHandler.postDelayed(hideLightRunnable, 1000)
        lightIv.clearAnimation() //清除动画
        lightIv.startAnimation(animation) //启动动画
    }

    override fun onPause() {
        lightHandler.removeCallbacks(hideLightRunnable)
        super.onPause()
    }

    private fun initEventObserver() {
        // Registration is tied to this fragment. Each call of this tag reloads the center data
        // through getMyCenter.
        EventPool.getTag("刷新我的菜单").unSticky(this) {
            mainViewModel.getMyCenter()
        }
    }

    private fun initDataObserver() {
        // Each center-data emission goes to setCenterData, and error codes go to loadErr.
        mainViewModel.myCenterData.run {
            observe(this@NewMineFragment, ::setCenterData)
        }
        mainViewModel.myCenterErrData.observe(this@NewMineFragment, ::loadErr)

        // Fires after a red-dot clear request returns. That is the only point where the wallet,
        // shop, share and settings taps navigate.
        viewModel.redCancleData.observe(this@NewMineFragment, {
            refrashData()
        })
        viewModel.editRedCancleData.observe(this@NewMineFragment, {
            redCancle()
        })
    }

    /**
     * INVISIBLE keeps the dot's layout space, so the header does not shift.
     */
    private fun redCancle() {
        circle_edit.visibility = View.INVISIBLE
    }

    /**
     * Example: with vrShop visible, a shop tap sets toActivityType to 3 and sends menu[1][1].key.
     * When redCancleData emits, vrShop is still visible, so the refresh tag fires once, then
     * skipShop opens urlshop. The else-if chain fires the tag at most once per call. vrTask is not
     * checked.
     */
    private fun refrashData() {
        // A visible red dot means the menu has to be reloaded
        if (vrWallet.visibility == View.VISIBLE) {
            EventPool.callTag("刷新我的菜单")
        }else if (vrVoice.visibility == View.VISIBLE) {
            EventPool.callTag("刷新我的菜单")
        } else if (vrShop.visibility == View.VISIBLE) {
            EventPool.callTag("刷新我的菜单")
        } else if (vrShare.visibility == View.VISIBLE) {
            EventPool.callTag("刷新我的菜单")
        } else if (vrSetting.visibility == View.VISIBLE) {
            EventPool.callTag("刷新我的菜单")
        }

        // Any other value, including -1, opens nothing.
        when (toActivityType) {
            0 -> {
                startActivity<MyWalletActivity>("entrance" to "others")
            }
            3 -> {
                skipShop()
            }
            4 -> {
                skipShareApp()
            }
            5 -> {
                startActivity<SettingActivity>()
            }

        }
    }

    private fun initListener() {
        ivVipBlack.setOnClickListener {
            UmengUtils.bntClickmember(activity, "mine", "memberbnt", tvVipDes.text.toString())
            startActivity<VipCenterActivity>("entrance" to "others")

        }
        ivGift.setOnClickListener {
            startActivity<GiftListActivity>("isMineView" to true)
        }
        tvZhuYe.setOnClickListener {
            skipZhuye()
        }

        // Navigation happens only after redCancleData emits. If menu is still null, no request is
        // sent and the tap opens nothing.
        myWallet.setOnClickListener {
            toActivityType = 0
            if (menu != null) {
                viewModel.redcancel(menu!![0][0].key)
            }
        }
        // Voice and task open at once and send no red-dot request.
        voice.setOnClickListener {
            skipStreamerSetting()
        }
        llTask.setOnClickListener {
            skipTask()
        }
        shop.setOnClickListener {
            toActivityType = 3
            menu?.run {
                viewModel.redcancel(this[1][1].key)
            }
        }
        shareApp.setOnClickListener {
            toActivityType = 4
            menu?.run {
                viewModel.redcancel(this[2][0].key)
            }
        }
        setting.setOnClickListener {
            toActivityType = 5
            menu?.run {
                viewModel.redcancel(this[2][1].key)
            }
        }
        // The edit dot is hidden only when editRedCancleData emits after editRed. Meanwhile the
        // profile editor opens straight away.
        ivEdit.setOnClickListener {
            UmengUtils.btnClick(activity, "mine", "info_change")
            viewModel.editRed()
            startActivity<ProfileEditActivity>()
        }
        tvType.setOnClickListener {
            startActivity<MineLevelActivity>()
        }
        llLemon.setOnClickListener {
            startActivity<MyWalletActivity>("entrance" to "others")
        }

        vFriend.setOnClickListener {
            startActivity<AddressListActivity>()
        }
        vDynamic.setOnClickListener {
            startActivity<ZhuYeActivity>("userId" to MainActivity.getUid())
        }
        vFollow.setOnClickListener {
            startActivity<MyFocusActivity>("RelType" to "0")
        }
        vFans.setOnClickListener {
            startActivity<MyFocusActivity>("RelType" to "1")
        }
        // Clears the unread badge locally before opening the visitor history. The badge text comes
        // back on the next setCenterData call.
        vFooterMark.setOnClickListener {
            tvVisitorUnreadNum.text = ""
            UmengUtils.btnClick(mActivity, "mine", "who_seesme")
            val intent = Intent(mActivity, HistoryVisitorsActivity::class.java)
            intent.putExtra("userId", MainActivity.getUid())
            startActivity(intent)
        }
        ivHeader.setOnClickListener {
            startActivity<ZhuYeActivity>("userId" to MainActivity.getUid())
        }

        real_auth.setOnClickListener {
            startActivity<RealAuthDesActivity>()
        }
    }

    private fun skipStreamerSetting() {
        startActivity<MengchatSettingActivity>()
    }

    private fun skipTask() {
        val intent = Intent(mActivity, TaskActivity::class.java)
        // Before setCenterData has run, the task centre opens without avatar and nick name.
        intent.putExtra("avatar", dataBean?.info?.avatar)
        intent.putExtra("nick_name", dataBean?.info?.nick_name)
        intent.putExtra("userId", MainActivity.getUid())
        startActivity(intent)
    }

    private fun skipZhuye() {
        val intent = Intent(mActivity, ZhuYeActivity::class.java)
        intent.putExtra("userId", MainActivity.getUid())
        startActivity(intent)
    }

    /**
     * Uses whatever shareurl holds. If center data never arrived, that is the empty initial value.
     */
    private fun skipShareApp() {
        val intent = Intent(mActivity, WebActivity::class.java)
        intent.putExtra("url", shareurl)
        startActivity(intent)
    }

    private fun skipShop() {
        val intent = Intent(mActivity, WebActivity::class.java)
        intent.putExtra("url", urlshop)
        startActivity(intent)
    }

    private fun loadErr(errCode: Int) {

    }


    /**
     * Requires data.menu to have at least three rows, each with at least two entries, or the
     * indexing throws. Each entry's dot shows only when is_red, converted with toInt, equals 1. A
     * non-numeric string throws NumberFormatException.
     */
    private fun setCenterData(data: MyCenterBean.DataBean) {
        dataBean = data
        menu = data.menu
        val walletBean: MyCenterBean.DataBean.MenuBean = data.menu[0][0]
        tvMyWallet.text = walletBean.title
        tvWalletHint.text = walletBean.desc
        Glide.with(this).load(walletBean.icon).into(ivWallet)
        vrWallet.changeVisible(walletBean.is_red.toInt() == 1)

        val streamerBean: MyCenterBean.DataBean.MenuBean = data.menu[0][1]
        tvVoice.text = streamerBean.title
        tvVoiceHint.text = streamerBean.desc
        // chatKey takes this entry's key. Only urlshop and shareurl are read back by the skip
        // methods.
        chatKey = streamerBean.key
        Glide.with(this).load(streamerBean.icon).into(ivVoice)
        vrVoice.changeVisible(streamerBean.is_red.toInt() == 1)

        val taskBean: MyCenterBean.DataBean.MenuBean = data.menu[1][0]
        tvTask.text = taskBean.title
        tvTaskHint.text = taskBean.desc
        Glide.with(this).load(taskBean.icon).into(ivTask)
        vrTask.changeVisible(taskBean.is_red.toInt() == 1)

        val shopBean: MyCenterBean.DataBean.MenuBean = data.menu[1][1]
        tvShop.text = shopBean.title
        tvShopHint.text = shopBean.desc
        urlshop = shopBean.url
        Glide.with(this).load(shopBean.icon).into(ivShop)
        vrShop.changeVisible(shopBean.is_red.toInt() == 1)

        val shareBean: MyCenterBean.DataBean.MenuBean = data.menu[2][0]
        tvShare.text = shareBean.title
        tvShareHint.text = shareBean.desc
        shareurl = shareBean.url
        Glide.with(this).load(shareBean.icon).into(ivShare)
        vrShare.changeVisible(shareBean.is_red.toInt() == 1)

        val settingBean: MyCenterBean.DataBean.MenuBean = data.menu[2][1]
        tvSetting.text = settingBean.title
        tvSettingHint.text = settingBean.desc
        Glide.with(this).load(settingBean.icon).into(ivSetting)
        vrSetting.changeVisible(settingBean.is_red.toInt() == 1)

        tvName.text = data.info.nick_name
        Glide.with(mActivity).load(data.info.avatar).into(ivHeader)

        // Level 0 hides the month, year and level badges. Level 1 shows the month badge and level
        // 2 the year badge, each with its own level icon. Any other value leaves the badges as
        // they were and yields an empty label.
        val des = when (data.info.vip_level) {
            0 -> {
                iv_month.visibility = View.GONE
                iv_year.visibility = View.GONE
                ivVipLevel.visibility = View.GONE
                "立即开通"
            }
            1 -> {
                iv_month.visibility = View.VISIBLE
                iv_year.visibility = View.GONE
                ivVipLevel.visibility = View.VISIBLE
                ivVipLevel.setImageResource(R.mipmap.icon_vip_m_head)
                "立即续费"
            }
            2 -> {
                iv_year.visibility = View.VISIBLE
                iv_month.visibility = View.GONE
                ivVipLevel.visibility = View.VISIBLE
                ivVipLevel.setImageResource(R.mipmap.icon_vip_s_head)
                "立即续费"

            }
            else -> {
                ""
            }
        }
        tvType.show()
        tvLabel1.show()
        tvType.text = data.info.user_tag
        // The VIP card description is shown only when it is neither null nor empty. Otherwise the
        // view is removed with GONE.
        if (!TextUtils.isEmpty(data.vip_card.desc)) {
            tvVipDes.text = data.vip_card.desc
            tvVipDes.visibility = View.VISIBLE
        } else {
            tvVipDes.visibility = View.GONE
        }
        tvVipLevel.text = des
        tvFollowNum.text = data.info.follow
        tvDynamicNum.text = data.info.quan_num
        tvFansNum.text = data.info.fensi
        tvFriendNum.text = data.info.friend_num
        tvVisitorNum.text = data.info.visitor_num
        // Worked cases: 150 gives "99+", 5 gives "+5", and 0 or a negative count gives an empty
        // badge. toInt throws if the value is not numeric.
        tvVisitorUnreadNum.text = when {
            data.info.visitor_unread_num.toInt() > 99 -> {
                "99+"
            }
            data.info.visitor_unread_num.toInt() > 0 -> {
                "+${data.info.visitor_unread_num}"
            }
            else -> {
                ""
            }
        }

        // Fills the mine_account format string with user_id.
        tvAccount.text = String.format(getString(R.string.mine_account), data.info.user_id)
        tvMoney.text = data.info.ningmeng.toString()

        // Only the value "1" shows the edit dot. Any other value leaves the dot as it was, because
        // only redCancle hides it.
        if (data.edit_red.equals("1")) {
            circle_edit.visibility = View.VISIBLE
        }

    }


}
