// Stand-in for RongCloud IMLib 5.x (io.rong.imlib.model, not served): one conversation of the
// connected user, as the local store lists it.
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {

    /**
     * This stub has only four conversation kinds, and they carry no numeric value, unlike IMLib,
     * whose ConversationType also lists kinds such as DISCUSSION and CUSTOMER_SERVICE, each with
     * its own numeric value.
     */
    public enum ConversationType {
        PRIVATE, GROUP, CHATROOM, SYSTEM;

        /** The lower-case name IMKit puts into routes, e.g. "private". */
        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB, NOTIFY
    }

    private final ConversationType conversationType;
    private final String targetId;
    private String conversationTitle;
    private boolean top;
    private ConversationNotificationStatus notificationStatus = ConversationNotificationStatus.NOTIFY;
    private int unreadMessageCount;
    private Message latestMessage;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public Conversation copy() {
        Conversation c = new Conversation(conversationType, targetId);
        c.conversationTitle = conversationTitle;
        c.top = top;
        c.notificationStatus = notificationStatus;
        c.unreadMessageCount = unreadMessageCount;
        c.latestMessage = latestMessage;
        return c;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public ConversationNotificationStatus getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(ConversationNotificationStatus notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    /** The newest message kept in this conversation, or null. */
    public Message getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(Message latestMessage) {
        this.latestMessage = latestMessage;
    }

    public long getSentTime() {
        return latestMessage == null ? 0 : latestMessage.getSentTime();
    }
}
