/*
 * Stand-in for the app's backend server: its in-memory data. Users and their sessions, the SMS
 * codes it "sent", uploaded files, feedback, the users' lemon bills, the server-side configuration
 * the app reads (splash ads, home tabs and shortcuts, the "mine" menu), and the area objects that
 * keep state of their own. Notices, requests, call records and articles are told to their users
 * by IM messages from the server's accounts. Tests seed and read it directly.
 */
package backend;

import android.os.Handler;
import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

import io.rong.imlib.MessageStore;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public final class Store {

    public static final class User {
        public final int id;
        public String phone;
        public String password;
        public String nickName = "";
        public String avatar = "";
        public int sex;
        public String birth = "";
        public String signName = "";
        public String userType = "";
        public int quanAge;
        public int vipLevel;
        public String vipEndDate = "";
        public int ningmeng;
        /** The IM token; the IM stand-in opens the session of the part before '@' ("xm" + id). */
        public String rongToken;
        /** Refused at the phone step ("不可登录"). */
        public boolean blocked;
        /** Cancelled by the user: can no longer sign in; the phone is free again. */
        public boolean cancelled;
        /** The user's grade (level) from the task centre's points. */
        public int grade;
        /** A host taking calls now. */
        public boolean hostOnline;
        /** Real-person verification ("0": none; "5": verified face video), read wherever a user shows. */
        public String authLevel = "0";
        /** The user whose shared page brought this one in (0: none). */
        public int inviterId;
        /** A moderator of the platform (the app shows its admin tools). */
        public boolean admin;
        /** Prop cards held, by good id (bought in the shop, used in several areas). */
        public final Map<String, Integer> cards = new HashMap<>();

        User(int id) {
            this.id = id;
        }
    }

    /** A notice of the messages page: list 1 interactions, 2 new followers, 3 likes. */
    public static final class Notice {
        public final int id;
        public final int toUserId;
        public final int list;
        /** What happened (1 a like, 2 a comment, 4 a follow; 3, 14 about a user; 12 a gift; 15 love wall; above 15 a video). */
        public final String type;
        public final int fromUserId;
        public String content = "";
        public String titleDesc = "";
        public String quanId = "";
        public String commentId = "";
        public String quanContent = "";
        public String quanImg = "";
        public final long time = System.currentTimeMillis();
        public boolean read;
        public boolean thanked;

        Notice(int id, int toUserId, int list, String type, int fromUserId) {
            this.id = id;
            this.toUserId = toUserId;
            this.list = list;
            this.type = type;
            this.fromUserId = fromUserId;
        }
    }

    /** A call-message record: type "1" a call the owner (a host) missed, "2" a call the owner could not place. */
    public static final class CallRecord {
        public final int id;
        public final int ownerId;
        public final int otherUserId;
        public final String type;
        public final String desc;
        public final long time = System.currentTimeMillis();
        public boolean invited;

        CallRecord(int id, int ownerId, int otherUserId, String type, String desc) {
            this.id = id;
            this.ownerId = ownerId;
            this.otherUserId = otherUserId;
            this.type = type;
            this.desc = desc;
        }
    }

    public static final class Feedback {
        public final String userId;
        public final int type;
        public final String images;
        public final String content;
        public final String contact;

        Feedback(String userId, int type, String images, String content, String contact) {
            this.userId = userId;
            this.type = type;
            this.images = images;
            this.content = content;
            this.contact = contact;
        }
    }

    private final Random random = new Random();
    private int nextUserId = 10001;
    private int nextFile = 1;
    /**
     * A line of a user's lemon bill (shared: every area that moves lemons writes one; the wallet
     * screens read them). Kind: 2 recharge, 3 spending (the filters of the bill screen).
     */
    public static final class Bill {
        public static final int RECHARGE = 2, SPENDING = 3;
        public final int userId;
        public final int kind;
        public final String title;
        /** Lemons, signed: negative when spent. */
        public final int amount;
        /** The other side of the payment (a host, a gift's receiver), or 0. */
        public final int otherUserId;
        public final String createAt;

        Bill(int userId, int kind, String title, int amount, int otherUserId, String createAt) {
            this.userId = userId;
            this.kind = kind;
            this.title = title;
            this.amount = amount;
            this.otherUserId = otherUserId;
            this.createAt = createAt;
        }
    }

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    /** Phones whose last SMS code was checked right, until they register or reset. */
    private final List<Bill> bills = new ArrayList<>();
    /** The area objects that keep state of their own, by class (tests reach them to seed it). */
    private final Map<Class<?>, Object> areas = new HashMap<>();
    private final Set<String> verifiedPhones = new HashSet<>();
    final Map<String, BackendServer.File> files = new HashMap<>();
    private final List<Feedback> feedback = new ArrayList<>();
    // Shared by the areas: friendships, blacklists and remarks (people, chat), notices (written by
    // the areas whose actions cause them, read by the messages page), call records (calls, messages).
    private final Map<Integer, Set<Integer>> friends = new HashMap<>();
    private final Map<Integer, Set<Integer>> blocked = new HashMap<>();
    private final Map<String, String> remarks = new HashMap<>();
    final List<Notice> notices = new ArrayList<>();
    final List<CallRecord> callRecords = new ArrayList<>();
    private int nextNotice = 1;
    private int nextCallRecord = 1;
    /** Official articles of the messages page ({coverUrl, publishDate, targetUrl, title}), newest first. */
    public final List<Map<String, Object>> articles = new ArrayList<>();
    /** Who follows whom: follower id to the ids followed. */
    private final Map<Integer, Set<Integer>> follows = new HashMap<>();

    /**
     * A gift sent: from, to, where (position 1 a profile, 2 a post, 3 a chat, 4 a call, 5 a party
     * room; positionValue the profile's user, the post, the call or the room), which gift and how
     * many, and its worth in lemons.
     */
    public static final class Gift {
        public final int fromUserId;
        public final int toUserId;
        public final int position;
        public final String positionValue;
        public final int lemons;
        public final String giftId;
        public final int num;
        public final long time = System.currentTimeMillis();

        public Gift(int fromUserId, int toUserId, int position, String positionValue, int lemons, String giftId, int num) {
            this.fromUserId = fromUserId;
            this.toUserId = toUserId;
            this.position = position;
            this.positionValue = positionValue;
            this.lemons = lemons;
            this.giftId = giftId;
            this.num = num;
        }
    }

    /** Every gift sent, in order. */
    public final List<Gift> gifts = new ArrayList<>();

    /** Splash ads ({id, image, limit_time, seconds, type_value}); empty: no ad is due. */
    public final List<Map<String, Object>> splashAds = new ArrayList<>();
    /** Home tabs ({id, title}) and shortcuts ({type, type_value, title, icon}) of /v11/user/config. */
    public final List<Map<String, Object>> homeTabs = new ArrayList<>();
    public final List<Map<String, Object>> shortcutTools = new ArrayList<>();
    public String bdsmUrl = "";
    /** Rows of the "mine" page menu ({key, title, desc, icon, url}). */
    public final List<List<Map<String, Object>>> mineMenu = new ArrayList<>();

    Store() {
        homeTabs.add(Call.object("id", "1", "title", "推荐"));
        homeTabs.add(Call.object("id", "2", "title", "附近"));
        homeTabs.add(Call.object("id", "3", "title", "在线"));
        shortcutTools.add(Call.object("type", "2", "type_value", "", "title", "群聊", "icon", icon(0x4CAF50)));
        shortcutTools.add(Call.object("type", "3", "type_value", "", "title", "表白墙", "icon", icon(0xE91E63)));
        shortcutTools.add(Call.object("type", "4", "type_value", "", "title", "商城", "icon", icon(0xFF9800)));
        mineMenu.add(List.of(menu("wallet", "我的钱包", ""), menu("voice", "主播中心", "")));
        mineMenu.add(List.of(menu("task", "任务中心", ""), menu("shop", "商城", "http://api.app.example/v6/web/shop")));
        mineMenu.add(List.of(menu("share", "分享", "http://api.app.example/v6/web/share"), menu("setting", "设置", "")));
    }

    private static Map<String, Object> menu(String key, String title, String url) {
        return Call.object("key", key, "title", title, "desc", "", "icon", "", "url", url);
    }

    /** A plain square picture of one colour, stored as a file (the shortcuts' icons). */
    private String icon(int rgb) {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 48 * 48; i++) image.setRGB(i % 48, i / 48, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return "http://api.app.example/uploads/" + putFile("png", new BackendServer.File("image/png", png.toByteArray()));
    }

    /** Adds a signed-up user (for tests: the seeding of an existing account). */
    public synchronized User addUser(String phone, String password, String nickName) {
        User user = new User(nextUserId++);
        user.phone = phone;
        user.password = password;
        user.nickName = nickName;
        user.rongToken = "xm" + user.id + "@" + Long.toHexString(random.nextLong());
        users.put(user.id, user);
        return user;
    }

    public synchronized User user(int id) {
        return users.get(id);
    }

    /** The account that holds this phone (cancelled ones hold none), or null. */
    public synchronized User userByPhone(String phone) {
        for (User u : users.values()) {
            if (!u.cancelled && u.phone.equals(phone)) return u;
        }
        return null;
    }

    public synchronized User userByNickName(String nickName) {
        for (User u : users.values()) {
            if (!u.cancelled && u.nickName.equals(nickName)) return u;
        }
        return null;
    }

    /** Opens a session and returns its token (what a login reply carries). */
    public synchronized String signIn(User user) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(token, user.id);
        return token;
    }

    synchronized User session(String token) {
        Integer id = token == null ? null : sessions.get(token);
        User user = id == null ? null : users.get(id);
        return user == null || user.cancelled ? null : user;
    }

    synchronized void endSession(String token) {
        sessions.remove(token);
    }

    synchronized void endSessions(User user) {
        sessions.values().removeIf(id -> id == user.id);
    }

    /** The last SMS code sent to this phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    synchronized String sendSmsCode(String phone) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        smsCodes.put(phone, code);
        return code;
    }

    /** True when code is the one last sent to phone; the code is used up by a right check. */
    synchronized boolean checkSmsCode(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) return false;
        smsCodes.remove(phone);
        return true;
    }

    synchronized void markVerified(String phone) {
        verifiedPhones.add(phone);
    }

    synchronized boolean takeVerified(String phone) {
        return verifiedPhones.remove(phone);
    }

    synchronized boolean isVerified(String phone) {
        return verifiedPhones.contains(phone);
    }

    synchronized String putFile(String extension, BackendServer.File file) {
        String name = (nextFile++) + "." + extension;
        files.put(name, file);
        return name;
    }

    public synchronized boolean follows(int from, int to) {
        Set<Integer> set = follows.get(from);
        return set != null && set.contains(to);
    }

    /** Follows or unfollows; returns whether from now follows to. */
    public synchronized boolean toggleFollow(int from, int to) {
        Set<Integer> set = follows.computeIfAbsent(from, k -> new HashSet<>());
        if (set.remove(to)) return false;
        set.add(to);
        addNotice(to, 2, "4", from).titleDesc = "关注了你";
        return true;
    }

    public synchronized Set<Integer> followed(int from) {
        return new HashSet<>(follows.getOrDefault(from, Set.of()));
    }

    public synchronized int followerCount(int to) {
        int n = 0;
        for (Set<Integer> set : follows.values()) {
            if (set.contains(to)) n++;
        }
        return n;
    }

    synchronized void addFeedback(Feedback f) {
        feedback.add(f);
    }

    public synchronized List<Feedback> feedback() {
        return new ArrayList<>(feedback);
    }

    public synchronized void befriend(User a, User b) {
        friends.computeIfAbsent(a.id, k -> new HashSet<>()).add(b.id);
        friends.computeIfAbsent(b.id, k -> new HashSet<>()).add(a.id);
    }

    public synchronized void unfriend(int a, int b) {
        friends.getOrDefault(a, new HashSet<>()).remove(b);
        friends.getOrDefault(b, new HashSet<>()).remove(a);
    }

    public synchronized boolean areFriends(int a, int b) {
        return friends.getOrDefault(a, Set.of()).contains(b);
    }

    /** The user's friends, in the order they were made friends. */
    public synchronized List<User> friendsOf(int id) {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            if (!u.cancelled && areFriends(id, u.id)) list.add(u);
        }
        return list;
    }

    public synchronized void block(int by, int whom) {
        blocked.computeIfAbsent(by, k -> new HashSet<>()).add(whom);
    }

    public synchronized void unblock(int by, int whom) {
        blocked.getOrDefault(by, new HashSet<>()).remove(whom);
    }

    public synchronized boolean hasBlocked(int by, int whom) {
        return blocked.getOrDefault(by, Set.of()).contains(whom);
    }

    /** The name a user gave another ("" when none). */
    public synchronized String remark(int owner, int other) {
        return remarks.getOrDefault(owner + ":" + other, "");
    }

    public synchronized void setRemark(int owner, int other, String remark) {
        remarks.put(owner + ":" + other, remark);
    }

    /** Adds a notice for a user and tells the user; the caller fills in what the notice is about. */
    public synchronized Notice addNotice(int toUserId, int list, String type, int fromUserId) {
        Notice n = new Notice(nextNotice++, toUserId, list, type, fromUserId);
        notices.add(n);
        tell(toUserId, 101, "你有新的" + (list == 1 ? "互动" : list == 2 ? "关注" : "赞"));
        return n;
    }

    public synchronized CallRecord addCallRecord(int ownerId, int otherUserId, String type, String desc) {
        CallRecord r = new CallRecord(nextCallRecord++, ownerId, otherUserId, type, desc);
        callRecords.add(r);
        User other = users.get(otherUserId);
        tell(ownerId, 103, (other == null ? "" : other.nickName + "：") + desc);
        return r;
    }

    /** An official article published (newest first), told to every user. */
    public synchronized void addArticle(String title, String coverUrl, String targetUrl) {
        articles.add(0, Call.object("coverUrl", coverUrl, "publishDate",
                new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()), "targetUrl", targetUrl, "title", title));
        for (User u : users()) tell(u.id, 104, title);
    }

    /**
     * Tells a user of something new by an IM message from the server's account for it (101
     * notices, 102 requests, 103 call records, 104 articles): the messages tab lists it as the row
     * that opens its page.
     */
    synchronized void tell(int userId, int account, String text) {
        Message m = Message.obtain("xm" + userId, Conversation.ConversationType.PRIVATE, TextMessage.obtain(text));
        m.setSenderUserId("xm" + account);
        m.setSentTime(System.currentTimeMillis());
        List<Message> received = MessageStore.get().deliver(m, null);
        if (!received.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(() -> RongIMClient.dispatchReceived(received, false));
        }
    }

    /** Users with an open session. */
    public synchronized boolean isOnline(int id) {
        return sessions.containsValue(id);
    }

    /** All users, cancelled ones left out. */
    synchronized List<User> users() {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            if (!u.cancelled) list.add(u);
        }
        return list;
    }

    /** Adds a bill line (newest last); createAt is "yyyy-MM-dd HH:mm:ss". */
    public synchronized Bill addBill(int userId, int kind, String title, int amount, int otherUserId) {
        Bill bill = new Bill(userId, kind, title, amount, otherUserId,
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        bills.add(bill);
        return bill;
    }

    /** The user's bill, newest first. */
    public synchronized List<Bill> bills(int userId) {
        List<Bill> list = new ArrayList<>();
        for (Bill b : bills) {
            if (b.userId == userId) list.add(0, b);
        }
        return list;
    }

    synchronized void addArea(Object area) {
        areas.put(area.getClass(), area);
    }

    /** The area object of this class (its state: hosts, calls...). */
    public synchronized <T> T area(Class<T> type) {
        return type.cast(areas.get(type));
    }
}
