/*
 * Delete action for a chat message, offered for every received message and for sent messages older
 * than two minutes. Running it removes the message locally and then remotely.
 */
package com.lordenia.zy.simonhome.element.rong.item;

import android.content.Context;

import com.lordenia.zy.simonhome.element.rong.RongHelper;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UiMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class DeleteItem extends ClickItem<UiMessage> {

    public DeleteItem(final UiMessage t) {
        super(t);
    }

    @Override
    public boolean show() {
        // A sent message gets no delete while it is at most two minutes old, which is the window
        // where ReCallItem offers recall instead.
        return t.getMessageDirection() == Message.MessageDirection.RECEIVE
                || getTime();
    }

    @Override
    public String getTitle() {
        return "删除";
    }

    @Override
    public void action(Context context) {


        RongIM.getInstance().deleteMessages(t.getConversationType(), t.getTargetId(),
                new int[]{t.getMessageId()}, null);
        // Also deletes on the server, in the message's own conversation.
        RongIMClient.getInstance().deleteRemoteMessages(
                t.getConversationType(), t.getTargetId(),
                new Message[]{t.getMessage()}, null);

    }

    boolean getTime() {
        // 120000 ms is two minutes. For example, a message sent 150000 ms ago gives true.
        return System.currentTimeMillis() - t.getSentTime() > 120000;
    }

}
