// Stand-in for RongCloud IMKit 5.x (io.rong.imkit.config, not served): decides which conversations
// the conversation list shows (by type, then filtered) and which types it folds into one row.
package io.rong.imkit.config;

import io.rong.imlib.model.Conversation;

import java.util.List;

public abstract class BaseDataProcessor<T> {

    public Conversation.ConversationType[] supportedTypes() {
        return new Conversation.ConversationType[]{
                Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP,
                Conversation.ConversationType.SYSTEM};
    }

    public List<T> filtered(List<T> data) {
        return data;
    }

    public boolean isGathered(Conversation.ConversationType type) {
        return false;
    }
}
