/*
 * Stand-in for the app's backend server: the party (voice) rooms. A host's room with its title,
 * notice, cover, tag, password and admins; whether it is live, who is in it, its nine mic seats
 * (seat 0 the host's), seat applications, kicks and mutes, its mode and its PK battles. Room
 * rankings, seat charm, heat and PK scores are summed from the gifts of the Store sent in the room
 * (a gift's positionValue is the room id). The server tells the room what changed by chat room
 * text messages from "sm1000" ({"action":..,"roomId":..,"info":..}) and a user what happened to
 * them by a SYSTEM text message, handed to the IM stand-in as RongCloud's server API would carry
 * them.
 */
package backend;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import io.rong.imlib.MessageStore;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public final class RoomArea {

    /** The sender of the server's room and user messages. */
    static final String SERVER = "sm1000";
    /** Seat states as the seat views read them. */
    static final String OPEN = "0", LOCKED = "1", MIC_CLOSED = "2";
    /** Member roles as the member list reads them. */
    static final String ROLE_HOST = "10", ROLE_ADMIN = "5", ROLE_AUDIENCE = "1";
    static final int SEATS = 9;
    private static final int PAGE = 20;

    /** One mic seat: 0 is the host's, 1 to 8 the others. */
    public static final class Seat {
        public final int id;
        /** 0 when empty. */
        public int userId;
        public String status = OPEN;
        public String title = "";
        long countdownEnd;
        /** Charm counts the gifts from this index of Store.gifts on (taken or cleared then). */
        int charmFrom;

        Seat(int id) {
            this.id = id;
        }
    }

    /** An application for a seat, until the host or an admin answers it. */
    static final class Apply {
        final int id;
        final int userId;
        final int seatId;

        Apply(int id, int userId, int seatId) {
            this.id = id;
            this.userId = userId;
            this.seatId = seatId;
        }
    }

    /** A PK battle in a room: red seats 1 to 4, blue seats 5 to 8, seat 0 the host's. */
    public static final class Pk {
        public final int id;
        final Room room;
        final long begin = System.currentTimeMillis();
        final int seconds, punishSeconds;
        final Seat[] seats = new Seat[SEATS];
        final int giftFrom;
        public boolean closed;

        Pk(int id, Room room, int seconds, int punishSeconds, int giftFrom) {
            this.id = id;
            this.room = room;
            this.seconds = seconds;
            this.punishSeconds = punishSeconds;
            this.giftFrom = giftFrom;
            for (int i = 0; i < SEATS; i++) seats[i] = new Seat(i);
        }
    }

    /** A host's party room. */
    public static final class Room {
        public final String id;
        public final int hostId;
        public String title = "", notice = "", coverUrl = "", isQuan = "0";
        public int tag;
        public boolean isPassword;
        public String password = "";
        /** "0" free seats, "1" seats by application. */
        public String mode = "0";
        public boolean live;
        long liveSince, liveEnd;
        final List<Integer> admins = new ArrayList<>();
        /** Who is in the room now, in the order they came. */
        public final Set<Integer> members = new LinkedHashSet<>();
        public final Map<Integer, Long> kickedUntil = new HashMap<>();
        final Map<Integer, Long> silencedUntil = new HashMap<>();
        /** Who paid the entry of this live session. */
        final Set<Integer> paid = new LinkedHashSet<>();
        public final Seat[] seats = new Seat[SEATS];
        final List<Apply> applies = new ArrayList<>();
        public Pk pk;

        Room(String id, int hostId) {
            this.id = id;
            this.hostId = hostId;
            for (int i = 0; i < SEATS; i++) seats[i] = new Seat(i);
        }
    }

    private final Store store;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final Map<Integer, Pk> pks = new HashMap<>();
    private final List<Map<String, Object>> tags = new ArrayList<>();
    /** The party page's banners ({id, attachType, attach, type, typeValue}): the platform's. */
    public final List<Map<String, Object>> banners = new ArrayList<>();
    private int nextRoom = 600001;
    private int nextApply = 1;
    private int nextPk = 1;

    private RoomArea(Store store) {
        this.store = store;
        String[] names = {"交友", "唱歌", "情感", "游戏", "电台"};
        for (int i = 0; i < names.length; i++) {
            tags.add(Call.object("tae_id", String.valueOf(i + 1), "tae_value", names[i]));
        }
    }

    static void register(BackendServer server) {
        RoomArea area = new RoomArea(server.store());
        server.store().addArea(area);
        server.on("v23/partyLive/listing", area::listing);
        server.on("v9/grecord/billboard", area::billboard);
        server.on("v23/partyLive/checkJoin", area::checkJoin);
        server.on("v23/partyLive/joinLive", area::joinLive);
        server.on("v23/partyLive/detail", area::detail);
        server.on("v23/partyLive/leave", area::leave);
        server.on("v23/partyLive/close", area::close);
        server.on("v23/partyLive/closeView", area::closeView);
        server.on("v23/partyLive/memberList", area::memberList);
        server.on("v23/partyLive/member", area::member);
        server.on("v23/partyLive/kick", area::kick);
        server.on("v23/partyLive/silenced", area::silenced);
        server.on("v23/partyLive/mode", area::mode);
        server.on("v23/partyLive/settingView", area::settingView);
        server.on("v23/partyLive/setting", area::setting);
        server.on("v23/partyLive/view", area::view);
        server.on("v15/roomInfo/view", area::tags);
        server.on("v23/partyLive/updateBeforeLive", area::updateBeforeLive);
        server.on("v23/partyLive/beginLive", area::beginLive);
        server.on("v23/micSeat/upOrDown", area::upOrDown);
        server.on("v23/micSeat/pullUpMic", area::pullUp);
        server.on("v23/micSeat/openOrCloseMic", area::openOrCloseMic);
        server.on("v23/micSeat/lockOrUnlock", area::lock);
        server.on("v23/micSeat/allLockOrUnlock", area::lockAll);
        server.on("v23/micSeat/setting", area::seatTitle);
        server.on("v23/micSeat/speechCountdown", area::countdown);
        server.on("v23/micSeat/clearCharm", area::clearCharm);
        server.on("v23/partyLiveApply/applyMicUp", area::apply);
        server.on("v23/partyLiveApply/listRecord", area::applyList);
        server.on("v23/partyLiveApply/acceptOrRefuse", area::acceptOrRefuse);
        server.on("v23/partyLivePk/begin", area::beginPk);
        server.on("v23/partyLivePk/view", area::pkView);
        server.on("v23/partyLivePk/close", area::closePk);
        server.on("v23/partyLivePk/upOrDownMicSeat", area::pkUpOrDown);
        server.on("v23/partyLivePk/openOrCloseMicSeat", area::pkOpenOrCloseMic);
        server.on("v23/gift/partyLiveTop", area::ranking);
    }

    // ---- state, for the endpoints and for tests ----

    /** The host's room (made on first use). */
    public synchronized Room roomOf(Store.User host) {
        for (Room r : rooms.values()) {
            if (r.hostId == host.id) return r;
        }
        Room r = new Room(String.valueOf(nextRoom++), host.id);
        rooms.put(r.id, r);
        return r;
    }

    public synchronized Room room(String id) {
        return rooms.get(id);
    }

    /**
     * A gift was sent in a room (the gifts area calls this after adding it to Store.gifts): the
     * room sees the gift, its new heat, the seats' charm and the PK scores.
     */
    public synchronized void giftSent(Store.Gift gift, String icon, String media, String content) {
        Room r = rooms.get(gift.positionValue);
        if (r == null || !r.live) return;
        toRoom(r, 21, Call.object("giftUserId", String.valueOf(gift.fromUserId), "icon", icon, "media", media, "content", content));
        toRoom(r, 14, Call.object("roomHot", String.valueOf(hot(r))));
        Pk pk = livePk(r);
        if (pk == null) {
            toRoom(r, 13, seatList(r, r.seats));
        } else {
            toRoom(r, 34, Call.object("redTeamMemberTop3", top3(pk, 1), "redTeamNum", String.valueOf(teamNum(pk, 1))));
            toRoom(r, 35, Call.object("blueTeamMemberTop3", top3(pk, 5), "blueTeamNum", String.valueOf(teamNum(pk, 5))));
        }
    }

    // ---- the party page ----

    private synchronized Object listing(Call call) {
        if (call.user() == null) return Call.signedOut();
        List<Room> live = new ArrayList<>();
        for (Room r : rooms.values()) {
            if (r.live) live.add(r);
        }
        live.sort((a, b) -> Long.compare(hot(b), hot(a)));
        int page = Math.max(call.intParam("page"), 1);
        List<Object> list = new ArrayList<>();
        if (page == 1 && !banners.isEmpty()) list.add(new ArrayList<>(banners));
        for (int i = (page - 1) * PAGE; i < Math.min(live.size(), page * PAGE); i++) {
            Room r = live.get(i);
            Store.User host = store.user(r.hostId);
            int price = price(r, 0);
            list.add(Call.object("hot", String.valueOf(hot(r)), "isCharge", price > 0 ? "1" : "0",
                    "isPassword", r.isPassword ? "1" : "0", "nick_name", host.nickName, "price", String.valueOf(price),
                    "roomCoverUrl", r.coverUrl, "roomId", r.id, "sex", String.valueOf(host.sex),
                    "tagsTitle", tagName(r.tag), "title", r.title, "userId", String.valueOf(host.id)));
        }
        return Call.ok("ok", Call.object("list", list.isEmpty() ? null : list));
    }

    /** The charm (lemons received) and wealth (lemons sent) boards of all gifts, top ten. */
    private synchronized Object billboard(Call call) {
        if (call.user() == null) return Call.signedOut();
        Map<Integer, Integer> charm = new HashMap<>();
        Map<Integer, Integer> coin = new HashMap<>();
        for (Store.Gift g : store.gifts) {
            charm.merge(g.toUserId, g.lemons, Integer::sum);
            coin.merge(g.fromUserId, g.lemons, Integer::sum);
        }
        return Call.ok("ok", Call.object("charm_billboard", board(charm), "coin_billboard", board(coin)));
    }

    private List<Map<String, Object>> board(Map<Integer, Integer> sums) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int userId : ranked(sums)) {
            Store.User u = store.user(userId);
            if (u != null && list.size() < 10) list.add(Call.object("avatar", u.avatar, "top_icon", ""));
        }
        return list;
    }

    // ---- entering and leaving ----

    private synchronized Object checkJoin(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        Room r = rooms.get(call.param("roomId"));
        Object refused = refuseEntry(r, user);
        if (refused != null) return refused;
        boolean password = r.isPassword && !isManager(r, user.id);
        return Call.ok("ok", Call.object("isPassword", password ? "1" : "0",
                "price", String.valueOf(price(r, user.id)), "timeLong", duration(System.currentTimeMillis() - r.liveSince)));
    }

    private Object refuseEntry(Room r, Store.User user) {
        if (r == null || !r.live) return Call.refuse("派对已结束");
        Long until = r.kickedUntil.get(user.id);
        if (until != null && until > System.currentTimeMillis()) return Call.refuse("您已被踢出该房间，请稍后再来");
        return null;
    }

    /** Checks the password, takes the entry fee once per live session and returns the room token. */
    private synchronized Object joinLive(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        Room r = rooms.get(call.param("roomId"));
        Object refused = refuseEntry(r, user);
        if (refused != null) return refused;
        if (r.isPassword && !isManager(r, user.id) && !r.password.equals(call.param("password"))) {
            return Call.refuse("房间密码错误");
        }
        int price = price(r, user.id);
        if (price > 0) {
            if (user.ningmeng < price) return Call.reply(202, "柠檬不足，请充值", null);
            user.ningmeng -= price;
            store.addBill(user.id, Store.Bill.SPENDING, "派对门票", -price, r.hostId);
            r.paid.add(user.id);
        }
        r.members.add(user.id);
        return Call.ok("ok", Call.object("token", token()));
    }

    private synchronized Object detail(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        Room r = rooms.get(call.param("roomId"));
        if (r == null) return Call.refuse("房间不存在");
        Pk pk = livePk(r);
        return Call.ok("ok", Call.object("anchorUserId", String.valueOf(r.hostId),
                "isAdmin", r.admins.contains(user.id) ? "1" : "0", "isLiveMaster", r.hostId == user.id ? "1" : "0",
                "isSilenced", silenced(r, user.id) ? "1" : "0", "micSeatList", seatList(r, r.seats), "mode", r.mode,
                "notice", r.notice, "pkId", pk == null ? "0" : String.valueOf(pk.id), "roomCoverUrl", r.coverUrl,
                "roomId", r.id, "title", r.title, "hotNum", String.valueOf(hot(r))));
    }

    private synchronized Object leave(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        Room r = rooms.get(call.param("roomId"));
        if (r == null || !r.members.contains(user.id)) return Call.refuse("您不在该房间");
        leaveRoom(r, user.id);
        return Call.ok("已离开房间", null);
    }

    private void leaveRoom(Room r, int userId) {
        r.members.remove(userId);
        r.applies.removeIf(a -> a.userId == userId);
        if (userId != r.hostId && takeOff(r.seats, userId)) toRoom(r, 12, seatList(r, r.seats));
        Pk pk = livePk(r);
        if (pk != null && userId != r.hostId && takeOff(pk.seats, userId)) toRoom(r, 33, seatList(r, pk.seats));
    }

    /** The host ends the live session: everyone is told, the seats and the PK are cleared. */
    private synchronized Object close(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        Room r = rooms.get(call.param("roomId"));
        if (r == null || r.hostId != user.id) return Call.refuse("您无权操作");
        if (!r.live) return Call.refuse("派对已结束");
        r.live = false;
        r.liveEnd = System.currentTimeMillis();
        if (r.pk != null) r.pk.closed = true;
        r.members.clear();
        r.applies.clear();
        r.paid.clear();
        for (Seat s : r.seats) {
            s.userId = 0;
            s.countdownEnd = 0;
            if (MIC_CLOSED.equals(s.status)) s.status = OPEN;
        }
        toRoom(r, 10, null);
        return Call.ok("派对已关闭", null);
    }

    /** The host and the length of the (last) live session, as the exit dialog shows them. */
    private synchronized Object closeView(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        Room r = rooms.get(call.param("roomId"));
        if (r == null) return Call.refuse("房间不存在");
        Store.User host = store.user(r.hostId);
        long end = r.live ? System.currentTimeMillis() : r.liveEnd;
        return Call.ok("ok", Call.object("avatar", host.avatar, "isSubUser", store.follows(user.id, host.id) ? "1" : "0",
                "nickName", host.nickName, "timeLong", duration(end - r.liveSince), "userId", String.valueOf(host.id)));
    }

    // ---- members ----

    private synchronized Object memberList(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        Room r = rooms.get(call.param("roomId"));
        if (r == null) return Call.refuse("房间不存在");
        boolean pk = "1".equals(call.param("isPk")) && livePk(r) != null;
        List<Map<String, Object>> all = new ArrayList<>();
        for (int id : r.members) {
            if (id == r.hostId && "1".equals(call.param("isHiddenMaster"))) continue;
            boolean seated = seatOf(pk ? livePk(r).seats : r.seats, id) != null;
            Map<String, Object> m = userBean(id, String.valueOf(id));
            m.put("isMicSeat", seated ? "1" : "0");
            m.put("role", id == r.hostId ? ROLE_HOST : r.admins.contains(id) ? ROLE_ADMIN : ROLE_AUDIENCE);
            if (id == r.hostId) all.add(0, m);
            else all.add(m);
        }
        return Call.ok("ok", Call.object("total", all.size(), "users", page(all, call.intParam("page"))));
    }

    private synchronized Object member(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Room r = rooms.get(call.param("roomId"));
        Store.User u = store.user(call.intParam("userId"));
        if (r == null || u == null) return Call.refuse("用户不存在");
        Seat seat = seatOf(r.seats, u.id);
        Pk pk = livePk(r);
        Seat pkSeat = pk == null ? null : seatOf(pk.seats, u.id);
        return Call.ok("ok", Call.object("avatar", u.avatar, "isFollow", store.follows(viewer.id, u.id) ? "1" : "0",
                "isOpenMic", seat != null && !MIC_CLOSED.equals(seat.status) ? "1" : "0",
                "isPkOpenMic", pkSeat != null && !MIC_CLOSED.equals(pkSeat.status) ? "1" : "0",
                "isSilenced", silenced(r, u.id) ? "1" : "0", "nickName", u.nickName,
                "pkSeatId", pkSeat == null ? "-1" : String.valueOf(pkSeat.id), "seatId", seat == null ? "-1" : String.valueOf(seat.id),
                "sex", String.valueOf(u.sex), "userId", String.valueOf(u.id)));
    }

    /** Puts a member out of the room for the given seconds; the member is told (action 7). */
    private synchronized Object kick(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        Room r = rooms.get(call.param("roomId"));
        int kicked = call.intParam("kickedUserId");
        if (r == null || !isManager(r, user.id)) return Call.refuse("您无权操作");
        if (kicked == r.hostId || kicked == user.id) return Call.refuse("不能踢出该用户");
        if (!r.members.contains(kicked)) return Call.refuse("该用户已不在房间");
        r.kickedUntil.put(kicked, System.currentTimeMillis() + Math.max(call.intParam("seconds"), 0) * 1000L);
        leaveRoom(r, kicked);
        toUser(kicked, r, 7, Call.object("kickedUserId", String.valueOf(kicked)));
        return Call.ok("已踢出房间", null);
    }

    /** status "1" mutes the member's chat for the given seconds (action 8), "0" lifts it (action 9). */
    private synchronized Object silenced(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        Room r = rooms.get(call.param("roomId"));
        int target = call.intParam("silencedUserId");
        if (r == null || !isManager(r, user.id)) return Call.refuse("您无权操作");
        if (target == r.hostId) return Call.refuse("不能禁言房主");
        if ("1".equals(call.param("status"))) {
            r.silencedUntil.put(target, System.currentTimeMillis() + Math.max(call.intParam("seconds"), 0) * 1000L);
            toUser(target, r, 8, null);
            return Call.ok("已禁言", null);
        }
        r.silencedUntil.remove(target);
        toUser(target, r, 9, null);
        return Call.ok("已解除禁言", null);
    }

    // ---- the room's settings ----

    private synchronized Object mode(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        Room r = rooms.get(call.param("roomId"));
        String mode = call.param("mode");
        if (r == null || !isManager(r, user.id)) return Call.refuse("您无权操作");
        if (!"0".equals(mode) && !"1".equals(mode)) return Call.refuse("参数错误");
        r.mode = mode;
        toRoom(r, 4, Call.object("mode", mode));
        return Call.ok("0".equals(mode) ? "已切换为自由模式" : "已切换为排麦模式", null);
    }

    private synchronized Object settingView(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        Room r = rooms.get(call.param("roomId"));
        if (r == null || r.hostId != user.id) return Call.refuse("您无权操作");
        List<Map<String, Object>> admins = new ArrayList<>();
        for (int id : r.admins) {
            Store.User u = store.user(id);
            admins.add(Call.object("avatar", u.avatar, "nick_name", u.nickName, "user_id", String.valueOf(id)));
        }
        return Call.ok("ok", Call.object("adminList", admins, "isPassword", r.isPassword ? "1" : "0", "notice", r.notice,
                "password", r.password, "roomCoverUrl", r.coverUrl, "roomId", r.id, "title", r.title));
    }

    /**
     * Saves what was sent (a field left out stays as it was): the notice by the host or an admin,
     * the rest by the host alone. New admins are told (action 2), former ones too (action 3); the
     * room reloads its details (action 1).
     */
    private synchronized Object setting(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        Room r = rooms.get(call.param("roomId"));
        if (r == null || !isManager(r, user.id)) return Call.refuse("您无权操作");
        boolean more = call.has("title") || call.has("adminIdListStr") || call.has("isPassword") || call.has("password");
        if (more && r.hostId != user.id) return Call.refuse("您无权操作");
        if (call.has("title") && call.param("title").isEmpty()) return Call.refuse("请输入房间名称");
        List<Integer> admins = new ArrayList<>();
        if (call.has("adminIdListStr")) {
            for (String id : call.param("adminIdListStr").split(",")) {
                Store.User u = id.trim().isEmpty() ? null : store.user(number(id.trim()));
                if (u == null && !id.trim().isEmpty()) return Call.refuse("用户不存在");
                if (u != null && u.id != r.hostId && !admins.contains(u.id)) admins.add(u.id);
            }
            if (admins.size() > 4) return Call.refuse("管理员已超出限制");
        }
        if ("1".equals(call.param("isPassword")) && call.param("password").length() < 4) return Call.refuse("请正确输入房间密码");
        if (call.has("title")) r.title = call.param("title");
        if (call.has("notice")) r.notice = call.param("notice");
        if (call.has("isPassword")) {
            r.isPassword = "1".equals(call.param("isPassword"));
            r.password = r.isPassword ? call.param("password") : "";
        }
        if (call.has("adminIdListStr")) {
            for (int id : r.admins) {
                if (!admins.contains(id)) toUser(id, r, 3, null);
            }
            for (int id : admins) {
                if (!r.admins.contains(id)) toUser(id, r, 2, null);
            }
            r.admins.clear();
            r.admins.addAll(admins);
        }
        toRoom(r, 1, null);
        return Call.ok("保存成功", null);
    }

    // ---- opening my room ----

    private synchronized Object view(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        if (!isHost(user)) return Call.refuse("您还不是檬主");
        Room r = roomOf(user);
        return Call.ok("ok", Call.object("isQuan", r.isQuan, "notice", r.notice, "roomCoverUrl", r.coverUrl,
                "roomId", r.id, "tagsTitle", tagName(r.tag), "title", r.title));
    }

    private synchronized Object tags(Call call) {
        if (call.user() == null) return Call.signedOut();
        return Call.ok("ok", Call.object("tagsList", tags));
    }

    private synchronized Object updateBeforeLive(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        Room r = rooms.get(call.param("roomId"));
        if (r == null || r.hostId != user.id) return Call.refuse("您无权操作");
        if (call.param("title").isEmpty()) return Call.refuse("请输入派对名称");
        int tag = number(call.param("tags"));
        if (tag > 0 && tagName(tag).isEmpty()) return Call.refuse("标签不存在");
        if (!call.param("coverBase64").isEmpty()) {
            String url = storeImage(call.param("coverBase64"));
            if (url == null) return Call.refuse("封面上传失败");
            r.coverUrl = url;
        }
        if (r.coverUrl.isEmpty()) return Call.refuse("请上传封面");
        r.title = call.param("title");
        r.notice = call.param("notice");
        r.isQuan = "1".equals(call.param("isQuan")) ? "1" : "0";
        if (tag > 0) r.tag = tag;
        return Call.ok("ok", null);
    }

    /** The host goes live in the own room (seat 0) and gets the room token. */
    private synchronized Object beginLive(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        if (!isHost(user)) return Call.refuse("您还不是檬主");
        Room r = roomOf(user);
        if (r.title.isEmpty()) return Call.refuse("请先完善派对信息");
        if (!r.live) {
            r.live = true;
            r.liveSince = System.currentTimeMillis();
            r.seats[0].userId = user.id;
            r.seats[0].charmFrom = store.gifts.size();
        }
        r.members.add(user.id);
        return Call.ok("ok", Call.object("token", token()));
    }

    // ---- seats ----

    /** status "1": the user takes the seat; "0": the user on it leaves it (self, or by a manager). */
    private synchronized Object upOrDown(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        Room r = rooms.get(call.param("roomId"));
        Seat seat = r == null ? null : seat(r.seats, call.param("micId"));
        if (seat == null || !r.live) return Call.refuse("麦位不存在");
        int target = call.param("userId").isEmpty() ? user.id : call.intParam("userId");
        if ("1".equals(call.param("status"))) {
            if (target != user.id) return Call.refuse("您无权操作");
            if ("1".equals(r.mode) && !isManager(r, user.id)) return Call.refuse("排麦模式下请申请上麦");
            Object refused = sit(r, r.seats, seat, user.id);
            if (refused != null) return refused;
            toRoom(r, 13, seatList(r, r.seats));
            return Call.ok("上麦成功", null);
        }
        if (seat.userId != target || seat.id == 0) return Call.refuse("该用户不在麦上");
        if (target != user.id && !isManager(r, user.id)) return Call.refuse("您无权操作");
        takeOff(r.seats, target);
        toRoom(r, 12, seatList(r, r.seats));
        return Call.ok("下麦成功", null);
    }

    private Object sit(Room r, Seat[] seats, Seat seat, int userId) {
        if (!r.members.contains(userId)) return Call.refuse("该用户已不在房间");
        if (seat.id == 0) return Call.refuse("该麦位为房主专属");
        if (LOCKED.equals(seat.status)) return Call.refuse("该麦位已锁定无法上麦");
        if (seat.userId != 0) return Call.refuse("该麦位已有人");
        if (seatOf(seats, userId) != null) return Call.refuse("已在麦上");
        seat.userId = userId;
        seat.status = OPEN;
        seat.countdownEnd = 0;
        seat.charmFrom = store.gifts.size();
        return null;
    }

    /** A manager seats a member on the first free seat. */
    private synchronized Object pullUp(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        Room r = rooms.get(call.param("roomId"));
        if (r == null || !isManager(r, user.id)) return Call.refuse("您无权操作");
        Seat free = freeSeat(r.seats);
        if (free == null) return Call.refuse("麦位已满");
        Object refused = sit(r, r.seats, free, call.intParam("userId"));
        if (refused != null) return refused;
        r.applies.removeIf(a -> a.userId == free.userId);
        toRoom(r, 13, seatList(r, r.seats));
        return Call.ok("已抱上麦", null);
    }

    /** status "1" opens the seat's mic, "0" closes it: the one on the seat or a manager. */
    private synchronized Object openOrCloseMic(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        Room r = rooms.get(call.param("roomId"));
        Seat seat = r == null ? null : seat(r.seats, call.param("micId"));
        return micSwitch(r, r == null ? null : r.seats, seat, user, call.param("status"), 13);
    }

    private Object micSwitch(Room r, Seat[] seats, Seat seat, Store.User user, String status, int action) {
        if (seat == null || seat.userId == 0) return Call.refuse("麦上无人");
        if (seat.userId != user.id && !isManager(r, user.id)) return Call.refuse("您无权操作");
        if (!"0".equals(status) && !"1".equals(status)) return Call.refuse("参数错误");
        seat.status = "1".equals(status) ? OPEN : MIC_CLOSED;
        toRoom(r, action, seatList(r, seats));
        return Call.ok("1".equals(status) ? "已开麦" : "已闭麦", null);
    }

    /** status "1" locks an empty seat, "0" unlocks it. */
    private synchronized Object lock(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        Room r = rooms.get(call.param("roomId"));
        if (r == null || !isManager(r, user.id)) return Call.refuse("您无权操作");
        Seat seat = seat(r.seats, call.param("micId"));
        if (seat == null || seat.id == 0) return Call.refuse("麦位不存在");
        if (seat.userId != 0) return Call.refuse("麦上有人，无法锁麦");
        boolean lock = "1".equals(call.param("status"));
        seat.status = lock ? LOCKED : OPEN;
        toRoom(r, 13, seatList(r, r.seats));
        return Call.ok(lock ? "已锁麦" : "已解锁", null);
    }

    private synchronized Object lockAll(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        Room r = rooms.get(call.param("roomId"));
        if (r == null || !isManager(r, user.id)) return Call.refuse("您无权操作");
        boolean lock = "1".equals(call.param("status"));
        for (Seat s : r.seats) {
            if (s.id != 0 && s.userId == 0) s.status = lock ? LOCKED : OPEN;
        }
        toRoom(r, 13, seatList(r, r.seats));
        return Call.ok(lock ? "已全部锁麦" : "已全部解锁", null);
    }

    private synchronized Object seatTitle(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        Room r = rooms.get(call.param("roomId"));
        if (r == null || !isManager(r, user.id)) return Call.refuse("您无权操作");
        Seat seat = seat(r.seats, call.param("micId"));
        if (seat == null) return Call.refuse("麦位不存在");
        seat.title = call.param("micTitle");
        toRoom(r, 13, seatList(r, r.seats));
        return Call.ok("设置成功", null);
    }

    private synchronized Object countdown(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        Room r = rooms.get(call.param("roomId"));
        if (r == null || !isManager(r, user.id)) return Call.refuse("您无权操作");
        Seat seat = seat(r.seats, call.param("micId"));
        if (seat == null || seat.userId == 0) return Call.refuse("麦上无人");
        seat.countdownEnd = System.currentTimeMillis() + Math.max(call.intParam("countdownSeconds"), 0) * 1000L;
        toRoom(r, 13, seatList(r, r.seats));
        return Call.ok("设置成功", null);
    }

    /** Clears one seat's charm, or every seat's when no seat is named. */
    private synchronized Object clearCharm(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        Room r = rooms.get(call.param("roomId"));
        if (r == null || !isManager(r, user.id)) return Call.refuse("您无权操作");
        Seat one = call.param("micId").isEmpty() ? null : seat(r.seats, call.param("micId"));
        if (one == null && !call.param("micId").isEmpty()) return Call.refuse("麦位不存在");
        for (Seat s : r.seats) {
            if (one == null || s == one) s.charmFrom = store.gifts.size();
        }
        toRoom(r, 13, seatList(r, r.seats));
        return Call.ok("已清除魅力值", null);
    }

    // ---- applications ----

    private synchronized Object apply(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        Room r = rooms.get(call.param("roomId"));
        Seat seat = r == null ? null : seat(r.seats, call.param("micId"));
        if (seat == null || seat.id == 0 || !r.members.contains(user.id)) return Call.refuse("麦位不存在");
        if (LOCKED.equals(seat.status)) return Call.refuse("该麦位已锁定无法上麦");
        if (seatOf(r.seats, user.id) != null) return Call.refuse("已在麦上");
        for (Apply a : r.applies) {
            if (a.userId == user.id) return Call.refuse("已申请，请等待房主同意");
        }
        r.applies.add(new Apply(nextApply++, user.id, seat.id));
        return Call.ok("申请成功，请等待房主同意", null);
    }

    private synchronized Object applyList(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        Room r = rooms.get(call.param("roomId"));
        if (r == null || !isManager(r, user.id)) return Call.refuse("您无权操作");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Apply a : r.applies) {
            Map<String, Object> m = userBean(a.userId, String.valueOf(a.id));
            m.put("isMicSeat", "0");
            m.put("role", r.admins.contains(a.userId) ? ROLE_ADMIN : ROLE_AUDIENCE);
            all.add(m);
        }
        return Call.ok("ok", Call.object("total", all.size(), "users", page(all, call.intParam("page"))));
    }

    /** status "1" seats the applicant (on the seat asked for, else the first free one); "0" refuses. */
    private synchronized Object acceptOrRefuse(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        Room r = rooms.get(call.param("roomId"));
        if (r == null || !isManager(r, user.id)) return Call.refuse("您无权操作");
        Apply apply = null;
        for (Apply a : r.applies) {
            if (String.valueOf(a.id).equals(call.param("id"))) apply = a;
        }
        if (apply == null) return Call.refuse("申请已失效");
        if (!"1".equals(call.param("status"))) {
            r.applies.remove(apply);
            return Call.ok("已拒绝", null);
        }
        Seat seat = r.seats[apply.seatId];
        if (seat.userId != 0 || LOCKED.equals(seat.status)) seat = freeSeat(r.seats);
        if (seat == null) return Call.refuse("麦位已满");
        Object refused = sit(r, r.seats, seat, apply.userId);
        if (refused != null) return refused;
        r.applies.remove(apply);
        toRoom(r, 13, seatList(r, r.seats));
        return Call.ok("已同意", null);
    }

    // ---- PK ----

    /** The JSON body: roomId, pkTimeLong and pkPunishTimeLong (seconds), micList [{micId, userId}]. */
    private synchronized Object beginPk(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        Room r = rooms.get(call.param("roomId"));
        if (r == null || !r.live || !isManager(r, user.id)) return Call.refuse("您无权操作");
        if (livePk(r) != null) return Call.refuse("PK进行中");
        int seconds = call.intParam("pkTimeLong"), punish = call.intParam("pkPunishTimeLong");
        if (seconds <= 0 || punish < 0) return Call.refuse("请选择PK时长");
        JsonArray micList;
        try {
            JsonElement list = JsonParser.parseString(call.param("micList"));
            micList = list.isJsonArray() ? list.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return Call.refuse("参数错误");
        }
        Pk pk = new Pk(nextPk++, r, seconds, punish, store.gifts.size());
        pk.seats[0].userId = r.hostId;
        boolean red = false, blue = false;
        for (JsonElement e : micList) {
            JsonObject o = e.getAsJsonObject();
            Seat seat = seat(pk.seats, o.has("micId") ? o.get("micId").getAsString() : "");
            int userId = o.has("userId") ? number(o.get("userId").getAsString()) : 0;
            if (seat == null || seat.id == 0 || seat.userId != 0 || !r.members.contains(userId) || seatOf(pk.seats, userId) != null) {
                return Call.refuse("PK成员有误");
            }
            seat.userId = userId;
            red |= seat.id <= 4;
            blue |= seat.id > 4;
        }
        if (!red || !blue) return Call.refuse("红蓝双方都需要成员");
        pks.put(pk.id, pk);
        r.pk = pk;
        toRoom(r, 31, Call.object("pkId", String.valueOf(pk.id)));
        return Call.ok("PK开始", null);
    }

    private synchronized Object pkView(Call call) {
        if (call.user() == null) return Call.signedOut();
        Pk pk = pks.get(call.intParam("pkId"));
        if (pk == null) return Call.refuse("PK不存在");
        long elapsed = (System.currentTimeMillis() - pk.begin) / 1000;
        long left = Math.max(0, pk.seconds - elapsed);
        long punishLeft = left > 0 ? pk.punishSeconds : Math.max(0, pk.seconds + pk.punishSeconds - elapsed);
        return Call.ok("ok", Call.object("roomId", pk.room.id, "redTeamNum", String.valueOf(teamNum(pk, 1)),
                "blueTeamNum", String.valueOf(teamNum(pk, 5)), "redTeamMemberTop3", top3(pk, 1),
                "blueTeamMemberTop3", top3(pk, 5), "pkTimeLong", String.valueOf(left),
                "pkPunishTimeLong", String.valueOf(punishLeft), "micList", seatList(pk.room, pk.seats)));
    }

    private synchronized Object closePk(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        Pk pk = pks.get(call.intParam("pkId"));
        if (pk == null || pk.closed) return Call.refuse("PK已结束");
        if (!isManager(pk.room, user.id)) return Call.refuse("您无权操作");
        pk.closed = true;
        toRoom(pk.room, 32, null);
        return Call.ok("PK已结束", null);
    }

    private synchronized Object pkUpOrDown(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        Pk pk = pks.get(call.intParam("pkId"));
        Seat seat = pk == null || pk.closed ? null : seat(pk.seats, call.param("micId"));
        if (seat == null) return Call.refuse("麦位不存在");
        if ("1".equals(call.param("status"))) {
            Object refused = sit(pk.room, pk.seats, seat, user.id);
            if (refused != null) return refused;
        } else {
            if (seat.userId == 0 || seat.id == 0) return Call.refuse("麦上无人");
            if (seat.userId != user.id && !isManager(pk.room, user.id)) return Call.refuse("您无权操作");
            seat.userId = 0;
        }
        toRoom(pk.room, 33, seatList(pk.room, pk.seats));
        return Call.ok("1".equals(call.param("status")) ? "上麦成功" : "下麦成功", null);
    }

    private synchronized Object pkOpenOrCloseMic(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        Pk pk = pks.get(call.intParam("pkId"));
        Seat seat = pk == null || pk.closed ? null : seat(pk.seats, call.param("micId"));
        return micSwitch(pk == null ? null : pk.room, pk == null ? null : pk.seats, seat, user, call.param("status"), 33);
    }

    // ---- rankings ----

    /** type 1 charm (lemons received), 2 wealth (lemons sent); timeType 1 today, 2 this week, 3 this month. */
    private synchronized Object ranking(Call call) {
        if (call.user() == null) return Call.signedOut();
        Room r = rooms.get(call.param("roomId"));
        if (r == null) return Call.refuse("房间不存在");
        Calendar from = Calendar.getInstance();
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        from.set(Calendar.MILLISECOND, 0);
        if ("2".equals(call.param("timeType"))) from.set(Calendar.DAY_OF_WEEK, from.getFirstDayOfWeek());
        if ("3".equals(call.param("timeType"))) from.set(Calendar.DAY_OF_MONTH, 1);
        boolean charm = !"2".equals(call.param("type"));
        Map<Integer, Integer> sums = new HashMap<>();
        for (Store.Gift g : store.gifts) {
            if (r.id.equals(g.positionValue) && g.time >= from.getTimeInMillis()) {
                sums.merge(charm ? g.toUserId : g.fromUserId, g.lemons, Integer::sum);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int userId : ranked(sums)) {
            Map<String, Object> m = userBean(userId, null);
            m.put("ningmeng", String.valueOf(sums.get(userId)));
            m.put("top", String.valueOf(list.size() + 1));
            list.add(m);
        }
        return Call.ok("ok", Call.object("list", list));
    }

    // ---- helpers ----

    private boolean isHost(Store.User user) {
        CallHostArea hosts = store.area(CallHostArea.class);
        return hosts != null && hosts.host(user.id).type > 0;
    }

    private static boolean isManager(Room r, int userId) {
        return r.hostId == userId || r.admins.contains(userId);
    }

    private static boolean silenced(Room r, int userId) {
        Long until = r.silencedUntil.get(userId);
        return until != null && until > System.currentTimeMillis();
    }

    /** The entry fee this user pays: the host's party price, none for managers and payers of this session. */
    private int price(Room r, int userId) {
        CallHostArea hosts = store.area(CallHostArea.class);
        CallHostArea.Host h = hosts == null ? null : hosts.host(r.hostId);
        if (h == null || h.partyCharge != 1 || isManager(r, userId) || r.paid.contains(userId)) return 0;
        return h.partyPrice;
    }

    private Pk livePk(Room r) {
        return r.pk == null || r.pk.closed ? null : r.pk;
    }

    /** The room's heat: the lemons of the gifts sent in it. */
    private long hot(Room r) {
        long sum = 0;
        for (Store.Gift g : store.gifts) {
            if (r.id.equals(g.positionValue)) sum += g.lemons;
        }
        return sum;
    }

    private int charm(Room r, Seat s) {
        int sum = 0;
        for (int i = s.charmFrom; s.userId != 0 && i < store.gifts.size(); i++) {
            Store.Gift g = store.gifts.get(i);
            if (r.id.equals(g.positionValue) && g.toUserId == s.userId) sum += g.lemons;
        }
        return sum;
    }

    /** The PK gifts to the team of seats first..first+3 (the sum when team is given, else by sender). */
    private Map<Integer, Integer> teamGifts(Pk pk, int first) {
        Map<Integer, Integer> bySender = new HashMap<>();
        long end = pk.begin + pk.seconds * 1000L;
        for (int i = pk.giftFrom; i < store.gifts.size(); i++) {
            Store.Gift g = store.gifts.get(i);
            if (!pk.room.id.equals(g.positionValue) || g.time > end) continue;
            for (int s = first; s < first + 4; s++) {
                if (pk.seats[s].userId != 0 && pk.seats[s].userId == g.toUserId) {
                    bySender.merge(g.fromUserId, g.lemons, Integer::sum);
                }
            }
        }
        return bySender;
    }

    private int teamNum(Pk pk, int first) {
        int sum = 0;
        for (int v : teamGifts(pk, first).values()) sum += v;
        return sum;
    }

    private List<Map<String, Object>> top3(Pk pk, int first) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int userId : ranked(teamGifts(pk, first))) {
            Store.User u = store.user(userId);
            if (u != null && list.size() < 3) list.add(Call.object("avatar", u.avatar, "userId", String.valueOf(u.id)));
        }
        return list;
    }

    private static List<Integer> ranked(Map<Integer, Integer> sums) {
        List<Integer> ids = new ArrayList<>(sums.keySet());
        ids.sort((a, b) -> Integer.compare(sums.get(b), sums.get(a)));
        return ids;
    }

    private List<Map<String, Object>> seatList(Room r, Seat[] seats) {
        List<Map<String, Object>> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Seat s : seats) {
            Store.User u = s.userId == 0 ? null : store.user(s.userId);
            list.add(Call.object("avatar", u == null ? "" : u.avatar, "charmNum", String.valueOf(charm(r, s)),
                    "id", String.valueOf(s.id), "micTitle", s.title, "nickName", u == null ? "" : u.nickName,
                    "speechCountdown", String.valueOf(Math.max(0, (s.countdownEnd - now + 999) / 1000)),
                    "status", s.status, "userId", u == null ? "" : String.valueOf(u.id)));
        }
        return list;
    }

    private static Seat seat(Seat[] seats, String micId) {
        int id = number(micId);
        return id >= 0 && id < seats.length ? seats[id] : null;
    }

    private static Seat seatOf(Seat[] seats, int userId) {
        for (Seat s : seats) {
            if (s.userId == userId) return s;
        }
        return null;
    }

    private static Seat freeSeat(Seat[] seats) {
        for (Seat s : seats) {
            if (s.id != 0 && s.userId == 0 && !LOCKED.equals(s.status)) return s;
        }
        return null;
    }

    /** Frees the user's seat (its mic opens again for the next one); whether the user had one. */
    private static boolean takeOff(Seat[] seats, int userId) {
        Seat s = seatOf(seats, userId);
        if (s == null) return false;
        s.userId = 0;
        s.countdownEnd = 0;
        s.status = OPEN;
        return true;
    }

    private Map<String, Object> userBean(int userId, String id) {
        Store.User u = store.user(userId);
        Map<String, Object> m = Call.object("avatar", u.avatar, "nickName", u.nickName, "sex", String.valueOf(u.sex),
                "userId", String.valueOf(u.id));
        if (id != null) m.put("id", id);
        return m;
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = (Math.max(page, 1) - 1) * PAGE;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    private String tagName(int tag) {
        for (Map<String, Object> t : tags) {
            if (String.valueOf(tag).equals(t.get("tae_id"))) return (String) t.get("tae_value");
        }
        return "";
    }

    private String token() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String duration(long millis) {
        long s = Math.max(0, millis / 1000);
        return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    private String storeImage(String base64) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (bytes.length == 0) return null;
        return "http://api.app.example/uploads/" + store.putFile("jpg", new BackendServer.File("image/jpeg", bytes));
    }

    // ---- what the server tells ----

    private void toRoom(Room r, int action, Object info) {
        send(Conversation.ConversationType.CHATROOM, r.id, message(r, action, info));
    }

    private void toUser(int userId, Room r, int action, Object info) {
        send(Conversation.ConversationType.SYSTEM, "xm" + userId, message(r, action, info));
    }

    private String message(Room r, int action, Object info) {
        Map<String, Object> m = Call.object("action", action, "roomId", r.id);
        if (info != null) m.put("info", info);
        return gson.toJson(m);
    }

    private static void send(Conversation.ConversationType type, String targetId, String json) {
        Message m = Message.obtain(targetId, type, TextMessage.obtain(json));
        m.setSenderUserId(SERVER);
        m.setSentTime(System.currentTimeMillis());
        List<Message> received = MessageStore.get().deliver(m, null);
        if (!received.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(() -> RongIMClient.dispatchReceived(received, false));
        }
    }
}
