// Stand-in for RongCloud IMKit 5.x (io.rong.imkit.config, not served): settings of the conversation
// view: the app's click listener and the message item providers that draw message types (the
// first provider that takes a message draws it).
package io.rong.imkit.config;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConversationConfig {

    private final List<BaseMessageItemProvider<?>> providers = new CopyOnWriteArrayList<>();
    private ConversationClickListener conversationClickListener;

    public void setConversationClickListener(ConversationClickListener listener) {
        conversationClickListener = listener;
    }

    public ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    public void addMessageProvider(BaseMessageItemProvider<?> provider) {
        providers.add(provider);
    }

    public List<BaseMessageItemProvider<?>> getMessageProviders() {
        return new ArrayList<>(providers);
    }
}
