package com.lordenia.zy.simonhome.element.rong.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import com.lordenia.zy.simonhome.element.event.IgnoreAllUnreadMsgEvent
import com.lordenia.zy.simonhome.element.rong.RongHelper
import com.lordenia.zy.simonhome.ui.activity.chat.CircleInnerActivity
import com.lordenia.zy.simonhome.ui.activity.friends.RequestActivity
import com.lordenia.zy.simonhome.ui.activity.notice.MengChatRecordActivity
import com.lordenia.zy.simonhome.ui.activity.notice.MsgNoticeActivity

import io.rong.common.RLog
import io.rong.imkit.IMCenter
import io.rong.imkit.config.BaseDataProcessor
import io.rong.imkit.config.RongConfigCenter
import io.rong.imkit.conversationlist.ConversationListFragment
import io.rong.imkit.conversationlist.model.GatheredConversation
import io.rong.imkit.utils.RouteUtils
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.model.Conversation

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyConversationListFragment() :
    ConversationListFragment() {

    // Kept in the arguments, which the system hands back when it recreates this fragment after a
    // rotation or a process restore.
    constructor(fromType: Int) : this() {
        arguments = Bundle().apply { putInt("fromType", fromType) }
    }

    val fromType: Int get() = requireArguments().getInt("fromType")

    /**
     * 重写此方法，将自定义DataProcessor设置给会话列表或聚合会话列表，并调用父类的方法。
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        RongConfigCenter.conversationListConfig()
            .setDataProcessor(MyDataProcessor(false))
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(ignoreAllUnreadMsgEvent: IgnoreAllUnreadMsgEvent) {
        val data = mAdapter.data
        if (data != null && data.isNotEmpty()) {
            for (baseUiConversation in data) {
                val targetId = baseUiConversation.mCore.targetId
                IMCenter.getInstance().clearMessagesUnreadStatus(
                    baseUiConversation.mCore.conversationType,
                    baseUiConversation.mCore.targetId,
                    null
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 重写onItemClick监听，来实现自己拦截会话列表item点击事件的逻辑
     */
    override fun onItemClick(view: View?, holder: ViewHolder?, position: Int) {
        if (position < 0) {
            return
        }
        val uiConversation = mAdapter.getItem(position)
        // 判断 App 是否需要拦截该会话列表 item 的点击事件
        // 若 App 拦截则终止执行后续的逻辑
        val conversationListBehaviorListener = RongConfigCenter.conversationListConfig().listener
        if (conversationListBehaviorListener != null
            && conversationListBehaviorListener.onConversationClick(view?.context, view, uiConversation)
        ) {
            RLog.d("MyConversationListFragment", "ConversationList item click event has been intercepted by App.")
            return
        }
        if (uiConversation?.mCore != null) {
            val targetId = uiConversation.mCore.targetId
            when (targetId.substring(2,targetId.length)) {
                "101" -> {
                    startActivity(Intent(view?.context, MsgNoticeActivity::class.java))
                    IMCenter.getInstance()
                        .clearMessagesUnreadStatus(
                            uiConversation.mCore.conversationType,
                            uiConversation.mCore.targetId,
                            null
                        )
                }
                "102" -> {
                    startActivity(Intent(view?.context, RequestActivity::class.java))
                    IMCenter.getInstance()
                        .clearMessagesUnreadStatus(
                            uiConversation.mCore.conversationType,
                            uiConversation.mCore.targetId,
                            null
                        )
                }
                "103" -> {
                    startActivity(Intent(view?.context, MengChatRecordActivity::class.java))
                    IMCenter.getInstance()
                        .clearMessagesUnreadStatus(
                            uiConversation.mCore.conversationType,
                            uiConversation.mCore.targetId,
                            null
                        )
                }
                "104" -> {
                    startActivity(Intent(view?.context, CircleInnerActivity::class.java))
                    IMCenter.getInstance()
                        .clearMessagesUnreadStatus(
                            uiConversation.mCore.conversationType,
                            uiConversation.mCore.targetId,
                            null
                        )
                }
                else -> if (uiConversation is GatheredConversation) {
                    RouteUtils.routeToSubConversationListActivity(
                        view?.context,
                        uiConversation.mGatheredType,
                        uiConversation.mCore.conversationTitle
                    )
                } else {
                    RLog.e("MyConversationListFragment","onItemClick: 启动会话页面")
                    if (fromType==FROM_FM){
                        RouteUtils.routeToConversationActivity3(
                            view?.context,
                            uiConversation.mCore.conversationType,
                            uiConversation.mCore.targetId,
                            uiConversation.mCore.conversationTitle
                        )
                    }else{
                        RouteUtils.routeToConversationActivity2(
                            view?.context,
                            uiConversation.mCore.conversationType,
                            uiConversation.mCore.targetId,
                            uiConversation.mCore.conversationTitle
                        )
                    }
                }
            }
        } else {
            RLog.e("MyConversationListFragment", "invalid conversation.")
        }
        val uiConversation1 = mAdapter.getItem(position)
        if (uiConversation1?.mCore == null) return
        val targetId = uiConversation1.mCore.targetId
        if(uiConversation1.mCore.conversationType==Conversation.ConversationType.PRIVATE){
            val userId = targetId.substring(2,targetId.length)
            RongHelper.getUserInfoById(userId)
        }else if (uiConversation1.mCore.conversationType==Conversation.ConversationType.GROUP){
            val qunId = targetId.substring(3,targetId.length)
            RongHelper.getQunInfoById(qunId)
        }
    }

    class MyDataProcessor(private val isGroup: Boolean) : BaseDataProcessor<Conversation>() {
        /** 指定支持的会话类型列表，会话列表中仅会显示包含此类型列表中的会话。 */
        override fun supportedTypes(): Array<Conversation.ConversationType> {
            return if (isGroup) {
                arrayOf(Conversation.ConversationType.GROUP)
            } else {
                (arrayOf(
                    Conversation.ConversationType.PRIVATE,
                    Conversation.ConversationType.GROUP
                ))
            }
        }

        /** 过滤掉targetId以a或u开头的会话。 */
        override fun filtered(data: MutableList<Conversation>?): MutableList<Conversation> {
            data?.let {
                val iterator = it.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    Log.i("DataFilter", "filtered: ${item?.targetId}")
                    if (item?.targetId?.startsWith("a")!! || item?.targetId?.startsWith("u")!!) {
                        iterator.remove()
                    }
                }
            }
            return super.filtered(data)
        }

        /** 系统会话聚合成组展示 */
        override fun isGathered(type: Conversation.ConversationType): Boolean {
            return type == Conversation.ConversationType.SYSTEM
        }
    }
}
