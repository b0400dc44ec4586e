// Stand-in for RongCloud IMKit 5.x (io.rong.imkit.conversationlist.model, not served): a row of
// the conversation list; mCore is the conversation it shows.
package io.rong.imkit.conversationlist.model;

import io.rong.imlib.model.Conversation;

public class BaseUiConversation {

    public Conversation mCore;

    public BaseUiConversation(Conversation conversation) {
        mCore = conversation;
    }
}
