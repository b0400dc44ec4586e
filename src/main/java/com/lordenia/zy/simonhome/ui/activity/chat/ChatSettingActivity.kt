/*
 * Shows and edits the settings of one private Rong chat: the partner's profile, remark name,
 * pinning, clearing history, blocking, deleting and reporting. initView reads the chat target id,
 * builds uid from it, then wires the observers and click handlers, while initData starts the
 * profile request and the Rong conversation lookup. Results come back through the view model's
 * LiveData and the Rong callback, which fill the views. Blocking and deleting both end in the same
 * local cleanup, which closes the chat screens. Leaving by back or by the toolbar reopens the chat
 * with a title that includes any remark set here.
 */
package com.lordenia.zy.simonhome.ui.activity.chat

import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.dorrovan.common.lifecycle.ActivityStack
import com.dorrovan.common.loading.LoadingHelper
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyActivity
import com.lordenia.zy.simonhome.element.MyData
import com.lordenia.zy.simonhome.element.beans.UserInfoBean
import com.lordenia.zy.simonhome.element.event.refreshFriends
import com.lordenia.zy.simonhome.element.rong.RongHelper
import com.lordenia.zy.simonhome.net.Requester
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.ui.activity.report.ReportActivity
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity
import com.lordenia.zy.simonhome.ui.activity.vip.GiftVipActivity
import com.lordenia.zy.simonhome.ui.activity.vip.VipCenterActivity
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog
import com.lordenia.zy.simonhome.ui.view.dialog.CommonInputDialog
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog
import com.lordenia.zy.simonhome.ui.view.dialog.OpenMembersDialog
import com.lordenia.zy.simonhome.ui.view.view.MySwitchButton

import io.rong.imkit.IMCenter
import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation

import kotlinx.android.synthetic.main.activity_chat_setting.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class ChatSettingActivity : KMyActivity(R.layout.activity_chat_setting) {
    /**
     * The target id without its first two characters; setRemarkNameJoinConversation adds "xm" back
     * in front, so targetId is expected to be "xm" followed by the numeric user id.
     */
    var uid: String? = null
    var conversation: Conversation? = null
    /**
     * The full Rong target id, used for every Rong call and for the pinned list in RongHelper.
     */
    private var xmUid: String? = null
    private var isBlack: Boolean = false
    private val viewModel: ChatSettingViewModel by lazy {
        ViewModelProvider(this).get(ChatSettingViewModel::class.java)
    }
    private var userInfo: UserInfoBean? = null
    private lateinit var llRemarks: LinearLayout
    private lateinit var tvRemarksName: TextView

    //是否有改过备注 如果有则直接刷新
    private var remarkName: String = ""
    override fun initView() {
        xmUid = intent.getStringExtra("targetId")
        isBlack = intent.getBooleanExtra("isBlack", isBlack)
        llRemarks = findViewById(R.id.ll_remarks)
        tvRemarksName = findViewById(R.id.tv_remarks_name)
        // substring(2) throws if targetId has fewer than two characters.
        uid = xmUid?.substring(2)
        initDataObserver()
        initListener()
        // The pin switch stays disabled until the Rong conversation lookup succeeds, so it cannot
        // be changed before its real state is known.
        btTopConversation.isEnabled = false
    }

    override fun initData() {
        LoadingHelper.show()
        viewModel.getUserInfo(uid)
        RongIMClient.getInstance()
            .getConversation(Conversation.ConversationType.PRIVATE, xmUid, callback)
    }

    /**
     * On success it turns the pin switch on and shows whether the conversation is pinned; on error
     * it only shows a toast, and the switch stays disabled.
     */
    private val callback = object : RongIMClient.ResultCallback<Conversation>() {
        override fun onSuccess(conv: Conversation?) {
            btTopConversation.isEnabled = true
            conversation = conv
            conversation?.isTop()
            conversation?.isTop()?.let {
                btTopConversation.setChecked(it, false)
            }
        }

        override fun onError(error: RongIMClient.ErrorCode?) {
            toast("获取会话信息失败")
        }

    }

    private fun initDataObserver() {
        viewModel.userInfoData.observe(this, Observer {
            setUserInfo(it)
        })
        viewModel.addBlackListData.observe(this, Observer {
            addBlackList()
        })
        viewModel.deleteFriendData.observe(this, Observer {
            deleteFriends()
        })
    }

    /**
     * After the normal back handling, the chat is reopened so that its title shows the new remark.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        setRemarkNameJoinConversation()
    }

    /**
     * Example: nick_name "Amy" and remarkName "A" give the title "Amy（A）"; if no remark was saved
     * in this screen, the title is only the nick name. remarkName is set only by a successful
     * addRemarkName call.
     */
    private fun setRemarkNameJoinConversation() {
        val title = if (remarkName.isEmpty()) {
            userInfo?.data?.nick_name
        } else {
            userInfo?.data?.nick_name + "（" + remarkName + "）"
        }
        RongIM.getInstance()
            .startConversation(this, Conversation.ConversationType.PRIVATE, "xm$uid",title)
        finish()
    }

    private fun initListener() {
        //标题
      myToolBar?.setLeftIconListener {
          setRemarkNameJoinConversation()
        }
        //用户头像
        userAvatar.setOnClickListener {
            startActivity<ZhuYeActivity>("userId" to uid)
        }
        //vip
        imgVipLevel.setOnClickListener {
            startActivity<GiftVipActivity>("user_id" to uid)
        }
        // The switch state is passed on negated; setConversationToTop then pins when the argument
        // is true.
        btTopConversation.setOnCheckedChangeListener { _, isChecked ->
            setConversationToTop(!isChecked)
        }
        tvClearHistoryMsg.setOnClickListener {
            clearHistoryDialog()
        }
        tvReport.setOnClickListener {
            report()
        }
        // blackListDialog reads the new state of the switch and picks between blocking and
        // unblocking.
        btAddBlackList.setOnCheckedChangeListener { button, isChecked ->
            blackListDialog(button, isChecked)
        }
        tvDeleteFriend.setOnClickListener {
            deleteFriendsDialog()
        }
        llCare.setOnClickListener {
            // Opens the special-care screen only when the loaded profile has a user id, and
            // reloads the profile when that screen returns so the care text is updated.
            viewModel.getData()?.let { listData ->
                if (listData.user_id.isNotEmpty()) {
                    val intent = Intent(this,SpecialCareActivity::class.java)
                    intent.putExtra("userId",listData.user_id)
                    intent.putExtra("isCare",listData.is_care)
                    intent.putExtra("isCareOnlineRemind",listData.is_care_online_remind)
                    intent.putExtra("isCarePostRemind",listData.is_care_post_remind)
                    startActivityForResult(intent){ _, _->
                        viewModel.getUserInfo(uid)
                    }
                }
            }
        }
        llRemarks.setOnClickListener {
            //如果是会员
            if (MyData.getInt("vip_level", 0) > 0) {
                remarksName()
            } else {
                //开通会员
                OpenMembersDialog.Builder(this, object : OpenMembersDialog.Builder.OnListener {
                    override fun onConfirm(dialog: BaseDialog) {
                        dialog.dismiss()
                        startActivity(
                            Intent(
                                activity,
                                VipCenterActivity::class.java
                            ).putExtra("entrance", "remark_name")
                        )
                    }
                }).setPic(R.mipmap.img_remark).setTitle("好友备注").setText("开通会员，给予TA最特别的昵称\n不再忘记TA")
                    .show()
            }
        }
    }

    /**
     * 备注名称
     */
    private fun remarksName() {
        CommonInputDialog.Builder(this)
            .setInputText(text = userInfo?.data?.remark?.toString() ?: "")
            .setOnclickListener(object : CommonInputDialog.OnListener {
                override fun onPositiveClick(dialog: BaseDialog, content: String) {
                    // uid must be present and numeric, otherwise toInt or the !! throws.
                    addRemarkName(uid?.toInt()!!, content)
                }
            })
            .show()
    }

    /**
     * On status 200 it reloads the profile, remembers the remark for the chat title, posts
     * refreshFriends so friend lists reload, shows the server message and refreshes Rong's cached
     * user info. Any other status does nothing, and a network error shows a failure toast.
     */
    private fun addRemarkName(friend_id: Int, remark_name: String) {
        RetrofitClient.api().addRemarkName(friend_id, remark_name).subscribe({
            if (it.status == 200) {
                viewModel.getUserInfo(uid)
                remarkName = remark_name
                EventBus.getDefault().post(refreshFriends())
                MyToast.showMessage(it.message)
                RongHelper.getUserInfoById(uid)
            }
        }, {
            toast("备注失败")
        })
    }


    /**
     * 会话置顶
     */
    private fun setConversationToTop(b: Boolean): Boolean {
        // Pins or unpins in Rong, keeps RongHelper.list in step with that, and tells the server
        // through createTop or cancelTop. The return value is always false.
        RongIM.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, xmUid, b, true,
            null)
        run {
            if (b) {
                RongHelper.list.add(xmUid)
                Requester.createTop(xmUid)
            } else {
                RongHelper.list.remove(xmUid)
                Requester.cancelTop(xmUid)
            }
        }
        return false
    }

    /**
     * 清空聊天记录 dialog
     */
    private fun clearHistoryDialog() {
        ConfirmDialog.Builder(this)
            .setContent("确认清空聊天记录吗?")
            .setConfirmListener { d, _ ->
                run {
                    clearHistory()
                    d.dismiss()
                }
            }.show()
    }

    /**
     * 清空聊天记录
     */
    private fun clearHistory() {
        // Clears the messages held on the Rong server and then those stored on the device, in the
        // same private conversation.
        RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.PRIVATE, xmUid, 0, null)
        RongIM.getInstance().deleteMessages(Conversation.ConversationType.PRIVATE, xmUid, null)
    }

    /**
     * 拉黑 dialog
     */
    private fun blackListDialog(bt: MySwitchButton, isChecked: Boolean): Boolean {
        // If the new switch state is unchecked, blocking has to be confirmed first. On confirm the
        // switch is set back to checked and the request is sent. A checked state unblocks at once,
        // with no dialog. Always returns true.
        if (!isChecked) {
            ConfirmDialog.Builder(this)
                .setContent("确认拉黑TA吗?")
                .setConfirmListener { d, _ ->
                    run {
                        LoadingHelper.show()
                        bt.setChecked(true, false)
                        viewModel.addBlackList(uid)
                        d.dismiss()
                    }
                }.show()
        } else {
            removeBlackList(bt)
        }
        return true
    }

    /**
     * 解除拉黑
     */
    private fun removeBlackList(bt: MySwitchButton) {
        LoadingHelper.show()
        bt.setChecked(false, false)
        viewModel.removeBlackList(uid)
    }

    /**
     * 拉黑
     */
    private fun addBlackList() {
        // This is the cleanup after a successful block or delete. It clears the history, unpins
        // the chat if pinned, removes the conversation from the list, and then closes both the
        // chat screen and this one. The callbacks of removeConversation do nothing with the
        // result.
        clearHistory()
        if (btTopConversation.isChecked)
            setConversationToTop(false)
        IMCenter.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, xmUid, object : RongIMClient.ResultCallback<Boolean?>(){
            override fun onError(p0: RongIMClient.ErrorCode?) {
            }

            override fun onSuccess(p0: Boolean?) {
            }

        })

        ActivityStack.finishActivity(ChatNewActivity::class.java)
        finish()
    }


    /**
     * 删除好友 dialog
     */
    private fun deleteFriendsDialog() {
        ConfirmDialog.Builder(this)
            .setContent("确认删除好友吗？")
            .setConfirmListener { d, _ ->
                run {
                    LoadingHelper.show()
                    viewModel.deleteFriends(uid)
                    d.dismiss()
                }
            }.show()
    }

    /**
     * 删除朋友
     */
    private fun deleteFriends() {
        // Deleting a friend runs exactly the same local cleanup as blocking.
        addBlackList()
    }

    /**
     * 举报
     */
    private fun report() {
        // Sends report model "1" with the target user id and a circle id of "0".
        startActivity<ReportActivity>("jubao_model" to "1","jubao_user_id" to uid,"jubao_quan_id" to "0")
    }


    /**
     * 设置用户信息
     */
    private fun setUserInfo(it: UserInfoBean?) {
        // The bean is stored even when its data is null; in that case no view is updated.
        userInfo = it
        val mInfo = it?.data ?: return
        Glide.with(this).load(mInfo.avatar).into(userAvatar)
        // Example: vip_level 0 gives the not-VIP icon, 1 the one-month icon, and 2 or any other
        // value the one-year icon.
        val vipRes = when (mInfo.vip_level) {
            0 -> R.mipmap.icon_notvip
            1 -> R.mipmap.icon_vip_onmonth
            2 -> R.mipmap.icon_vip_oneyear
            else -> R.mipmap.icon_vip_oneyear
        }
        Glide.with(this).load(vipRes).into(imgVipLevel)
        userName.text = mInfo.nick_name
        tvRemarksName.text = mInfo.remark
        // sex "1" gives the man icon; any other value, null included, gives the girl icon.
        val drawable = getDrawable(
            when (mInfo.sex) {
                "1" -> R.mipmap.icon_man
                else -> R.mipmap.icon_girl
            }
        )
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first or
        // the icon would not appear.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        userSex.setCompoundDrawables(drawable, null, null, null)
        userSex.text = mInfo.user_type
        quanAge.text = String.format(getString(R.string.quan_year), mInfo.quan_age)
        tvAge.text = mInfo.age.toString()

        // is_blacklist == 1 shows the block switch as checked; the second argument false is the
        // same one used wherever this screen sets a switch from code.
        btAddBlackList.setChecked(mInfo.is_blacklist == 1, false)
        tvCareDesc.text = if (mInfo.is_care == 1) "开启" else "未开启"
    }


    /**
     * Asks for dark status bar icons on this screen.
     */
    override fun statusBarDarkFont(): Boolean {
        return true
    }


}
