/*
 * Conversation list for groups: it installs a processor built with isGroup true, so only GROUP
 * conversations show. A click opens that conversation as GROUP without any interception or
 * validity check. Unlike the private-chat list, it needs no constructor arguments.
 */
package com.lordenia.zy.simonhome.element.rong.ui

import android.os.Bundle
import android.view.View

import io.rong.imkit.config.BaseDataProcessor
import io.rong.imkit.config.RongConfigCenter
import io.rong.imkit.conversationlist.ConversationListFragment
import io.rong.imkit.utils.RouteUtils
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.model.Conversation

class GroupConversationListFragment :
    ConversationListFragment() {

    /**
     * 重写此方法，将自定义DataProcessor设置给会话列表或聚合会话列表，并调用父类的方法。
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With true, only the first branch of supportedTypes is used; the three-type list is
        // reachable only with false.
        RongConfigCenter.conversationListConfig()
            .setDataProcessor(MyDataProcessor(true))
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onItemClick(view: View?, holder: ViewHolder?, position: Int) {
        // There is no negative-position or null check here; the click always routes with the GROUP
        // type, whatever the item's own type.
        val uiConversation = mAdapter.getItem(position)
        RouteUtils.routeToConversationActivity2(
            requireContext(),
            Conversation.ConversationType.GROUP,
            uiConversation.mCore.targetId,
            uiConversation.mCore.conversationTitle
        )
    }

    class MyDataProcessor(private val isGroup: Boolean) : BaseDataProcessor<Conversation>() {
        /** 指定支持的会话类型列表，会话列表中仅会显示包含此类型列表中的会话。 */
        override fun supportedTypes(): Array<Conversation.ConversationType> {
            return if (isGroup) {
                arrayOf(Conversation.ConversationType.GROUP)
            } else {
                (arrayOf(
                    Conversation.ConversationType.PRIVATE,
                    Conversation.ConversationType.GROUP,
                    Conversation.ConversationType.SYSTEM
                ))
            }
        }

        /** 系统会话聚合成组展示 */
        override fun isGathered(type: Conversation.ConversationType): Boolean {
            // Only relevant when SYSTEM is among the supported types, which in this fragment it is
            // not.
            return type == Conversation.ConversationType.SYSTEM
        }
    }
}
