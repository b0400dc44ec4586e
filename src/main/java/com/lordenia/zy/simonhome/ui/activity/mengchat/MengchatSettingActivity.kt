/*
 * Shows a list of menu rows built from data in MengchatSettingViewModel and opens a screen or
 * shows a message when a row is tapped, chosen by the row's key. Each onResume asks the view model
 * to reload through getZhuboCenter. The zhuboCenterData observer registered in initData then
 * rebuilds the rows inside llRootContainer, so the list refreshes whenever the screen comes back
 * to the front. The first child of that container is kept across rebuilds, and new rows are
 * appended after it.
 */
package com.lordenia.zy.simonhome.ui.activity.mengchat

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.bumptech.glide.Glide
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyActivity
import com.lordenia.zy.simonhome.element.beans.MengchatBean
import com.lordenia.zy.simonhome.element.beans.MenuBean
import com.lordenia.zy.simonhome.element.kextend.changeVisible
import com.lordenia.zy.simonhome.ui.activity.mengchat.streamerApply.ApplyStreamerActivity
import com.lordenia.zy.simonhome.ui.activity.mengchat.streamerApply.ApplyStreamerVideoActivity
import com.lordenia.zy.simonhome.ui.activity.party.PartySettingActivity

import org.jetbrains.anko.startActivity

class MengchatSettingActivity : KMyActivity(R.layout.activity_mengchat_setting) {

    /**
     * These keys are compared with MenuBean.key in setRootClick; a row whose key matches none of
     * them does nothing when tapped.
     */
    private val apply_mengzhu = "apply_mengzhu"
    private val shenhe_mengzhu_doing = "shenhe_mengzhu_doing"
    private val shenhe_mengzhu_fail = "shenhe_mengzhu_fail"
    private val shenhe_mengzhu_success = "shenhe_mengzhu_success"
    private val mengzhu_setting = "mengzhu_setting"
    private val chat_record = "chat_record"

    private lateinit var llRootContainer: LinearLayout
    /**
     * Created lazily from the activity's ViewModelStore, so the first access in initData or
     * onResume creates it and the same instance survives configuration changes.
     */
    private val viewModel by lazy { ViewModelProvider(activity as ViewModelStoreOwner).get(MengchatSettingViewModel::class.java) }

    private var chatKey = ""
    private val menus: MutableList<MenuBean> = arrayListOf()


    override fun initView() {
        llRootContainer = findViewById(R.id.ll_root_container)
    }

    /**
     * Reloads on every return to the foreground, not only on creation, so menu changes appear when
     * the user comes back to this screen.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getZhuboCenter()
    }

    override fun initData() {
        //中心数据驱动
        viewModel.zhuboCenterData.observe(this@MengchatSettingActivity, Observer { setZhuboCenterData(it) })

        viewModel.cancelData.observe(this@MengchatSettingActivity, Observer { redCancel() })
    }

    /**
     * 设置视图
     */
    private fun setZhuboCenterData(it: MengchatBean.DataBean) {
        menus.clear()
        // Removes every row except child 0. With three children, removeViews(1, 2) leaves only the
        // first, so repeated loads do not stack duplicate rows.
        llRootContainer.removeViews(1, llRootContainer.childCount - 1)
        menus.addAll(it.menu)

        //比较menu长度 防止越界
        if (llRootContainer.childCount > it.menu.size) {
            //多余 移除
            llRootContainer.removeViews(1, it.menu.size)
        }

        this@MengchatSettingActivity.menus.forEach {
            // Inflated with a null parent, so layout params on the row's XML root are not applied;
            // addView then gives the row the container's default params.
            val rootView = LayoutInflater.from(this@MengchatSettingActivity)
                .inflate(R.layout.view_mengchat_setting, null)
            val rootLayout: LinearLayout = rootView.findViewById(R.id.ll_root)
            val ivMenuIcon: ImageView = rootView.findViewById(R.id.iv_menu_icon)
            val tvTitle: TextView = rootView.findViewById(R.id.tv_title)
            val tvTitleHint: TextView = rootView.findViewById(R.id.tv_title_hint)
            val viewRedPoint: View = rootView.findViewById(R.id.view_red_point)

            Glide.with(this@MengchatSettingActivity).load(it.icon).into(ivMenuIcon)
            tvTitle.text = it.title
            tvTitleHint.text = it.desc
            // The dot shows only when is_red is exactly 1; any other value hides it.
            viewRedPoint.changeVisible(it.is_red == 1)

            // it is this iteration's MenuBean, captured per row, so each row dispatches its own
            // key.
            rootLayout.setOnClickListener { _ -> setRootClick(it) }
            llRootContainer.addView(rootView)
        }
    }

    /**
     * 设置根布局点击事件
     */
    private fun setRootClick(it: MenuBean) {
        when (it.key) {
            apply_mengzhu -> {
                //主播未申请
                startActivity<ApplyStreamerActivity>()
            }
            shenhe_mengzhu_doing -> {
                //等待后台审核
                startActivity<ApplyStreamerVideoActivity>(Pair("prcessCount", 3))
            }
            // Opens the same screen as the apply_mengzhu case.
            shenhe_mengzhu_fail -> {
                //审核未通过
                startActivity<ApplyStreamerActivity>()
            }
            shenhe_mengzhu_success -> {
                //审核通过
                MyToast.showMessage("已成为檬主")
            }
            mengzhu_setting -> {
                //主播设置
                startActivity<PartySettingActivity>()
            }
            chat_record -> {
                //历史消息
                startActivity<CallHistoryActivity>()
            }
        }
    }

    private fun redCancel() {
    }
}
