/*
 * Stand-in for the app's backend server: the love wall, the shop (prop cards for lemons, welfare
 * packages for money), the wallet (lemon products, bills, income and cash-out), VIP (benefits,
 * coupon, products, orders), gifts (the catalogue, sending one to one and in party rooms, the bag,
 * the gift wall) and the gift lottery. A payment asked for is stored as an unpaid order and answered
 * with what the payment SDKs read; nothing is granted for it (no VIP, no lemons, no package). Lemons
 * spent leave the stored balance and show in the bill.
 */
package backend;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Serves the shop, wallet, VIP, gift and lottery routes that register binds on the server, each
 * handler first checking for a signed-in user and answering with a signed-out reply when there is
 * none. State is split between this object's lists and maps (orders, wall posts, bags, draws,
 * cash-outs, taken coupons) and the shared Store, whose users' lemon balance and card counts, gift
 * records and bill lines the handlers read and change. Income is worked out anew on each request:
 * the lemons charged for calls taken as host (read from CallHostArea) plus the lemons of gifts
 * received, minus what earlier cash-out applications took; it is turned into yuan at ten lemons
 * each. The lottery draws weighted prizes into the user's bag, and the bag is what party-room
 * gifts sent from the bag take from. Lists come newest first and are cut into pages, with a page
 * number below 1 read as the first page; the figures that count orders look only at orders whose
 * paid flag is set.
 */
public final class ShopWalletArea {

    /** Love-wall posts: 1 chat, 2 tree hole (secret), 3 declaration to a user (VIP only); lemons each. */
    static final int[] WALL_PRICE = {0, 199, 299, 999};
    /** Lemons per yuan when income is cashed out. */
    static final int CASH_RATE = 10;
    private static final int PAGE = 20;
    private static final int WALL_PAGE = 10;

    /** A lemon package for money: lemons, price in yuan. */
    public static final class Product {
        public final String id;
        public final int lemons;
        public final String price;
        public final String desc;

        Product(String id, int lemons, String price, String desc) {
            this.id = id;
            this.lemons = lemons;
            this.price = price;
            this.desc = desc;
        }
    }

    /** A pack of prop cards of one kind (cateId, as Store.User.cards counts them) for lemons. */
    public static final class Goods {
        public final int id;
        public final String cateId;
        public final int nums;
        public final int costPrice;
        public final int originalPrice;

        Goods(int id, String cateId, int nums, int costPrice, int originalPrice) {
            this.id = id;
            this.cateId = cateId;
            this.nums = nums;
            this.costPrice = costPrice;
            this.originalPrice = originalPrice;
        }
    }

    /** A VIP product: vipType 1 monthly, 2 yearly; months bought; price in yuan. */
    public static final class VipProduct {
        public final int id;
        public final int vipType;
        public final int months;
        public final int price;
        public final int originalPrice;
        public final boolean defaultSelect;

        VipProduct(int id, int vipType, int months, int price, int originalPrice, boolean defaultSelect) {
            this.id = id;
            this.vipType = vipType;
            this.months = months;
            this.price = price;
            this.originalPrice = originalPrice;
            this.defaultSelect = defaultSelect;
        }

        String title() {
            return months == 12 ? "年度会员" : months + "个月会员";
        }
    }

    /** A gift of the catalogue: price in lemons, hot points, VIP-only or not, its picture (icon and animation). */
    public static final class GiftItem {
        public final String id;
        public final String title;
        public final int price;
        public final boolean vipOnly;
        public final String picture;

        GiftItem(String id, String title, int price, boolean vipOnly, String picture) {
            this.id = id;
            this.title = title;
            this.price = price;
            this.vipOnly = vipOnly;
            this.picture = picture;
        }
    }

    /** A payment asked for: kind "ningmeng", "vip" (targetId: the user it is for) or "welfare". */
    public static final class Order {
        public final int id;
        public final int userId;
        public final String kind;
        public final String goodsId;
        public final int targetId;
        public final String payType;
        public final String title;
        public final String price;
        public final String createAt;
        /** Set by the payment platform's notice only, which never comes here (tests may set it). */
        public boolean paid;

        Order(int id, int userId, String kind, String goodsId, int targetId, String payType, String title, String price, String createAt) {
            this.id = id;
            this.userId = userId;
            this.kind = kind;
            this.goodsId = goodsId;
            this.targetId = targetId;
            this.payType = payType;
            this.title = title;
            this.price = price;
            this.createAt = createAt;
        }
    }

    public static final class WallPost {
        public final int id;
        public final int userId;
        public final int type;
        public final String content;
        public final int objectId;
        public final String voiceUrl;
        public final int voiceSeconds;
        public final Set<Integer> likers = new HashSet<>();

        WallPost(int id, int userId, int type, String content, int objectId, String voiceUrl, int voiceSeconds) {
            this.id = id;
            this.userId = userId;
            this.type = type;
            this.content = content;
            this.objectId = objectId;
            this.voiceUrl = voiceUrl;
            this.voiceSeconds = voiceSeconds;
        }
    }

    /** A lottery draw: how many turns, the prizes won (gift id to count). */
    public static final class Draw {
        public final int id;
        public final int userId;
        public final int turns;
        public final Map<String, Integer> prizes = new LinkedHashMap<>();
        public final String createAt;

        Draw(int id, int userId, int turns, String createAt) {
            this.id = id;
            this.userId = userId;
            this.turns = turns;
            this.createAt = createAt;
        }
    }

    /** An application to cash out income: the lemons of each kind it takes, and the yuan. */
    public static final class CashOut {
        public final int userId;
        public final int callLemons;
        public final int videoLemons;
        public final int giftLemons;
        public final String money;
        public final String createAt;
        public String status = "审核中";

        CashOut(int userId, int callLemons, int videoLemons, int giftLemons, String money, String createAt) {
            this.userId = userId;
            this.callLemons = callLemons;
            this.videoLemons = videoLemons;
            this.giftLemons = giftLemons;
            this.money = money;
            this.createAt = createAt;
        }
    }

    private final Store store;
    private final Random random = new Random();
    public final List<Product> products = new ArrayList<>();
    /** Prop card kinds ({id, title, desc}) and the packs they are sold in. */
    public final Map<String, String[]> cardKinds = new LinkedHashMap<>();
    public final List<Goods> goods = new ArrayList<>();
    /** Welfare packages: id to {title, titleDesc, price in yuan, original price}; their content. */
    public final Map<String, String[]> welfare = new LinkedHashMap<>();
    public final Map<String, List<Map<String, Object>>> welfareOptions = new LinkedHashMap<>();
    public final List<VipProduct> vipProducts = new ArrayList<>();
    public final List<GiftItem> gifts = new ArrayList<>();
    /** The lottery's prizes: gift id and weight. */
    public final Map<String, Integer> prizes = new LinkedHashMap<>();
    public int joinUnitPrice = 20;
    /** The VIP coupon on offer (yuan off a monthly product), and who took it. */
    public int promotionId = 1;
    public int promotionDiscount = 10;
    private final Set<Integer> coupons = new HashSet<>();
    /** The coupon dialog's pictures: placeholder art (stubs/backend/art) served as stored files. */
    private final String couponImg;
    private final String couponButtonImg;
    public final List<Order> orders = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final List<WallPost> wall = new ArrayList<>();
    /** Each user's bag: gift id to count (lottery prizes). */
    public final Map<Integer, Map<String, Integer>> bags = new LinkedHashMap<>();
    public final List<Draw> draws = new ArrayList<>();
    private final Set<Integer> lotteryTipOff = new HashSet<>();
    public final List<CashOut> cashOuts = new ArrayList<>();

    private ShopWalletArea(Store store) {
        this.store = store;
        products.add(new Product("1", 60, "6", "6元"));
        products.add(new Product("2", 300, "30", "30元"));
        products.add(new Product("3", 980, "98", "98元"));
        products.add(new Product("4", 2980, "298", "298元"));
        cardKinds.put("4", new String[]{"动态置顶卡", "使用后你的一条动态在动态广场置顶展示"});
        goods.add(new Goods(1, "4", 1, 30, 30));
        goods.add(new Goods(2, "4", 5, 120, 150));
        goods.add(new Goods(3, "4", 10, 200, 300));
        welfare.put("1", new String[]{"新人福利包", "柠檬和置顶卡一次领取", "6", "30"});
        welfareOptions.put("1", List.of(
                Call.object("costPrice", 30, "desc", "柠檬", "id", "1", "image", "", "nengmeng", "300", "nums", "300",
                        "originalPrice", 30, "title", "柠檬", "type", "2", "unit", "柠檬"),
                Call.object("costPrice", 60, "desc", "动态置顶卡", "id", "4", "image", "", "nengmeng", "0", "nums", "2",
                        "originalPrice", 60, "title", "动态置顶卡", "type", "1", "unit", "张")));
        vipProducts.add(new VipProduct(1, 1, 1, 30, 45, true));
        vipProducts.add(new VipProduct(2, 1, 3, 80, 135, false));
        vipProducts.add(new VipProduct(3, 2, 12, 298, 540, true));
        gifts.add(new GiftItem("1", "棒棒糖", 1, false, art("gift_1.png")));
        gifts.add(new GiftItem("2", "玫瑰", 10, false, art("gift_2.png")));
        gifts.add(new GiftItem("3", "爱心", 52, false, art("gift_3.png")));
        gifts.add(new GiftItem("4", "钻戒", 520, true, art("gift_4.png")));
        gifts.add(new GiftItem("5", "城堡", 1314, false, art("gift_5.png")));
        prizes.put("1", 60);
        prizes.put("2", 30);
        prizes.put("3", 9);
        prizes.put("4", 1);
        couponImg = art("vip_coupon.png");
        couponButtonImg = art("vip_coupon_button.png");
    }

    /** A picture of stubs/backend/art (on the test classpath), stored as a file to serve. */
    private String art(String name) {
        try (InputStream in = ShopWalletArea.class.getResourceAsStream("/art/" + name)) {
            return "http://api.app.example/uploads/" + store.putFile("png", new BackendServer.File("image/png", in.readAllBytes()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void register(BackendServer server) {
        ShopWalletArea a = new ShopWalletArea(server.store());
        server.store().addArea(a);
        server.on("v18/wall/listing", a::wallListing);
        server.on("v18/wall/like", a::wallLike);
        server.on("v16/wall/checkPublish", a::wallCheck);
        server.on("v16/wall/create", a::wallCreate);
        server.on("v10/wallet", a::wallet);
        server.on("v10/user/buryingPoint", a::buryingPoint);
        server.on("v8/product/ningmeng", a::lemonProducts);
        server.on("v6/pay/ninmeng", a::payLemons);
        server.on("v10/bill/index", a::bills);
        server.on("v10/cash/create", a::cashOut);
        server.on("v6/cash/list", a::cashList);
        server.on("v17/shopCate/propList", a::propList);
        server.on("v17/shopGoods/listing", a::goodsList);
        server.on("v17/shopPay/buyCard", a::buyCard);
        server.on("v17/userCard/bag", a::cardBag);
        server.on("v17/shopCate/welfareList", a::welfareList);
        server.on("v17/shopPay/index", a::payWelfare);
        server.on("v12/interests/listing", a::interests);
        server.on("v12/coupon/create", a::coupon);
        server.on("v12/product/vip", a::vipProducts);
        server.on("v8/pay/vip", a::payVip);
        server.on("v4/order", a::orderList);
        server.on("v4/user/search", a::searchUsers);
        server.on("v9/gift/list", a::giftList);
        server.on("v9/gift/index", a::sendGift);
        server.on("v19/gift/rlist", a::partyGiftList);
        server.on("v23/gift/partyLiveGifts", call -> a.sendPartyGift(call, false));
        server.on("v23/gift/partyLiveBagGifts", call -> a.sendPartyGift(call, true));
        server.on("v17/giftUserBag/listing", a::giftBag);
        server.on("v9/grecord/user", a::giftHistory);
        server.on("v9/grecord/top", a::giftTop);
        server.on("v9/grecord/call", a::callGifts);
        server.on("v17/lottery/view", a::lotteryView);
        server.on("v17/lottery/index", a::lotteryDraw);
        server.on("v17/lotteryRecord/userListing", a::lotteryRecords);
        server.on("v17/lottery/cancelTip", a::lotteryTipOff);
    }

    // ---- helpers ----

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(page, 1) * size - size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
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

    /** Spends lemons: the balance falls and a bill line tells what for. False when it is too small. */
    private boolean spend(Store.User user, int lemons, String title, int otherUserId) {
        if (user.ningmeng < lemons) return false;
        user.ningmeng -= lemons;
        store.addBill(user.id, Store.Bill.SPENDING, title, -lemons, otherUserId);
        return true;
    }

    GiftItem gift(String id) {
        for (GiftItem g : gifts) {
            if (g.id.equals(id)) return g;
        }
        return null;
    }

    private Map<String, Integer> bag(int userId) {
        return bags.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    /** The figures the app's statistics add to its events: the user and the orders paid (no sign-up date or source kept here). */
    private Object buryingPoint(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        String firstVip = "", firstLemons = "";
        int count = 0, total = 0;
        for (Order o : orders) {
            if (o.userId != me.id || !o.paid) continue;
            count++;
            total += Integer.parseInt(o.price);
            if (firstVip.isEmpty() && o.kind.equals("vip")) firstVip = o.createAt;
            if (firstLemons.isEmpty() && o.kind.equals("ningmeng")) firstLemons = o.createAt;
        }
        return Call.ok("ok", Call.object("user_id", String.valueOf(me.id), "user_type", me.userType,
                "gender", String.valueOf(me.sex), "register_date", "", "vip_level", String.valueOf(me.vipLevel),
                "first_source", "", "first_version", "", "first_member_date", firstVip, "first_coin_date", firstLemons,
                "total_order_counts", String.valueOf(count), "total_gmv", String.valueOf(total)));
    }

    private Order order(Store.User user, String kind, String goodsId, int targetId, String payType, String title, String price) {
        Order o = new Order(orders.size() + 1, user.id, kind, goodsId, targetId, payType, title, price, now());
        orders.add(o);
        return o;
    }

    /** What the payment SDK is handed for an order: Alipay's order string or WeChat's prepay fields. */
    private static Map<String, Object> payReply(Order o) {
        String tradeNo = o.kind + o.id;
        if ("wxpay".equals(o.payType)) {
            String nonce = Integer.toHexString(tradeNo.hashCode());
            String stamp = String.valueOf(System.currentTimeMillis() / 1000);
            return Call.ok("ok", Call.object("appid", "", "mch_id", "", "nonce_str", nonce,
                    "prepay_id", "wx" + tradeNo, "second_sign", digest(tradeNo + nonce + stamp), "time_stamp", stamp));
        }
        return Call.ok("ok", "out_trade_no=" + tradeNo + "&subject=" + URLEncoder.encode(o.title, StandardCharsets.UTF_8)
                + "&total_amount=" + o.price);
    }

    private static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isPayType(String payType) {
        return "alipay".equals(payType) || "wxpay".equals(payType);
    }

    // ---- love wall ----

    private Map<String, Object> wallItem(WallPost p, Store.User viewer) {
        Store.User u = store.user(p.userId);
        Store.User o = p.objectId == 0 ? null : store.user(p.objectId);
        return Call.object("id", String.valueOf(p.id), "type", String.valueOf(p.type), "content", p.content,
                "userId", String.valueOf(u.id), "userNickname", u.nickName, "userAvatar", u.avatar,
                "userSex", String.valueOf(u.sex), "userAge", String.valueOf(age(u.birth)), "userAttr", u.userType,
                "objectId", o == null ? "" : String.valueOf(o.id), "objectNickname", o == null ? "" : o.nickName,
                "objectAvatar", o == null ? "" : o.avatar,
                "voiceUrl", p.voiceUrl, "voiceSeconds", String.valueOf(p.voiceSeconds),
                "isPlaying", false, "praises", String.valueOf(p.likers.size()),
                "click_on_state", p.likers.contains(viewer.id) ? "1" : "0");
    }

    private Object wallListing(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        List<WallPost> newest = new ArrayList<>();
        for (WallPost p : wall) {
            Store.User u = store.user(p.userId);
            if (u != null && !u.cancelled) newest.add(0, p);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (WallPost p : page(newest, call.intParam("page"), WALL_PAGE)) list.add(wallItem(p, me));
        return Call.ok("ok", Call.object("list", list));
    }

    /** click_on_state 1 likes, 0 takes the like back; a like tells the poster. */
    private Object wallLike(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        WallPost p = null;
        for (WallPost w : wall) {
            if (String.valueOf(w.id).equals(call.param("wall_id"))) p = w;
        }
        if (p == null) return Call.refuse("该表白已删除");
        if (call.intParam("click_on_state") == 1) {
            if (p.likers.add(me.id) && p.userId != me.id) {
                Store.Notice n = store.addNotice(p.userId, 3, "15", me.id);
                n.titleDesc = "心动了你的表白";
                n.quanContent = p.content;
            }
            return Call.ok("心动成功", null);
        }
        p.likers.remove(me.id);
        return Call.ok("已取消", null);
    }

    /** 203: a declaration needs VIP; 202: too few lemons for the fee; 200: the fee can be paid. */
    private Object wallRule(Store.User me, int type) {
        if (type < 1 || type > 3) return Call.refuse("请选择发布类型");
        if (type == 3 && me.vipLevel <= 0) return Call.reply(203, "开通会员，即可发布表白宣言", null);
        if (me.ningmeng < WALL_PRICE[type]) return Call.reply(202, "柠檬不足，请先充值", null);
        return null;
    }

    private Object wallCheck(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        Object refused = wallRule(me, call.intParam("type"));
        return refused != null ? refused : Call.ok("发布将扣除" + WALL_PRICE[call.intParam("type")] + "柠檬", null);
    }

    private Object wallCreate(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        int type = call.intParam("type");
        Object refused = wallRule(me, type);
        if (refused != null) return refused;
        String content = call.param("content");
        if (content.length() < 5 || content.length() > 40) return Call.refuse("内容需在5到40字之间");
        int objectId = 0;
        if (type == 3) {
            Store.User object = store.user(call.intParam("objectId"));
            if (object == null || object.cancelled || object.id == me.id) return Call.refuse("请选择表白对象");
            objectId = object.id;
        }
        String voiceUrl = "";
        int seconds = 0;
        if (!call.param("voiceBase64").isEmpty()) {
            byte[] voice;
            try {
                voice = Base64.getMimeDecoder().decode(call.param("voiceBase64"));
            } catch (IllegalArgumentException e) {
                return Call.refuse("语音上传失败");
            }
            voiceUrl = "http://api.app.example/uploads/" + store.putFile("aac", new BackendServer.File("audio/aac", voice));
            seconds = call.intParam("voiceSeconds");
        }
        spend(me, WALL_PRICE[type], "发布表白墙", objectId);
        wall.add(new WallPost(wall.size() + 1, me.id, type, content, objectId, voiceUrl, seconds));
        return Call.ok("发布成功", null);
    }

    // ---- wallet ----

    private List<Map<String, Object>> productList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Product p : products) {
            list.add(Call.object("id", p.id, "title", String.valueOf(p.lemons), "price", p.price, "desc", p.desc, "is_tag", ""));
        }
        return list;
    }

    private Object lemonProducts(Call call) {
        if (call.user() == null) return Call.signedOut();
        return Call.ok("ok", productList());
    }

    /** Lemons the user earned and has not cashed out: calls (voice, video) taken as a host, gifts received. */
    private int[] income(Store.User me) {
        int[] lemons = new int[3];
        CallHostArea calls = store.area(CallHostArea.class);
        if (calls != null) {
            for (CallHostArea.CallRecord c : calls.calls()) {
                if (c.hostId == me.id) lemons[c.type == 2 ? 1 : 0] += c.charged;
            }
        }
        for (Store.Gift g : store.gifts) {
            if (g.toUserId == me.id) lemons[2] += g.lemons;
        }
        for (CashOut c : cashOuts) {
            if (c.userId == me.id) {
                lemons[0] -= c.callLemons;
                lemons[1] -= c.videoLemons;
                lemons[2] -= c.giftLemons;
            }
        }
        return lemons;
    }

    private static String yuan(int lemons) {
        return String.format(Locale.US, "%.2f", lemons / (double) CASH_RATE);
    }

    private Object wallet(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        int[] income = income(me);
        int total = income[0] + income[1] + income[2];
        CallHostArea.Host h = store.area(CallHostArea.class).host(me.id);
        Map<String, Object> auth = Call.object("ard_realname", h.realName, "ard_idnum", h.idNum,
                "ard_alipay_id", h.alipayId, "ard_wechat_id", h.wechatId);
        return Call.ok("ok", Call.object("ningmeng", String.valueOf(me.ningmeng), "goods_list", productList(),
                "income_info", Call.object("allow_cash", yuan(total),
                        "zhubo_ningmeng", String.valueOf(income[0]), "zhubo_ningmeng_cash", yuan(income[0] + income[1]),
                        "zhubo_video_ningmeng", String.valueOf(income[1]),
                        "gift_ningmeng", String.valueOf(income[2]), "gift_ningmeng_cash", yuan(income[2]),
                        "cash_ninmeng", String.valueOf(total), "cash_explain_h5_url", "", "auth_info", auth)));
    }

    /** A lemon package paid for with Alipay or WeChat: an unpaid order. */
    private Object payLemons(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        if (!isPayType(call.param("pay_type"))) return Call.refuse("请选择支付方式");
        for (Product p : products) {
            if (p.id.equals(call.param("goods_id"))) {
                return payReply(order(me, "ningmeng", p.id, me.id, call.param("pay_type"), p.lemons + "柠檬", p.price));
            }
        }
        return Call.refuse("商品不存在");
    }

    /** type 1 all, 2 recharges, 3 spending (the bill lines); 4 income (gifts received, calls taken). */
    private Object bills(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        int type = call.intParam("type");
        List<Map<String, Object>> lines = new ArrayList<>();
        if (type == 4) {
            CallHostArea calls = store.area(CallHostArea.class);
            for (CallHostArea.CallRecord c : calls.calls()) {
                if (c.hostId == me.id && c.charged > 0) {
                    lines.add(incomeLine(c.callerId, c.type == 2 ? "视频通话收益" : "语音通话收益", c.charged, c.createdAt));
                }
            }
            for (Store.Gift g : store.gifts) {
                if (g.toUserId == me.id && g.lemons > 0) {
                    GiftItem item = gift(g.giftId);
                    lines.add(incomeLine(g.fromUserId, "收到礼物-" + (item == null ? "" : item.title), g.lemons, time(g.time)));
                }
            }
            lines.sort((a, b) -> String.valueOf(b.get("create_at")).compareTo(String.valueOf(a.get("create_at"))));
        } else {
            for (Store.Bill b : store.bills(me.id)) {
                if (type == 2 && b.kind != Store.Bill.RECHARGE || type == 3 && b.kind != Store.Bill.SPENDING) continue;
                String amount = (b.amount > 0 ? "+" : "") + b.amount;
                Store.User other = store.user(b.otherUserId);
                lines.add(Call.object("title", b.title, "create_at", b.createAt, "ninmeng", amount,
                        "consumption_amount", amount, "user_id", other == null ? "" : String.valueOf(other.id),
                        "nick_name", other == null ? "" : other.nickName, "avatar", other == null ? "" : other.avatar));
            }
        }
        return Call.ok("ok", Call.object("list", page(lines, call.intParam("page"), PAGE)));
    }

    private Map<String, Object> incomeLine(int fromId, String title, int lemons, String createAt) {
        Store.User from = store.user(fromId);
        return Call.object("title", title, "create_at", createAt, "ninmeng", "+" + lemons, "consumption_amount", "+" + lemons,
                "user_id", String.valueOf(fromId), "nick_name", from == null ? "" : from.nickName,
                "avatar", from == null ? "" : from.avatar);
    }

    /** Cashes out the income named (lemons of each kind, no more than is there), after the identity check. */
    private Object cashOut(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        if (store.area(CallHostArea.class).host(me.id).realName.isEmpty()) return Call.refuse("请您先进行实名认证！");
        int[] income = income(me);
        int voice = call.intParam("zhubo_ningmeng");
        int video = call.intParam("zhubo_video_ningmeng");
        int gift = call.intParam("gift_ningmeng");
        if (voice < 0 || video < 0 || gift < 0 || voice > income[0] || video > income[1] || gift > income[2]) {
            return Call.refuse("可提现收益不足");
        }
        if (voice + video + gift == 0) return Call.refuse("暂无可提现的收益");
        cashOuts.add(new CashOut(me.id, voice, video, gift, yuan(voice + video + gift), now()));
        return Call.ok("提现申请已提交，请耐心等待审核", null);
    }

    private Object cashList(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        List<Map<String, Object>> list = new ArrayList<>();
        for (CashOut c : cashOuts) {
            if (c.userId == me.id) {
                list.add(0, Call.object("cho_created_at", c.createAt, "cho_money", c.money, "cho_status", c.status));
            }
        }
        return Call.ok("ok", Call.object("list", page(list, call.intParam("page"), PAGE)));
    }

    // ---- shop ----

    private Object propList(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String[]> kind : cardKinds.entrySet()) {
            int floor = Integer.MAX_VALUE;
            for (Goods g : goods) {
                if (g.cateId.equals(kind.getKey())) floor = Math.min(floor, g.costPrice);
            }
            list.add(Call.object("id", kind.getKey(), "title", kind.getValue()[0], "desc", kind.getValue()[1], "image", "",
                    "floorPrice", String.valueOf(floor), "nums", String.valueOf(me.cards.getOrDefault(kind.getKey(), 0))));
        }
        return Call.ok("ok", Call.object("list", list, "userCoin", String.valueOf(me.ningmeng)));
    }

    private Object goodsList(Call call) {
        if (call.user() == null) return Call.signedOut();
        String[] kind = cardKinds.get(call.param("cateId"));
        if (kind == null) return Call.refuse("商品不存在");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Goods g : goods) {
            if (g.cateId.equals(call.param("cateId"))) {
                list.add(Call.object("id", String.valueOf(g.id), "title", kind[0] + "x" + g.nums, "desc", kind[1], "image", "",
                        "numIconUrl", "", "nums", String.valueOf(g.nums), "costPrice", g.costPrice, "originalPrice", g.originalPrice));
            }
        }
        return Call.ok("ok", Call.object("title", kind[0], "titleDesc", kind[1], "list", list));
    }

    /** A pack of cards for lemons: 202 when the balance is too small. */
    private Object buyCard(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        for (Goods g : goods) {
            if (g.id == call.intParam("goodId")) {
                if (!spend(me, g.costPrice, "购买" + cardKinds.get(g.cateId)[0], 0)) return Call.reply(202, "柠檬不足，请先充值", null);
                me.cards.merge(g.cateId, g.nums, Integer::sum);
                return Call.ok("购买成功", null);
            }
        }
        return Call.refuse("商品不存在");
    }

    private Object cardBag(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String[]> kind : cardKinds.entrySet()) {
            int held = me.cards.getOrDefault(kind.getKey(), 0);
            if (held > 0) {
                list.add(Call.object("id", kind.getKey(), "title", kind.getValue()[0], "desc", kind.getValue()[1],
                        "image", "", "floorPrice", "", "nums", String.valueOf(held)));
            }
        }
        return Call.ok("ok", Call.object("list", list, "userCoin", String.valueOf(me.ningmeng)));
    }

    private Object welfareList(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String[]> w : welfare.entrySet()) {
            int paid = 0;
            boolean mine = false;
            for (Order o : orders) {
                if (o.paid && "welfare".equals(o.kind) && o.goodsId.equals(w.getKey())) {
                    paid++;
                    mine |= o.userId == me.id;
                }
            }
            list.add(Call.object("id", w.getKey(), "title", w.getValue()[0], "titleDesc", w.getValue()[1], "image", "",
                    "costPrice", w.getValue()[2], "originalPrice", Integer.parseInt(w.getValue()[3]),
                    "isPayed", mine ? "1" : "0", "payedNum", String.valueOf(paid), "optionList", welfareOptions.get(w.getKey())));
        }
        return Call.ok("ok", Call.object("list", list, "userCoin", String.valueOf(me.ningmeng)));
    }

    private Object payWelfare(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        if (!isPayType(call.param("payType"))) return Call.refuse("请选择支付方式");
        String[] w = welfare.get(call.param("goodId"));
        if (w == null) return Call.refuse("商品不存在");
        for (Order o : orders) {
            if (o.paid && o.userId == me.id && "welfare".equals(o.kind) && o.goodsId.equals(call.param("goodId"))) {
                return Call.refuse("您已领取过该福利");
            }
        }
        return payReply(order(me, "welfare", call.param("goodId"), me.id, call.param("payType"), w[0], w[2]));
    }

    // ---- VIP ----

    private static Map<String, Object> benefit(String title, String desc) {
        return Call.object("title", title, "short_desc", desc, "img_path", "", "tag", "", "url", "");
    }

    private Object interests(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        List<Map<String, Object>> vip = List.of(benefit("筛选用户", "按年龄、距离、在线时间筛选"),
                benefit("专属礼物", "赠送会员专属礼物"), benefit("访客记录", "查看全部访客"),
                benefit("表白宣言", "在表白墙向TA官宣"), benefit("创建群组", "创建自己的群组"));
        List<Map<String, Object>> svip = List.of(benefit("私密@", "发布动态时私密@好友"), benefit("特别关心", "TA上线时提醒你"));
        List<Map<String, Object>> year = new ArrayList<>(vip);
        year.addAll(svip);
        boolean offer = me.vipLevel == 0 && !coupons.contains(me.id);
        return Call.ok("ok", Call.object("month", Call.object("vip", vip, "svip", svip), "year", year,
                "modal", Call.object("is_open", offer ? "1" : "0", "promotion_id", promotionId,
                        "sub_title", "首开会员立减" + promotionDiscount + "元", "desc", "领取优惠券，开通月度会员立减" + promotionDiscount + "元",
                        "img_path", couponImg, "button_img", couponButtonImg, "button_title", "立即领取", "href", "2",
                        "toast", "优惠券已放入你的账户")));
    }

    private Object coupon(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        if (call.intParam("promotion_id") != promotionId) return Call.refuse("活动已结束");
        if (me.vipLevel > 0) return Call.refuse("该优惠仅限首次开通会员");
        if (!coupons.add(me.id)) return Call.refuse("你已领取过该优惠券");
        return Call.ok("领取成功", null);
    }

    private int price(VipProduct p, Store.User payer) {
        return p.vipType == 1 && coupons.contains(payer.id) ? Math.max(p.price - promotionDiscount, 1) : p.price;
    }

    private List<Map<String, Object>> vipList(int vipType, Store.User payer) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (VipProduct p : vipProducts) {
            if (p.vipType != vipType) continue;
            int price = price(p, payer);
            list.add(Call.object("id", String.valueOf(p.id), "title", p.title(), "price", String.valueOf(price),
                    "original_price", String.valueOf(p.originalPrice),
                    "percent_month_price", String.format(Locale.US, "%.1f", price / (double) p.months),
                    "desc", "", "footer_desc", "", "icon", "", "tag", "", "label_type", "",
                    "is_default_select", p.defaultSelect ? "1" : "0", "selector", p.defaultSelect, "vipType", p.vipType));
        }
        return list;
    }

    /** type 2: VIP for oneself; type 3: VIP as a gift for fid. */
    private Object vipProducts(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        Store.User shown = call.intParam("type") == 3 ? store.user(call.intParam("fid")) : me;
        if (shown == null || shown.cancelled) return Call.refuse("用户不存在");
        return Call.ok("ok", Call.object("product_list", Call.object("month", vipList(1, me), "year", vipList(2, me)),
                "user_info", Call.object("avatar", shown.avatar, "nick_name", shown.nickName,
                        "vip_end_date", shown.vipEndDate, "vip_level", shown.vipLevel)));
    }

    /** VIP paid for with Alipay or WeChat, for oneself or (fid) as a gift: an unpaid order. */
    private Object payVip(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        if (!isPayType(call.param("pay_type"))) return Call.refuse("请选择支付方式");
        Store.User target = call.param("fid").isEmpty() || call.intParam("fid") == 0 ? me : store.user(call.intParam("fid"));
        if (target == null || target.cancelled) return Call.refuse("用户不存在");
        for (VipProduct p : vipProducts) {
            if (p.id == call.intParam("goods_id")) {
                return payReply(order(me, "vip", String.valueOf(p.id), target.id, call.param("pay_type"),
                        target == me ? p.title() : "赠送" + target.nickName + p.title(), String.valueOf(price(p, me))));
            }
        }
        return Call.refuse("请选择会员套餐");
    }

    /** The user's VIP orders that were paid. */
    private Object orderList(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order o : orders) {
            if (o.paid && o.userId == me.id && "vip".equals(o.kind)) {
                Store.User target = store.user(o.targetId);
                list.add(0, Call.object("title", o.title, "price", o.price, "create_at", o.createAt,
                        "avatar", target == null ? "" : target.avatar));
            }
        }
        return Call.ok("ok", page(list, call.intParam("page"), PAGE));
    }

    /** Users whose nickname holds the keyword, or whose id it is. */
    private Object searchUsers(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        String keyword = call.param("keyword");
        List<Map<String, Object>> list = new ArrayList<>();
        if (!keyword.isEmpty()) {
            for (Store.User u : store.users()) {
                if (u.id != me.id && (u.nickName.contains(keyword) || String.valueOf(u.id).equals(keyword))) {
                    list.add(Call.object("user_id", String.valueOf(u.id), "nick_name", u.nickName, "avatar", u.avatar,
                            "firstChar", u.nickName.isEmpty() ? "#" : u.nickName.substring(0, 1)));
                }
            }
        }
        return Call.ok("ok", page(list, call.intParam("page"), PAGE));
    }

    // ---- gifts ----

    private Map<String, Object> giftFields(GiftItem g) {
        return Call.object("id", g.id, "title", g.title, "icon", g.picture, "media", g.picture, "tag", "",
                "price_nimeng", String.valueOf(g.price), "hot", String.valueOf(g.price), "is_vip", g.vipOnly ? "1" : "0",
                "game_type", "0", "position", g.id, "select", false);
    }

    private Object giftList(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        List<Map<String, Object>> list = new ArrayList<>();
        for (GiftItem g : gifts) list.add(giftFields(g));
        List<Map<String, Object>> vip = vipList(1, me);
        vip.addAll(vipList(2, me));
        return Call.ok("ok", Call.object("gift", list, "vip", vip, "is_show_gift_wall", "1",
                "user_info", Call.object("ningmeng", String.valueOf(me.ningmeng))));
    }

    /** Records a gift and tells the receiver (in a call, also the call's screen). */
    private void give(Store.User from, Store.User to, GiftItem g, int num, int position, String positionValue) {
        store.gifts.add(new Store.Gift(from.id, to.id, position, positionValue, g.price * num, g.id, num));
        Store.Notice n = store.addNotice(to.id, 1, "12", from.id);
        n.titleDesc = "送了你" + g.title + "x" + num;
        n.content = g.title;
        if (position == 4) store.area(CallHostArea.class).giftNotice(to.id, positionValue);
    }

    /**
     * A gift (position 1 profile, 2 post, 3 chat, 4 call): the price times num leaves the sender's
     * balance (202 when too small); VIP-only gifts need VIP. The reply always carries data.
     */
    private Object sendGift(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        Map<String, Object> data = Call.object("media", "", "surplus_ningmeng", String.valueOf(me.ningmeng));
        Store.User to = store.user(call.intParam("to_user_id"));
        GiftItem g = gift(call.param("gift_id"));
        int num = call.intParam("num");
        if (to == null || to.cancelled) return Call.reply(201, "用户不存在", data);
        if (to.id == me.id) return Call.reply(201, "无法给自己送礼哟", data);
        if (g == null) return Call.reply(201, "礼物不存在", data);
        if (num < 1 || num > 9999) return Call.reply(201, "礼物数量1-9999之间", data);
        if (g.vipOnly && me.vipLevel <= 0) return Call.reply(201, "开通会员才能赠送专属礼物", data);
        if (!spend(me, g.price * num, "赠送礼物-" + g.title, to.id)) return Call.reply(202, "柠檬不足，请先充值", data);
        give(me, to, g, num, call.intParam("position"), call.param("position_value"));
        data.put("surplus_ningmeng", String.valueOf(me.ningmeng));
        data.put("media", g.picture);
        return Call.ok("赠送成功", data);
    }

    /** The gifts of a party room, the users on its mics (user_ids, "userId_seat,...") and the VIP products. */
    private Object partyGiftList(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        List<Map<String, Object>> list = new ArrayList<>();
        for (GiftItem g : gifts) {
            Map<String, Object> item = giftFields(g);
            item.put("first", Call.object("gift", ""));
            list.add(item);
        }
        List<Map<String, Object>> mics = new ArrayList<>();
        // user_ids: "userId_seat" for each occupied mic, e.g. "12_0,34_2".
        for (String entry : call.param("user_ids").split(",")) {
            String[] idSeat = entry.trim().split("_");
            Store.User u = idSeat[0].matches("\\d+") ? store.user(Integer.parseInt(idSeat[0])) : null;
            if (u != null && !u.cancelled) {
                mics.add(Call.object("userId", String.valueOf(u.id), "avatar", u.avatar,
                        "position", idSeat.length > 1 ? idSeat[1] : String.valueOf(mics.size() + 1), "ischeck", false));
            }
        }
        List<Map<String, Object>> vip = new ArrayList<>();
        for (VipProduct p : vipProducts) {
            vip.add(Call.object("id", String.valueOf(p.id), "title", p.title(), "price", String.valueOf(price(p, me)),
                    "is_default_select", p.defaultSelect && p.vipType == 1 ? "1" : "0"));
        }
        return Call.ok("ok", Call.object("gift", list, "memberMic", mics, "vip", vip, "is_show_gift_wall", "1",
                "user_info", Call.object("ningmeng", String.valueOf(me.ningmeng))));
    }

    /** A gift in a party room to each user of to_user_id ("12,34,"): paid in lemons, or out of the bag. */
    private Object sendPartyGift(Call call, boolean fromBag) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        Map<String, Object> data = Call.object("media", "", "surplus_ningmeng", String.valueOf(me.ningmeng));
        GiftItem g = gift(call.param("gift_id"));
        int num = call.intParam("num");
        List<Store.User> to = new ArrayList<>();
        for (String id : call.param("to_user_id").split(",")) {
            Store.User u = id.trim().matches("\\d+") ? store.user(Integer.parseInt(id.trim())) : null;
            if (u != null && !u.cancelled && u.id != me.id) to.add(u);
        }
        if (to.isEmpty()) return Call.reply(201, "请先选择赠送对象", data);
        if (g == null) return Call.reply(201, "礼物不存在", data);
        if (num < 1 || num > 9999) return Call.reply(201, "请选择礼物数量", data);
        if (fromBag) {
            int held = bag(me.id).getOrDefault(g.id, 0);
            if (held < num * to.size()) return Call.reply(201, "礼物数量不足", data);
            bag(me.id).put(g.id, held - num * to.size());
        } else {
            if (g.vipOnly && me.vipLevel <= 0) return Call.reply(201, "开通会员才能赠送专属礼物", data);
            if (!spend(me, g.price * num * to.size(), "赠送礼物-" + g.title, to.size() == 1 ? to.get(0).id : 0)) {
                return Call.reply(202, "柠檬不足，请先充值", data);
            }
        }
        for (Store.User u : to) {
            give(me, u, g, num, 5, call.param("position_value"));
            store.area(RoomArea.class).giftSent(store.gifts.get(store.gifts.size() - 1), g.picture, g.picture, "送给" + u.nickName + g.title + "x" + num);
        }
        data.put("surplus_ningmeng", String.valueOf(me.ningmeng));
        data.put("media", g.picture);
        return Call.ok("赠送成功", data);
    }

    private Object giftBag(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : bag(me.id).entrySet()) {
            GiftItem g = gift(e.getKey());
            if (e.getValue() > 0 && g != null) {
                list.add(Call.object("giftId", g.id, "giftNumsTotal", String.valueOf(e.getValue()),
                        "price", String.valueOf(g.price), "icon", g.picture, "title", g.title));
            }
        }
        return Call.ok("ok", Call.object("list", list));
    }

    /** The gifts a user received, newest first (the gift wall). */
    private Object giftHistory(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Gift g : store.gifts) {
            Store.User from = store.user(g.fromUserId);
            GiftItem item = gift(g.giftId);
            if (g.toUserId != call.intParam("to_user_id") || from == null || item == null) continue;
            list.add(0, Call.object("user_id", String.valueOf(from.id), "nick_name", from.nickName, "avatar", from.avatar,
                    "title", item.title + "x" + g.num, "icon", item.picture));
        }
        return Call.ok("ok", Call.object("list", page(list, call.intParam("page"), PAGE)));
    }

    /** The gifts given in a call (record_id: its roomId), newest first, per_page to a page (10 without it). */
    private Object callGifts(Call call) {
        if (call.user() == null) return Call.signedOut();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Gift g : store.gifts) {
            Store.User from = store.user(g.fromUserId);
            GiftItem item = gift(g.giftId);
            if (g.position != 4 || !g.positionValue.equals(call.param("record_id")) || from == null || item == null) continue;
            list.add(0, Call.object("icon", item.picture, "media", item.picture,
                    "gfr_content_desc", from.nickName + "送了" + item.title + "x" + g.num));
        }
        int size = call.intParam("per_page");
        return Call.ok("ok", Call.object("list", page(list, call.intParam("page"), size > 0 ? size : 10)));
    }

    /** Who gave the user the most (in lemons), highest first. */
    private Object giftTop(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        Map<Integer, Integer> byGiver = new LinkedHashMap<>();
        for (Store.Gift g : store.gifts) {
            if (g.toUserId == me.id) byGiver.merge(g.fromUserId, g.lemons, Integer::sum);
        }
        List<Map.Entry<Integer, Integer>> ranked = new ArrayList<>(byGiver.entrySet());
        ranked.sort(Map.Entry.<Integer, Integer>comparingByValue().reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : ranked) {
            Store.User u = store.user(e.getKey());
            if (u == null || u.cancelled) continue;
            list.add(Call.object("user_id", String.valueOf(u.id), "nick_name", u.nickName, "avatar", u.avatar,
                    "sex", String.valueOf(u.sex), "user_type", u.userType, "vip_level", String.valueOf(u.vipLevel),
                    "hot", String.valueOf(e.getValue()), "total_gift_nimeng", String.valueOf(e.getValue()),
                    "icon", "", "top_icon", "", "notData", false));
        }
        return Call.ok("ok", Call.object("list", list));
    }

    // ---- lottery ----

    private List<Map<String, Object>> prizeList(Map<String, Integer> won) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : won.entrySet()) {
            GiftItem g = gift(e.getKey());
            list.add(Call.object("id", e.getKey(), "title", g == null ? "" : g.title, "image", g == null ? "" : g.picture, "nums", e.getValue()));
        }
        return list;
    }

    private Object lotteryView(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        List<Map<String, Object>> broadcast = new ArrayList<>();
        for (int i = draws.size() - 1; i >= 0 && broadcast.size() < 10; i--) {
            Draw d = draws.get(i);
            Store.User u = store.user(d.userId);
            broadcast.add(Call.object("id", String.valueOf(d.id), "nickName", u == null ? "" : u.nickName,
                    "giftList", prizeList(d.prizes)));
        }
        return Call.ok("ok", Call.object("broadcastList", broadcast, "isDisplayTip", lotteryTipOff.contains(me.id) ? 0 : 1,
                "joinUnitPrice", joinUnitPrice, "ningmeng", String.valueOf(me.ningmeng)));
    }

    /** typeNums 1, 2, 3: 1, 10 or 100 turns, each drawing a prize of the stored list into the bag. */
    private Object lotteryDraw(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        int type = call.intParam("typeNums");
        if (type < 1 || type > 3) return Call.refuse("请选择抽奖次数");
        int turns = type == 1 ? 1 : type == 2 ? 10 : 100;
        if (!spend(me, joinUnitPrice * turns, "幸运转盘", 0)) return Call.reply(202, "柠檬不足，请先充值", null);
        int weights = 0;
        for (int w : prizes.values()) weights += w;
        Draw d = new Draw(draws.size() + 1, me.id, turns, now());
        for (int i = 0; i < turns; i++) {
            int pick = random.nextInt(weights);
            for (Map.Entry<String, Integer> p : prizes.entrySet()) {
                pick -= p.getValue();
                if (pick < 0) {
                    d.prizes.merge(p.getKey(), 1, Integer::sum);
                    break;
                }
            }
        }
        draws.add(d);
        for (Map.Entry<String, Integer> e : d.prizes.entrySet()) bag(me.id).merge(e.getKey(), e.getValue(), Integer::sum);
        return Call.ok("ok", Call.object("list", prizeList(d.prizes), "ningmeng", me.ningmeng));
    }

    private Object lotteryRecords(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        List<Map<String, Object>> all = new ArrayList<>();
        for (Draw d : draws) {
            if (d.userId == me.id) {
                all.add(0, Call.object("id", String.valueOf(d.id), "createdAt", d.createAt, "lotteryIcon", "",
                        "lotteryNums", String.valueOf(d.turns), "lotteryGift", prizeList(d.prizes)));
            }
        }
        int page = Math.max(call.intParam("page"), 1);
        return Call.ok("ok", Call.object("currentPage", page, "totalPage", (all.size() + WALL_PAGE - 1) / WALL_PAGE,
                "list", page(all, page, WALL_PAGE)));
    }

    private Object lotteryTipOff(Call call) {
        Store.User me = call.user();
        if (me == null) return Call.signedOut();
        lotteryTipOff.add(me.id);
        return Call.ok("ok", null);
    }
}
