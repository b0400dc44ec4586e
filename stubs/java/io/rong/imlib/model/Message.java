// Stand-in for RongCloud IMLib 5.x (io.rong.imlib.model, not served): one message of a
// conversation, as the local store keeps it for one user. It is Parcelable, so screens can hand a
// message on in an Intent.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.message.UnknownMessage;

public class Message implements Parcelable {

    public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            Message m = new Message();
            m.messageId = in.readInt();
            m.uId = in.readString();
            String type = in.readString();
            m.conversationType = type == null ? null : Conversation.ConversationType.valueOf(type);
            m.targetId = in.readString();
            m.senderUserId = in.readString();
            m.content = in.readParcelable(Message.class.getClassLoader());
            m.objectName = in.readString();
            m.messageDirection = MessageDirection.valueOf(in.readString());
            m.sentStatus = SentStatus.valueOf(in.readString());
            m.sentTime = in.readLong();
            m.extra = in.readString();
            return m;
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    /**
     * This stub has only four sent states, and they carry no numeric value, unlike IMLib, whose
     * SentStatus also has states such as READ, DESTROYED and CANCELED, each with its own numeric
     * value.
     */
    public enum SentStatus {
        SENDING, FAILED, SENT, RECEIVED
    }

    public enum MessageDirection {
        SEND, RECEIVE
    }

    private int messageId;
    private String uId;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String senderUserId;
    private MessageContent content;
    private String objectName;
    private MessageDirection messageDirection = MessageDirection.SEND;
    private SentStatus sentStatus = SentStatus.SENDING;
    private long sentTime;
    private String extra;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message m = new Message();
        m.targetId = targetId;
        m.conversationType = type;
        m.setContent(content);
        return m;
    }

    /** A copy sharing the content object, as a read from the store gives. */
    public Message copy() {
        Message m = new Message();
        m.messageId = messageId;
        m.uId = uId;
        m.conversationType = conversationType;
        m.targetId = targetId;
        m.senderUserId = senderUserId;
        m.content = content;
        m.objectName = objectName;
        m.messageDirection = messageDirection;
        m.sentStatus = sentStatus;
        m.sentTime = sentTime;
        m.extra = extra;
        return m;
    }

    /** The object name of a content type, from its @MessageTag. */
    public static String objectNameOf(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " carries no @MessageTag");
        }
        return tag.value();
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
        this.objectName = content == null ? null : content instanceof UnknownMessage
                ? ((UnknownMessage) content).getObjectName() : objectNameOf(content.getClass());
    }

    public String getObjectName() {
        return objectName;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(messageId);
        dest.writeString(uId);
        dest.writeString(conversationType == null ? null : conversationType.name());
        dest.writeString(targetId);
        dest.writeString(senderUserId);
        dest.writeParcelable(content, flags);
        dest.writeString(objectName);
        dest.writeString(messageDirection.name());
        dest.writeString(sentStatus.name());
        dest.writeLong(sentTime);
        dest.writeString(extra);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
