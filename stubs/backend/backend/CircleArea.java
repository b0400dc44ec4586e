/*
 * Stand-in for the app's backend server: the circle endpoints (the post feeds, posts, comments and
 * likes, topics, hot-post collections, post search, a user's posts, short videos and their
 * comments, a party room linked from a post, secret circles with their members, admins and join
 * applications, the moderator tools) and the object store the app uploads videos to.
 */
package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public final class CircleArea {

    /** Posts a day: members of the VIP programme may publish more. */
    static final int DAILY_POSTS = 5;
    static final int DAILY_POSTS_VIP = 20;
    /** Secret circles a user may have joined (own circles not counted). */
    static final int MAX_JOINED_CIRCLES = 5;
    static final int MAX_CIRCLE_ADMINS = 3;
    static final int PAGE_SIZE = 10;
    /** Where uploaded files and videos are served (hosts the code names). */
    static final String FILE_URL = "http://api.app.example/uploads/";
    static final String VIDEO_URL = "https://media-bucket.example/";

    public static final class Post {
        public final int id;
        public final int userId;
        public final long time;
        public String content = "";
        public String areaName = "";
        /** Image URLs with their sizes ({url, width, height}). */
        public final List<Map<String, Object>> images = new ArrayList<>();
        public final List<Integer> topics = new ArrayList<>();
        /** Mentioned users: id to "1" (public @) or "2" (private @). */
        public final Map<Integer, String> tells = new LinkedHashMap<>();
        public int circleId;
        /** A circle post shown in the square too. */
        public boolean synced;
        public final Set<Integer> likes = new LinkedHashSet<>();
        public final List<Comment> comments = new ArrayList<>();
        public boolean deleted;
        /** Hidden by its author: only the author sees it. */
        public boolean hidden;
        /** Pinned on its author's profile; pinned in the feed with a top card; pinned in its circle. */
        public boolean profilePin;
        public boolean feedPin;
        public boolean circlePin;
        public int shares;
        /** The party room it links to, or null. */
        public Room room;

        Post(int id, int userId, long time) {
            this.id = id;
            this.userId = userId;
            this.time = time;
        }

        int score() {
            return likes.size() + 2 * comments.size();
        }
    }

    public static final class Comment {
        final int id;
        final int userId;
        final int toUserId;
        /** The user replied to (0: a comment on the post itself). */
        final int replyTo;
        final String content;
        final String image;
        final int ratio;
        final long time;
        final Map<Integer, String> tells = new LinkedHashMap<>();
        final Set<Integer> likes = new HashSet<>();

        Comment(int id, int userId, int toUserId, int replyTo, String content, String image, int ratio, long time) {
            this.id = id;
            this.userId = userId;
            this.toUserId = toUserId;
            this.replyTo = replyTo;
            this.content = content;
            this.image = image;
            this.ratio = ratio;
            this.time = time;
        }
    }

    public static final class Topic {
        public final int id;
        public final String title;
        public final int userId;
        public final long time;
        public String desc = "";
        public String image = "";
        /** Topics users create wait for the platform's review. */
        public boolean approved;
        final Set<Integer> followers = new LinkedHashSet<>();

        Topic(int id, String title, int userId, long time) {
            this.id = id;
            this.title = title;
            this.userId = userId;
            this.time = time;
        }
    }

    /** A party room (legacy room stack): its entry price in lemons and who paid it. */
    public static final class Room {
        public final String channel;
        public final int price;
        public final long startTime;
        final Set<Integer> paid = new HashSet<>();
        final Set<Integer> inside = new HashSet<>();

        public Room(String channel, int price, long startTime) {
            this.channel = channel;
            this.price = price;
            this.startTime = startTime;
        }
    }

    public static final class Video {
        final int id;
        final int userId;
        final String content;
        final String url;
        final String image;
        final long time;
        boolean deleted;
        final Set<Integer> likes = new HashSet<>();
        final List<VideoComment> comments = new ArrayList<>();

        Video(int id, int userId, String content, String url, String image, long time) {
            this.id = id;
            this.userId = userId;
            this.content = content;
            this.url = url;
            this.image = image;
            this.time = time;
        }
    }

    static final class VideoComment {
        final int id;
        final int userId;
        final int toUserId;
        final String content;
        final String image;
        final String tellType;
        final List<Integer> tells = new ArrayList<>();
        final Set<Integer> likes = new HashSet<>();
        final long time;

        VideoComment(int id, int userId, int toUserId, String content, String image, String tellType, long time) {
            this.id = id;
            this.userId = userId;
            this.toUserId = toUserId;
            this.content = content;
            this.image = image;
            this.tellType = tellType;
            this.time = time;
        }
    }

    public static final class Circle {
        public final int id;
        public final int ownerId;
        public final String name;
        public String cover;
        public String describe;
        /** "1": anyone may join; "2": joining needs the owner's or an admin's approval. */
        public String auth = "1";
        /** 1: open; 0: waiting for the platform's review; -3: banned. */
        public int state;
        public boolean deleted;
        final Set<Integer> admins = new LinkedHashSet<>();
        final Set<Integer> members = new LinkedHashSet<>();
        final Set<Integer> reports = new HashSet<>();

        Circle(int id, int ownerId, String name) {
            this.id = id;
            this.ownerId = ownerId;
            this.name = name;
        }

        boolean isMember(int userId) {
            return userId == ownerId || members.contains(userId);
        }

        boolean canManage(int userId) {
            return userId == ownerId || admins.contains(userId);
        }
    }

    static final class Application {
        final int id;
        final int circleId;
        final int userId;
        final String reason;
        final List<String> annex;
        /** 0: waiting; 1: approved; -1: refused. */
        int state;
        /** Reviewers who cleared it from their notice lists. */
        final Set<Integer> cleared = new HashSet<>();

        Application(int id, int circleId, int userId, String reason, List<String> annex) {
            this.id = id;
            this.circleId = circleId;
            this.userId = userId;
            this.reason = reason;
            this.annex = annex;
        }
    }

    /** A hot-post collection the platform puts together. */
    public static final class Collection {
        public final int id;
        public final String title;
        public final String coverUrl;
        public final List<Integer> posts = new ArrayList<>();
        public long updated;

        Collection(int id, String title, String coverUrl, long updated) {
            this.id = id;
            this.title = title;
            this.coverUrl = coverUrl;
            this.updated = updated;
        }
    }

    private final Store store;
    private int nextId = 1;
    private final Map<Integer, Post> posts = new LinkedHashMap<>();
    private final Map<Integer, Topic> topics = new LinkedHashMap<>();
    private final Map<Integer, Video> videos = new LinkedHashMap<>();
    private final Map<Integer, Circle> circles = new LinkedHashMap<>();
    private final Map<Integer, Application> applications = new LinkedHashMap<>();
    private final Map<Integer, Collection> collections = new LinkedHashMap<>();
    private final Map<String, Room> rooms = new HashMap<>();
    private final List<Map<String, Object>> reports = new ArrayList<>();
    /** Uploaded objects by key (videos). */
    private final Map<String, BackendServer.File> objects = new HashMap<>();
    /** Banners of the circle page ({banner_id, banner_type, target_url, banner_type_value, banner_image}). */
    public final List<Map<String, Object>> banners = new ArrayList<>();
    /** Feed adverts ({a_id, a_title, a_desc, a_type, a_type_value, a_attach, a_list_position...}). */
    public final List<Map<String, Object>> adverts = new ArrayList<>();
    private final Map<Integer, Set<String>> closedAdverts = new HashMap<>();
    private final Map<Integer, Long> followRedChecked = new HashMap<>();

    CircleArea(Store store) {
        this.store = store;
    }

    static void register(BackendServer server) {
        CircleArea area = new CircleArea(server.store());
        server.store().addArea(area);
        area.registerPaths(server);
    }

    private void registerPaths(BackendServer server) {
        server.on("v11/quan/config", this::config);
        server.on("v7/quan/list", this::list);
        server.on("v7/quan/recommend", this::recommend);
        server.on("v8/banner/quan", this::bannerAndTopics);
        server.on("v5/advert/close", this::closeAdvert);
        server.on("v11/quan/followRed", this::followRed);
        server.on("v23/quanZan/createOrCancel", this::like);
        server.on("v4/quan_zan", this::likers);
        server.on("v7/quan/view", this::view);
        server.on("v7/quan_comment/list", this::comments);
        server.on("v7/quan_comment/create", this::comment);
        server.on("v7/quan_comment/delete", this::deleteComment);
        server.on("v7/quan_comment/zan", this::likeComment);
        server.on("v9/grecord/quanView", this::giftRanking);
        server.on("v9/grecord/quan", this::giftRanking);
        server.on("v10/follow/create", this::follow);
        server.on("v7/quan/share", this::share);
        server.on("v4/quan/delete", this::delete);
        server.on("v2/quan/jubao", this::report);
        server.on("admin/supervise/index", this::checkAdmin);
        server.on("admin/supervise/quanOff", this::adminDelete);
        server.on("admin/supervise/userForbiddenInfo", this::blockOptions);
        server.on("admin/supervise/userForbidden", this::block);
        server.on("v7/quan/create", this::create);
        server.on("v10/tools/ststoken", this::uploadToken);
        server.on("quanVideo", this::object);
        server.on("v16/quanVideo/create", this::createVideo);
        server.on("v5/talk/recommend", this::recommendTopics);
        server.on("v5/talk/list", this::topicList);
        server.on("v5/talk/search", this::searchTopics);
        server.on("v5/talk/create", this::createTopic);
        server.on("v7/talk/view", this::topicView);
        server.on("v5/talk_follow/create", this::followTopic);
        server.on("v5/talk_follow/list", this::followedTopics);
        server.on("v23/hotPosts/getList", this::collections);
        server.on("v23/hotPosts/view", this::collection);
        server.on("v23/hotPosts/recommend", this::recommendCollections);
        server.on("v23/quan/getHotPostsQuanList", this::collectionPosts);
        server.on("v4/quan/search", this::search);
        server.on("v23/quan/getFriendQuanList", this::friendPosts);
        server.on("v7/quan/user", this::userPosts);
        server.on("v5/quan/userding", this::pinOnProfile);
        server.on("v5/quan/canceluserding", this::unpinOnProfile);
        server.on("v18/Quan/hide", this::hide);
        server.on("v17/shopPay/useCard", this::useCard);
        server.on("v16/quanVideo/listing", this::videoList);
        server.on("v16/quanVideo/user", this::userVideos);
        server.on("v16/quanVideo/like", this::likeVideo);
        server.on("v16/quanVideo/delete", this::deleteVideo);
        server.on("v18/QuanVideoComment/listing", this::videoComments);
        server.on("v18/QuanVideoComment/send", this::commentVideo);
        server.on("v18/QuanVideoComment/like", this::likeVideoComment);
        server.on("v15/room/joinCheck", this::roomCheck);
        server.on("v15/room/join", this::joinRoom);
        server.on("v15/room/leave", this::leaveRoom);
        server.on("v21/SecretCircle/secretCircleList", this::circleList);
        server.on("v21/SecretCircle/secretCircleInfo", this::circleInfo);
        server.on("v21/Quan/secretCirclePostDingList", this::circlePins);
        server.on("v21/SecretCircle/joinSecretCircleBeforeVerify", this::joinCheck);
        server.on("v21/SecretCircle/joinSecretCircle", this::join);
        server.on("v21/SecretCircle/quitSecretCircle", this::quit);
        server.on("v21/SecretCircleReport/createSecretCircleReport", this::reportCircle);
        server.on("v21/SecretCircle/verifyCreateSecretCircle", this::verifyCreate);
        server.on("v21/SecretCircle/createSecretCircle", this::createCircle);
        server.on("v21/SecretCircle/updateSecretCircle", this::updateCircle);
        server.on("v21/SecretCircle/deleteSecretCircle", this::deleteCircle);
        server.on("v21/SecretCircleUsers/secretCircleAdminList", this::circleAdmins);
        server.on("v21/SecretCircleUsers/cancelSecretCircleAdmin", this::removeAdmin);
        server.on("v21/SecretCircleUsers/secretCircleUserList", this::circleUsers);
        server.on("v21/SecretCircleUsers/setUpSecretCircleAdmin", this::addAdmins);
        server.on("v21/Quan/secretCirclePostDing", this::pinInCircle);
        server.on("v21/Quan/deleteSecretCirclePost", this::deleteCirclePost);
        server.on("v23/message/secretCircleApplyList", this::applications);
        server.on("v21/SecretCircleUsers/secretCircleUserCheck", this::review);
        server.on("v21/SecretCircleUsers/secretCircleAdminEmptyCheckList", this::clearApplications);
    }

    // ---- what the platform does outside the app (tests seed it) ----

    /** A topic the platform runs (approved). */
    public synchronized Topic addTopic(String title, int userId) {
        Topic topic = new Topic(nextId++, title, userId, System.currentTimeMillis());
        topic.approved = true;
        topics.put(topic.id, topic);
        return topic;
    }

    public synchronized Topic topic(int id) {
        return topics.get(id);
    }

    public synchronized Post post(int id) {
        return posts.get(id);
    }

    /** The posts of a user, newest first (deleted ones too). */
    public synchronized List<Post> postsOf(int userId) {
        List<Post> list = new ArrayList<>();
        for (Post p : posts.values()) {
            if (p.userId == userId) list.add(0, p);
        }
        return list;
    }

    public synchronized Circle circle(int id) {
        return circles.get(id);
    }

    /** The circles a user owns, newest first. */
    public synchronized List<Circle> circlesOf(int userId) {
        List<Circle> list = new ArrayList<>();
        for (Circle c : circles.values()) {
            if (c.ownerId == userId && !c.deleted) list.add(0, c);
        }
        return list;
    }

    /** The platform's review of a new circle: opened, or banned. */
    public synchronized void reviewCircle(int id, boolean open) {
        circles.get(id).state = open ? 1 : -3;
    }

    public synchronized Collection addCollection(String title, String coverUrl, int... postIds) {
        Collection c = new Collection(nextId++, title, coverUrl, System.currentTimeMillis());
        for (int id : postIds) c.posts.add(id);
        collections.put(c.id, c);
        return c;
    }

    /** Links a party room to a post (a host's live room announced in the circle). */
    public synchronized Room linkRoom(int postId, String channel, int price) {
        Room room = new Room(channel, price, System.currentTimeMillis() / 1000);
        rooms.put(channel, room);
        posts.get(postId).room = room;
        return room;
    }

    public synchronized List<Map<String, Object>> reports() {
        return new ArrayList<>(reports);
    }

    // ---- helpers ----

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        if (from >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<Integer> ids(String commaList) {
        List<Integer> ids = new ArrayList<>();
        for (String s : commaList.split(",")) {
            int id = toInt(s);
            if (id > 0 && !ids.contains(id)) ids.add(id);
        }
        return ids;
    }

    /** An image the app sent as base64 (with or without a data: prefix), or null. */
    private static byte[] decode(String data) {
        String s = data.trim();
        int comma = s.indexOf(',');
        if (s.startsWith("data:") && comma > 0) s = s.substring(comma + 1);
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(s);
            return bytes.length == 0 ? null : bytes;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Stores an uploaded image: {url, width, height}, or null when it is no image. */
    private Map<String, Object> putImage(String data) {
        byte[] bytes = decode(data);
        if (bytes == null) return null;
        int width = 0;
        int height = 0;
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
            if (image != null) {
                width = image.getWidth();
                height = image.getHeight();
            }
        } catch (IOException e) {
            // not an image format this JVM reads: sizes stay unknown
        }
        String name = store.putFile("jpg", new BackendServer.File("image/jpeg", bytes));
        return Call.object("url", FILE_URL + name, "width", width, "height", height);
    }

    /** A cover or other single picture: a new upload, or a URL the app sends back as it is. */
    private String imageOrUrl(String data) {
        if (data.startsWith("http://") || data.startsWith("https://")) return data;
        Map<String, Object> image = putImage(data);
        return image == null ? "" : (String) image.get("url");
    }

    private Store.User user(int id) {
        Store.User u = store.user(id);
        return u == null || u.cancelled ? null : u;
    }

    private String name(int id) {
        Store.User u = store.user(id);
        return u == null ? "" : u.nickName;
    }

    private Map<String, Object> person(int id) {
        Store.User u = store.user(id);
        return Call.object("avatar", u == null ? "" : u.avatar, "nick_name", u == null ? "" : u.nickName,
                "user_id", String.valueOf(id));
    }

    private boolean visible(Post p, Store.User viewer) {
        if (p.deleted) return false;
        Store.User author = store.user(p.userId);
        if (author == null || author.cancelled) return false;
        boolean own = viewer != null && viewer.id == p.userId;
        if (p.hidden && !own) return false;
        if (p.circleId != 0 && !p.synced) {
            Circle c = circles.get(p.circleId);
            return own || viewer != null && c != null && !c.deleted && c.isMember(viewer.id);
        }
        return true;
    }

    /** Posts of the square (not kept inside a circle) this viewer may see, newest first. */
    private List<Post> square(Store.User viewer, Predicate<Post> filter) {
        List<Post> list = new ArrayList<>();
        for (Post p : posts.values()) {
            if (visible(p, viewer) && (p.circleId == 0 || p.synced) && filter.test(p)) list.add(0, p);
        }
        return list;
    }

    private static List<Post> byScore(List<Post> list) {
        list.sort(Comparator.comparingInt(Post::score).reversed());
        return list;
    }

    private Map<String, Object> circleTag(Post p) {
        Circle c = p.circleId == 0 ? null : circles.get(p.circleId);
        if (c == null) return null;
        return Call.object("id", String.valueOf(c.id), "cover", c.cover, "name", c.name, "describe", c.describe);
    }

    private List<Map<String, Object>> images(Post p) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> image : p.images) {
            list.add(Call.object("compress_img", image.get("url"), "original_img", image.get("url"),
                    "width", image.get("width"), "height", image.get("height")));
        }
        return list;
    }

    private List<Map<String, Object>> tells(Map<Integer, String> tells) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, String> e : tells.entrySet()) {
            list.add(Call.object("qct_type", e.getValue(), "qct_user_id", String.valueOf(e.getKey()),
                    "qct_nickname", name(e.getKey())));
        }
        return list;
    }

    private List<Map<String, Object>> topicTags(Post p) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id : p.topics) {
            Topic t = topics.get(id);
            if (t != null) list.add(Call.object("id", String.valueOf(t.id), "title", t.title));
        }
        return list;
    }

    private int giftNum(Post p) {
        int n = 0;
        for (Store.Gift g : store.gifts) {
            if (g.position == 2 && g.positionValue.equals(String.valueOf(p.id))) n++;
        }
        return n;
    }

    /** The post's own fields, as every post bean reads them. */
    private Map<String, Object> postInfo(Post p, Store.User viewer) {
        Store.User u = store.user(p.userId);
        Map<String, Object> info = Call.object(
                "quan_id", String.valueOf(p.id),
                "user_id", String.valueOf(p.userId),
                "nick_name", u.nickName,
                "avatar", u.avatar,
                "sex", String.valueOf(u.sex),
                "user_type", u.userType,
                "vip_level", String.valueOf(u.vipLevel),
                "auth_level", u.authLevel,
                "add_time", time(p.time),
                "area_name", p.areaName,
                "content", p.content,
                "images", images(p),
                "comment", String.valueOf(p.comments.size()),
                "zan", String.valueOf(p.likes.size()),
                "is_zan", viewer != null && p.likes.contains(viewer.id) ? 1 : 0,
                "is_sub", viewer != null && store.follows(viewer.id, p.userId) ? 1 : 0,
                "gift_num", giftNum(p),
                "is_ding", p.profilePin ? "1" : "0",
                "quan_ding", p.feedPin ? "1" : "0",
                "is_hide", p.hidden ? "1" : "0",
                "secret_circle_id", String.valueOf(p.circleId),
                "secret_circle_ding", p.circlePin ? "1" : "0");
        Map<String, Object> tag = circleTag(p);
        if (tag != null) info.put("secret_circle_info", tag);
        return info;
    }

    private List<Map<String, Object>> likers(Post p) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id : p.likes) list.add(person(id));
        return list;
    }

    /** The first comments, as the feeds show them under a post. */
    private List<Map<String, Object>> commentPreview(Post p) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Comment c : p.comments) {
            if (list.size() == 3) break;
            list.add(Call.object("content", c.content, "nick_name", name(c.userId),
                    "to_user_id", c.replyTo == 0 ? "" : String.valueOf(c.replyTo),
                    "to_user_nickname", c.replyTo == 0 ? "" : name(c.replyTo)));
        }
        return list;
    }

    private Map<String, Object> roomOf(Post p) {
        if (p.room == null) return Call.object();
        return Call.object("roomChannel", p.room.channel, "startTime", String.valueOf(p.room.startTime),
                "price", String.valueOf(p.room.price), "isCharge", p.room.price > 0 ? "1" : "0");
    }

    /** A post as the feeds list it (QuanInfoBean). */
    private Map<String, Object> feedItem(Post p, Store.User viewer) {
        return Call.object("tiezi_info", postInfo(p, viewer), "zan_list", likers(p),
                "commentlist", commentPreview(p), "talklist", topicTags(p), "tellList", tells(p.tells),
                "room", roomOf(p));
    }

    private Map<String, Object> feed(List<Post> list, Store.User viewer, Map<String, Object> advert) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Post p : list) items.add(feedItem(p, viewer));
        Map<String, Object> data = Call.object("list", items);
        if (advert != null) data.put("advert", advert);
        return Call.ok("ok", data);
    }

    private Post livePost(Call call, String param, Store.User viewer) {
        Post p = posts.get(call.intParam(param));
        return p != null && visible(p, viewer) ? p : null;
    }

    /** A notice (for the messages page) about a post. */
    private Store.Notice about(Store.Notice n, Post p, String what) {
        n.titleDesc = what;
        n.quanId = String.valueOf(p.id);
        n.quanContent = p.content;
        n.quanImg = p.images.isEmpty() ? "" : (String) p.images.get(0).get("url");
        return n;
    }

    // ---- feeds ----

    private Object config(Call call) {
        if (call.user() == null) return Call.signedOut();
        return Call.ok("ok", Call.object("tabs", List.of("最新", "推荐", "最热", "关注")));
    }

    /** order 1: latest (after last_quan_id), 2: recommended, 3: followed users, 5: hot; or a circle's posts. */
    private Object list(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        int order = call.intParam("order");
        int page = call.intParam("page");
        int circleId = call.intParam("secret_circle_id");
        int last = call.intParam("last_quan_id");
        List<Post> list;
        if (circleId != 0) {
            Circle c = circles.get(circleId);
            if (c == null || c.deleted) return Call.refuse("圈子不存在");
            if (!c.isMember(viewer.id)) return Call.refuse("加入圈子后才能查看帖子");
            list = new ArrayList<>();
            for (Post p : posts.values()) {
                if (p.circleId == circleId && visible(p, viewer)) list.add(0, p);
            }
            if (order != 1) byScore(list);
        } else if (order == 3) {
            Set<Integer> followed = store.followed(viewer.id);
            list = square(viewer, p -> followed.contains(p.userId));
        } else if (order == 2) {
            list = byScore(square(viewer, p -> true));
            list.sort(Comparator.comparing((Post p) -> !p.feedPin));
        } else if (order == 5) {
            list = byScore(square(viewer, p -> true));
        } else {
            list = square(viewer, p -> true);
        }
        boolean first;
        if (order == 1 && last > 1) {
            list.removeIf(p -> p.id >= last);
            list = page(list, 1, PAGE_SIZE);
            first = false;
        } else {
            first = page <= 1 && last == 0;
            list = page(list, page, PAGE_SIZE);
        }
        return feed(list, viewer, first && circleId == 0 && !list.isEmpty() ? advertFor(viewer) : null);
    }

    private Map<String, Object> advertFor(Store.User viewer) {
        Set<String> closed = closedAdverts.getOrDefault(viewer.id, Set.of());
        for (Map<String, Object> ad : adverts) {
            if (!closed.contains(String.valueOf(ad.get("a_id")))) return ad;
        }
        return null;
    }

    private Object closeAdvert(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        closedAdverts.computeIfAbsent(viewer.id, k -> new HashSet<>()).add(call.param("a_id"));
        return Call.ok("已关闭", null);
    }

    /** The posts pinned in the feed with a top card. */
    private Object recommend(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        return feed(square(viewer, p -> p.feedPin), viewer, null);
    }

    private Object bannerAndTopics(Call call) {
        if (call.user() == null) return Call.signedOut();
        List<Map<String, Object>> talks = new ArrayList<>();
        for (Topic t : topicsByPosts()) {
            if (talks.size() == 4) break;
            talks.add(Call.object("id", String.valueOf(t.id), "title", t.title, "image", t.image,
                    "quan_num", String.valueOf(postCount(t))));
        }
        return Call.ok("ok", Call.object("banner_list", banners, "talk_list", talks));
    }

    /** Whether users the viewer follows posted since the viewer last asked. */
    private Object followRed(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        long since = followRedChecked.getOrDefault(viewer.id, 0L);
        followRedChecked.put(viewer.id, System.currentTimeMillis());
        Set<Integer> followed = store.followed(viewer.id);
        int fresh = square(viewer, p -> followed.contains(p.userId) && p.time > since).size();
        return Call.ok("ok", Call.object("num", fresh));
    }

    // ---- a post ----

    private Object like(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Post p = livePost(call, "quan_id", viewer);
        if (p == null) return Call.refuse("该动态已删除");
        if (p.likes.remove(viewer.id)) return Call.reply(202, "取消点赞", null);
        p.likes.add(viewer.id);
        if (p.userId != viewer.id) about(store.addNotice(p.userId, 3, "1", viewer.id), p, "赞了你的动态");
        return Call.ok("点赞成功", null);
    }

    private Object likers(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Post p = livePost(call, "quan_id", viewer);
        if (p == null) return Call.refuse("该动态已删除");
        return Call.ok("ok", likers(p));
    }

    private Object view(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Post p = livePost(call, "quan_id", viewer);
        if (p == null) return Call.refuse("该动态已删除");
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Comment c : p.comments) comments.add(commentItem(p, c, viewer));
        Map<String, Object> share = Call.object("num", p.shares,
                "url", "http://api.app.example/v2/web/share?quanId=" + p.id,
                "title", name(p.userId), "desc", p.content,
                "img", p.images.isEmpty() ? store.user(p.userId).avatar : p.images.get(0).get("url"));
        return Call.ok("ok", Call.object("tie_info", postInfo(p, viewer), "commentlist", page(comments, 1, 3),
                "zan_list", likers(p), "share_info", share, "tell_list", tells(p.tells), "talklist", topicTags(p)));
    }

    private Map<String, Object> commentItem(Post p, Comment c, Store.User viewer) {
        Store.User u = store.user(c.userId);
        return Call.object(
                "quan_comment_id", String.valueOf(c.id),
                "user_id", String.valueOf(c.userId),
                "nick_name", u.nickName,
                "avatar", u.avatar,
                "sex", String.valueOf(u.sex),
                "user_type", u.userType,
                "vip_level", u.vipLevel,
                "content", c.content,
                "add_time", time(c.time),
                "image_path", c.image,
                "image_ratio", c.ratio,
                "zan", String.valueOf(c.likes.size()),
                "is_zan", viewer != null && c.likes.contains(viewer.id) ? 1 : 0,
                "to_user_id", String.valueOf(c.replyTo == 0 ? c.toUserId : c.replyTo),
                "to_user_nickname", c.replyTo == 0 ? "" : name(c.replyTo),
                "to_user_nickname_desc", c.replyTo == 0 ? "" : "回复 ",
                "tell_list", tells(c.tells),
                "is_quan_create_by", c.userId == p.userId ? 1 : 0,
                "is_active", 0);
    }

    /** order 1: most liked, 2: earliest, 3: latest; comment_id: the page holding that comment. */
    private Object comments(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Post p = livePost(call, "quan_id", viewer);
        if (p == null) return Call.refuse("该动态已删除");
        int order = call.intParam("order");
        if (order < 1 || order > 3) order = 1;
        List<Comment> list = new ArrayList<>(p.comments);
        if (order == 3) java.util.Collections.reverse(list);
        if (order == 1) list.sort(Comparator.comparingInt((Comment c) -> c.likes.size()).reversed());
        int page = Math.max(1, call.intParam("page"));
        int active = call.intParam("comment_id");
        if (active != 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).id == active) page = i / PAGE_SIZE + 1;
            }
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Comment c : page(list, page, PAGE_SIZE)) {
            Map<String, Object> item = commentItem(p, c, viewer);
            if (c.id == active) item.put("is_active", 1);
            items.add(item);
        }
        return Call.ok("ok", Call.object("list", items, "order", order, "current_page", page));
    }

    /** A comment on a post, or a reply (parent_comment_id); a picture only from VIP members. */
    private Object comment(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Post p = livePost(call, "quan_id", viewer);
        if (p == null) return Call.refuse("该动态已删除");
        String content = call.param("content");
        String imageData = call.param("image");
        if (!imageData.isEmpty() && viewer.vipLevel == 0) return Call.refuse("图片评论仅限会员使用");
        Map<String, Object> image = imageData.isEmpty() ? null : putImage(imageData);
        if (content.isEmpty() && image == null) return Call.refuse("评论或图片不能为空");
        int replyTo = 0;
        if (!call.param("parent_comment_id").isEmpty()) {
            Comment parent = null;
            for (Comment c : p.comments) {
                if (c.id == call.intParam("parent_comment_id")) parent = c;
            }
            if (parent == null) return Call.refuse("该评论已删除");
            replyTo = parent.userId;
        }
        int ratio = 1;
        if (image != null && (int) image.get("height") > 0) {
            ratio = (int) image.get("width") > (int) image.get("height") ? 2 : 1;
        }
        Comment c = new Comment(nextId++, viewer.id, call.intParam("to_user_id"), replyTo, content,
                image == null ? "" : (String) image.get("url"), ratio, System.currentTimeMillis());
        for (int id : ids(call.param("tell"))) c.tells.put(id, "1");
        for (int id : ids(call.param("tell_whisper"))) c.tells.put(id, "2");
        p.comments.add(c);
        int notified = replyTo != 0 ? replyTo : p.userId;
        if (notified != viewer.id) {
            Store.Notice n = about(store.addNotice(notified, 1, "2", viewer.id), p, replyTo != 0 ? "回复了你的评论" : "评论了你的动态");
            n.content = content;
            n.commentId = String.valueOf(c.id);
        }
        return Call.ok("评论成功", commentItem(p, c, viewer));
    }

    private Object deleteComment(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        int id = call.intParam("quan_comment_id");
        for (Post p : posts.values()) {
            for (Comment c : p.comments) {
                if (c.id != id) continue;
                if (c.userId != viewer.id && p.userId != viewer.id) return Call.refuse("无权删除该评论");
                p.comments.remove(c);
                return Call.ok("删除成功", null);
            }
        }
        return Call.refuse("该评论已删除");
    }

    private Object likeComment(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        int id = call.intParam("comment_id");
        for (Post p : posts.values()) {
            for (Comment c : p.comments) {
                if (c.id != id || !visible(p, viewer)) continue;
                if (c.likes.remove(viewer.id)) return Call.reply(202, "取消点赞", null);
                c.likes.add(viewer.id);
                return Call.ok("点赞成功", null);
            }
        }
        return Call.refuse("该评论已删除");
    }

    /** Who gave the post's author the most lemons in gifts on this post (icon: the giver's latest gift). */
    private Object giftRanking(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Post p = livePost(call, "quan_id", viewer);
        if (p == null) return Call.refuse("该动态已删除");
        Map<Integer, Integer> bySender = new LinkedHashMap<>();
        Map<Integer, String> latestGift = new HashMap<>();
        int total = 0;
        for (Store.Gift g : store.gifts) {
            if (g.position != 2 || !g.positionValue.equals(String.valueOf(p.id))) continue;
            bySender.merge(g.fromUserId, g.lemons, Integer::sum);
            latestGift.put(g.fromUserId, g.giftId);
            total += g.lemons;
        }
        List<Map.Entry<Integer, Integer>> ranked = new ArrayList<>(bySender.entrySet());
        ranked.sort(Map.Entry.<Integer, Integer>comparingByValue().reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        int myHot = 0;
        int myTop = 0;
        for (int i = 0; i < ranked.size(); i++) {
            Store.User u = store.user(ranked.get(i).getKey());
            int lemons = ranked.get(i).getValue();
            if (u.id == viewer.id) {
                myHot = lemons;
                myTop = i + 1;
            }
            list.add(Call.object("user_id", String.valueOf(u.id), "nick_name", u.nickName, "avatar", u.avatar,
                    "sex", String.valueOf(u.sex), "user_type", u.userType, "vip_level", String.valueOf(u.vipLevel),
                    "hot", String.valueOf(lemons), "total_gift_nimeng", String.valueOf(lemons),
                    "icon", store.area(ShopWalletArea.class).gift(latestGift.get(u.id)).picture, "top_icon", ""));
        }
        if (call.path.endsWith("grecord/quan")) list = page(list, call.intParam("page"), 20);
        return Call.ok("ok", Call.object("list", list, "total_quan_hot", String.valueOf(total),
                "total_user_nums", String.valueOf(ranked.size()), "user_hot", myHot, "user_hot_top", myTop,
                "gift_desc", ranked.isEmpty() ? "还没有人打赏，快来送出第一份礼物吧" : ""));
    }

    /** 200: now following; 210: no longer following. */
    private Object follow(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Store.User other = user(call.intParam("follow_user_id"));
        if (other == null) return Call.refuse("该用户不存在");
        if (other.id == viewer.id) return Call.refuse("不能关注自己");
        if (store.toggleFollow(viewer.id, other.id)) return Call.ok("关注成功", null);
        return Call.reply(210, "已取消关注", null);
    }

    private Object share(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Post p = livePost(call, "quan_id", viewer);
        if (p == null) return Call.refuse("该动态已删除");
        p.shares++;
        return Call.ok("分享成功", null);
    }

    private Object delete(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Post p = posts.get(call.intParam("quan_id"));
        if (p == null || p.deleted) return Call.refuse("该动态已删除");
        if (p.userId != viewer.id && !viewer.admin) return Call.refuse("只能删除自己的动态");
        p.deleted = true;
        return Call.ok("删除成功", null);
    }

    /** A report of a post (jubao_type: 1 spam, 2 porn, 3 advert, 4 other), kept for the moderators. */
    private Object report(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Post p = livePost(call, "quan_id", viewer);
        if (p == null) return Call.refuse("该动态已删除");
        int type = call.intParam("jubao_type");
        if (type < 1 || type > 4) return Call.refuse("请选择举报类型");
        reports.add(Call.object("user_id", viewer.id, "quan_id", p.id, "jubao_type", type));
        return Call.ok("举报成功", null);
    }

    // ---- moderators ----

    private Object checkAdmin(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        return viewer.admin ? Call.ok("ok", null) : Call.refuse("无管理权限");
    }

    private Object adminDelete(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        if (!viewer.admin) return Call.refuse("无管理权限");
        Post p = posts.get(call.intParam("quan_id"));
        if (p == null || p.deleted) return Call.refuse("该动态已删除");
        p.deleted = true;
        return Call.ok("删除成功", null);
    }

    private static List<Map<String, Object>> options(String... titles) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) list.add(Call.object("title", titles[i], "value", i + 1));
        return list;
    }

    private Object blockOptions(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        if (!viewer.admin) return Call.refuse("无管理权限");
        Store.User other = user(call.intParam("user_id"));
        if (other == null) return Call.refuse("该用户不存在");
        return Call.ok("ok", Call.object(
                "reason", options("色情低俗", "广告骚扰", "诈骗", "辱骂他人", "其他"),
                "prohibitionTimeType", options("1天", "7天", "30天", "永久"),
                "is_delete_info", options("删除全部动态"),
                "device_info", "", "ip_info", ""));
    }

    /** Bars a user from signing in; is_delete_info 1 also removes their posts. */
    private Object block(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        if (!viewer.admin) return Call.refuse("无管理权限");
        Store.User other = user(call.intParam("user_id"));
        if (other == null) return Call.refuse("该用户不存在");
        if (call.intParam("reason") == 0 || call.intParam("prohibition_time_type") == 0) return Call.refuse("请选择封禁原因和时长");
        other.blocked = true;
        store.endSessions(other);
        if (call.intParam("is_delete_info") == 1) {
            for (Post p : posts.values()) {
                if (p.userId == other.id) p.deleted = true;
            }
        }
        return Call.ok("封禁成功", null);
    }

    // ---- publishing ----

    private static boolean sameDay(long a, long b) {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        return day.format(new Date(a)).equals(day.format(new Date(b)));
    }

    /** 202: the day's post limit is reached (the app offers VIP). */
    private Object create(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        long now = System.currentTimeMillis();
        String content = call.param("content");
        String imageData = call.param("images");
        if (content.isEmpty() && imageData.isEmpty()) return Call.refuse("内容不能为空");
        int today = 0;
        for (Post p : posts.values()) {
            if (p.userId == viewer.id && sameDay(p.time, now)) today++;
        }
        if (today >= (viewer.vipLevel > 0 ? DAILY_POSTS_VIP : DAILY_POSTS)) {
            return Call.reply(202, "单日发帖数量已达上限", null);
        }
        int circleId = call.intParam("secret_circle_id");
        if (circleId != 0) {
            Circle c = circles.get(circleId);
            if (c == null || c.deleted || c.state != 1) return Call.refuse("圈子暂时无法使用");
            if (!c.isMember(viewer.id)) return Call.refuse("加入圈子后才能发帖");
        }
        List<Map<String, Object>> images = new ArrayList<>();
        if (!imageData.isEmpty()) {
            String[] parts = imageData.split("&&");
            if (parts.length > 9) return Call.refuse("最多选择9张图片");
            for (String part : parts) {
                Map<String, Object> image = putImage(part);
                if (image == null) return Call.refuse("图片格式错误");
                images.add(image);
            }
        }
        Post p = new Post(nextId++, viewer.id, now);
        p.content = content;
        p.areaName = call.param("area_name");
        p.images.addAll(images);
        for (int id : ids(call.param("talk"))) {
            Topic t = topics.get(id);
            if (t != null && t.approved && p.topics.size() < 3) p.topics.add(id);
        }
        for (int id : ids(call.param("tell"))) {
            if (user(id) != null) p.tells.put(id, "1");
        }
        for (int id : ids(call.param("tell_whisper"))) {
            if (user(id) != null) p.tells.put(id, "2");
        }
        p.circleId = circleId;
        p.synced = circleId != 0 && "0".equals(call.param("is_synchro"));
        posts.put(p.id, p);
        return Call.ok("发布成功", null);
    }

    /** Upload credentials for the object store and the path the user's videos go to. */
    private Object uploadToken(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        // The key id and secret are built from the user id and the clock rather than issued by a
        // token service. The object handler below never checks them. A real temporary-credential
        // service issues keys that expire and that the object store verifies on every upload.
        return Call.ok("ok", Call.object("uploadPath", "quanVideo/" + viewer.id + "/",
                "credentials", Call.object("accessKeyId", "STS." + viewer.id,
                        "accessKeySecret", Long.toHexString(System.nanoTime()), "securityToken", Long.toHexString(System.nanoTime() * 31))));
    }

    /** The object store: PUT quanVideo/ID/NAME stores the file, GET serves it. */
    private Object object(Call call) {
        String key = call.path;
        // A PUT is stored under its path whatever credentials or signature it carries, and a GET
        // needs none. A real object store refuses any request that keys it issued do not sign.
        if ("PUT".equals(call.method)) {
            String type = call.header("Content-Type");
            objects.put(key, new BackendServer.File(type.isEmpty() ? "application/octet-stream" : type, call.body));
            return new BackendServer.File("text/plain", new byte[0]);
        }
        BackendServer.File file = objects.get(key);
        return file != null ? file : Call.reply(404, "no such object", null);
    }

    /** A short video: needs real-person verification and an uploaded file. */
    private Object createVideo(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        if ("0".equals(viewer.authLevel)) return Call.refuse("进行真人认证后即可发布视频");
        String content = call.param("content");
        if (content.isEmpty()) return Call.refuse("请描述视频内容");
        if (content.length() > 56) return Call.refuse("视频内容字数不能超过56");
        String url = call.param("videoUrl");
        if (!url.startsWith(VIDEO_URL) || !objects.containsKey(url.substring(VIDEO_URL.length()))) {
            return Call.refuse("视频上传失败");
        }
        String image = imageOrUrl(call.param("videoImage"));
        Video v = new Video(nextId++, viewer.id, content, url, image, System.currentTimeMillis());
        videos.put(v.id, v);
        return Call.ok("发布成功", null);
    }

    // ---- topics ----

    private int postCount(Topic t) {
        int n = 0;
        for (Post p : posts.values()) {
            if (!p.deleted && p.topics.contains(t.id)) n++;
        }
        return n;
    }

    private List<Topic> topicsByPosts() {
        List<Topic> list = new ArrayList<>();
        for (Topic t : topics.values()) {
            if (t.approved) list.add(t);
        }
        list.sort(Comparator.comparingInt(this::postCount).reversed());
        return list;
    }

    /** Tag "3": a topic of the last three days. */
    private Map<String, Object> topicItem(Topic t) {
        boolean fresh = System.currentTimeMillis() - t.time < 3L * 24 * 3600 * 1000;
        return Call.object("id", String.valueOf(t.id), "title", t.title,
                "quan_num", String.valueOf(postCount(t)), "tag", fresh ? "3" : "");
    }

    private Map<String, Object> topics(List<Topic> list) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Topic t : list) items.add(topicItem(t));
        return Call.ok("ok", Call.object("list", items));
    }

    private Object recommendTopics(Call call) {
        if (call.user() == null) return Call.signedOut();
        return topics(page(topicsByPosts(), 1, PAGE_SIZE));
    }

    private Object topicList(Call call) {
        if (call.user() == null) return Call.signedOut();
        return topics(page(topicsByPosts(), call.intParam("page"), 20));
    }

    private Object searchTopics(Call call) {
        if (call.user() == null) return Call.signedOut();
        String key = call.param("keyword");
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> exact = null;
        for (Topic t : topicsByPosts()) {
            if (key.isEmpty() || !t.title.contains(key)) continue;
            if (t.title.equals(key)) exact = topicItem(t);
            else list.add(topicItem(t));
        }
        Map<String, Object> data = Call.object("list", list);
        if (exact != null) data.put("search", exact);
        return Call.ok("ok", data);
    }

    /** A topic a user proposes: it waits for the platform's review. */
    private Object createTopic(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        String title = call.param("title");
        if (title.isEmpty()) return Call.refuse("请输入话题名称");
        for (Topic t : topics.values()) {
            if (t.title.equals(title)) return Call.refuse("该话题已存在");
        }
        Topic t = new Topic(nextId++, title, viewer.id, System.currentTimeMillis());
        topics.put(t.id, t);
        return Call.ok("话题正在审核中,请耐心等待", null);
    }

    /** order 1: newest posts, 2: hottest; with the topic's header. */
    private Object topicView(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Topic t = topics.get(call.intParam("id"));
        if (t == null || !t.approved) return Call.refuse("该话题不存在");
        List<Post> list = square(viewer, p -> p.topics.contains(t.id));
        if (call.intParam("order") == 2) byScore(list);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Post p : page(list, call.intParam("page"), PAGE_SIZE)) items.add(feedItem(p, viewer));
        Map<String, Object> info = Call.object("title", t.title, "desc", t.desc, "image", t.image,
                "user_id", String.valueOf(t.userId), "nick_name", name(t.userId),
                "follow_num", String.valueOf(t.followers.size()), "quan_num", String.valueOf(postCount(t)),
                "is_follow", t.followers.contains(viewer.id) ? 1 : 0);
        return Call.ok("ok", Call.object("info", info, "list", items));
    }

    private Object followTopic(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Topic t = topics.get(call.intParam("talk_id"));
        if (t == null || !t.approved) return Call.refuse("该话题不存在");
        if (t.followers.remove(viewer.id)) return Call.ok("已取消关注", null);
        t.followers.add(viewer.id);
        return Call.ok("关注成功", null);
    }

    private Object followedTopics(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        List<Topic> list = new ArrayList<>();
        for (Topic t : topics.values()) {
            if (t.approved && t.followers.contains(viewer.id)) list.add(t);
        }
        return topics(list);
    }

    // ---- hot-post collections ----

    private List<Collection> collectionsByUpdate() {
        List<Collection> list = new ArrayList<>(collections.values());
        list.sort(Comparator.comparingLong((Collection c) -> c.updated).reversed());
        return list;
    }

    private int liveCount(Collection c, Store.User viewer) {
        int n = 0;
        for (int id : c.posts) {
            Post p = posts.get(id);
            if (p != null && visible(p, viewer)) n++;
        }
        return n;
    }

    private Map<String, Object> collectionItem(Collection c, Store.User viewer) {
        return Call.object("id", String.valueOf(c.id), "title", c.title, "coverUrl", c.coverUrl,
                "postsNum", String.valueOf(liveCount(c, viewer)));
    }

    private Object collections(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        int page = Math.max(1, call.intParam("page"));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Collection c : page(collectionsByUpdate(), page, PAGE_SIZE)) items.add(collectionItem(c, viewer));
        return Call.ok("ok", Call.object("currentPage", page, "list", items));
    }

    private Object recommendCollections(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        List<Map<String, Object>> items = new ArrayList<>();
        for (Collection c : page(collectionsByUpdate(), 1, 3)) items.add(collectionItem(c, viewer));
        return Call.ok("ok", items);
    }

    private Object collection(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Collection c = collections.get(call.intParam("id"));
        if (c == null) return Call.refuse("该合集不存在");
        Map<String, Object> data = collectionItem(c, viewer);
        data.put("updatedAt", time(c.updated));
        return Call.ok("ok", data);
    }

    /** order "1": newest first; otherwise hottest first. */
    private Object collectionPosts(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Collection c = collections.get(call.intParam("id"));
        if (c == null) return Call.refuse("该合集不存在");
        List<Post> list = new ArrayList<>();
        for (int id : c.posts) {
            Post p = posts.get(id);
            if (p != null && visible(p, viewer)) list.add(p);
        }
        list.sort(Comparator.comparingInt((Post p) -> p.id).reversed());
        if (!"1".equals(call.param("order"))) byScore(list);
        return feed(page(list, call.intParam("page"), PAGE_SIZE), viewer, null);
    }

    // ---- search, a user's posts ----

    private Object search(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        String key = call.param("keyword");
        if (key.isEmpty()) return Call.refuse("关键词不能为空哦");
        List<Map<String, Object>> items = new ArrayList<>();
        for (Post p : page(square(viewer, p -> p.content.contains(key)), call.intParam("page"), PAGE_SIZE)) {
            Store.User u = store.user(p.userId);
            items.add(Call.object("quan_id", String.valueOf(p.id), "user_id", String.valueOf(u.id),
                    "nick_name", u.nickName, "avatar", u.avatar, "content", p.content, "add_time", time(p.time)));
        }
        return Call.ok("ok", items);
    }

    private Object friendPosts(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        return feed(page(square(viewer, p -> store.areFriends(viewer.id, p.userId)), call.intParam("page"), PAGE_SIZE), viewer, null);
    }

    /** A user's posts, pinned ones first (UserAllQuanBean). */
    private Object userPosts(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Store.User u = user(call.intParam("user_id"));
        if (u == null) return Call.refuse("该用户不存在");
        List<Post> list = new ArrayList<>();
        for (Post p : postsOf(u.id)) {
            if (visible(p, viewer)) list.add(p);
        }
        list.sort(Comparator.comparing((Post p) -> !p.profilePin));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Post p : page(list, call.intParam("page"), PAGE_SIZE)) {
            items.add(Call.object("tiezi_info", postInfo(p, viewer), "zan_list", likers(p),
                    "commentlist", commentPreview(p), "talklist", topicTags(p), "tell_list", tells(p.tells)));
        }
        return Call.ok("ok", items);
    }

    private Post ownPost(Call call, Store.User viewer) {
        Post p = posts.get(call.intParam("quan_id"));
        return p != null && !p.deleted && p.userId == viewer.id ? p : null;
    }

    /** 200: pinned (VIP); 201: pinned, more pins need VIP; 202: a second pin needs VIP. */
    private Object pinOnProfile(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Post p = ownPost(call, viewer);
        if (p == null) return Call.reply(203, "该动态已删除", null);
        if (viewer.vipLevel > 0) {
            p.profilePin = true;
            return Call.ok("置顶成功", null);
        }
        for (Post other : postsOf(viewer.id)) {
            if (other.profilePin && !other.deleted && other != p) return Call.reply(202, "开通会员可置顶多条动态", null);
        }
        p.profilePin = true;
        return Call.reply(201, "开通会员可置顶多条动态", null);
    }

    private Object unpinOnProfile(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Post p = ownPost(call, viewer);
        if (p == null) return Call.refuse("该动态已删除");
        p.profilePin = false;
        return Call.ok("已取消置顶", null);
    }

    /** is_hide "1" hides the post from everyone but its author (VIP only); "0" shows it again. */
    private Object hide(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Post p = ownPost(call, viewer);
        if (p == null) return Call.refuse("该动态已删除");
        if (viewer.vipLevel == 0) return Call.refuse("开通会员才能隐藏动态");
        p.hidden = "1".equals(call.param("is_hide"));
        return Call.ok(p.hidden ? "已隐藏" : "已解锁", null);
    }

    /** A top card (good 4) pins one of the user's posts in the circle feed; one card is used up. */
    private Object useCard(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        if (call.param("quanId").isEmpty()) return Call.refuse("请选择要置顶的内容");
        Post p = posts.get(call.intParam("quanId"));
        if (p == null || p.deleted || p.userId != viewer.id) return Call.refuse("该动态已删除");
        String good = call.param("goodId");
        int held = viewer.cards.getOrDefault(good, 0);
        if (!"4".equals(good) || held <= 0) return Call.refuse("您还没有置顶卡，请先去商城购买");
        viewer.cards.put(good, held - 1);
        p.feedPin = true;
        return Call.ok("置顶成功", null);
    }

    // ---- short videos ----

    private boolean visible(Video v) {
        Store.User u = store.user(v.userId);
        return !v.deleted && u != null && !u.cancelled;
    }

    private Map<String, Object> videoItem(Video v, Store.User viewer) {
        Store.User u = store.user(v.userId);
        return Call.object(
                "id", String.valueOf(v.id),
                "userId", String.valueOf(u.id),
                "userNickname", u.nickName,
                "userAvatar", u.avatar,
                "userSex", String.valueOf(u.sex),
                "sex", String.valueOf(u.sex),
                "userAge", "",
                "userAttr", u.userType,
                "content", v.content,
                "videoUrl", v.url,
                "videoImage", v.image,
                "zanNum", String.valueOf(v.likes.size()),
                "commentNum", String.valueOf(v.comments.size()),
                "isZan", v.likes.contains(viewer.id) ? 1 : 0,
                "isSub", store.follows(viewer.id, u.id) ? 1 : 0,
                "isTop", "0",
                "status", "1",
                "createdAt", time(v.time),
                "updatedAt", time(v.time));
    }

    private Map<String, Object> videos(List<Video> list, Store.User viewer, int page) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Video v : page(list, page, PAGE_SIZE)) items.add(videoItem(v, viewer));
        return Call.ok("ok", Call.object("list", items));
    }

    /** order "1": newest, "5": most liked, "3": by followed users. */
    private Object videoList(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        String order = call.param("order");
        Set<Integer> followed = store.followed(viewer.id);
        List<Video> list = new ArrayList<>();
        for (Video v : videos.values()) {
            if (visible(v) && (!"3".equals(order) || followed.contains(v.userId))) list.add(0, v);
        }
        if ("5".equals(order)) list.sort(Comparator.comparingInt((Video v) -> v.likes.size() + v.comments.size()).reversed());
        return videos(list, viewer, call.intParam("page"));
    }

    private Object userVideos(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        List<Video> list = new ArrayList<>();
        for (Video v : videos.values()) {
            if (visible(v) && v.userId == call.intParam("user_id")) list.add(0, v);
        }
        return videos(list, viewer, call.intParam("page"));
    }

    private Video liveVideo(int id) {
        Video v = videos.get(id);
        return v != null && visible(v) ? v : null;
    }

    private Object likeVideo(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Video v = liveVideo(call.intParam("id"));
        if (v == null) return Call.refuse("该视频已删除");
        if (v.likes.remove(viewer.id)) return Call.reply(202, "点赞取消", null);
        v.likes.add(viewer.id);
        return Call.ok("点赞成功", null);
    }

    private Object deleteVideo(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Video v = liveVideo(call.intParam("id"));
        if (v == null) return Call.refuse("该视频已删除");
        if (v.userId != viewer.id) return Call.refuse("只能删除自己的视频");
        v.deleted = true;
        return Call.ok("删除成功", null);
    }

    private Map<String, Object> videoUser(int id) {
        Store.User u = store.user(id);
        return Call.object("user_id", String.valueOf(u.id), "nick_name", u.nickName, "avatar", u.avatar,
                "sex", String.valueOf(u.sex), "user_type", u.userType, "vip_level", String.valueOf(u.vipLevel));
    }

    private Object videoComments(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Video v = liveVideo(call.intParam("video_id"));
        if (v == null) return Call.refuse("该视频已删除");
        int page = Math.max(1, call.intParam("page"));
        List<VideoComment> list = new ArrayList<>(v.comments);
        java.util.Collections.reverse(list);
        List<Map<String, Object>> items = new ArrayList<>();
        for (VideoComment c : page(list, page, PAGE_SIZE)) {
            List<Map<String, Object>> tellUsers = new ArrayList<>();
            for (int id : c.tells) tellUsers.add(videoUser(id));
            List<Map<String, Object>> images = new ArrayList<>();
            if (!c.image.isEmpty()) images.add(Call.object("path", c.image, "type", 1));
            items.add(Call.object(
                    "id", String.valueOf(c.id),
                    "user_id", String.valueOf(c.userId),
                    "to_user_id", String.valueOf(c.toUserId),
                    "user", videoUser(c.userId),
                    "content", c.content,
                    "images", images,
                    "beforeTime", time(c.time),
                    "praises", String.valueOf(c.likes.size()),
                    "click_on_state", c.likes.contains(viewer.id) ? 1 : 0,
                    "is_master", c.userId == v.userId ? "1" : "0",
                    "tell_type", c.tellType,
                    "tell_user", tellUsers,
                    "itemType", 0));
        }
        return Call.ok("ok", Call.object("currentPage", String.valueOf(page), "list", items));
    }

    /** A comment on a video or a reply (parent_video_comment_id); a picture only from VIP members. */
    private Object commentVideo(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Video v = liveVideo(call.intParam("video_id"));
        if (v == null) return Call.refuse("该视频已删除");
        String imageData = call.param("image_path");
        if (!imageData.isEmpty() && viewer.vipLevel == 0) return Call.refuse("图片评论仅限会员使用");
        String image = imageData.isEmpty() ? "" : imageOrUrl(imageData);
        if (call.param("content").isEmpty() && image.isEmpty()) return Call.refuse("评论或图片不能为空");
        int toUser = call.param("parent_video_comment_id").isEmpty() ? viewer.id : call.intParam("to_user_id");
        VideoComment c = new VideoComment(nextId++, viewer.id, toUser, call.param("content"), image,
                call.param("tell_type").isEmpty() ? "1" : call.param("tell_type"), System.currentTimeMillis());
        for (int id : ids(call.param("tell_ids"))) {
            if (user(id) != null) c.tells.add(id);
        }
        v.comments.add(c);
        return Call.ok("评论发布成功", null);
    }

    /** click_on_state "1" likes the comment, "0" takes the like back. */
    private Object likeVideoComment(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        int id = call.intParam("video_comment_id");
        for (Video v : videos.values()) {
            for (VideoComment c : v.comments) {
                if (c.id != id || !visible(v)) continue;
                if ("1".equals(call.param("click_on_state"))) c.likes.add(viewer.id);
                else c.likes.remove(viewer.id);
                return Call.ok("操作成功", null);
            }
        }
        return Call.refuse("该评论已删除");
    }

    // ---- a party room linked from a post ----

    /** isFirst "1": the room asks an entry fee this user has not paid yet. */
    private Object roomCheck(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Room room = rooms.get(call.param("roomChannel"));
        if (room == null) return Call.refuse("直播已结束");
        boolean due = room.price > 0 && !room.paid.contains(viewer.id);
        return Call.ok("ok", Call.object("isFirst", due ? "1" : "0"));
    }

    /** Entering pays the fee once from the lemon balance; too small a balance keeps the user out. */
    private Object joinRoom(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Room room = rooms.get(call.param("roomChannel"));
        if (room == null) return Call.refuse("直播已结束");
        if (room.price > 0 && !room.paid.contains(viewer.id)) {
            if (viewer.ningmeng < room.price) return Call.reply(202, "柠檬不足，请先充值", null);
            viewer.ningmeng -= room.price;
            store.addBill(viewer.id, Store.Bill.SPENDING, "付费房间", -room.price, 0);
            room.paid.add(viewer.id);
        }
        room.inside.add(viewer.id);
        return Call.ok("进入房间成功", null);
    }

    private Object leaveRoom(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Room room = rooms.get(call.param("roomChannel"));
        if (room == null || !room.inside.remove(viewer.id)) return Call.refuse("您不在该房间");
        return Call.ok("已退出房间", null);
    }

    // ---- secret circles ----

    private Circle liveCircle(int id) {
        Circle c = circles.get(id);
        return c == null || c.deleted ? null : c;
    }

    private int joinedCount(int userId) {
        int n = 0;
        for (Circle c : circles.values()) {
            if (!c.deleted && c.members.contains(userId)) n++;
        }
        return n;
    }

    /** tag 1: mine (owned or joined), 2: newest, 3: most members. */
    private Object circleList(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        int tag = call.intParam("tag");
        List<Circle> list = new ArrayList<>();
        for (Circle c : circles.values()) {
            if (c.deleted) continue;
            if (tag == 1 ? c.isMember(viewer.id) : c.state == 1) list.add(0, c);
        }
        if (tag == 3) list.sort(Comparator.comparingInt((Circle c) -> c.members.size()).reversed());
        int size = call.intParam("page_size") > 0 ? call.intParam("page_size") : PAGE_SIZE;
        List<Map<String, Object>> items = new ArrayList<>();
        for (Circle c : page(list, call.intParam("page"), size)) {
            items.add(Call.object("id", String.valueOf(c.id), "cover", c.cover, "name", c.name,
                    "users", String.valueOf(c.members.size() + 1)));
        }
        return Call.ok("ok", Call.object("list", items));
    }

    private boolean pending(Circle c, int userId) {
        for (Application a : applications.values()) {
            if (a.circleId == c.id && a.userId == userId && a.state == 0) return true;
        }
        return false;
    }

    /** joinStatus 0: not in, 1: application waiting, 2: member. */
    private Object circleInfo(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Circle c = liveCircle(call.intParam("id"));
        if (c == null) return Call.refuse("圈子不存在");
        int postCount = 0;
        for (Post p : posts.values()) {
            if (p.circleId == c.id && !p.deleted) postCount++;
        }
        int status = c.isMember(viewer.id) ? 2 : pending(c, viewer.id) ? 1 : 0;
        return Call.ok("ok", Call.object(
                "id", String.valueOf(c.id), "name", c.name, "cover", c.cover, "describe", c.describe,
                "auth", c.auth, "state", String.valueOf(c.state), "user_id", String.valueOf(c.ownerId),
                "nick_name", name(c.ownerId), "url", "", "joinStatus", status,
                "secret_circle_owner", c.ownerId == viewer.id ? 1 : 0,
                "posts", String.valueOf(postCount), "users", String.valueOf(c.members.size() + 1)));
    }

    private Object circlePins(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Circle c = liveCircle(call.intParam("secret_circle_id"));
        if (c == null) return Call.refuse("圈子不存在");
        List<Map<String, Object>> items = new ArrayList<>();
        if (c.isMember(viewer.id)) {
            for (Post p : posts.values()) {
                if (p.circleId == c.id && p.circlePin && visible(p, viewer)) {
                    items.add(Call.object("quan_id", String.valueOf(p.id), "content", p.content));
                }
            }
        }
        return Call.ok("ok", Call.object("list", items));
    }

    /** 202: the user is already in as many circles as allowed. */
    private Object joinCheck(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Circle c = liveCircle(call.intParam("secret_circle_id"));
        if (c == null || c.state != 1) return Call.refuse("圈子暂时无法加入");
        if (c.isMember(viewer.id)) return Call.refuse("您已在圈子中");
        if (pending(c, viewer.id)) return Call.refuse("您的申请正在审核中");
        if (joinedCount(viewer.id) >= MAX_JOINED_CIRCLES) return Call.reply(202, "加入圈子数量已达上限", null);
        return Call.ok("ok", null);
    }

    /** A public circle takes the user in; a private one records the application (reason, ≤ 3 pictures). */
    private Object join(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Map<?, ?> check = (Map<?, ?>) joinCheck(call);
        if (!Integer.valueOf(200).equals(check.get("status"))) return check;
        Circle c = circles.get(call.intParam("secret_circle_id"));
        if ("1".equals(c.auth)) {
            c.members.add(viewer.id);
            return Call.ok("加入成功", null);
        }
        String reason = call.param("join_reason");
        if (reason.length() < 10) return Call.refuse("最少输入10个字符！");
        List<String> annex = new ArrayList<>();
        for (String part : call.param("join_annex").split("&&")) {
            if (part.isEmpty() || annex.size() == 3) continue;
            Map<String, Object> image = putImage(part);
            if (image == null) return Call.refuse("图片格式错误");
            annex.add((String) image.get("url"));
        }
        Application a = new Application(nextId++, c.id, viewer.id, reason, annex);
        applications.put(a.id, a);
        return Call.ok("申请已提交，请等待圈主审核", null);
    }

    private Object quit(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Circle c = liveCircle(call.intParam("secret_circle_id"));
        if (c == null) return Call.refuse("圈子不存在");
        if (c.ownerId == viewer.id) return Call.refuse("圈主不能退出自己的圈子");
        if (!c.members.remove(viewer.id)) return Call.refuse("您不在该圈子中");
        c.admins.remove(viewer.id);
        return Call.ok("已退出圈子", null);
    }

    private Object reportCircle(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Circle c = liveCircle(call.intParam("secret_circle_id"));
        if (c == null) return Call.refuse("圈子不存在");
        if (call.intParam("type") <= 0) return Call.refuse("请选择举报类型");
        c.reports.add(viewer.id);
        return Call.ok("举报成功", null);
    }

    /** Only yearly VIP members create circles (202: the app offers VIP). */
    private Object verifyCreate(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        if (viewer.vipLevel < 2) return Call.reply(202, "仅支持年会员用户创建", null);
        return Call.ok("ok", null);
    }

    /** A new circle waits for the platform's review (state 0). */
    private Object createCircle(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        if (viewer.vipLevel < 2) return Call.reply(202, "仅支持年会员用户创建", null);
        String name = call.param("name");
        if (name.isEmpty()) return Call.refuse("圈子名称不能为空！");
        if (call.param("describe").isEmpty()) return Call.refuse("圈子描述不能为空！");
        for (Circle c : circles.values()) {
            if (!c.deleted && c.name.equals(name)) return Call.refuse("该圈子名称已被使用");
        }
        String cover = imageOrUrl(call.param("cover"));
        if (cover.isEmpty()) return Call.refuse("请添加封面图片！");
        Circle c = new Circle(nextId++, viewer.id, name);
        c.cover = cover;
        c.describe = call.param("describe");
        circles.put(c.id, c);
        return Call.ok("创建成功", null);
    }

    private Circle ownCircle(Call call, String param, Store.User viewer) {
        Circle c = liveCircle(call.intParam(param));
        return c != null && c.ownerId == viewer.id ? c : null;
    }

    /** auth "1" public, "2" private. */
    private Object updateCircle(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Circle c = ownCircle(call, "id", viewer);
        if (c == null) return Call.refuse("只有圈主可以编辑圈子");
        String auth = call.param("auth");
        if (!auth.equals("1") && !auth.equals("2")) return Call.refuse("请选择圈子权限");
        if (call.param("describe").isEmpty()) return Call.refuse("圈子描述不能为空！");
        String cover = imageOrUrl(call.param("cover"));
        if (!cover.isEmpty()) c.cover = cover;
        c.describe = call.param("describe");
        c.auth = auth;
        return Call.ok("修改成功", null);
    }

    private Object deleteCircle(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Circle c = ownCircle(call, "id", viewer);
        if (c == null) return Call.refuse("只有圈主可以解散圈子");
        c.deleted = true;
        return Call.ok("圈子已解散", null);
    }

    private Map<String, Object> circleUser(Circle c, int id) {
        Map<String, Object> u = person(id);
        u.put("type", id == c.ownerId ? "1" : c.admins.contains(id) ? "2" : "0");
        return u;
    }

    private Object circleAdmins(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Circle c = liveCircle(call.intParam("secret_circle_id"));
        if (c == null) return Call.refuse("圈子不存在");
        List<Map<String, Object>> items = new ArrayList<>();
        for (int id : c.admins) items.add(circleUser(c, id));
        return Call.ok("ok", Call.object("list", items));
    }

    private Object removeAdmin(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Circle c = ownCircle(call, "secret_circle_id", viewer);
        if (c == null) return Call.refuse("只有圈主可以设置管理员");
        if (!c.admins.remove(call.intParam("user_id"))) return Call.refuse("该用户不是管理员");
        return Call.ok("已取消管理员", null);
    }

    /** Owner first, then members; nick_name filters. */
    private Object circleUsers(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Circle c = liveCircle(call.intParam("secret_circle_id"));
        if (c == null) return Call.refuse("圈子不存在");
        if (!c.isMember(viewer.id)) return Call.refuse("加入圈子后才能查看成员");
        String key = call.param("nick_name");
        List<Integer> ids = new ArrayList<>();
        ids.add(c.ownerId);
        ids.addAll(c.members);
        ids.removeIf(id -> !name(id).contains(key));
        int size = call.intParam("page_size") > 0 ? call.intParam("page_size") : PAGE_SIZE;
        List<Map<String, Object>> items = new ArrayList<>();
        for (int id : page(ids, call.intParam("page"), size)) items.add(circleUser(c, id));
        return Call.ok("ok", Call.object("list", items));
    }

    private Object addAdmins(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Circle c = ownCircle(call, "secret_circle_id", viewer);
        if (c == null) return Call.refuse("只有圈主可以设置管理员");
        List<Integer> ids = ids(call.param("user_ids"));
        ids.removeIf(c.admins::contains);
        if (ids.isEmpty()) return Call.refuse("请选择成员");
        for (int id : ids) {
            if (!c.members.contains(id)) return Call.refuse("只能设置圈子成员为管理员");
        }
        if (c.admins.size() + ids.size() > MAX_CIRCLE_ADMINS) return Call.refuse("管理员最多" + MAX_CIRCLE_ADMINS + "名");
        c.admins.addAll(ids);
        return Call.ok("设置成功", null);
    }

    private Post circlePost(Call call, Store.User viewer) {
        Circle c = liveCircle(call.intParam("secret_circle_id"));
        Post p = posts.get(call.intParam("quan_id"));
        if (c == null || p == null || p.deleted || p.circleId != c.id || !c.canManage(viewer.id)) return null;
        return p;
    }

    private Object pinInCircle(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Post p = circlePost(call, viewer);
        if (p == null) return Call.refuse("只有圈主和管理员可以置顶");
        p.circlePin = call.intParam("secret_circle_ding") == 1;
        return Call.ok(p.circlePin ? "置顶成功" : "已取消置顶", null);
    }

    private Object deleteCirclePost(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Post p = circlePost(call, viewer);
        if (p == null) return Call.refuse("只有圈主和管理员可以删除");
        p.deleted = true;
        return Call.ok("删除成功", null);
    }

    /** Applications to the circles the viewer runs: state "0" waiting, "1" answered. */
    private Object applications(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        boolean answered = "1".equals(call.param("state"));
        List<Map<String, Object>> items = new ArrayList<>();
        List<Application> list = new ArrayList<>();
        for (Application a : applications.values()) {
            Circle c = liveCircle(a.circleId);
            if (c == null || !c.canManage(viewer.id) || a.cleared.contains(viewer.id)) continue;
            if ((a.state != 0) == answered) list.add(0, a);
        }
        for (Application a : page(list, call.intParam("page"), PAGE_SIZE)) {
            Store.User u = store.user(a.userId);
            items.add(Call.object("id", String.valueOf(a.id), "secret_circle_id", String.valueOf(a.circleId),
                    "secret_circle_name", circles.get(a.circleId).name, "avatar", u.avatar,
                    "nick_name", u.nickName, "join_reason", a.reason, "join_annex", a.annex,
                    "state", String.valueOf(a.state)));
        }
        return Call.ok("ok", Call.object("list", items));
    }

    /** state 1 lets the applicant in, -1 refuses. */
    private Object review(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        Application a = applications.get(call.intParam("id"));
        Circle c = a == null ? null : liveCircle(a.circleId);
        if (c == null || c.id != call.intParam("secret_circle_id")) return Call.refuse("该申请不存在");
        if (!c.canManage(viewer.id)) return Call.refuse("只有圈主和管理员可以审核");
        if (a.state != 0) return Call.refuse("该申请已审核");
        int state = call.intParam("state");
        if (state != 1 && state != -1) return Call.refuse("请选择通过或拒绝");
        if (state == 1 && joinedCount(a.userId) >= MAX_JOINED_CIRCLES) return Call.refuse("对方加入圈子数量已达上限");
        a.state = state;
        if (state == 1) c.members.add(a.userId);
        return Call.ok(state == 1 ? "已通过" : "已拒绝", null);
    }

    /** Clears the viewer's list of waiting ("0") or answered ("1") applications. */
    private Object clearApplications(Call call) {
        Store.User viewer = call.user();
        if (viewer == null) return Call.signedOut();
        boolean answered = call.intParam("state") == 1;
        for (Application a : applications.values()) {
            Circle c = liveCircle(a.circleId);
            if (c != null && c.canManage(viewer.id) && (a.state != 0) == answered) a.cleared.add(viewer.id);
        }
        return Call.ok("已清空", null);
    }
}
