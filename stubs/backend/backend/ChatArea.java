/*
 * Stand-in for the app's backend server: the messaging and group endpoints (names for the IM's
 * conversations, pinned conversations, friendship checks, remarks, special care, blacklist,
 * chat images, notices, official articles, call-message records, message settings, waiting friends
 * and chat cards, customer-service messages; groups with their members, admins, applications and
 * settings; red envelopes). Group members are registered with the IM stand-in as the server
 * registers them with the IM cloud, so that group messages reach them.
 */
package backend;

import io.rong.imlib.MessageStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Serves the chat, group and red-envelope endpoints from in-memory maps and lists, with counters
 * handing out group, member, request, envelope and grab ids. register builds one instance, adds it
 * to the server's store and maps each request path to a handler. Most handlers first read the
 * caller from the call and return signedOut when there is none. They then answer with Call.ok,
 * refuse or reply, and share users, friendships, blacklists, notices, call records and bills
 * through the Store. Every membership change (create, join, approve, invite, leave, remove) ends
 * in syncIm, which hands MessageStore the member list under "xmg" plus the group id, with each
 * member as "xm" plus the user id.
 */
final class ChatArea {
    private static final int MAX_MEMBERS = 500;
    private static final int MAX_ADMINS = 2;
    private static final int GROUP_PAGE = 20;
    private static final int LIST_PAGE = 10;
    private static final int CHAT_CARD_PRICE = 10;
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final String[] MSG_SWITCHES = {"interactMsgSwitch", "articleMsgSwitch", "callMsgSwitch", "applyMsgSwitch"};
    /** The accounts the server sends as: notices, requests, call messages, articles, customer service. */
    private static final Map<Integer, String> SYSTEM_ACCOUNTS = Map.of(
            101, "消息", 102, "请求", 103, "檬聊通知", 104, "官方文章", 31942, "在线客服");

    private static final class Member {
        final int id;
        final int userId;
        boolean admin;
        boolean quiet;

        Member(int id, int userId) {
            this.id = id;
            this.userId = userId;
        }
    }

    private static final class Group {
        final int id;
        String title;
        String avatar;
        String intro = "";
        final int creatorId;
        boolean forbiddenSpeech;
        boolean authApply;
        final long time = System.currentTimeMillis();
        final List<Member> members = new ArrayList<>();

        Group(int id, String title, String avatar, int creatorId) {
            this.id = id;
            this.title = title;
            this.avatar = avatar;
            this.creatorId = creatorId;
        }
    }

    /** A request to join a group; status "1" waiting, "2" agreed, "0" refused. */
    private static final class Application {
        final int id;
        final int groupId;
        final int userId;
        String status = "1";

        Application(int id, int groupId, int userId) {
            this.id = id;
            this.groupId = groupId;
            this.userId = userId;
        }
    }

    private static final class Grab {
        final int id;
        final int userId;
        final int amount;
        final long time = System.currentTimeMillis();

        Grab(int id, int userId, int amount) {
            this.id = id;
            this.userId = userId;
            this.amount = amount;
        }
    }

    /** A red envelope: its total is split into num shares when sent; grabbing takes the next one. */
    private static final class Envelope {
        final int id;
        final int groupId;
        final int senderId;
        final int total;
        final int num;
        final int type;
        final long time = System.currentTimeMillis();
        final List<Integer> shares = new ArrayList<>();
        final List<Grab> grabs = new ArrayList<>();

        Envelope(int id, int groupId, int senderId, int total, int num, int type) {
            this.id = id;
            this.groupId = groupId;
            this.senderId = senderId;
            this.total = total;
            this.num = num;
            this.type = type;
        }
    }

    private final Store store;
    private final Random random = new Random();
    private final Map<Integer, Group> groups = new HashMap<>();
    private final List<Application> applications = new ArrayList<>();
    private final Map<Integer, Envelope> envelopes = new HashMap<>();
    private final Map<Integer, Set<String>> pins = new HashMap<>();
    private final Map<String, int[]> cares = new HashMap<>();
    private final Map<Integer, Map<String, String>> msgSettings = new HashMap<>();
    private final Map<Integer, Long> chatCards = new HashMap<>();
    private final List<String> serviceMessages = new ArrayList<>();
    private final List<String> groupReports = new ArrayList<>();
    private int nextGroup = 1001;
    private int nextMember = 1;
    private int nextApplication = 1;
    private int nextEnvelope = 1;
    private int nextGrab = 1;

    private ChatArea(Store store) {
        this.store = store;
    }

    static void register(BackendServer server) {
        ChatArea a = new ChatArea(server.store());
        server.store().addArea(a);
        server.on("v22/User/rongYunMessageUserInfo", a::imUserInfo);
        server.on("v14/group/briefly", a::groupBriefly);
        server.on("v4/chat/list", a::pinList);
        server.on("v4/chat/create", call -> a.pin(call, true));
        server.on("v4/chat/delete", call -> a.pin(call, false));
        server.on("v14/group/top", a::groupPins);
        server.on("v4/friend/checkship", a::checkShip);
        server.on("Upload/oss", a::uploadImage);
        server.on("v18/user/view", a::userView);
        server.on("v22/UserFriendRemark/saveUserRemark", a::remark);
        server.on("v7/user_care/create", a::care);
        server.on("v4/friend_blacklist/create", a::block);
        server.on("v4/friend_blacklist/delete", a::unblock);
        server.on("v4/friend/delete", a::unfriend);
        server.on("v4/friend", a::friends);
        server.on("v2/friend", a::friends);
        server.on("v3/message/create", a::serviceMessage);
        server.on("v23/message/dynamicList", a::notices);
        server.on("v23/message/dynamicMsgNum", a::noticeCounts);
        server.on("v9/dynamic/thanks", a::thank);
        server.on("v23/message/clearAll", a::clearAll);
        server.on("v23/message/readAll", a::readAll);
        server.on("v23/message/articleMsgList", a::articles);
        server.on("v23/message/callMsgList", a::callRecords);
        server.on("v10/message/deleteml", a::deleteCallRecord);
        server.on("v10/message/invite", a::invite);
        server.on("v10/zhubo/onlineByInvite", a::onlineByInvite);
        server.on("v23/message/settingView", a::msgSettingView);
        server.on("v23/message/setting", a::msgSetting);
        server.on("v23/chatFriend/getList", a::waitingFriends);
        server.on("v23/chatFriend/buyCard", a::buyChatCard);
        server.on("v14/group/listing", a::groupListing);
        server.on("v14/group/createCheck", a::createCheck);
        server.on("v14/group/create", a::createGroup);
        server.on("v14/group/visitView", a::groupCard);
        server.on("v23/group/joinOrApply", a::joinOrApply);
        server.on("v14/group/view", a::groupView);
        server.on("v14/gmember/listing", a::memberList);
        server.on("v14/group/update", a::updateGroup);
        server.on("v14/gmember/quit", a::quit);
        server.on("v14/gjubao/create", a::reportGroup);
        server.on("v23/group/invite", a::inviteMembers);
        server.on("v14/gmember/delete", a::removeMembers);
        server.on("v14/gadmin/view", a::admins);
        server.on("v14/gadmin/update", a::setAdmins);
        server.on("v23/message/groupApplyList", a::applicationList);
        server.on("v14/ginvite/update", a::answerApplication);
        server.on("v22/RedPackage/createRedPackage", a::sendEnvelope);
        server.on("v22/RedPackage/redPackageInfo", a::envelopeInfo);
        server.on("v22/RedPackage/receiveRedPackage", a::grabEnvelope);
        server.on("v22/RedPackage/redPackageReceiveRecordList", a::envelopeGrabs);
    }

    // ---- helpers

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    private static int age(String birth) {
        try {
            Calendar born = Calendar.getInstance();
            born.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birth));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) age--;
            return Math.max(age, 0);
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A group named by its id, as the app sends it: plain, or as the IM's "xmg" target id. */
    private Group group(String id) {
        return groups.get(parseInt(id.startsWith("xmg") ? id.substring(3) : id));
    }

    private static Member member(Group g, int userId) {
        for (Member m : g.members) {
            if (m.userId == userId) return m;
        }
        return null;
    }

    private static boolean manages(Group g, int userId) {
        Member m = member(g, userId);
        return g.creatorId == userId || (m != null && m.admin);
    }

    private String isJoin(Group g, int userId) {
        if (member(g, userId) != null) return "1";
        for (Application a : applications) {
            if (a.groupId == g.id && a.userId == userId && a.status.equals("1")) return "2";
        }
        return "0";
    }

    /** Tells the IM who is in the group (the server's group sync). */
    private static void syncIm(Group g) {
        List<String> ids = new ArrayList<>();
        for (Member m : g.members) ids.add("xm" + m.userId);
        MessageStore.get().setGroupMembers("xmg" + g.id, ids);
    }

    /** A request to join the group, told to the group's managers. */
    private void addApplication(Group g, Store.User user) {
        applications.add(new Application(nextApplication++, g.id, user.id));
        for (Member m : g.members) {
            if (manages(g, m.userId)) store.tell(m.userId, 102, user.nickName + "申请加入" + g.title);
        }
    }

    private void addMember(Group g, int userId) {
        g.members.add(new Member(nextMember++, userId));
        syncIm(g);
    }

    private String upload(String base64) {
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (image.length == 0) return null;
        return "http://api.app.example/uploads/" + store.putFile("jpg", new BackendServer.File("image/jpeg", image));
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(page, 1) * size - size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private Set<String> pinsOf(Store.User user) {
        return pins.computeIfAbsent(user.id, k -> new LinkedHashSet<>());
    }

    // ---- conversations and the people in them

    /** The name and picture the IM shows for a conversation partner; 201 when there is none. */
    private Object imUserInfo(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        int id = call.intParam("user_id");
        String system = SYSTEM_ACCOUNTS.get(id);
        if (system != null) {
            return Call.ok("ok", Call.object("avatar", "", "nick_name", system, "remark", "", "user_id", String.valueOf(id)));
        }
        Store.User u = store.user(id);
        if (u == null || u.cancelled) return Call.refuse("该用户不存在");
        return Call.ok("ok", Call.object("avatar", u.avatar, "nick_name", u.nickName,
                "remark", store.remark(me.id, u.id), "user_id", String.valueOf(u.id)));
    }

    private Object groupBriefly(Call call) {
        if (call.user() == null) return Call.signedOut();
        Group g = group(call.param("id"));
        if (g == null) return Call.refuse("该群组不存在");
        return Call.ok("ok", Call.object("avatar", g.avatar, "id", String.valueOf(g.id), "title", g.title));
    }

    private Object pinList(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        return Call.ok("ok", new ArrayList<>(pinsOf(me)));
    }

    private Object pin(Call call, boolean on) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        String target = call.param("to_user_id");
        if (target.isEmpty()) return Call.refuse("参数错误");
        if (on) pinsOf(me).add(target);
        else pinsOf(me).remove(target);
        return Call.ok(on ? "置顶成功" : "已取消置顶", null);
    }

    private Object groupPins(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        List<String> list = new ArrayList<>();
        for (String t : pinsOf(me)) {
            if (t.startsWith("xmg")) list.add(t);
        }
        return Call.ok("ok", Call.object("list", list));
    }

    /**
     * Whether the caller may send to a user or (friend_id "g" + id) a group: 200 yes; 201 a
     * blacklist stands between them; 202 not friends; 203 no such user, or not a member, or the
     * group is muted for plain members.
     */
    private Object checkShip(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        String friend = call.param("friend_id");
        if (friend.startsWith("g")) {
            Group g = group(friend.substring(1));
            if (g == null) return Call.reply(203, "该群组不存在", null);
            if (member(g, me.id) == null) return Call.reply(203, "您已不在群组当中", null);
            if (g.forbiddenSpeech && !manages(g, me.id)) return Call.reply(203, "群主已开启全员禁言", null);
            return Call.ok("ok", null);
        }
        int id = parseInt(friend);
        if (SYSTEM_ACCOUNTS.containsKey(id)) return Call.ok("ok", null);
        Store.User u = store.user(id);
        if (u == null || u.cancelled) return Call.reply(203, "该用户不存在", null);
        if (store.hasBlocked(me.id, u.id) || store.hasBlocked(u.id, me.id)) return Call.refuse("已拉黑");
        if (!store.areFriends(me.id, u.id)) return Call.reply(202, "你们还不是好友", null);
        return Call.ok("ok", null);
    }

    private Object uploadImage(Call call) {
        if (call.user() == null) return Call.signedOut();
        String url = upload(call.param("image"));
        if (url == null) return Call.refuse("图片格式错误");
        return Call.ok("上传成功", Call.object("imagePath", url));
    }

    /** A user's page as the caller sees it (the profile, chat settings, the publish screen and the chat panel read it). */
    private Object userView(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        Store.User u = store.user(call.intParam("user_id"));
        if (u == null || u.cancelled) return Call.refuse("该用户不存在");
        int[] care = cares.getOrDefault(me.id + ":" + u.id, new int[3]);
        Map<String, Object> data = Call.object(
                "user_id", String.valueOf(u.id),
                "nick_name", u.nickName,
                "avatar", u.avatar,
                "sex", String.valueOf(u.sex),
                "age", String.valueOf(age(u.birth)),
                "user_birth", u.birth,
                "sign_name", u.signName,
                "user_type", u.userType,
                "quan_age", String.valueOf(u.quanAge),
                "auth_level", u.authLevel,
                "vip_level", u.vipLevel,
                "vip_end_date", u.vipEndDate,
                "ningmeng", String.valueOf(u.ningmeng),
                "is_sub", store.follows(me.id, u.id) ? 1 : 0,
                "grade", String.valueOf(u.grade),
                "userGrade", String.valueOf(u.grade),
                "remark", store.remark(me.id, u.id),
                "is_friend", store.areFriends(me.id, u.id) ? 1 : 0,
                "is_blacklist", store.hasBlocked(me.id, u.id) ? 1 : 0,
                "is_care", care[0],
                "is_care_online_remind", String.valueOf(care[1]),
                "is_care_post_remind", String.valueOf(care[2]),
                "fensi", String.valueOf(store.followerCount(u.id)), "follow", String.valueOf(store.followed(u.id).size()),
                "picwall_image", new ArrayList<>(),
                "tags_id", new ArrayList<>(),
                "want_tags_id", new ArrayList<>(),
                "zhubo_id", store.area(CallHostArea.class).host(u.id).type > 0 ? String.valueOf(u.id) : "");
        // The people area keeps the visit and fills in the photo wall and the profile's other fields.
        if (store.area(PeopleArea.class) != null) store.area(PeopleArea.class).onProfileView(me, u, data);
        return Call.ok("ok", data);
    }

    private Object remark(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        Store.User u = store.user(call.intParam("friend_id"));
        if (u == null || u.cancelled) return Call.refuse("该用户不存在");
        store.setRemark(me.id, u.id, call.param("remark"));
        return Call.ok("备注成功", null);
    }

    private Object care(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        Store.User u = store.user(call.intParam("to_user_id"));
        if (u == null || u.cancelled) return Call.refuse("该用户不存在");
        cares.put(me.id + ":" + u.id, new int[]{call.intParam("care"), call.intParam("online_remind"), call.intParam("post_remind")});
        return Call.ok("设置成功", null);
    }

    /** Blacklisting also ends the friendship. */
    private Object block(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        Store.User u = store.user(call.intParam("friend_id"));
        if (u == null || u.id == me.id) return Call.refuse("该用户不存在");
        store.block(me.id, u.id);
        store.unfriend(me.id, u.id);
        return Call.ok("已拉黑", null);
    }

    private Object unblock(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        int id = call.intParam("friend_id");
        if (!store.hasBlocked(me.id, id)) return Call.refuse("该用户不在黑名单中");
        store.unblock(me.id, id);
        return Call.ok("已移出黑名单", null);
    }

    private Object unfriend(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        int id = call.intParam("friend_id");
        if (!store.areFriends(me.id, id)) return Call.refuse("你们还不是好友");
        store.unfriend(me.id, id);
        return Call.ok("已删除好友", null);
    }

    private Object friends(Call call) {
        // Paths below this one (v4/friend/...) are other endpoints, not this list.
        if (!call.param("name").isEmpty()) return Call.reply(404, "no such endpoint: " + call.path, null);
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.User u : store.friendsOf(me.id)) {
            list.add(Call.object("user_id", String.valueOf(u.id), "nick_name", u.nickName,
                    "avatar", u.avatar, "remark", store.remark(me.id, u.id), "sex", String.valueOf(u.sex),
                    "age", String.valueOf(age(u.birth)), "user_type", u.userType,
                    "onlineStatus", store.isOnline(u.id) ? 1 : 0, "is_pull", 1, "desc", "", "cunzai", "0"));
        }
        return Call.ok("ok", list);
    }

    /** A text for customer service (the legacy client sends it without a session). */
    private Object serviceMessage(Call call) {
        if (call.param("content").isEmpty()) return Call.refuse("内容不能为空");
        serviceMessages.add(call.param("content"));
        return Call.ok("发送成功", null);
    }

    // ---- notices, articles, call records, settings

    private List<Store.Notice> noticesOf(Store.User me, int list) {
        List<Store.Notice> mine = new ArrayList<>();
        for (Store.Notice n : store.notices) {
            if (n.toUserId == me.id && (list == 0 || n.list == list)) mine.add(n);
        }
        Collections.reverse(mine);
        return mine;
    }

    /** A page of one notice list, newest first; what it returns counts as read. */
    private Object notices(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Notice n : page(noticesOf(me, call.intParam("type")), call.intParam("page"), LIST_PAGE)) {
            Store.User from = store.user(n.fromUserId);
            list.add(Call.object("id", String.valueOf(n.id), "type", n.type,
                    "user_id", String.valueOf(n.fromUserId),
                    "nick_name", from == null ? "" : from.nickName,
                    "avatar", from == null ? "" : from.avatar,
                    "sex", from == null ? "" : String.valueOf(from.sex),
                    "user_type", from == null ? "" : from.userType,
                    "content", n.content, "title_desc", n.titleDesc, "quan_id", n.quanId,
                    "comment_id", n.commentId, "quan_content", n.quanContent, "quan_img", n.quanImg,
                    "created_at", time(n.time), "is_read", n.read ? "1" : "0",
                    "is_thanks", n.thanked ? "1" : "0", "is_delete", 0,
                    "is_care", store.follows(me.id, n.fromUserId) ? 1 : 0));
            n.read = true;
        }
        return Call.ok("ok", Call.object("list", list));
    }

    private Object noticeCounts(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        int[] unread = new int[4];
        for (Store.Notice n : noticesOf(me, 0)) {
            if (!n.read && n.list >= 1 && n.list <= 3) unread[n.list]++;
        }
        return Call.ok("ok", Call.object("interactNum", String.valueOf(unread[1]),
                "followNum", String.valueOf(unread[2]), "zanNum", String.valueOf(unread[3])));
    }

    private Object thank(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        for (Store.Notice n : noticesOf(me, 0)) {
            if (n.id == call.intParam("id")) {
                if (n.thanked) return Call.refuse("已经感谢过了");
                n.thanked = true;
                return Call.ok("感谢成功", null);
            }
        }
        return Call.refuse("消息不存在");
    }

    /** Clears a list: 1-3 a notice list, 4 friend requests, 5 join requests of my groups, 7 call records, 10 all of these. */
    private Object clearAll(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        int type = call.intParam("type");
        if (type != 1 && type != 2 && type != 3 && type != 4 && type != 5 && type != 7 && type != 10) return Call.refuse("参数错误");
        if (type <= 3 || type == 10) store.notices.removeIf(n -> n.toUserId == me.id && (type == 10 || n.list == type));
        if (type == 4 || type == 10) store.area(PeopleArea.class).clearRequests(me);
        if (type == 7 || type == 10) store.callRecords.removeIf(r -> r.ownerId == me.id);
        if (type == 5 || type == 10) {
            applications.removeIf(a -> groups.containsKey(a.groupId) && manages(groups.get(a.groupId), me.id));
        }
        return Call.ok("已清空", null);
    }

    private Object readAll(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        for (Store.Notice n : noticesOf(me, 0)) n.read = true;
        return Call.ok("已忽略未读消息", null);
    }

    private Object articles(Call call) {
        if (call.user() == null) return Call.signedOut();
        return Call.ok("ok", Call.object("list", page(store.articles, call.intParam("page"), LIST_PAGE)));
    }

    private Store.CallRecord callRecord(Store.User me, String id) {
        for (Store.CallRecord r : store.callRecords) {
            if (r.ownerId == me.id && String.valueOf(r.id).equals(id)) return r;
        }
        return null;
    }

    private Object callRecords(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        List<Store.CallRecord> mine = new ArrayList<>();
        for (Store.CallRecord r : store.callRecords) {
            if (r.ownerId == me.id) mine.add(r);
        }
        Collections.reverse(mine);
        int page = Math.max(call.intParam("page"), 1);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.CallRecord r : page(mine, page, LIST_PAGE)) {
            Store.User other = store.user(r.otherUserId);
            list.add(Call.object("clg_id", String.valueOf(r.id), "clg_type", r.type,
                    "clg_user_id", String.valueOf(r.otherUserId),
                    "anchorUserId", String.valueOf(r.type.equals("2") ? r.otherUserId : r.ownerId),
                    "nick_name", other == null ? "" : other.nickName,
                    "avatar", other == null ? "" : other.avatar,
                    "sex", other == null ? "" : String.valueOf(other.sex),
                    "user_type", other == null ? "" : other.userType,
                    "clg_desc", r.desc, "clg_created_at", time(r.time), "clg_is_invite", r.invited ? "1" : "0"));
        }
        int pages = Math.max(1, (mine.size() + LIST_PAGE - 1) / LIST_PAGE);
        return Call.ok("ok", Call.object("current_page", String.valueOf(page), "total_page", String.valueOf(pages), "list", list));
    }

    private Object deleteCallRecord(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        Store.CallRecord r = callRecord(me, call.param("clg_id"));
        if (r == null) return Call.refuse("消息不存在");
        store.callRecords.remove(r);
        return Call.ok("删除成功", null);
    }

    /** Invites back someone whose call a host missed; the host must be taking calls. */
    private Object invite(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        Store.CallRecord r = callRecord(me, call.param("clg_id"));
        if (r == null || !r.type.equals("1")) return Call.refuse("消息不存在");
        CallHostArea.Host host = store.area(CallHostArea.class).host(me.id);
        if ("0".equals(host.lineStatus) && "0".equals(host.videoLineStatus)) return Call.refuse("请先上线");
        r.invited = true;
        return Call.ok("邀请已发送", null);
    }

    /** The host starts taking calls and invites back. */
    private Object onlineByInvite(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        Store.CallRecord r = callRecord(me, call.param("clg_id"));
        if (r == null || !r.type.equals("1")) return Call.refuse("消息不存在");
        CallHostArea.Host host = store.area(CallHostArea.class).host(me.id);
        if (host.type == 0) return Call.refuse("您还不是主播");
        host.lineStatus = "2";
        r.invited = true;
        return Call.ok("已上线，邀请已发送", null);
    }

    private Map<String, String> msgSettingsOf(Store.User me) {
        return msgSettings.computeIfAbsent(me.id, k -> {
            Map<String, String> m = new HashMap<>();
            for (String s : MSG_SWITCHES) m.put(s, "1");
            return m;
        });
    }

    private Object msgSettingView(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        Map<String, Object> data = Call.object();
        data.putAll(msgSettingsOf(me));
        return Call.ok("ok", data);
    }

    private Object msgSetting(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        String action = call.param("action");
        if (!msgSettingsOf(me).containsKey(action)) return Call.refuse("参数错误");
        msgSettingsOf(me).put(action, call.intParam("value") == 0 ? "0" : "1");
        return Call.ok("设置成功", null);
    }

    /** Other users to make friends with (not friends yet, no blacklist): seen while a chat card holds. */
    private Object waitingFriends(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        int page = Math.max(call.intParam("page"), 1);
        List<Map<String, Object>> list = new ArrayList<>();
        if (chatCards.getOrDefault(me.id, 0L) > System.currentTimeMillis()) {
            String sex = call.param("sex");
            boolean onlineOnly = call.param("isOnline").equals("1");
            List<Map<String, Object>> all = new ArrayList<>();
            for (Store.User u : store.users()) {
                if (u.id == me.id || store.areFriends(me.id, u.id) || store.hasBlocked(me.id, u.id) || store.hasBlocked(u.id, me.id)) continue;
                if (!sex.isEmpty() && !sex.equals("0") && !sex.equals(String.valueOf(u.sex))) continue;
                if (onlineOnly && !store.isOnline(u.id)) continue;
                all.add(Call.object("userId", String.valueOf(u.id), "nickName", u.nickName, "avatar", u.avatar,
                        "age", String.valueOf(age(u.birth)), "sex", String.valueOf(u.sex), "userType", u.userType,
                        "isOnline", store.isOnline(u.id) ? "1" : "0"));
            }
            int size = call.intParam("pageSize") > 0 ? call.intParam("pageSize") : 15;
            list = page(all, page, size);
        }
        return Call.ok("ok", Call.object("currentPage", page, "list", list));
    }

    /** A chat card costs lemons and holds for a day; 202 when the balance is short. */
    private Object buyChatCard(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        if (me.ningmeng < CHAT_CARD_PRICE) return Call.reply(202, "柠檬不足", null);
        me.ningmeng -= CHAT_CARD_PRICE;
        store.addBill(me.id, Store.Bill.SPENDING, "聊天卡", -CHAT_CARD_PRICE, 0);
        chatCards.put(me.id, System.currentTimeMillis() + DAY);
        return Call.ok("购买成功", null);
    }

    // ---- groups

    private Map<String, Object> groupItem(Group g, Store.User me) {
        int boys = 0;
        for (Member m : g.members) {
            Store.User u = store.user(m.userId);
            if (u != null && u.sex == 1) boys++;
        }
        return Call.object("id", String.valueOf(g.id), "title", g.title, "avatar", g.avatar,
                "boyMemberCount", String.valueOf(boys), "girlMemberCount", String.valueOf(g.members.size() - boys),
                "isAdmin", manages(g, me.id) ? "1" : "0", "is_join", isJoin(g, me.id));
    }

    /** order 1: a user's groups (the caller's when no user_id); 2 most members first; 3 newest first; or a search by name or number. */
    private Object groupListing(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        List<Group> all = new ArrayList<>(groups.values());
        all.sort(Comparator.comparingLong((Group g) -> g.time).reversed().thenComparing(g -> -g.id));
        List<Group> found = new ArrayList<>();
        String search = call.param("search");
        int order = call.intParam("order");
        if (!search.isEmpty() || order == 0) {
            for (Group g : all) {
                if (!search.isEmpty() && (g.title.contains(search) || String.valueOf(g.id).equals(search))) found.add(g);
            }
            found = page(found, call.intParam("page"), GROUP_PAGE);
        } else if (order == 1) {
            int userId = call.param("user_id").isEmpty() ? me.id : call.intParam("user_id");
            for (Group g : all) {
                if (member(g, userId) != null) found.add(g);
            }
        } else {
            found = all;
            if (order == 2) found.sort(Comparator.comparingInt((Group g) -> -g.members.size()));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Group g : found) list.add(groupItem(g, me));
        return Call.ok("ok", Call.object("list", list));
    }

    /** Only members (VIP) may create groups: 202 sends the others to the VIP page. */
    private Object createCheck(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        if (me.vipLevel <= 0) return Call.reply(202, "开通会员才能创建群组", null);
        return Call.ok("ok", null);
    }

    private Object createGroup(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        if (me.vipLevel <= 0) return Call.reply(202, "开通会员才能创建群组", null);
        String title = call.param("title");
        if (title.isEmpty()) return Call.refuse("请输入群名称");
        for (Group g : groups.values()) {
            if (g.title.equals(title)) return Call.refuse("该群名称已存在");
        }
        String avatar = upload(call.param("avatar"));
        if (avatar == null) return Call.refuse("请上传群头像");
        Group g = new Group(nextGroup++, title, avatar, me.id);
        groups.put(g.id, g);
        addMember(g, me.id);
        return Call.ok("创建成功", null);
    }

    private Object groupCard(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        Group g = group(call.param("id"));
        if (g == null) return Call.refuse("该群组不存在");
        Map<String, Object> data = groupItem(g, me);
        data.put("intro", g.intro);
        data.put("memberCount", String.valueOf(g.members.size()));
        data.put("maxMemberCount", String.valueOf(MAX_MEMBERS));
        return Call.ok("ok", data);
    }

    /** Joins at once, or (when the group approves joins) files a request; the message tells which. */
    private Object joinOrApply(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        Group g = group(call.param("groupId"));
        if (g == null) return Call.refuse("该群组不存在");
        switch (isJoin(g, me.id)) {
            case "1":
                return Call.refuse("你已经在群里了");
            case "2":
                return Call.ok("入群申请已提交，请等待审核", null);
            default:
                break;
        }
        if (g.members.size() >= MAX_MEMBERS) return Call.refuse("群成员已满");
        if (g.authApply) {
            addApplication(g, me);
            return Call.ok("入群申请已提交，请等待审核", null);
        }
        addMember(g, me.id);
        return Call.ok("已加入群聊", null);
    }

    private Object groupView(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        Group g = group(call.param("id"));
        if (g == null) return Call.refuse("该群组不存在");
        Member mine = member(g, me.id);
        if (mine == null) return Call.refuse("您已不在群组当中");
        Map<String, Object> info = Call.object("id", String.valueOf(g.id), "title", g.title,
                "avatar", g.avatar, "intro", g.intro,
                "memberCount", String.valueOf(g.members.size()), "maxMemberCount", String.valueOf(MAX_MEMBERS),
                "memberId", String.valueOf(mine.id),
                "isCreatorId", g.creatorId == me.id ? "1" : "0",
                "isAdmin", mine.admin ? "1" : "0",
                "isAdminSetting", g.creatorId == me.id ? "1" : "0",
                "isAuthApply", g.authApply ? "1" : "0",
                "isforbiddenSpeech", g.forbiddenSpeech ? "1" : "0",
                "isTop", pinsOf(me).contains("xmg" + g.id) ? "1" : "0",
                "isTroubleMsg", mine.quiet ? "1" : "0");
        List<Map<String, Object>> members = new ArrayList<>();
        for (Member m : g.members) members.add(Call.object("user_id", String.valueOf(m.userId)));
        return Call.ok("ok", Call.object("info", info, "memeber", members));
    }

    private Object memberList(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        Group g = group(call.param("id"));
        if (g == null) return Call.refuse("该群组不存在");
        if (member(g, me.id) == null) return Call.refuse("您已不在群组当中");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Member m : g.members) {
            Store.User u = store.user(m.userId);
            list.add(Call.object("id", String.valueOf(m.id), "user_id", String.valueOf(m.userId),
                    "nick_name", u == null ? "" : u.nickName, "avatar", u == null ? "" : u.avatar,
                    "remark", store.remark(me.id, m.userId), "isAdmin", m.admin ? "1" : "0", "ischeck", false));
        }
        return Call.ok("ok", Call.object("list", list));
    }

    /** One setting per request: the group's own ones by its creator or admins; pin and quiet per member. */
    private Object updateGroup(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        Group g = group(call.param("id"));
        if (g == null) return Call.refuse("该群组不存在");
        Member mine = member(g, me.id);
        if (mine == null) return Call.refuse("您已不在群组当中");
        if (!call.param("isTop").isEmpty()) {
            if (call.param("isTop").equals("1")) pinsOf(me).add("xmg" + g.id);
            else pinsOf(me).remove("xmg" + g.id);
            return Call.ok("设置成功", null);
        }
        if (!call.param("isTroubleMsg").isEmpty()) {
            mine.quiet = call.param("isTroubleMsg").equals("1");
            return Call.ok("设置成功", null);
        }
        if (!manages(g, me.id)) return Call.refuse("只有群主和管理员可以修改");
        if (!call.param("title").isEmpty()) {
            g.title = call.param("title");
        } else if (!call.param("avatar").isEmpty()) {
            String url = upload(call.param("avatar"));
            if (url == null) return Call.refuse("图片格式错误");
            g.avatar = url;
        } else if (!call.param("intro").isEmpty()) {
            if (call.param("intro").length() > 100) return Call.refuse("群公告不能超过100字");
            g.intro = call.param("intro");
        } else if (!call.param("isforbiddenSpeech").isEmpty()) {
            g.forbiddenSpeech = call.param("isforbiddenSpeech").equals("1");
        } else if (!call.param("isAuthApply").isEmpty()) {
            g.authApply = call.param("isAuthApply").equals("1");
        } else {
            return Call.refuse("参数错误");
        }
        return Call.ok("修改成功", null);
    }

    /** A member leaves; when the creator leaves, the group is dissolved. */
    private Object quit(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        for (Group g : groups.values()) {
            Member m = member(g, me.id);
            if (m == null || m.id != call.intParam("memberId")) continue;
            if (g.creatorId == me.id) {
                g.members.clear();
                syncIm(g);
                groups.remove(g.id);
                applications.removeIf(a -> a.groupId == g.id);
                return Call.ok("群聊已解散", null);
            }
            g.members.remove(m);
            syncIm(g);
            return Call.ok("已退出群聊", null);
        }
        return Call.refuse("您已不在群组当中");
    }

    private Object reportGroup(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        Group g = group(call.param("groupId"));
        if (g == null) return Call.refuse("该群组不存在");
        groupReports.add(me.id + ":" + g.id + ":" + call.param("type"));
        return Call.ok("举报成功，我们会尽快处理", null);
    }

    /** A member brings friends in; when the group approves joins and the member does not manage it, requests are filed. */
    private Object inviteMembers(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        Group g = group(call.param("groupId"));
        if (g == null) return Call.refuse("该群组不存在");
        if (member(g, me.id) == null) return Call.refuse("您已不在群组当中");
        List<Integer> ids = new ArrayList<>();
        for (String s : call.param("applyId").split(",")) {
            int id = parseInt(s);
            if (!store.areFriends(me.id, id)) return Call.refuse("只能邀请好友入群");
            if (member(g, id) == null && !ids.contains(id)) ids.add(id);
        }
        if (g.members.size() + ids.size() > MAX_MEMBERS) return Call.refuse("群成员已满");
        boolean direct = !g.authApply || manages(g, me.id);
        for (int id : ids) {
            if (direct) addMember(g, id);
            else if (isJoin(g, id).equals("0")) addApplication(g, store.user(id));
        }
        return Call.ok(direct ? "邀请成功" : "已提交入群申请，请等待审核", null);
    }

    /** Removes members (by member id): the creator removes anyone else, an admin plain members. */
    private Object removeMembers(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        Group g = group(call.param("groupId"));
        if (g == null) return Call.refuse("该群组不存在");
        if (!manages(g, me.id)) return Call.refuse("只有群主和管理员可以移除成员");
        List<Member> out = new ArrayList<>();
        for (String s : call.param("memberId").split(",")) {
            Member found = null;
            for (Member m : g.members) {
                if (m.id == parseInt(s)) found = m;
            }
            if (found == null) return Call.refuse("该成员不在群中");
            if (found.userId == g.creatorId || found.userId == me.id) return Call.refuse("不能移除群主或自己");
            if (found.admin && g.creatorId != me.id) return Call.refuse("只有群主可以移除管理员");
            out.add(found);
        }
        g.members.removeAll(out);
        syncIm(g);
        return Call.ok("移除成功", null);
    }

    private Object admins(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        Group g = group(call.param("id"));
        if (g == null) return Call.refuse("该群组不存在");
        if (member(g, me.id) == null) return Call.refuse("您已不在群组当中");
        List<Map<String, Object>> admins = new ArrayList<>();
        for (Member m : g.members) {
            Store.User u = store.user(m.userId);
            if (m.admin && u != null) admins.add(Call.object("user_id", String.valueOf(u.id), "nick_name", u.nickName, "avatar", u.avatar));
        }
        Store.User creator = store.user(g.creatorId);
        return Call.ok("ok", Call.object("admin", admins,
                "creator", Call.object("nick_name", creator.nickName, "avatar", creator.avatar)));
    }

    /** The creator appoints (type 1) or dismisses (type 2) admins, at most two. */
    private Object setAdmins(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        Group g = group(call.param("groupId"));
        if (g == null) return Call.refuse("该群组不存在");
        if (g.creatorId != me.id) return Call.refuse("只有群主可以设置管理员");
        boolean appoint = call.intParam("type") == 1;
        List<Member> chosen = new ArrayList<>();
        for (String s : call.param("user_id").split(",")) {
            Member m = member(g, parseInt(s));
            if (m == null || m.userId == g.creatorId) return Call.refuse("该成员不在群中");
            chosen.add(m);
        }
        if (appoint) {
            int count = 0;
            for (Member m : g.members) {
                if (m.admin || chosen.contains(m)) count++;
            }
            if (count > MAX_ADMINS) return Call.refuse("群管理员最多" + MAX_ADMINS + "人");
        }
        for (Member m : chosen) m.admin = appoint;
        return Call.ok(appoint ? "设置成功" : "已取消管理员", null);
    }

    /** Requests to join the groups the caller manages, newest first. */
    private Object applicationList(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        List<Map<String, Object>> all = new ArrayList<>();
        for (int i = applications.size() - 1; i >= 0; i--) {
            Application a = applications.get(i);
            Group g = groups.get(a.groupId);
            Store.User u = store.user(a.userId);
            if (g == null || u == null || !manages(g, me.id)) continue;
            all.add(Call.object("id", String.valueOf(a.id), "user_id", String.valueOf(u.id),
                    "nick_name", u.nickName, "avatar", u.avatar, "groupTitle", g.title, "status", a.status));
        }
        return Call.ok("ok", Call.object("list", page(all, call.intParam("page"), GROUP_PAGE)));
    }

    /** type 1 agrees (the user joins), 2 refuses. */
    private Object answerApplication(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        for (Application a : applications) {
            if (a.id != call.intParam("id")) continue;
            Group g = groups.get(a.groupId);
            if (g == null || !manages(g, me.id)) return Call.refuse("无权处理该申请");
            if (!a.status.equals("1")) return Call.refuse("该申请已处理");
            if (call.intParam("type") == 1) {
                if (g.members.size() >= MAX_MEMBERS) return Call.refuse("群成员已满");
                a.status = "2";
                if (member(g, a.userId) == null) addMember(g, a.userId);
                return Call.ok("已同意", null);
            }
            a.status = "0";
            return Call.ok("已拒绝", null);
        }
        return Call.refuse("该申请不存在");
    }

    // ---- red envelopes

    /**
     * Sends an envelope to a group from the sender's lemons (202 when short): type 1 splits the
     * total evenly, type 2 at random; each share is at least one lemon, the shares add up to the
     * total.
     */
    private Object sendEnvelope(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        Group g = groups.get(call.intParam("group_id"));
        if (g == null) return Call.refuse("该群组不存在");
        if (member(g, me.id) == null) return Call.refuse("您已不在群组当中");
        int total = call.intParam("ningmeng");
        int num = call.intParam("num");
        int type = call.intParam("type");
        if (num < 1 || total < 1) return Call.refuse("请填写个数和金额");
        if (num > g.members.size()) return Call.refuse("红包个数不可超过当前群组人数");
        if (total < num) return Call.refuse("每个红包至少1柠檬");
        if (type != 1 && type != 2) return Call.refuse("参数错误");
        if (me.ningmeng < total) return Call.reply(202, "柠檬不足", null);
        me.ningmeng -= total;
        store.addBill(me.id, Store.Bill.SPENDING, "群红包", -total, 0);
        Envelope e = new Envelope(nextEnvelope++, g.id, me.id, total, num, type);
        int left = total;
        for (int i = num; i > 0; i--) {
            int share;
            if (i == 1) share = left;
            else if (type == 1) share = total / num;
            else share = 1 + random.nextInt(Math.max(1, 2 * (left - i) / i + 1));
            share = Math.min(share, left - (i - 1));
            e.shares.add(share);
            left -= share;
        }
        envelopes.put(e.id, e);
        return Call.ok("发送成功", Call.object("id", e.id));
    }

    private static int grabbed(Envelope e, int userId) {
        for (Grab g : e.grabs) {
            if (g.userId == userId) return g.amount;
        }
        return -1;
    }

    /** 2 the caller has a share, 1 all taken, -1 expired (a day), 0 open. */
    private static int state(Envelope e, int userId) {
        if (grabbed(e, userId) >= 0) return 2;
        if (e.shares.isEmpty()) return 1;
        if (System.currentTimeMillis() - e.time > DAY) return -1;
        return 0;
    }

    private Envelope envelopeForMember(Call call, Store.User me) {
        Envelope e = envelopes.get(call.intParam("id"));
        if (e == null) return null;
        Group g = groups.get(e.groupId);
        return g != null && member(g, me.id) != null ? e : null;
    }

    private Object envelopeInfo(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        Envelope e = envelopeForMember(call, me);
        if (e == null) return Call.refuse("该红包不存在");
        Store.User sender = store.user(e.senderId);
        int received = 0;
        for (Grab g : e.grabs) received += g.amount;
        int mine = grabbed(e, me.id);
        return Call.ok("ok", Call.object("id", String.valueOf(e.id), "group_id", String.valueOf(e.groupId),
                "user_id", String.valueOf(e.senderId), "nick_name", sender.nickName, "avatar", sender.avatar,
                "desc", e.type == 2 ? "拼手气红包" : "普通红包", "type", String.valueOf(e.type),
                "ningmeng", String.valueOf(e.total), "num", String.valueOf(e.num),
                "received_ningmeng", String.valueOf(received), "received_num", e.grabs.size(),
                "user_received_ningmeng", String.valueOf(Math.max(mine, 0)), "state", state(e, me.id),
                "created_at", time(e.time), "updated_at", time(e.time)));
    }

    /** Takes the next share into the caller's lemons when the envelope is open; 200 in every state. */
    private Object grabEnvelope(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        Envelope e = envelopeForMember(call, me);
        if (e == null) return Call.refuse("该红包不存在");
        switch (state(e, me.id)) {
            case 2:
                return Call.ok("你已领取过该红包", null);
            case 1:
                return Call.ok("红包已被领完", null);
            case -1:
                return Call.ok("红包已过期", null);
            default:
                break;
        }
        int share = e.shares.remove(0);
        e.grabs.add(new Grab(nextGrab++, me.id, share));
        me.ningmeng += share;
        return Call.ok("领取成功", null);
    }

    /** Who took a share; once a lucky envelope is all taken, the largest share is marked. */
    private Object envelopeGrabs(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        Envelope e = envelopeForMember(call, me);
        if (e == null) return Call.refuse("该红包不存在");
        Grab luckiest = null;
        if (e.type == 2 && e.shares.isEmpty()) {
            for (Grab g : e.grabs) {
                if (luckiest == null || g.amount > luckiest.amount) luckiest = g;
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Grab g : e.grabs) {
            Store.User u = store.user(g.userId);
            list.add(Call.object("id", String.valueOf(g.id), "red_package_id", String.valueOf(e.id),
                    "user_id", String.valueOf(g.userId), "nick_name", u.nickName, "avatar", u.avatar,
                    "ningmeng", String.valueOf(g.amount), "is_luck", g == luckiest ? "1" : "0",
                    "created_at", time(g.time), "updated_at", time(g.time)));
        }
        return Call.ok("ok", list);
    }
}
