/*
 * Stand-in for the app's backend server: paid calls and the host programme. Hosts and their offers
 * (lines, prices, tag, media, party charge), host applications and their review state, calls with
 * their minutes and charges, evaluations and reports, and the web pages these screens link to.
 * The server tells each side of a call what happened through an IM system message
 * ("xm:callSystem"), and the receiver of a gift in a call ("xm:callGift"), handed to the IM
 * stand-in as RongCloud's server API would carry it.
 */
package backend;

import android.os.Handler;
import android.os.Looper;

import com.lordenia.zy.simonhome.element.rong.RongMessage.CallMessage;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import io.rong.imlib.MessageStore;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.UnknownMessage;

public final class CallHostArea {

    /** Review states of an application (and of a host's media): as the screens read them. */
    public static final int NONE = 0, REVIEWING = 1, REFUSED = 2, PASSED = 3;
    /** Call states (CallInfoBean.status) and the actions told to the other side. */
    static final String DIALING = "1", CANCELLED = "2", REJECTED = "3", CALLING = "5", ENDED = "10";
    static final String HUNG_UP = "4", NOT_ENOUGH = "6";
    /** The prices a host may ask, per minute (the choices of the settings screens). */
    static final int VOICE_MAX = 50, VIDEO_MAX = 250, VIDEO_STEP = 10;
    private static final int PAGE = 20;
    private static final String WEB = "http://api.app.example/v6/web/";

    /** A user's host record: the application, the offer and the media. */
    public static final class Host {
        public final int userId;
        /** The voice application and the video (voice + video) application. */
        public int voiceAuthStatus = NONE, videoAuthStatus = NONE;
        /** Refused for good: no new application. */
        public boolean refusedForGood;
        String realName = "", idNum = "", alipayId = "", wechatId = "", idcardImg = "", idcardFaceImg = "";
        boolean avatarSent, voiceSent, videoSent, agreed;
        /** 0 not a host, 1 voice host, 2 voice and video host. */
        public int type;
        /** "0" off, "2" on (as the settings screens send and read it); any value but "0" takes calls. */
        public String lineStatus = "0", videoLineStatus = "0";
        public int price = 10, videoPrice = 50;
        public int tag;
        public int partyCharge, partyPrice;
        public String avatar = "", voice = "", video = "";
        public int voiceSeconds;
        /** 0 under review, 1 passed. */
        public int avatarStatus = 1, voiceStatus = 1, videoStatus = 1;
        /** A review decision not yet seen in the host centre. */
        boolean red;

        Host(int userId) {
            this.userId = userId;
        }

        boolean isHost() {
            return type > 0;
        }
    }

    /** One call: who called whom, its state, minutes and lemons charged, rating and reports. */
    public static final class CallRecord {
        public final String roomId;
        public final int callerId, hostId;
        /** 1 voice, 2 video. */
        public final int type;
        public final int price;
        final String callerToken, hostToken;
        public String status = DIALING;
        public int minutes, charged;
        public int stars;
        public final List<String> reports = new ArrayList<>();
        final String createdAt;

        CallRecord(String roomId, int callerId, int hostId, int type, int price, String callerToken, String hostToken, String createdAt) {
            this.roomId = roomId;
            this.callerId = callerId;
            this.hostId = hostId;
            this.type = type;
            this.price = price;
            this.callerToken = callerToken;
            this.hostToken = hostToken;
            this.createdAt = createdAt;
        }

        boolean live() {
            return DIALING.equals(status) || CALLING.equals(status);
        }
    }

    private final Store store;
    private final Random random = new Random();
    private final Map<Integer, Host> hosts = new LinkedHashMap<>();
    private final List<CallRecord> calls = new ArrayList<>();
    private int nextRoom = 1;
    /** The voice tags a host may pick, and the reasons a call may be reported for. */
    private final List<Map<String, Object>> tags = new ArrayList<>();
    private final List<Map<String, Object>> reportTags = new ArrayList<>();
    /** Web pages by name (under /v6/web/): title and text. */
    private final Map<String, String[]> pages = new LinkedHashMap<>();
    /** Whether sign-up asks for the face check of the real-person service. */
    public boolean faceCheck;

    private CallHostArea(Store store) {
        this.store = store;
        String[] tagNames = {"温柔", "御姐", "萝莉", "大叔", "暖男", "少年"};
        for (int i = 0; i < tagNames.length; i++) {
            tags.add(Call.object("tae_id", String.valueOf(i + 1), "tae_value", tagNames[i]));
        }
        String[] reasons = {"色情低俗", "辱骂骚扰", "诈骗广告", "其他"};
        for (int i = 0; i < reasons.length; i++) {
            reportTags.add(Call.object("tae_id", String.valueOf(i + 1), "tae_value", reasons[i]));
        }
        pages.put("zhuboAuthAgreement", new String[]{"檬主认证协议", "申请成为檬主，即表示你同意遵守平台的通话规范，提交的资料真实有效。"});
        pages.put("zhuboAgreement", new String[]{"语音、视频聊天用户协议", "通话按分钟计费，每分钟开始时从主叫方的柠檬中扣除，柠檬不足时通话结束。"});
        pages.put("callRule", new String[]{"通话规范", "通话中禁止色情、辱骂、诈骗等行为，违者将被取消檬主资格。"});
        pages.put("notifySetting", new String[]{"通知设置", "请在系统设置中允许本应用的通知，以免错过来电。"});
    }

    static void register(BackendServer server) {
        CallHostArea area = new CallHostArea(server.store());
        server.store().addArea(area);
        server.on("v23/zhubo/secretChatList", area::secretChatList);
        server.on("v23/zhubo/secretChatView", area::secretChatView);
        server.on("v10/zhubo/config", area::config);
        server.on("v8/banner/zhubo", area::banners);
        server.on("v23/zhubo/exist", area::exist);
        server.on("v23/call/applyPhoneOrVideo", area::apply);
        server.on("v23/call/accept", area::accept);
        server.on("v23/call/hangup", area::hangup);
        server.on("v23/call/view", area::view);
        server.on("v23/call/charge", area::charge);
        server.on("v23/call/evaluate", area::evaluate);
        server.on("v6/report/tag", area::reportTags);
        server.on("v23/call/report", area::report);
        server.on("v23/call/listRecord", area::listRecord);
        server.on("v23/zhubo/center", area::center);
        server.on("v10/zhubo/settingRedCancel", area::redCancel);
        server.on("v10/auth/view", area::authView);
        server.on("v10/auth/identityInfo", area::identityInfo);
        server.on("v10/auth/create", area::authCreate);
        server.on("v6/auth/create", area::authCreate);
        server.on("v23/auth/create", area::videoApply);
        server.on("v10/zhubo/view", area::zhuboView);
        server.on("v10/zhubo/update", area::zhuboUpdate);
        server.on("v6/zhubo/avatar", area::zhuboAvatar);
        server.on("v6/zhubo/voice", area::zhuboVoice);
        server.on("v10/zhubo/media", area::media);
        server.on("v23/zhubo/media", area::media);
        server.on("v23/zhubo/settingView", area::settingView);
        server.on("v23/zhubo/setting", area::setting);
        server.on("v10/zhubo/home", area::home);
        for (String name : area.pages.keySet()) {
            server.on("v6/web/" + name, area::page);
        }
    }

    // ---- state, for the endpoints and for tests ----

    public synchronized Host host(int userId) {
        return hosts.computeIfAbsent(userId, Host::new);
    }

    /** A host approved by the admin: voice (type 1) or voice and video (type 2), taking calls. */
    public synchronized Host addHost(Store.User user, int type, int price, int videoPrice) {
        Host h = host(user.id);
        h.voiceAuthStatus = PASSED;
        if (type == 2) h.videoAuthStatus = PASSED;
        h.type = type;
        h.price = price;
        h.videoPrice = videoPrice;
        h.lineStatus = "2";
        h.videoLineStatus = type == 2 ? "2" : "0";
        return h;
    }

    /** The admin's review of the application under review: a passed one makes the user a host. */
    public synchronized void review(int userId, boolean pass) {
        Host h = host(userId);
        if (h.videoAuthStatus == REVIEWING) {
            h.videoAuthStatus = pass ? PASSED : REFUSED;
            if (pass) h.type = 2;
        } else if (h.voiceAuthStatus == REVIEWING) {
            h.voiceAuthStatus = pass ? PASSED : REFUSED;
            if (pass) h.type = Math.max(h.type, 1);
        } else {
            return;
        }
        if (pass) {
            h.avatarStatus = h.voiceStatus = h.videoStatus = 1;
        }
        h.red = true;
    }

    /** The calls, oldest first. */
    public synchronized List<CallRecord> calls() {
        return new ArrayList<>(calls);
    }

    private CallRecord call(String roomId) {
        for (CallRecord c : calls) {
            if (c.roomId.equals(roomId)) return c;
        }
        return null;
    }

    private CallRecord liveCallOf(int userId) {
        for (CallRecord c : calls) {
            if (c.live() && (c.callerId == userId || c.hostId == userId)) return c;
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private String token() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    private String tagName(int tagId) {
        for (Map<String, Object> t : tags) {
            if (String.valueOf(tagId).equals(t.get("tae_id"))) return (String) t.get("tae_value");
        }
        return "";
    }

    private int stars(int hostId) {
        int sum = 0, n = 0;
        for (CallRecord c : calls) {
            if (c.hostId == hostId && c.stars > 0) {
                sum += c.stars;
                n++;
            }
        }
        return n == 0 ? 0 : Math.round((float) sum / n);
    }

    private static String age(String birth) {
        try {
            Calendar born = Calendar.getInstance();
            born.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birth));
            Calendar today = Calendar.getInstance();
            int age = today.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            if (today.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) age--;
            return String.valueOf(age);
        } catch (java.text.ParseException | RuntimeException e) {
            return "";
        }
    }

    /** What the host list shows: 5 free, 2 in a call, 1 taking no calls. */
    private int receiveStatus(Host h) {
        if ("0".equals(h.lineStatus) && "0".equals(h.videoLineStatus)) return 1;
        return liveCallOf(h.userId) != null ? 2 : 5;
    }

    /** Tells a user what happened to a call, by an IM system message the app's listener reads. */
    private void notify(int userId, CallRecord c, String action) {
        String json = "{\"roomId\":\"" + c.roomId + "\",\"token\":\""
                + (userId == c.hostId ? c.hostToken : c.callerToken) + "\",\"actionType\":\"" + action + "\"}";
        send(userId, new CallMessage(json.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Tells the receiver of a gift given in a call ("xm:callGift"); the app registers no class for
     * that name, so the IM hands it on as an unknown message.
     */
    void giftNotice(int userId, String roomId) {
        send(userId, new UnknownMessage("xm:callGift", "{\"roomId\":\"" + roomId + "\"}"));
    }

    private void send(int userId, MessageContent content) {
        Message m = Message.obtain("xm" + userId, Conversation.ConversationType.SYSTEM, content);
        m.setSenderUserId("system");
        m.setSentTime(System.currentTimeMillis());
        List<Message> received = MessageStore.get().deliver(m, null);
        if (!received.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(() -> RongIMClient.dispatchReceived(received, false));
        }
    }

    private String storeFile(String base64, String extension, String type) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (bytes.length == 0) return null;
        return "http://api.app.example/uploads/" + store.putFile(extension, new BackendServer.File(type, bytes));
    }

    // ---- hosts ----

    private synchronized Object secretChatList(Call call) {
        if (call.user() == null) return Call.signedOut();
        List<Host> listed = new ArrayList<>();
        for (Host h : hosts.values()) {
            Store.User u = store.user(h.userId);
            if (h.isHost() && u != null && !u.cancelled) listed.add(h);
        }
        listed.sort((a, b) -> Integer.compare(receiveStatus(a) == 1 ? 1 : 0, receiveStatus(b) == 1 ? 1 : 0));
        int page = Math.max(1, call.intParam("page"));
        int total = Math.max(1, (listed.size() + PAGE - 1) / PAGE);
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE; i < Math.min(listed.size(), page * PAGE); i++) {
            Host h = listed.get(i);
            Store.User u = store.user(h.userId);
            list.add(Call.object("user_id", String.valueOf(u.id), "nick_name", u.nickName, "avatar", u.avatar,
                    "age", age(u.birth), "sex", u.sex, "user_type", u.userType,
                    "evaluate_star", stars(h.userId), "receive_status", receiveStatus(h),
                    "zb_tag", tagName(h.tag), "zb_voice", h.voice, "zb_voice_seconds", String.valueOf(h.voiceSeconds)));
        }
        return Call.ok("ok", Call.object("currentPage", page, "totalPage", total, "list", list));
    }

    private synchronized Object secretChatView(Call call) {
        if (call.user() == null) return Call.signedOut();
        Store.User u = store.user(call.intParam("anchorUserId"));
        Host h = u == null ? null : hosts.get(u.id);
        if (h == null || !h.isHost() || u.cancelled) return Call.refuse("对方不是檬主");
        return Call.ok("ok", Call.object("userId", u.id, "nick_name", u.nickName, "avatar", u.avatar,
                "zb_line_status", h.lineStatus, "zb_video_line_status", h.videoLineStatus,
                "zb_price", String.valueOf(h.price), "zb_video_price", String.valueOf(h.videoPrice)));
    }

    /** The pages of the streamer tab (parties, private chat). */
    private Object config(Call call) {
        if (call.user() == null) return Call.signedOut();
        return Call.ok("ok", Call.object("menu", List.of(Call.object("order", 1), Call.object("order", 2))));
    }

    private Object banners(Call call) {
        if (call.user() == null) return Call.signedOut();
        return Call.ok("ok", new ArrayList<>());
    }

    /** 1 a host; 2 an application under review; 0 neither. */
    private synchronized Object exist(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        Host h = host(user.id);
        int state = h.isHost() ? 1 : h.voiceAuthStatus == REVIEWING || h.videoAuthStatus == REVIEWING ? 2 : 0;
        return Call.ok("ok", Call.object("isZhubo", state));
    }

    // ---- calls ----

    /** A call to a host: 202 when the caller's lemons do not pay its first minute. */
    private synchronized Object apply(Call call) {
        Store.User caller = call.user();
        if (caller == null) return Call.signedOut();
        Store.User hostUser = store.user(call.intParam("anchorUserId"));
        Host h = hostUser == null ? null : hosts.get(hostUser.id);
        int type = call.intParam("callType");
        if (h == null || !h.isHost() || hostUser.cancelled) return Call.refuse("对方不是檬主");
        if (hostUser.id == caller.id) return Call.refuse("不能呼叫自己");
        if (type != 1 && type != 2) return Call.refuse("通话类型错误");
        if ("0".equals(type == 2 ? h.videoLineStatus : h.lineStatus) || (type == 2 && h.type != 2)) {
            return Call.refuse("对方暂不接听" + (type == 2 ? "视频" : "语音") + "通话");
        }
        if (liveCallOf(caller.id) != null) return Call.refuse("你正在通话中");
        if (liveCallOf(hostUser.id) != null) return Call.refuse("对方忙，请稍后再拨");
        int price = type == 2 ? h.videoPrice : h.price;
        if (caller.ningmeng < price) return Call.reply(202, "柠檬不足，请充值后再拨打", null);
        CallRecord c = new CallRecord("call" + (nextRoom++), caller.id, hostUser.id, type, price, token(), token(), now());
        calls.add(c);
        notify(c.hostId, c, DIALING);
        return Call.ok("ok", Call.object("roomId", c.roomId, "token", c.callerToken));
    }

    private synchronized Object accept(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        CallRecord c = call(call.param("roomId"));
        if (c == null || c.hostId != user.id) return Call.refuse("通话不存在");
        if (!DIALING.equals(c.status)) return Call.refuse("通话已结束");
        c.status = CALLING;
        notify(c.callerId, c, CALLING);
        return Call.ok("ok", null);
    }

    /** Either side ends the call: before answering a cancel or a refusal, after it the end. */
    private synchronized Object hangup(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        CallRecord c = call(call.param("roomId"));
        if (c == null || (c.callerId != user.id && c.hostId != user.id)) return Call.refuse("通话不存在");
        if (!c.live()) return Call.ok("通话已结束", null);
        int other = user.id == c.callerId ? c.hostId : c.callerId;
        if (DIALING.equals(c.status)) {
            c.status = user.id == c.callerId ? CANCELLED : REJECTED;
            notify(other, c, c.status);
            // A call the caller gave up before the host answered: the host's missed call.
            if (CANCELLED.equals(c.status)) store.addCallRecord(c.hostId, c.callerId, "1", "未接来电");
        } else {
            c.status = ENDED;
            notify(other, c, HUNG_UP);
        }
        return Call.ok("已挂断", null);
    }

    /** The call as one side sees it: the other side, the price, the minutes and lemons so far. */
    private synchronized Object view(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        CallRecord c = call(call.param("roomId"));
        if (c == null || (c.callerId != user.id && c.hostId != user.id)) return Call.refuse("通话不存在");
        Store.User other = store.user(user.id == c.callerId ? c.hostId : c.callerId);
        return Call.ok("ok", Call.object("userId", String.valueOf(other.id), "nickName", other.nickName,
                "avatar", other.avatar, "age", age(other.birth), "sex", other.sex, "userType", other.userType,
                "price", String.valueOf(c.price), "type", String.valueOf(c.type), "status", c.status,
                "callLong", "通话时长：" + c.minutes + "分钟",
                "speedNm", (user.id == c.callerId ? "消耗：" : "收入：") + c.charged + "柠檬"));
    }

    /**
     * The caller pays a minute (asked at the start of each minute). A balance too small ends the
     * call: 202, and both sides are told (action 6).
     */
    private synchronized Object charge(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        CallRecord c = call(call.param("roomId"));
        if (c == null || c.callerId != user.id) return Call.refuse("通话不存在");
        if (!CALLING.equals(c.status)) return Call.refuse("通话已结束");
        if (user.ningmeng < c.price) {
            c.status = ENDED;
            notify(c.callerId, c, NOT_ENOUGH);
            notify(c.hostId, c, NOT_ENOUGH);
            return Call.reply(202, "柠檬不足，通话已结束", null);
        }
        user.ningmeng -= c.price;
        c.minutes++;
        c.charged += c.price;
        if (c.price > 0) {
            store.addBill(user.id, Store.Bill.SPENDING, c.type == 2 ? "视频通话" : "语音通话", -c.price, c.hostId);
        }
        return Call.ok("ok", Call.object("ningmeng", user.ningmeng));
    }

    /** The caller rates an ended call once (1 to 5 stars). */
    private synchronized Object evaluate(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        CallRecord c = call(call.param("roomId"));
        if (c == null || c.callerId != user.id) return Call.refuse("通话不存在");
        if (c.live()) return Call.refuse("通话尚未结束");
        if (c.stars > 0) return Call.refuse("已评价过了");
        int stars;
        try {
            stars = Math.round(Float.parseFloat(call.param("stars")));
        } catch (NumberFormatException e) {
            stars = 0;
        }
        if (stars < 1 || stars > 5) return Call.refuse("请选择评分");
        c.stars = stars;
        return Call.ok("评价成功", null);
    }

    private Object reportTags(Call call) {
        if (call.user() == null) return Call.signedOut();
        return Call.ok("ok", reportTags);
    }

    private synchronized Object report(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        CallRecord c = call(call.param("roomId"));
        if (c == null || (c.callerId != user.id && c.hostId != user.id)) return Call.refuse("通话不存在");
        int other = user.id == c.callerId ? c.hostId : c.callerId;
        if (call.intParam("toUserId") != other) return Call.refuse("举报对象错误");
        String reason = null;
        for (Map<String, Object> t : reportTags) {
            if (call.param("tagId").equals(t.get("tae_id"))) reason = (String) t.get("tae_value");
        }
        if (reason == null) return Call.refuse("请选择举报原因");
        c.reports.add(user.id + ":" + reason);
        return Call.ok("举报成功，我们会尽快处理", null);
    }

    /** How a call ended, as the caller (made) or the host sees it. */
    private static String desc(CallRecord c, boolean made) {
        if (c.minutes > 0 || ENDED.equals(c.status) || CALLING.equals(c.status)) {
            return (c.type == 2 ? "视频通话 " : "语音通话 ") + c.minutes + "分钟"
                    + (c.charged > 0 ? (made ? " 消耗" : " 收入") + c.charged + "柠檬" : "");
        } else if (CANCELLED.equals(c.status)) {
            return made ? "已取消" : "未接听";
        } else if (REJECTED.equals(c.status)) {
            return made ? "对方已拒绝" : "已拒绝";
        }
        return "呼叫中";
    }

    /** The user's calls, made and received, newest first. */
    private synchronized Object listRecord(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        List<Object> list = new ArrayList<>();
        for (int i = calls.size() - 1; i >= 0; i--) {
            CallRecord c = calls.get(i);
            if (c.callerId != user.id && c.hostId != user.id) continue;
            boolean made = c.callerId == user.id;
            Store.User other = store.user(made ? c.hostId : c.callerId);
            list.add(Call.object("userId", String.valueOf(other.id), "nickName", other.nickName,
                    "avatar", other.avatar, "createdAt", c.createdAt, "desc", desc(c, made), "iconUrl", "",
                    "isThrough", CANCELLED.equals(c.status) || REJECTED.equals(c.status) || DIALING.equals(c.status) ? "0" : "1"));
        }
        return Call.ok("ok", Call.object("list", list));
    }

    // ---- the host centre and the applications ----

    private static Map<String, Object> menu(String key, String title, String desc, boolean red) {
        return Call.object("key", key, "title", title, "desc", desc, "icon", "", "is_red", red ? 1 : 0);
    }

    /** The centre's rows follow the application: apply, under review, refused or a host. */
    private synchronized Object center(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        Host h = host(user.id);
        List<Object> menu = new ArrayList<>();
        if (h.isHost()) {
            menu.add(menu("shenhe_mengzhu_success", "已成为檬主", h.type == 2 ? "视频+语音檬主" : "语音檬主", h.red));
            menu.add(menu("mengzhu_setting", "檬聊设置", "接单状态、价格、个性标签", false));
        } else if (h.voiceAuthStatus == REVIEWING || h.videoAuthStatus == REVIEWING) {
            menu.add(menu("shenhe_mengzhu_doing", "审核中", "檬主申请已提交，请耐心等待审核", false));
        } else if (h.voiceAuthStatus == REFUSED || h.videoAuthStatus == REFUSED) {
            menu.add(menu("shenhe_mengzhu_fail", "审核未通过", h.refusedForGood ? "抱歉，你的审核未通过" : "可重新提交申请", h.red));
        } else {
            menu.add(menu("apply_mengzhu", "申请成为檬主", "通过语音、视频聊天获得收入", false));
        }
        menu.add(menu("chat_record", "通话记录", "", false));
        return Call.ok("ok", Call.object("menu", menu));
    }

    private synchronized Object redCancel(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        host(user.id).red = false;
        return Call.ok("ok", null);
    }

    private static Map<String, Object> steps(Host h) {
        return Call.object("id_auth", h.idNum.isEmpty() ? 0 : 1, "avatar_auth", h.avatarSent ? 1 : 0,
                "voice_auth", h.voiceSent ? 1 : 0, "video_auth", h.videoSent ? 1 : 0, "agreement_auth", h.agreed ? 1 : 0);
    }

    private synchronized Object authView(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        Host h = host(user.id);
        return Call.ok("ok", Call.object("voice_auth_status", h.voiceAuthStatus,
                "voice_video_auth_status", h.videoAuthStatus, "apply_desc_value", h.refusedForGood ? 5 : 0,
                "voice_video_btn_icon", "", "voice_auth_list", steps(h), "voice_video_auth_list", steps(h)));
    }

    /** The identity already given (a later application skips that step). */
    private synchronized Object identityInfo(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        return Call.ok("ok", Call.object("ard_id", host(user.id).idNum));
    }

    private static boolean isIdNumber(String id) {
        return id.matches("\\d{17}[\\dXx]|\\d{15}");
    }

    /** 220: an application is under review or done already; the screen leaves. */
    private static Map<String, Object> alreadyApplied() {
        return Call.reply(220, "你的申请已提交，请耐心等待审核", null);
    }

    /** Takes the identity step; 202 refuses the identity number (the screen offers support). */
    private Object identity(Call call, Host h) {
        if (call.param("real_name").isEmpty()) return Call.refuse("请填写真实姓名");
        if (!isIdNumber(call.param("id_num"))) return Call.reply(202, "身份证号码有误，请核对后重新填写", null);
        for (Host other : hosts.values()) {
            if (other != h && other.idNum.equalsIgnoreCase(call.param("id_num"))) {
                return Call.reply(203, "该身份证已被其他账号认证", null);
            }
        }
        h.realName = call.param("real_name");
        h.idNum = call.param("id_num");
        h.alipayId = call.param("alipay_id");
        h.wechatId = call.param("wechat_id");
        if (!call.param("idcard_img").isEmpty()) h.idcardImg = storeFile(call.param("idcard_img"), "jpg", "image/jpeg");
        if (!call.param("idcard_face_img").isEmpty()) h.idcardFaceImg = storeFile(call.param("idcard_face_img"), "jpg", "image/jpeg");
        return null;
    }

    /**
     * One step of an application (apply_type 1 voice, 2 video): type 1 identity, 2 photo, 3 voice
     * sample, 4 show-reel video, 5 agreement (which hands the application in), 6 face check done.
     */
    private synchronized Object authCreate(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        Host h = host(user.id);
        if (h.refusedForGood) return Call.refuse("抱歉，你的审核未通过");
        boolean video = call.intParam("apply_type") == 2;
        int state = video ? h.videoAuthStatus : h.voiceAuthStatus;
        if (state == REVIEWING || state == PASSED) return alreadyApplied();
        switch (call.intParam("type")) {
            case 1: {
                Object refused = identity(call, h);
                if (refused != null) return refused;
                break;
            }
            case 2: {
                String url = storeFile(call.param("avatar_base64"), "jpg", "image/jpeg");
                if (url == null) return Call.refuse("请上传照片");
                h.avatar = url;
                h.avatarSent = true;
                break;
            }
            case 3: {
                String url = storeFile(call.param("voice_base64"), "aac", "audio/aac");
                if (url == null || call.intParam("voice_seconds") <= 0) return Call.refuse("请录制语音");
                h.voice = url;
                h.voiceSeconds = call.intParam("voice_seconds");
                h.voiceSent = true;
                break;
            }
            case 4:
                if (call.param("video_intro").isEmpty()) return Call.refuse("请上传视频");
                h.video = call.param("video_intro");
                h.videoSent = true;
                break;
            case 5:
                if (h.idNum.isEmpty() || !h.avatarSent || !h.voiceSent || (video && !h.videoSent)) {
                    return Call.refuse("请先完成前面的认证步骤");
                }
                h.agreed = true;
                if (video) h.videoAuthStatus = REVIEWING;
                else h.voiceAuthStatus = REVIEWING;
                return Call.ok("提交成功，请耐心等待审核", Call.object("authToken", null));
            case 6:
                break;
            default:
                return Call.refuse("认证类型错误");
        }
        return Call.ok("ok", Call.object("authToken", Call.object("is_open", faceCheck && call.intParam("type") == 1 ? 1 : 0,
                "verifyToken", faceCheck ? token() : "")));
    }

    /** The video-host application in one request: identity, voice sample; it goes to review. */
    private synchronized Object videoApply(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        Host h = host(user.id);
        if (h.refusedForGood) return Call.refuse("抱歉，你的审核未通过");
        if (h.videoAuthStatus == REVIEWING || h.videoAuthStatus == PASSED) return alreadyApplied();
        if (h.idNum.isEmpty() || !call.param("id_num").isEmpty()) {
            Object refused = identity(call, h);
            if (refused != null) return refused;
        }
        String voice = storeFile(call.param("voice_base64"), "aac", "audio/aac");
        if (voice == null || call.intParam("voice_seconds") <= 0) return Call.refuse("请录制语音");
        h.voice = voice;
        h.voiceSeconds = call.intParam("voice_seconds");
        h.voiceSent = true;
        h.videoAuthStatus = REVIEWING;
        return Call.ok("提交成功，请耐心等待审核", null);
    }

    // ---- the host's offer ----

    private static List<Integer> range(int max, int step) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i <= max; i += step) list.add(i);
        return list;
    }

    private Object notHost() {
        return Call.refuse("你还不是檬主");
    }

    private static boolean validPrice(int price, boolean video) {
        return price >= 0 && price <= (video ? VIDEO_MAX : VOICE_MAX) && (!video || price % VIDEO_STEP == 0);
    }

    private static String priceDesc(Host h) {
        return "当前语音" + h.price + "柠檬/分钟" + (h.type == 2 ? "，视频" + h.videoPrice + "柠檬/分钟" : "");
    }

    private synchronized Object zhuboView(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        Host h = host(user.id);
        if (!h.isHost()) return notHost();
        int hours = 0;
        for (CallRecord c : calls) {
            if (c.hostId == h.userId) hours += c.minutes;
        }
        hours /= 60;
        Map<String, Object> level = Call.object("title", "檬主", "nimeng", String.valueOf(h.price),
                "video_nimeng", String.valueOf(h.videoPrice), "nimeng_max", VOICE_MAX, "nimeng_heigh_max", VIDEO_MAX,
                "current_hour", hours, "purpose_hour", hours, "price_desc", priceDesc(h), "cash_explain_url", WEB + "callRule",
                "nimeng_range", range(VOICE_MAX, 1), "nimeng_video_range", range(VIDEO_MAX, VIDEO_STEP));
        List<Object> tagList = new ArrayList<>();
        for (Map<String, Object> t : tags) {
            tagList.add(Call.object("tae_id", Integer.parseInt((String) t.get("tae_id")), "tae_value", t.get("tae_value")));
        }
        Map<String, Object> info = Call.object("zb_id", String.valueOf(h.userId), "zb_type", String.valueOf(h.type),
                "zb_user_id", String.valueOf(h.userId), "zb_sex", String.valueOf(user.sex), "zb_tag", tagName(h.tag),
                "zb_video", h.video, "zb_line_status", h.lineStatus, "zb_video_line_status", h.videoLineStatus,
                "zb_status", "1", "avatar", h.avatar.isEmpty() ? user.avatar : h.avatar, "zb_class", "4",
                "zb_call_long", String.valueOf(hours), "zb_video_call_long", "0",
                "zb_price", String.valueOf(h.price), "zb_video_price", String.valueOf(h.videoPrice), "zb_reason", "",
                "class", level, "avatar_status", h.avatarStatus, "voice_status", h.voiceStatus, "video_status", h.videoStatus,
                "zb_voice", h.voice, "zb_voice_seconds", String.valueOf(h.voiceSeconds));
        return Call.ok("ok", Call.object("info", info, "rule", WEB + "callRule", "agreement_url", WEB + "zhuboAgreement",
                "android_setting_url", WEB + "notifySetting", "tag_list", tagList));
    }

    /** Changes the one setting sent: price, video_price, line_status, video_line_status or tag. */
    private synchronized Object zhuboUpdate(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        Host h = host(user.id);
        if (!h.isHost()) return notHost();
        if (!call.param("price").isEmpty()) {
            if (!validPrice(call.intParam("price"), false)) return Call.refuse("价格超出范围");
            h.price = call.intParam("price");
        } else if (!call.param("video_price").isEmpty()) {
            if (h.type != 2) return Call.refuse("你还不是视频檬主");
            if (!validPrice(call.intParam("video_price"), true)) return Call.refuse("价格超出范围");
            h.videoPrice = call.intParam("video_price");
        } else if (!call.param("line_status").isEmpty()) {
            h.lineStatus = String.valueOf(call.intParam("line_status"));
        } else if (!call.param("video_line_status").isEmpty()) {
            if (h.type != 2) return Call.refuse("你还不是视频檬主");
            h.videoLineStatus = String.valueOf(call.intParam("video_line_status"));
        } else if (!call.param("tag").isEmpty()) {
            if (tagName(call.intParam("tag")).isEmpty()) return Call.refuse("标签不存在");
            h.tag = call.intParam("tag");
        } else {
            return Call.refuse("没有要修改的内容");
        }
        return Call.ok("更新成功", Call.object("price_desc", priceDesc(h)));
    }

    private synchronized Object zhuboAvatar(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        Host h = host(user.id);
        if (!h.isHost()) return notHost();
        String url = storeFile(call.param("avatar_base64"), "jpg", "image/jpeg");
        if (url == null) return Call.refuse("请选择图片");
        h.avatar = url;
        h.avatarStatus = 0;
        return Call.ok("封面已提交审核", null);
    }

    private synchronized Object zhuboVoice(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        Host h = host(user.id);
        if (!h.isHost()) return notHost();
        String url = storeFile(call.param("voice_base64"), "aac", "audio/aac");
        if (url == null || call.intParam("voice_seconds") <= 0) return Call.refuse("请录制语音");
        h.voice = url;
        h.voiceSeconds = call.intParam("voice_seconds");
        h.voiceStatus = 0;
        return Call.ok("已提交语音介绍", null);
    }

    /** A new medium of the host's page, to be reviewed: type 1 photo, 2 voice, 3 show-reel video. */
    private synchronized Object media(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        Host h = host(user.id);
        if (!h.isHost()) return notHost();
        switch (call.intParam("type")) {
            case 1: {
                String url = storeFile(call.param("avatar_base64"), "jpg", "image/jpeg");
                if (url == null) return Call.refuse("请选择图片");
                h.avatar = url;
                h.avatarStatus = 0;
                break;
            }
            case 2: {
                String url = storeFile(call.param("voice_base64"), "aac", "audio/aac");
                if (url == null || call.intParam("voice_seconds") <= 0) return Call.refuse("请录制语音");
                h.voice = url;
                h.voiceSeconds = call.intParam("voice_seconds");
                h.voiceStatus = 0;
                break;
            }
            case 3:
                if (call.param("video_intro").isEmpty()) return Call.refuse("请上传视频");
                h.video = call.param("video_intro");
                h.videoStatus = 0;
                break;
            default:
                return Call.refuse("类型错误");
        }
        return Call.ok("已提交审核", null);
    }

    private synchronized Object settingView(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        Host h = host(user.id);
        if (!h.isHost()) return notHost();
        return Call.ok("ok", Call.object("userId", String.valueOf(h.userId), "isCharge", h.partyCharge,
                "price", h.partyPrice, "zb_voice", h.voice, "zb_voice_seconds", String.valueOf(h.voiceSeconds),
                "zb_tag", tagName(h.tag), "zb_price", String.valueOf(h.price), "zb_video_price", String.valueOf(h.videoPrice),
                "zb_line_status", h.lineStatus, "zb_video_line_status", h.videoLineStatus,
                "agreement_url", WEB + "zhuboAgreement", "rule", WEB + "callRule", "tag_list", tags));
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The whole answer setting at once: party charge and price, lines, tag, voice and video price. */
    private synchronized Object setting(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        Host h = host(user.id);
        if (!h.isHost()) return notHost();
        int isCharge = number(call.param("isCharge"));
        int partyPrice = number(call.param("price"));
        int price = number(call.param("zb_price"));
        int videoPrice = number(call.param("zb_video_price"));
        int tag = call.intParam("zb_tag");
        if (isCharge != 0 && isCharge != 1) return Call.refuse("参数错误");
        if (isCharge == 1 && partyPrice <= 0) return Call.refuse("请设置派对价格");
        if (!validPrice(price, false) || !validPrice(videoPrice, true)) return Call.refuse("价格超出范围");
        if (tag != 0 && tagName(tag).isEmpty()) return Call.refuse("标签不存在");
        if (h.type != 2 && call.intParam("zb_video_line_status") != 0) return Call.refuse("你还不是视频檬主");
        h.partyCharge = isCharge;
        h.partyPrice = Math.max(partyPrice, 0);
        h.price = price;
        h.videoPrice = videoPrice;
        h.tag = tag;
        h.lineStatus = String.valueOf(call.intParam("zb_line_status"));
        h.videoLineStatus = String.valueOf(call.intParam("zb_video_line_status"));
        return Call.ok("设置成功", null);
    }

    /** A host's page (the older one). */
    private synchronized Object home(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Store.User u = store.user(call.intParam("user_id"));
        Host h = u == null ? null : hosts.get(u.id);
        if (h == null || !h.isHost() || u.cancelled) return Call.refuse("对方不是檬主");
        return Call.ok("ok", Call.object("zb_id", String.valueOf(u.id), "nick_name", u.nickName, "avatar", u.avatar,
                "sex", u.sex, "user_type", u.userType, "quan_age", String.valueOf(u.quanAge), "age", age(u.birth),
                "voice", h.voice, "voice_seconds", String.valueOf(h.voiceSeconds), "video", h.video, "cover", h.avatar,
                "voice_status", "0".equals(h.lineStatus) ? 0 : 1, "video_status", "0".equals(h.videoLineStatus) ? 0 : 1,
                "voice_price", String.valueOf(h.price), "video_price", String.valueOf(h.videoPrice), "is_blacklist", 0));
    }

    /** GET v6/web/NAME: a page of the host programme. */
    private Object page(Call call) {
        String[] page = pages.get(call.path.substring(call.path.lastIndexOf('/') + 1));
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page[0] + "</title></head><body><h3>"
                + page[0] + "</h3><p>" + page[1] + "</p></body></html>";
        return new BackendServer.File("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
