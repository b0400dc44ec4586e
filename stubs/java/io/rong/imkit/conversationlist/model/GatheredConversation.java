// Stand-in for RongCloud IMKit 5.x (io.rong.imkit.conversationlist.model, not served): one row
// standing for all conversations of a gathered type; mCore is the newest of them.
package io.rong.imkit.conversationlist.model;

import io.rong.imlib.model.Conversation;

public class GatheredConversation extends BaseUiConversation {

    public Conversation.ConversationType mGatheredType;

    public GatheredConversation(Conversation newest, Conversation.ConversationType gatheredType) {
        super(newest);
        mGatheredType = gatheredType;
    }
}
