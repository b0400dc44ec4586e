/*
 * Stand-in for the app's backend server: the "me" tab's endpoints (real-person verification, the
 * task centre with its daily sign-in, rewards and level, the red dots of the "me" menu, the
 * settings pages: about, version, notification and privacy switches) and the web pages the "me"
 * menu and the VIP centre open.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class MeArea {
    /** Experience of the seven sign-in days of a week, and of each daily task. */
    static final int[] SIGN_IN_EXPERIENCE = {5, 5, 10, 10, 15, 15, 30};
    static final String[] TASKS = {"发布动态", "评论动态", "给主播打电话", "赠送礼物", "每日签到"};
    static final int TASK_EXPERIENCE = 10;
    /** Experience needed for each level. */
    static final int LEVEL = 100;

    /** One user's task-centre record. */
    static final class Tasks {
        int experience;
        /** Sign-in days: the days signed in, in order. */
        final List<String> signIns = new ArrayList<>();
        /** Rewards claimed: "5" + day for the daily sign-in task, 11-13 the advanced tasks. */
        final Set<String> claimed = new HashSet<>();
    }

    private final Store store;
    private final Random random = new Random();
    private final Map<Integer, Tasks> tasks = new HashMap<>();
    /** Verification: the video each user sent and waits on review. */
    private final Map<Integer, String> verifications = new HashMap<>();
    private final Map<Integer, Map<String, String>> pushSwitches = new HashMap<>();
    private final Map<Integer, Map<String, String>> privacy = new HashMap<>();
    /** Keys of the "me" menu items that show a red dot, by user; users whose profile-edit dot shows. */
    private final Map<Integer, Set<String>> redDots = new HashMap<>();
    private final Set<Integer> editRed = new HashSet<>();
    /** The "about us" text (the contact e-mail) and the release the version check names. */
    public String aboutEmail = "service@app.example";
    public String latestVersion = "1.0.0";
    /** 0 no update, 1 an update is offered, 2 an update is required. */
    public String forceUpdate = "0";
    /** The main screen's fourth tab: 1 the hosts (檬聊), 0 the shop (黑店). */
    public int hostTab = 1;
    /** How the personal centre shows the products (product_page_type, stored by the app). */
    public String productPageType = "1";

    /** Web pages by path: title and body (the shop and share entries, the VIP give-away's rule with its way on). */
    private final Map<String, String[]> pages = new LinkedHashMap<>();

    private MeArea(Store store) {
        this.store = store;
        pages.put("v6/web/shop", new String[]{"商城", "<p>会员与柠檬</p><button onclick=\"android.userVip()\">开通会员</button>"
                + "<button onclick=\"android.ningMengList()\">柠檬钱包</button>"});
        pages.put("v6/web/share", new String[]{"分享", "<p>把应用分享给好友，好友注册后计入你的邀请人数。</p>"});
        pages.put("v4/web/give_rule", new String[]{"赠送会员", "<p>为好友开通会员，好友即享会员特权，赠送后不可退回。</p>"
                + "<button onclick=\"android.androidGiveRule()\">去赠送</button>"});
    }

    static void register(BackendServer server) {
        MeArea a = new MeArea(server.store());
        server.store().addArea(a);
        server.on("v16/realman/view", a::verification);
        server.on("v16/realman/update", a::verify);
        server.on("v18/UserGrade/taskCenter", a::taskCenter);
        server.on("v18/UserGrade/report", a::signIn);
        server.on("v18/UserGrade/receive", a::claim);
        server.on("v18/UserGrade/advancedTask", a::advancedTasks);
        server.on("Member/getJifen", a::points);
        server.on("v13/user/redcancel", a::redCancel);
        server.on("v10/user/editRedCancel", a::editRedCancel);
        server.on("v2/version", a::version);
        server.on("v13/settings/about", call -> Call.ok("ok", Call.object("email", a.aboutEmail)));
        server.on("v7/user/pushView", a::pushView);
        server.on("v7/user/pushUpdate", a::pushUpdate);
        server.on("v13/user/privacyView", a::privacyView);
        server.on("v13/user/privacySetting", a::privacySetting);
        server.on("v6/settings/tabarZhubo", call -> Call.ok("ok", Call.object("is_open", a.hostTab)));
        server.on("v8/product/version", call -> Call.ok("ok", Call.object("product_page_type", a.productPageType)));
        server.on("v9/userconfig/index", a::giftWallConfig);
        for (String path : a.pages.keySet()) server.on(path, a::page);
    }

    /** GET a web page of the map above. */
    private Object page(Call call) {
        String[] page = pages.get(call.path);
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page[0] + "</title></head><body><h3>"
                + page[0] + "</h3>" + page[1] + "</body></html>";
        return new BackendServer.File("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private Tasks tasks(Store.User user) {
        return tasks.computeIfAbsent(user.id, k -> new Tasks());
    }

    // ---- real-person verification

    /** 200 with the number to read aloud; 202 a video waits on review; 203 verified. */
    private Object verification(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        if ("5".equals(me.authLevel)) return Call.reply(203, "已完成真人认证", null);
        if (verifications.containsKey(me.id)) return Call.reply(202, "认证审核中", null);
        return Call.ok("ok", Call.object("randNum", 1000 + random.nextInt(9000)));
    }

    private Object verify(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        if (call.param("videoUrl").isEmpty()) return Call.refuse("请上传认证视频");
        if ("5".equals(me.authLevel)) return Call.refuse("已完成真人认证");
        verifications.put(me.id, call.param("videoUrl"));
        return Call.ok("提交成功，请等待审核", null);
    }

    /** The platform's review of a verification video (tests play the reviewer). */
    public void review(Store.User user, boolean pass) {
        if (verifications.remove(user.id) != null && pass) user.authLevel = "5";
    }

    // ---- task centre

    private void addExperience(Store.User me, int experience) {
        Tasks t = tasks(me);
        t.experience += experience;
        me.grade = 1 + t.experience / LEVEL;
    }

    /** The day of the week-long sign-in round (1-7) that today's sign-in is or would be. */
    private static int roundDay(Tasks t) {
        int n = t.signIns.size();
        boolean today = n > 0 && t.signIns.get(n - 1).equals(PeopleArea.today());
        return today ? (n - 1) % 7 + 1 : n % 7 + 1;
    }

    private Object taskCenter(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        Tasks t = tasks(me);
        String today = PeopleArea.today();
        boolean signedToday = t.signIns.contains(today);
        int day = roundDay(t);
        int doneInRound = signedToday ? day : day - 1;
        List<Map<String, Object>> week = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            week.add(Call.object("experience", String.valueOf(SIGN_IN_EXPERIENCE[i]), "is_report", i < doneInRound ? 1 : 0));
        }
        List<Map<String, Object>> daily = new ArrayList<>();
        int complete = 0;
        for (int i = 0; i < TASKS.length; i++) {
            String type = String.valueOf(i + 1);
            // Only the sign-in is done here; the others wait on the areas where they happen.
            int status = i == 4 && signedToday ? (t.claimed.contains(type + today) ? 1 : 0) : -1;
            if (status >= 0) complete++;
            daily.add(Call.object("type", type, "title", TASKS[i], "icon", "", "experience", String.valueOf(TASK_EXPERIENCE), "status", status));
        }
        int level = me.grade = 1 + t.experience / LEVEL;
        return Call.ok("ok", Call.object(
                "ruleUrl", "http://api.app.example/rule",
                "userGradeInfo", Call.object("grade", String.valueOf(level), "now_grade", String.valueOf(level),
                        "next_grade", String.valueOf(level + 1), "now_experience", String.valueOf(t.experience % LEVEL),
                        "experience", String.valueOf(LEVEL)),
                "dayReportConfig", Call.object("day", String.valueOf(day), "dayTotal", String.valueOf(t.signIns.size()),
                        "isClick", signedToday ? 1 : 0, "data", week),
                "dayTaskConfig", Call.object("completeNum", String.valueOf(complete), "data", daily)));
    }

    /** Once a day; the day of the round gives its experience. */
    private Object signIn(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        Tasks t = tasks(me);
        String today = PeopleArea.today();
        if (t.signIns.contains(today)) return Call.refuse("今天已经签到过了");
        int day = roundDay(t);
        t.signIns.add(today);
        addExperience(me, SIGN_IN_EXPERIENCE[day - 1]);
        return Call.ok("签到成功，经验值+" + SIGN_IN_EXPERIENCE[day - 1], null);
    }

    private int advancedStatus(Store.User me, String type, boolean done) {
        return !done ? -1 : tasks(me).claimed.contains(type) ? 1 : 0;
    }

    private Object advancedTasks(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        PeopleArea people = store.area(PeopleArea.class);
        return Call.ok("ok", Call.object(
                "authStatus", advancedStatus(me, "11", "5".equals(me.authLevel)),
                "photoStatus", advancedStatus(me, "12", people != null && people.hasPhotos(me)),
                "zhuboStatus", -1));
    }

    /** The reward of a task done: its experience, once (daily tasks once a day). */
    private Object claim(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        Tasks t = tasks(me);
        String type = call.param("type");
        String today = PeopleArea.today();
        boolean done;
        String key;
        if ("5".equals(type)) {
            done = t.signIns.contains(today);
            key = type + today;
        } else if ("11".equals(type) || "12".equals(type)) {
            PeopleArea people = store.area(PeopleArea.class);
            done = "11".equals(type) ? "5".equals(me.authLevel) : people != null && people.hasPhotos(me);
            key = type;
        } else {
            done = false;
            key = type;
        }
        if (!done) return Call.refuse("任务未完成");
        if (!t.claimed.add(key)) return Call.refuse("奖励已领取");
        addExperience(me, TASK_EXPERIENCE);
        return Call.ok("领取成功，经验值+" + TASK_EXPERIENCE, null);
    }

    /** The legacy level page (status 0 is success there). */
    private Object points(Call call) {
        Store.User me = store.user(call.intParam("user_id"));
        if (me == null || me.cancelled) return Call.reply(1, "该用户不存在", null);
        Tasks t = tasks(me);
        return Call.reply(0, "ok", Call.object("level", String.valueOf(1 + t.experience / LEVEL),
                "jifen", String.valueOf(t.experience), "max_jifen", String.valueOf((1 + t.experience / LEVEL) * LEVEL)));
    }

    // ---- the "me" menu's red dots

    /** Marks a menu item of a user with a red dot (what the server does when something new is there). */
    public void markRed(Store.User user, String key) {
        redDots.computeIfAbsent(user.id, k -> new HashSet<>()).add(key);
    }

    public void markEditRed(Store.User user) {
        editRed.add(user.id);
    }

    boolean isRed(Store.User user, String key) {
        return redDots.getOrDefault(user.id, Set.of()).contains(key);
    }

    boolean isEditRed(Store.User user) {
        return editRed.contains(user.id);
    }

    private Object redCancel(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        redDots.getOrDefault(me.id, new HashSet<>()).remove(call.param("key"));
        return Call.ok("ok", null);
    }

    private Object editRedCancel(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        editRed.remove(me.id);
        return Call.ok("ok", null);
    }

    // ---- settings

    private Object version(Call call) {
        return Call.ok("ok", Call.object("version", latestVersion, "isForceUpdate", forceUpdate));
    }

    private static final String[] PUSH_KEYS = {"notice_switch", "rg_msg_switch", "add_friend_switch", "dynamic_switch",
            "notice_switch_ring", "notice_switch_vibrate"};

    private Map<String, String> pushSwitches(Store.User me) {
        return pushSwitches.computeIfAbsent(me.id, k -> {
            Map<String, String> m = new LinkedHashMap<>();
            for (String key : PUSH_KEYS) m.put(key, "1");
            return m;
        });
    }

    private Object pushView(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        return Call.ok("ok", new LinkedHashMap<>(pushSwitches(me)));
    }

    /** Saves the switches sent (each 0 or 1); the others keep their values. */
    private Object pushUpdate(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        Map<String, String> switches = pushSwitches(me);
        for (String key : PUSH_KEYS) {
            String v = call.param(key);
            if (v.equals("0") || v.equals("1")) switches.put(key, v);
        }
        return Call.ok("设置成功", null);
    }

    private static final String[] PRIVACY_KEYS = {"isFollow", "isFans", "isHidden", "isHiddenInfo", "isGiftDisplay"};

    private Map<String, String> privacy(Store.User me) {
        return privacy.computeIfAbsent(me.id, k -> {
            Map<String, String> m = new LinkedHashMap<>();
            for (String key : PRIVACY_KEYS) m.put(key, "isGiftDisplay".equals(key) ? "1" : "0");
            return m;
        });
    }

    /** A user's privacy switch ("1" on), read where the app shows what it hides. */
    public String privacy(Store.User user, String key) {
        return privacy(user).get(key);
    }

    private Object privacyView(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        return Call.ok("ok", new LinkedHashMap<>(privacy(me)));
    }

    /** The user's config of type 9 (the only one the app asks): whether the gift wall shows, "1" or "0". */
    private Object giftWallConfig(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        return Call.ok("ok", Call.object("value", privacy(me).get("isGiftDisplay")));
    }

    /** Saves the switches sent; hiding one's online state or profile needs VIP. */
    private Object privacySetting(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        Map<String, String> p = privacy(me);
        for (String key : new String[]{"isHidden", "isHiddenInfo"}) {
            if (me.vipLevel == 0 && "1".equals(call.param(key)) && !"1".equals(p.get(key))) return Call.refuse("开通会员后才能使用");
        }
        for (String key : PRIVACY_KEYS) {
            String v = call.param(key);
            if (v.equals("0") || v.equals("1")) p.put(key, v);
        }
        return Call.ok("设置成功", null);
    }
}
