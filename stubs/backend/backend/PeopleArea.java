/*
 * Stand-in for the app's backend server: the people endpoints (the home lists and their filters,
 * follow and fan lists, friend requests and their answers, contacts, the blacklist, reports, the
 * photo wall, profile visitors, profile editing with its tags and areas).
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class PeopleArea {
    private static final int PAGE = 10;
    /** Friend requests a day: a user without VIP, and a VIP. */
    public static final int REQUESTS_A_DAY = 5, VIP_REQUESTS_A_DAY = 20;
    /** The top of the home filter's age slider, shown as "40+". */
    private static final int AGE_SLIDER_END = 40;

    /** A friend request: status 1 waiting, 2 accepted, 3 refused, 4 its sender blocked. */
    static final class Request {
        final int id;
        final int from;
        final int to;
        final String desc;
        final String day = today();
        int status = 1;
        boolean deleted;

        Request(int id, int from, int to, String desc) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.desc = desc;
        }
    }

    /** Visits of one visitor to one profile. */
    static final class Visit {
        final int id;
        final int visitor;
        final int owner;
        final List<String> times = new ArrayList<>();
        boolean deleted;

        Visit(int id, int visitor, int owner) {
            this.id = id;
            this.visitor = visitor;
            this.owner = owner;
        }
    }

    private final Store store;
    private final List<Request> requests = new ArrayList<>();
    private final List<Visit> visits = new ArrayList<>();
    /** Reports made: the fields the app sent, with the reporter's id. */
    public final List<Map<String, String>> reports = new ArrayList<>();
    private final Map<Integer, List<String>> photos = new HashMap<>();
    private final Map<Integer, Set<Integer>> photoLikes = new HashMap<>();
    /** Profile fields the Store's user does not hold (height, weight, area, tags). */
    private final Map<Integer, Map<String, String>> profiles = new HashMap<>();
    /** The tags a profile can carry ({id, name}) and the areas ({area_id, cityName, city}). */
    public final List<Map<String, Object>> tags = new ArrayList<>();
    public final List<Map<String, Object>> areas = new ArrayList<>();
    private int nextId = 1;

    private PeopleArea(Store store) {
        this.store = store;
        String[] names = {"温柔", "幽默", "健身", "旅行", "音乐", "电影"};
        for (int i = 0; i < names.length; i++) tags.add(Call.object("id", String.valueOf(i + 1), "name", names[i]));
        areas.add(Call.object("area_id", "1", "cityName", "北京", "city",
                List.of(Call.object("area_id", "11", "cityName", "朝阳"), Call.object("area_id", "12", "cityName", "海淀"))));
        areas.add(Call.object("area_id", "2", "cityName", "上海", "city",
                List.of(Call.object("area_id", "21", "cityName", "浦东"), Call.object("area_id", "22", "cityName", "徐汇"))));
    }

    static void register(BackendServer server) {
        PeopleArea a = new PeopleArea(server.store());
        server.store().addArea(a);
        server.on("v11/user/listing", a::listing);
        server.on("v4/follow/list", call -> a.followList(call, true));
        server.on("v4/follow/fengsi", call -> a.followList(call, false));
        server.on("v13/follow/view", a::followView);
        server.on("v4/friend_request/create", a::request);
        server.on("v23/message/friendApplyList", a::requestList);
        server.on("v4/friend_request/view", a::requestView);
        server.on("v4/friend/create", a::accept);
        server.on("v4/friend/refuse", a::refuse);
        server.on("v4/friend_request/delete", a::deleteRequest);
        server.on("v4/friend_request/clear", a::clearRequests);
        server.on("v23/friend/getlist", a::friendList);
        server.on("v4/friend_blacklist/list", a::blacklist);
        server.on("v3/jubao/create", a::report);
        server.on("v15/roomReport/create", a::report);
        server.on("v2/upload/picwall", a::uploadPhotos);
        server.on("v2/upload/picdelete", a::deletePhoto);
        server.on("v2/picwall/zan", a::likePhotos);
        server.on("v12/visitor/listing", a::visitors);
        server.on("v12/visitor/delete", a::deleteVisitor);
        server.on("v12/visitor/view", a::visitorView);
        server.on("v12/visitor/unlock", a::invitations);
        server.on("v6/user/update", a::update);
        server.on("v2/tag/list", call -> Call.ok("ok", a.tags));
        server.on("v2/area/list", call -> Call.ok("ok", a.areas));
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private Store.User other(Call call, String param) {
        Store.User u = store.user(call.intParam(param));
        return u == null || u.cancelled ? null : u;
    }

    static int age(String birth) {
        if (birth == null || birth.length() < 4) return 0;
        try {
            return Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birth.substring(0, 4));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * PAGE);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    private static Map<String, Object> pageOf(List<?> all, int page, List<?> items) {
        return Call.object("totalPage", (all.size() + PAGE - 1) / PAGE, "currentPage", Math.max(page, 1), "list", items);
    }

    /** A user as the lists show one (UserListBean.UserList). */
    Map<String, Object> listed(Store.User me, Store.User u) {
        return Call.object("user_id", String.valueOf(u.id), "nick_name", u.nickName, "avatar", u.avatar,
                "sex", String.valueOf(u.sex), "age", age(u.birth), "user_birth", u.birth,
                "sign_name", u.signName, "user_type", u.userType, "quan_age", String.valueOf(u.quanAge),
                "vip_level", u.vipLevel, "vip_end_date", u.vipEndDate,
                "is_sub", store.follows(me.id, u.id) ? 1 : 0, "is_friend", store.areFriends(me.id, u.id) ? 1 : 0,
                "fensi", String.valueOf(store.followerCount(u.id)), "follow", String.valueOf(store.followed(u.id).size()),
                "activeTime", store.isOnline(u.id) ? "在线" : "", "distance", "",
                "picwall_image", new ArrayList<>());
    }

    /**
     * Type 1 recommended, 2 nearby, 3 online (only users with a session); filtered by sex, user
     * type and age when sent (age_max at the slider's end, 40+, sets no upper limit). The caller
     * and the users it blocked are left out.
     */
    private Object listing(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        String sex = call.param("sex");
        String type = call.param("user_type");
        int min = call.intParam("age_min"), max = call.intParam("age_max");
        List<Map<String, Object>> all = new ArrayList<>();
        List<Store.User> users = store.users();
        // The newest users first.
        java.util.Collections.reverse(users);
        for (Store.User u : users) {
            if (u.id == me.id || store.hasBlocked(me.id, u.id) || store.hasBlocked(u.id, me.id)) continue;
            if ("3".equals(call.param("type")) && !store.isOnline(u.id)) continue;
            if (!sex.isEmpty() && !"0".equals(sex) && !sex.equals(String.valueOf(u.sex))) continue;
            if (!type.isEmpty() && !"0".equals(type) && !type.equals(u.userType)) continue;
            int age = age(u.birth);
            if (min > 0 && age < min || max > 0 && max < AGE_SLIDER_END && age > max) continue;
            all.add(listed(me, u));
        }
        int page = call.intParam("page");
        return Call.ok("ok", pageOf(all, page, page(all, page)));
    }

    // ---- follows

    private Map<String, Object> followed(Store.User me, Store.User u) {
        Map<String, String> p = profile(u.id);
        return Call.object("user_id", String.valueOf(u.id), "nick_name", u.nickName, "avatar", u.avatar,
                "sex", String.valueOf(u.sex), "age", String.valueOf(age(u.birth)), "user_type", u.userType,
                "area", p.getOrDefault("area", ""), "is_sub", store.follows(me.id, u.id) ? 1 : 0);
    }

    private List<Store.User> follows(int id, boolean following) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User u : store.users()) {
            if (following ? store.follows(id, u.id) : store.follows(u.id, id)) list.add(u);
        }
        return list;
    }

    /** The caller's follows (or fans), one page. */
    private Object followList(Call call, boolean following) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.User u : page(follows(me.id, following), call.intParam("page"))) list.add(followed(me, u));
        return Call.ok("ok", list);
    }

    /** A user's fans (type 1) or follows (type 2), one page. */
    private Object followView(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        Store.User u = other(call, "user_id");
        if (u == null) return Call.refuse("该用户不存在");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.User f : page(follows(u.id, "2".equals(call.param("type"))), call.intParam("page"))) list.add(followed(me, f));
        return Call.ok("ok", Call.object("list", list));
    }

    // ---- friend requests, contacts, blacklist

    /** A request counts against its sender's daily quota (higher with VIP); 203 past it. */
    private Object request(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        Store.User u = other(call, "friend_id");
        if (u == null || u.id == me.id) return Call.refuse("该用户不存在");
        if (store.hasBlocked(u.id, me.id)) return Call.refuse("由于对方的设置，您无法进行此操作");
        if (store.areFriends(me.id, u.id)) return Call.refuse("你们已经是好友了");
        int sent = 0;
        for (Request r : requests) {
            if (r.from == me.id && r.day.equals(today())) sent++;
        }
        int quota = me.vipLevel > 0 ? VIP_REQUESTS_A_DAY : REQUESTS_A_DAY;
        if (sent >= quota) {
            return Call.reply(203, me.vipLevel > 0 ? "今日好友申请次数已用完"
                    : "今日好友申请次数已用完，开通会员每天可申请" + VIP_REQUESTS_A_DAY + "次", null);
        }
        for (Request r : requests) {
            if (r.from == me.id && r.to == u.id && r.status == 1) r.status = 5;
        }
        requests.add(new Request(nextId++, me.id, u.id, call.param("add_desc")));
        store.tell(u.id, 102, me.nickName + "请求添加你为好友");
        return Call.ok("好友申请已发送", null);
    }

    private Request request(Call call, Store.User me) {
        for (Request r : requests) {
            if (String.valueOf(r.id).equals(call.param("request_id")) && r.to == me.id && !r.deleted) return r;
        }
        return null;
    }

    private Object requestList(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        List<Request> mine = new ArrayList<>();
        for (Request r : requests) {
            if (r.to == me.id && !r.deleted) mine.add(0, r);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Request r : page(mine, call.intParam("page"))) {
            Store.User u = store.user(r.from);
            list.add(Call.object("id", String.valueOf(r.id), "userId", String.valueOf(u.id), "nickName", u.nickName,
                    "avatar", u.avatar, "addDesc", r.desc, "requestStatus", r.status));
        }
        return Call.ok("ok", Call.object("currentPage", Math.max(1, call.intParam("page")), "list", list));
    }

    private Object requestView(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        Request r = request(call, me);
        if (r == null) return Call.refuse("该申请不存在");
        Store.User u = store.user(r.from);
        return Call.ok("ok", Call.object("user_id", String.valueOf(u.id), "nick_name", u.nickName, "avatar", u.avatar,
                "add_desc", r.desc, "request_status", String.valueOf(r.status)));
    }

    /** Accepting a waiting request makes the two friends. */
    private Object accept(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        Request r = request(call, me);
        if (r == null) return Call.refuse("该申请不存在");
        if (r.status != 1) return Call.refuse("该申请已处理");
        Store.User from = store.user(r.from);
        if (from == null || from.cancelled) return Call.refuse("该用户不存在");
        r.status = 2;
        store.befriend(me, from);
        return Call.ok("已添加好友", null);
    }

    private Object refuse(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        Request r = request(call, me);
        if (r == null) return Call.refuse("该申请不存在");
        if (r.status != 1) return Call.refuse("该申请已处理");
        r.status = 3;
        return Call.ok("已拒绝", null);
    }

    private Object deleteRequest(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        Request r = request(call, me);
        if (r == null) return Call.refuse("该申请不存在");
        r.deleted = true;
        return Call.ok("删除成功", null);
    }

    private Object clearRequests(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        clearRequests(me);
        return Call.ok("清空成功", null);
    }

    /** Deletes the requests sent to the user. */
    void clearRequests(Store.User me) {
        for (Request r : requests) {
            if (r.to == me.id) r.deleted = true;
        }
    }

    /** The contacts (FriendsList), with online states when asked for. */
    private Object friendList(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        boolean online = "1".equals(call.param("isShowOnlineStatus"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.User u : store.friendsOf(me.id)) {
            list.add(Call.object("user_id", String.valueOf(u.id), "nick_name", u.nickName, "avatar", u.avatar,
                    "remark", store.remark(me.id, u.id), "sex", String.valueOf(u.sex), "age", String.valueOf(age(u.birth)),
                    "user_type", u.userType, "onlineStatus", online && store.isOnline(u.id) ? 1 : 0,
                    "is_pull", 1, "desc", "", "cunzai", "0"));
        }
        return Call.ok("ok", list);
    }

    private Object blacklist(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        List<Store.User> all = new ArrayList<>();
        for (Store.User u : store.users()) {
            if (store.hasBlocked(me.id, u.id)) all.add(u);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.User u : page(all, call.intParam("page"))) {
            list.add(Call.object("user_id", String.valueOf(u.id), "nick_name", u.nickName, "avatar", u.avatar));
        }
        return Call.ok("ok", list);
    }

    // ---- reports

    /** A report of a user, post, comment or room: kept with what it names. */
    private Object report(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        String reason = call.path.startsWith("v15") ? call.param("reason") : call.param("jubao_cont");
        String type = call.path.startsWith("v15") ? call.param("reasonType") : call.param("jubao_type");
        if (type.isEmpty()) return Call.refuse("请选择举报类型");
        Map<String, String> report = new LinkedHashMap<>();
        report.put("user_id", String.valueOf(me.id));
        for (String key : new String[]{"jubao_model", "jubao_type", "jubao_user_id", "jubao_quan_id",
                "jubao_comment_id", "jubao_images", "roomChannel", "reasonType", "imgPath"}) {
            if (!call.param(key).isEmpty()) report.put(key, call.param(key));
        }
        report.put("reason", reason);
        reports.add(report);
        return Call.ok("举报成功，我们会尽快处理", null);
    }

    // ---- the photo wall

    private List<String> photos(int id) {
        return photos.computeIfAbsent(id, k -> new ArrayList<>());
    }

    /** img_str: the new photos, Base64, joined by "&&". Answers the photos added (the wall appends them). */
    private Object uploadPhotos(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        List<String> added = new ArrayList<>();
        for (String part : call.param("img_str").split("&&")) {
            if (part.isEmpty()) continue;
            byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(part.substring(part.indexOf("base64,") < 0 ? 0 : part.indexOf("base64,") + 7));
            } catch (IllegalArgumentException e) {
                return Call.refuse("图片格式错误");
            }
            if (image.length == 0) continue;
            added.add("http://api.app.example/uploads/" + store.putFile("jpg", new BackendServer.File("image/jpeg", image)));
        }
        if (added.isEmpty()) return Call.refuse("请选择图片");
        photos(me.id).addAll(added);
        return Call.ok("上传成功", added);
    }

    boolean hasPhotos(Store.User user) {
        return !photos(user.id).isEmpty();
    }

    /** The number of users who saw this user's page. */
    int visitorCount(Store.User user) {
        return visitsOf(user.id).size();
    }

    private Object deletePhoto(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        if (!photos(me.id).remove(call.param("img"))) return Call.refuse("该照片不存在");
        return Call.ok("删除成功", new ArrayList<>(photos(me.id)));
    }

    /** A like of a user's wall; with a type, the like taken back. */
    private Object likePhotos(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        Store.User u = other(call, "zan_user_id");
        if (u == null) return Call.refuse("该用户不存在");
        Set<Integer> likes = photoLikes.computeIfAbsent(u.id, k -> new HashSet<>());
        if (call.param("type").isEmpty()) {
            if (!likes.add(me.id)) return Call.refuse("已经赞过了");
            return Call.ok("点赞成功", null);
        }
        likes.remove(me.id);
        return Call.ok("已取消", null);
    }

    // ---- visitors

    /**
     * A profile seen: the visit is kept (not one's own), and the page's reply gets the wall, its
     * likes and the fields kept here. Called by the profile endpoint (v18/user/view).
     */
    public void onProfileView(Store.User viewer, Store.User owner, Map<String, Object> data) {
        if (viewer.id != owner.id) addVisit(viewer, owner);
        fillProfile(viewer, owner, data);
    }

    /** Fills a user-view reply with the wall, its likes, a pending request and the fields kept here. */
    public void fillProfile(Store.User viewer, Store.User owner, Map<String, Object> data) {
        for (Request r : requests) {
            if (r.from == owner.id && r.to == viewer.id && r.status == 1 && !r.deleted && !store.areFriends(viewer.id, owner.id)) {
                data.put("is_friend", 2);
                data.put("request_frend_id", r.id);
            }
        }
        data.put("visitNum", visitorCount(owner));
        Set<Integer> likes = photoLikes.getOrDefault(owner.id, Set.of());
        data.put("picwall_image", new ArrayList<>(photos(owner.id)));
        data.put("picwall_zan", String.valueOf(likes.size()));
        data.put("picwall_is_zan", likes.contains(viewer.id) ? 1 : 0);
        Map<String, String> p = profile(owner.id);
        data.put("user_height", p.getOrDefault("user_height", ""));
        data.put("user_weight", p.getOrDefault("user_weight", ""));
        data.put("area_id", p.getOrDefault("area_id", ""));
        data.put("area", p.getOrDefault("area", ""));
        data.put("tags_id", tagsOf(p.get("tags_id")));
        data.put("want_tags_id", tagsOf(p.get("want_tags_id")));
    }

    /** A visit of viewer to owner's page (tests seed visits with it). */
    public void addVisit(Store.User viewer, Store.User owner) {
        Visit visit = null;
        for (Visit v : visits) {
            if (v.visitor == viewer.id && v.owner == owner.id && !v.deleted) visit = v;
        }
        if (visit == null) {
            visit = new Visit(nextId++, viewer.id, owner.id);
            visits.add(visit);
        }
        visit.times.add(now());
    }

    private List<Map<String, Object>> tagsOf(String ids) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (ids == null) return list;
        for (String id : ids.split(",")) {
            for (Map<String, Object> tag : tags) {
                if (tag.get("id").equals(id.trim())) list.add(tag);
            }
        }
        return list;
    }

    private List<Visit> visitsOf(int owner) {
        List<Visit> list = new ArrayList<>();
        for (Visit v : visits) {
            Store.User u = store.user(v.visitor);
            if (v.owner == owner && !v.deleted && u != null && !u.cancelled) list.add(v);
        }
        return list;
    }

    /**
     * The caller's visitors, order 1 by the last visit, 2 by the number of visits. Without VIP
     * only the first page is served.
     */
    private Object visitors(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        int page = Math.max(1, call.intParam("page"));
        if (page > 1 && me.vipLevel == 0) return Call.refuse("开通会员查看全部访客");
        List<Visit> all = visitsOf(me.id);
        all.sort((a, b) -> call.intParam("order") == 2 && a.times.size() != b.times.size()
                ? b.times.size() - a.times.size() : last(b).compareTo(last(a)));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Visit v : page(all, page)) {
            Store.User u = store.user(v.visitor);
            String relationship = store.areFriends(me.id, u.id) ? "好友" : store.follows(me.id, u.id) && store.follows(u.id, me.id)
                    ? "互相关注" : store.follows(u.id, me.id) ? "粉丝" : "";
            list.add(Call.object("id", String.valueOf(v.id), "visitor_id", String.valueOf(u.id), "user_id", String.valueOf(u.id),
                    "nick_name", u.nickName, "avatar", u.avatar, "sex", String.valueOf(u.sex), "user_type", u.userType,
                    "vip_level", String.valueOf(u.vipLevel), "count", String.valueOf(v.times.size()),
                    "updated_at", last(v), "relationship", relationship));
        }
        Map<String, Object> topNav = Call.object("icon", "", "left", "最近" + all.size() + "人看过你",
                "right", "提升曝光", "open", me.vipLevel == 0 ? 1 : 0);
        return Call.ok("ok", Call.object("totalPage", (all.size() + PAGE - 1) / PAGE, "currentPage", page,
                "list", list, "topNav", topNav));
    }

    /** The users the caller's share page brought in: the visitor list's third unlock task wants three. */
    private Object invitations(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        int invited = 0;
        for (Store.User u : store.users()) {
            if (u.inviterId == me.id) invited++;
        }
        return Call.ok("ok", Call.object("invitation", invited));
    }

    private static String last(Visit v) {
        return v.times.isEmpty() ? "" : v.times.get(v.times.size() - 1);
    }

    private Visit visit(Call call, Store.User me) {
        for (Visit v : visitsOf(me.id)) {
            if (String.valueOf(v.id).equals(call.param("id"))) return v;
        }
        return null;
    }

    private Object deleteVisitor(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        Visit v = visit(call, me);
        if (v == null) return Call.refuse("该记录不存在");
        v.deleted = true;
        return Call.ok("删除成功", null);
    }

    /** One visitor's visits: needs VIP, like the pages past the first. */
    private Object visitorView(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        if (me.vipLevel == 0) return Call.refuse("开通会员查看访客详情");
        Visit v = visit(call, me);
        if (v == null) return Call.refuse("该记录不存在");
        Store.User u = store.user(v.visitor);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = v.times.size() - 1; i >= 0; i--) list.add(Call.object("id", i + 1, "created_at", v.times.get(i)));
        return Call.ok("ok", Call.object("avatar", u.avatar, "nick_name", u.nickName, "sex", String.valueOf(u.sex),
                "user_type", u.userType, "see_number", String.valueOf(v.times.size()),
                "days", String.valueOf(new HashSet<>(dayList(v)).size()), "list", list));
    }

    private static List<String> dayList(Visit v) {
        List<String> days = new ArrayList<>();
        for (String t : v.times) days.add(t.substring(0, 10));
        return days;
    }

    // ---- profile editing

    private Map<String, String> profile(int id) {
        return profiles.computeIfAbsent(id, k -> new HashMap<>());
    }

    /** Saves the fields sent; a nickname another user holds is refused. */
    private Object update(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        String name = call.param("nick_name");
        if (!name.isEmpty()) {
            Store.User holder = store.userByNickName(name);
            if (holder != null && holder.id != me.id) return Call.refuse("该昵称已被使用");
        }
        String birth = call.param("user_birth");
        if (!birth.isEmpty() && age(birth) < 18) return Call.refuse("未满18岁不能使用");
        if (!name.isEmpty()) me.nickName = name;
        if (!call.param("avatar").isEmpty()) me.avatar = call.param("avatar");
        if (!call.param("sign_name").isEmpty()) me.signName = call.param("sign_name");
        if (!birth.isEmpty()) me.birth = birth;
        if (!call.param("user_type").isEmpty()) me.userType = call.param("user_type");
        Map<String, String> p = profile(me.id);
        for (String key : new String[]{"user_height", "user_weight", "tags_id", "want_tags_id"}) {
            if (!call.param(key).isEmpty()) p.put(key, call.param(key));
        }
        String area = call.param("area_id");
        if (!area.isEmpty()) {
            p.put("area_id", area);
            p.put("area", areaName(area));
        }
        return Call.ok("修改成功", null);
    }

    private String areaName(String id) {
        for (Map<String, Object> province : areas) {
            if (id.equals(province.get("area_id"))) return String.valueOf(province.get("cityName"));
            for (Object city : (List<?>) province.get("city")) {
                Map<?, ?> c = (Map<?, ?>) city;
                if (id.equals(c.get("area_id"))) return province.get("cityName") + " " + c.get("cityName");
            }
        }
        return "";
    }
}
