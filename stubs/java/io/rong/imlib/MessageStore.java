// Part of the stand-in for RongCloud IMLib 5.x (io.rong.imlib, not served): it stands for both
// RongCloud's server and each user's local message database, in memory, for the life of the
// process. Every user id that sends or is sent to has a mailbox of conversations; a message sent
// is kept in the sender's conversation and, decoded again from its encoded bytes as the wire would
// carry it, in each receiver's. Messages for a user who is not connected wait in the mailbox and
// reach the receive listeners, as offline messages, when that user connects. Chat room messages
// are not kept: one reaches the users in the room (joinChatRoom) who are connected; a group
// message reaches the group's members as the app's server registered them (setGroupMembers), or
// the users a directional message names.
package io.rong.imlib;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MessageStore {

    private static final class Entry {
        final Conversation conversation;
        final List<Message> messages = new ArrayList<>();
        boolean listed;

        Entry(Conversation conversation) {
            this.conversation = conversation;
        }

        void refreshLatest() {
            conversation.setLatestMessage(messages.isEmpty() ? null : messages.get(messages.size() - 1));
        }
    }

    private static final class Mailbox {
        final Map<String, Entry> entries = new LinkedHashMap<>();
        final List<Message> undelivered = new ArrayList<>();
    }

    private static final MessageStore instance = new MessageStore();

    private final Map<String, Mailbox> mailboxes = new HashMap<>();
    private final Map<String, List<String>> groups = new HashMap<>();
    private final Map<String, List<String>> chatRooms = new HashMap<>();
    private final List<Runnable> observers = new CopyOnWriteArrayList<>();
    private String currentUserId;
    private int nextMessageId = 1;
    private long lastTime;

    public static MessageStore get() {
        return instance;
    }

    /** Runs after every change, so that views showing the store can reload. */
    public void addObserver(Runnable observer) {
        observers.add(observer);
    }

    public void removeObserver(Runnable observer) {
        observers.remove(observer);
    }

    private void changed() {
        for (Runnable r : observers) {
            r.run();
        }
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    /** Opens the user's session; returns the messages that waited for them, oldest first. */
    public List<Message> connect(String userId) {
        List<Message> waiting;
        synchronized (this) {
            currentUserId = userId;
            Mailbox box = mailbox(userId);
            waiting = copies(box.undelivered);
            box.undelivered.clear();
        }
        changed();
        return waiting;
    }

    public void disconnect() {
        synchronized (this) {
            currentUserId = null;
        }
        changed();
    }

    /**
     * The members of a group (user ids as the IM knows them), as the app's server registers them
     * with the IM cloud; a group message reaches them.
     */
    public synchronized void setGroupMembers(String groupId, List<String> userIds) {
        groups.put(groupId, new ArrayList<>(userIds));
    }

    /** The user enters the chat room (its messages reach the user from now on) or leaves it. */
    public synchronized void joinChatRoom(String roomId, String userId, boolean join) {
        List<String> members = chatRooms.computeIfAbsent(roomId, k -> new ArrayList<>());
        members.remove(userId);
        if (join) {
            members.add(userId);
        }
    }

    private Mailbox mailbox(String userId) {
        return mailboxes.computeIfAbsent(userId, k -> new Mailbox());
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.name() + ":" + targetId;
    }

    private Entry entry(String owner, Conversation.ConversationType type, String targetId, boolean create) {
        Mailbox box = mailbox(owner);
        String k = key(type, targetId);
        Entry e = box.entries.get(k);
        if (e == null && create) {
            e = new Entry(new Conversation(type, targetId));
            box.entries.put(k, e);
        }
        return e;
    }

    private Entry currentEntry(Conversation.ConversationType type, String targetId, boolean create) {
        return currentUserId == null ? null : entry(currentUserId, type, targetId, create);
    }

    private long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private static int flags(MessageContent content) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? MessageTag.NONE : tag.flag();
    }

    private static boolean kept(Message m) {
        return m.getConversationType() != Conversation.ConversationType.CHATROOM
                && (flags(m.getContent()) & MessageTag.ISPERSISTED) != 0;
    }

    /**
     * Keeps a message the connected user sends (or inserts) with the given status. The content is
     * handed over through a Parcel, as IMKit hands it to the IMLib process. Returns the stored
     * message; its id is 0 when the message type is not kept.
     */
    public Message storeOutgoing(Message m, Message.SentStatus status) {
        Message stored;
        synchronized (this) {
            stored = m.copy();
            stored.setContent(throughParcel(m.getContent()));
            stored.setSenderUserId(currentUserId);
            stored.setMessageDirection(Message.MessageDirection.SEND);
            stored.setSentStatus(status);
            stored.setSentTime(now());
            stored.setUId(UUID.randomUUID().toString());
            Entry e = currentUserId == null || !kept(stored) ? null
                    : entry(currentUserId, stored.getConversationType(), stored.getTargetId(), true);
            if (e != null) {
                stored.setMessageId(nextMessageId++);
                e.messages.add(stored);
                e.listed = true;
                e.refreshLatest();
            }
            stored = stored.copy();
        }
        changed();
        return stored;
    }

    public void setSentStatus(Message m, Message.SentStatus status) {
        synchronized (this) {
            Message stored = find(m.getMessageId());
            if (stored != null) {
                stored.setSentStatus(status);
            }
            m.setSentStatus(status);
        }
        changed();
    }

    /**
     * Carries a sent message to its receivers (all of them, or only the users named): each gets
     * its own copy, with content decoded from the encoded bytes. Returns the copies that reached
     * the connected user.
     */
    public List<Message> deliver(Message sent, String[] onlyTo) {
        List<Message> forCurrent = new ArrayList<>();
        synchronized (this) {
            List<String> receivers = new ArrayList<>();
            Conversation.ConversationType type = sent.getConversationType();
            if (type == Conversation.ConversationType.PRIVATE || type == Conversation.ConversationType.SYSTEM) {
                receivers.add(sent.getTargetId());
            } else if (type == Conversation.ConversationType.GROUP) {
                receivers.addAll(onlyTo != null ? Arrays.asList(onlyTo)
                        : groups.getOrDefault(sent.getTargetId(), new ArrayList<>()));
            } else if (type == Conversation.ConversationType.CHATROOM) {
                receivers.addAll(chatRooms.getOrDefault(sent.getTargetId(), new ArrayList<>()));
            }
            if (onlyTo != null) {
                receivers.retainAll(Arrays.asList(onlyTo));
            }
            receivers.remove(sent.getSenderUserId());
            for (String receiver : receivers) {
                Message copy = sent.copy();
                copy.setContent(throughBytes(sent.getContent()));
                copy.setMessageDirection(Message.MessageDirection.RECEIVE);
                copy.setSentStatus(Message.SentStatus.RECEIVED);
                copy.setExtra(null);
                copy.setMessageId(0);
                copy.setTargetId(type == Conversation.ConversationType.GROUP || type == Conversation.ConversationType.CHATROOM
                        ? sent.getTargetId() : sent.getSenderUserId());
                if (kept(copy)) {
                    Entry e = entry(receiver, copy.getConversationType(), copy.getTargetId(), true);
                    copy.setMessageId(nextMessageId++);
                    e.messages.add(copy);
                    e.listed = true;
                    e.refreshLatest();
                    if ((flags(copy.getContent()) & MessageTag.ISCOUNTED) != 0) {
                        e.conversation.setUnreadMessageCount(e.conversation.getUnreadMessageCount() + 1);
                    }
                }
                if (receiver.equals(currentUserId)) {
                    forCurrent.add(copy.copy());
                } else if (type != Conversation.ConversationType.CHATROOM) {
                    mailbox(receiver).undelivered.add(copy);
                }
            }
        }
        changed();
        return forCurrent;
    }

    /** The connected user's listed conversations, copies, in no particular order. */
    public synchronized List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>();
        if (currentUserId != null) {
            for (Entry e : mailbox(currentUserId).entries.values()) {
                if (e.listed) {
                    list.add(e.conversation.copy());
                }
            }
        }
        return list;
    }

    public synchronized Conversation getConversation(Conversation.ConversationType type, String targetId) {
        Entry e = currentEntry(type, targetId, false);
        return e == null || !e.listed ? null : e.conversation.copy();
    }

    /** The conversation's messages, oldest first, as copies. */
    public synchronized List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        Entry e = currentEntry(type, targetId, false);
        return e == null ? new ArrayList<>() : copies(e.messages);
    }

    public synchronized int getUnreadCount(Conversation.ConversationType... types) {
        int count = 0;
        List<Conversation.ConversationType> wanted = Arrays.asList(types);
        for (Conversation c : getConversationList()) {
            if (wanted.contains(c.getConversationType())) {
                count += c.getUnreadMessageCount();
            }
        }
        return count;
    }

    public boolean clearUnread(Conversation.ConversationType type, String targetId) {
        synchronized (this) {
            Entry e = currentEntry(type, targetId, false);
            if (e == null || e.conversation.getUnreadMessageCount() == 0) {
                return e != null;
            }
            e.conversation.setUnreadMessageCount(0);
        }
        changed();
        return true;
    }

    /** Takes the conversation off the list; its messages stay and show again with the next one. */
    public boolean removeConversation(Conversation.ConversationType type, String targetId) {
        synchronized (this) {
            Entry e = currentEntry(type, targetId, false);
            if (e == null || !e.listed) {
                return false;
            }
            e.listed = false;
            e.conversation.setUnreadMessageCount(0);
        }
        changed();
        return true;
    }

    public boolean setTop(Conversation.ConversationType type, String targetId, boolean top, boolean needCreate) {
        synchronized (this) {
            Entry e = currentEntry(type, targetId, needCreate);
            if (e == null || !(e.listed || needCreate)) {
                return false;
            }
            e.listed = true;
            e.conversation.setTop(top);
        }
        changed();
        return true;
    }

    public boolean setNotificationStatus(Conversation.ConversationType type, String targetId,
                                         Conversation.ConversationNotificationStatus status) {
        synchronized (this) {
            Entry e = currentEntry(type, targetId, true);
            if (e == null) {
                return false;
            }
            e.conversation.setNotificationStatus(status);
        }
        changed();
        return true;
    }

    /** Deletes the given messages of the conversation, or all of them when ids is null. */
    public boolean deleteMessages(Conversation.ConversationType type, String targetId, int[] ids) {
        synchronized (this) {
            Entry e = currentEntry(type, targetId, false);
            if (e == null) {
                return false;
            }
            Iterator<Message> it = e.messages.iterator();
            while (it.hasNext()) {
                Message m = it.next();
                if (ids == null || contains(ids, m.getMessageId())) {
                    it.remove();
                }
            }
            e.refreshLatest();
        }
        changed();
        return true;
    }

    public void deleteMessagesUpTo(Conversation.ConversationType type, String targetId, long sentTime) {
        synchronized (this) {
            Entry e = currentEntry(type, targetId, false);
            if (e == null) {
                return;
            }
            e.messages.removeIf(m -> m.getSentTime() <= sentTime);
            e.refreshLatest();
        }
        changed();
    }

    public boolean setMessageExtra(int messageId, String extra) {
        synchronized (this) {
            Message m = find(messageId);
            if (m == null) {
                return false;
            }
            m.setExtra(extra);
        }
        changed();
        return true;
    }

    /** Replaces the content of every copy of the message, in every mailbox, with the notice. */
    public boolean replaceContent(Message m, MessageContent notice) {
        boolean found = false;
        synchronized (this) {
            for (Mailbox box : mailboxes.values()) {
                for (Entry e : box.entries.values()) {
                    for (Message stored : e.messages) {
                        if (m.getUId() != null && m.getUId().equals(stored.getUId())) {
                            stored.setContent(notice);
                            found = true;
                        }
                    }
                }
                for (Message waiting : box.undelivered) {
                    if (m.getUId() != null && m.getUId().equals(waiting.getUId())) {
                        waiting.setContent(notice);
                    }
                }
            }
        }
        changed();
        return found;
    }

    private Message find(int messageId) {
        if (currentUserId == null || messageId == 0) {
            return null;
        }
        for (Entry e : mailbox(currentUserId).entries.values()) {
            for (Message m : e.messages) {
                if (m.getMessageId() == messageId) {
                    return m;
                }
            }
        }
        return null;
    }

    private static boolean contains(int[] ids, int id) {
        for (int i : ids) {
            if (i == id) {
                return true;
            }
        }
        return false;
    }

    private static List<Message> copies(List<Message> messages) {
        List<Message> list = new ArrayList<>();
        for (Message m : messages) {
            list.add(m.copy());
        }
        return list;
    }

    private static MessageContent throughParcel(MessageContent content) {
        Parcel p = Parcel.obtain();
        try {
            content.writeToParcel(p, 0);
            p.setDataPosition(0);
            Parcelable.Creator<?> creator = (Parcelable.Creator<?>) content.getClass().getField("CREATOR").get(null);
            return (MessageContent) creator.createFromParcel(p);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(content.getClass().getName() + " has no Parcelable CREATOR", e);
        } finally {
            p.recycle();
        }
    }

    private static MessageContent throughBytes(MessageContent content) {
        try {
            return content.getClass().getConstructor(byte[].class).newInstance((Object) content.encode());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(content.getClass().getName() + " cannot be decoded from bytes", e);
        }
    }
}
