/*
 * Conversation-list action, always shown, that removes the chosen conversation's target id from
 * the list. It removes under both the private and the group type, and passes no callback.
 */
package com.lordenia.zy.simonhome.element.rong.item;

import android.content.Context;

import com.lordenia.zy.simonhome.element.rong.RongHelper;

import io.rong.imkit.IMCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;

public class RemoveConversationItem extends ClickItem<BaseUiConversation> {

    public RemoveConversationItem(BaseUiConversation uiConversation) {
        super(uiConversation);
    }

    @Override
    public void action(Context context) {
        // Both calls use the same target id, so the entry is removed whichever of the two types
        // the conversation has. The call for the other type is still made.
        IMCenter.getInstance().removeConversation(
                RongHelper.PRIVATE,
                t.mCore.getTargetId(),
                null
        );
        IMCenter.getInstance().removeConversation(
                RongHelper.GROUP,
                t.mCore.getTargetId(),
                null
        );
    }

    @Override
    public String getTitle() {
        return "从会话列表中移除";
    }

    @Override
    public boolean show() {
        return true;
    }
}
