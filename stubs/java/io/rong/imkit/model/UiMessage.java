// Stand-in for RongCloud IMKit 5.x (io.rong.imkit.model, not served): a message as the
// conversation view shows it, with the spannable its provider made of it.
package io.rong.imkit.model;

import android.text.Spannable;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class UiMessage {

    private Message message;
    private Spannable contentSpannable;

    public UiMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    /** Takes a newer state of the same message; a kept spannable is dropped with the old content. */
    public void setMessage(Message message) {
        if (message.getContent() != this.message.getContent()) {
            contentSpannable = null;
        }
        this.message = message;
    }

    public MessageContent getContent() {
        return message.getContent();
    }

    public Spannable getContentSpannable() {
        return contentSpannable;
    }

    public void setContentSpannable(Spannable contentSpannable) {
        this.contentSpannable = contentSpannable;
    }

    public Conversation.ConversationType getConversationType() {
        return message.getConversationType();
    }

    public String getTargetId() {
        return message.getTargetId();
    }

    public int getMessageId() {
        return message.getMessageId();
    }

    public Message.MessageDirection getMessageDirection() {
        return message.getMessageDirection();
    }

    public String getSenderUserId() {
        return message.getSenderUserId();
    }

    public long getSentTime() {
        return message.getSentTime();
    }

    public String getExtra() {
        return message.getExtra();
    }
}
