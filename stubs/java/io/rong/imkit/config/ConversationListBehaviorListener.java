// Stand-in for RongCloud IMKit 5.x (io.rong.imkit.config, not served): lets the app take a click
// on a conversation list row; true when it did.
package io.rong.imkit.config;

import android.content.Context;
import android.view.View;

import io.rong.imkit.conversationlist.model.BaseUiConversation;

public interface ConversationListBehaviorListener {

    boolean onConversationClick(Context context, View view, BaseUiConversation conversation);
}
