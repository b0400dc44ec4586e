/*
 * Stand-in for the app's backend server: its in-memory data. Users and their sessions, the SMS
 * codes it "sent", uploaded files, feedback, the users' lemon bills, the server-side configuration
 * the app reads (splash ads, home tabs and shortcuts, the "mine" menu), and the area objects that
 * keep state of their own. Tests seed and read it directly.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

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

        User(int id) {
            this.id = id;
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

    private final Random random = new Random();
    private int nextUserId = 10001;
    private int nextFile = 1;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    /** Phones whose last SMS code was checked right, until they register or reset. */
    private final Set<String> verifiedPhones = new HashSet<>();
    final Map<String, BackendServer.File> files = new HashMap<>();
    private final List<Feedback> feedback = new ArrayList<>();
    private final List<Bill> bills = new ArrayList<>();
    /** The area objects that keep state of their own, by class (tests reach them to seed it). */
    private final Map<Class<?>, Object> areas = new HashMap<>();

    /** Splash ads ({id, image, limit_time, seconds, type_value}); empty: no ad is due. */
    public final List<Map<String, Object>> splashAds = new ArrayList<>();
    /** Home tabs ({id, title}) and shortcuts ({type, type_value}) of /v11/user/config. */
    public final List<Map<String, Object>> homeTabs = new ArrayList<>();
    public final List<Map<String, Object>> shortcutTools = new ArrayList<>();
    public String bdsmUrl = "";
    /** Rows of the "mine" page menu ({key, title, desc, icon, url}). */
    public final List<List<Map<String, Object>>> mineMenu = new ArrayList<>();

    Store() {
        homeTabs.add(Call.object("id", "1", "title", "推荐"));
        homeTabs.add(Call.object("id", "2", "title", "附近"));
        homeTabs.add(Call.object("id", "3", "title", "在线"));
        shortcutTools.add(Call.object("type", "2", "type_value", ""));
        shortcutTools.add(Call.object("type", "3", "type_value", ""));
        shortcutTools.add(Call.object("type", "4", "type_value", ""));
        mineMenu.add(List.of(menu("wallet", "我的钱包"), menu("voice", "主播中心")));
        mineMenu.add(List.of(menu("task", "任务中心"), menu("shop", "商城")));
        mineMenu.add(List.of(menu("share", "分享"), menu("setting", "设置")));
    }

    private static Map<String, Object> menu(String key, String title) {
        return Call.object("key", key, "title", title, "desc", "", "icon", "", "url", "");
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

    synchronized void addFeedback(Feedback f) {
        feedback.add(f);
    }

    public synchronized List<Feedback> feedback() {
        return new ArrayList<>(feedback);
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
