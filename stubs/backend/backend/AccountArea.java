/*
 * Stand-in for the app's backend server: the start and account endpoints (splash ad, the phone
 * step, password and SMS login, sign-up, password reset and change, avatar upload, feedback,
 * logout, account cancellation, the user centre, user view and the home configuration).
 */
package backend;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

final class AccountArea {

    static void register(BackendServer server) {
        server.on("v13/screen", AccountArea::screen);
        server.on("v11/registerorlogin/unifiedPhone", AccountArea::unifiedPhone);
        server.on("v11/registerorlogin/passLogin", AccountArea::passLogin);
        server.on("v11/registerorlogin/smsLogin", AccountArea::smsLogin);
        server.on("v11/registerorlogin/password", AccountArea::passwordCheck);
        server.on("v11/registerorlogin/nickname", AccountArea::nickname);
        server.on("v11/registerorlogin/register", AccountArea::signUp);
        server.on("v11/registerorlogin/resetPassword", AccountArea::resetPassword);
        server.on("v11/sms/send", AccountArea::smsSend);
        server.on("v11/sms/check", AccountArea::smsCheck);
        server.on("v2/upload/avatar", AccountArea::uploadAvatar);
        server.on("uploads", AccountArea::file);
        server.on("v11/feedback/create", AccountArea::feedback);
        server.on("v6/user/loginOut", AccountArea::logout);
        server.on("v22/Logout/userLogout", AccountArea::cancelAccount);
        server.on("v2/user/change_pass", AccountArea::changePassword);
        server.on("v18/user/center", AccountArea::userCenter);
        server.on("v6/user/view", AccountArea::userView);
        server.on("v11/user/config", AccountArea::userConfig);
    }

    private static boolean isPhone(String phone) {
        return phone.matches("\\d{7,15}");
    }

    private static boolean isPassword(String password) {
        return password.length() >= 6 && password.length() <= 16;
    }

    /** The reply of every successful sign-in or sign-up: a new session. */
    private static Map<String, Object> signedIn(Call call, Store.User user, String message) {
        return Call.ok(message, Call.object(
                "user_id", String.valueOf(user.id),
                "user_token", call.store.signIn(user),
                "rongyun_token", user.rongToken,
                "vip_level", user.vipLevel));
    }

    private static Object screen(Call call) {
        List<Map<String, Object>> ads = call.store.splashAds;
        if (ads.isEmpty()) return Call.refuse("暂无广告");
        return Call.ok("ok", Call.object("item", ads.get(0), "list", ads));
    }

    /** 202: known phone, sign in with the password; 203: new phone, sign up (a code is sent); 204: refused. */
    private static Object unifiedPhone(Call call) {
        String phone = call.param("phone");
        if (!isPhone(phone)) return Call.refuse("请输入正确的手机号");
        Store.User user = call.store.userByPhone(phone);
        if (user == null) {
            // A new phone signs up with a code: the code screen it opens counts down the one sent here.
            call.store.sendSmsCode(phone);
            return Call.reply(203, "该手机号未注册", Call.object("user_id", "", "is_delete", "0"));
        }
        if (user.blocked) {
            return Call.reply(204, "该手机号暂时无法登录", Call.object("user_id", String.valueOf(user.id), "is_delete", "0"));
        }
        return Call.reply(202, "请输入密码", Call.object("user_id", String.valueOf(user.id), "is_delete", "0"));
    }

    private static Object passLogin(Call call) {
        Store.User user = call.store.userByPhone(call.param("cellphone"));
        if (user == null) return Call.refuse("该手机号未注册");
        if (user.blocked) return Call.refuse("该手机号暂时无法登录");
        if (!user.password.equals(call.param("password"))) return Call.refuse("密码错误");
        return signedIn(call, user, "登录成功");
    }

    private static Object smsLogin(Call call) {
        String phone = call.param("cellphone");
        Store.User user = call.store.userByPhone(phone);
        if (user == null) return Call.refuse("该手机号未注册");
        if (user.blocked) return Call.refuse("该手机号暂时无法登录");
        if (!call.store.checkSmsCode(phone, call.param("code"))) return Call.refuse("验证码错误");
        return signedIn(call, user, "登录成功");
    }

    private static Object passwordCheck(Call call) {
        if (!isPassword(call.param("pwd"))) return Call.refuse("密码长度为6-16位");
        return Call.ok("密码可用", null);
    }

    private static Object nickname(Call call) {
        String name = call.param("nick_name");
        if (name.isEmpty()) return Call.refuse("请输入昵称");
        if (call.store.userByNickName(name) != null) return Call.refuse("该昵称已被使用");
        return Call.ok("昵称可用", null);
    }

    /** Sign-up: the phone must have passed the SMS check and be free, the nickname free. */
    private static Object signUp(Call call) {
        String phone = call.param("cellphone");
        if (!call.store.isVerified(phone)) return Call.refuse("请先验证手机号");
        if (call.store.userByPhone(phone) != null) return Call.refuse("该手机号已注册");
        if (!isPassword(call.param("user_password"))) return Call.refuse("密码长度为6-16位");
        String name = call.param("nick_name");
        if (name.isEmpty()) return Call.refuse("请输入昵称");
        if (call.store.userByNickName(name) != null) return Call.refuse("该昵称已被使用");
        call.store.takeVerified(phone);
        Store.User user = call.store.addUser(phone, call.param("user_password"), name);
        user.avatar = call.param("avatar");
        user.sex = call.intParam("sex");
        user.birth = call.param("user_birth");
        user.userType = call.param("user_type");
        user.quanAge = call.intParam("quan_age");
        user.signName = call.param("sign_name");
        return signedIn(call, user, "注册成功");
    }

    private static Object resetPassword(Call call) {
        String phone = call.param("cellphone");
        Store.User user = call.store.userByPhone(phone);
        if (user == null) return Call.refuse("该手机号未注册");
        if (!call.store.isVerified(phone)) return Call.refuse("请先验证手机号");
        if (!isPassword(call.param("pwd"))) return Call.refuse("密码长度为6-16位");
        call.store.takeVerified(phone);
        user.password = call.param("pwd");
        call.store.endSessions(user);
        return signedIn(call, user, "密码已重置");
    }

    private static Object smsSend(Call call) {
        String phone = call.param("phone");
        if (!isPhone(phone)) return Call.refuse("请输入正确的手机号");
        call.store.sendSmsCode(phone);
        return Call.ok("验证码已发送", null);
    }

    private static Object smsCheck(Call call) {
        String phone = call.param("phone");
        if (!call.store.checkSmsCode(phone, call.param("code"))) return Call.refuse("验证码错误");
        call.store.markVerified(phone);
        return Call.ok("验证成功", null);
    }

    private static Object uploadAvatar(Call call) {
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(call.param("avatar"));
        } catch (IllegalArgumentException e) {
            return Call.refuse("图片格式错误");
        }
        if (image.length == 0) return Call.refuse("请选择图片");
        String name = call.store.putFile("jpg", new BackendServer.File("image/jpeg", image));
        return Call.ok("上传成功", Call.object("avatar", "http://api.app.example/uploads/" + name));
    }

    /** GET uploads/NAME: a file uploaded before. */
    private static Object file(Call call) {
        BackendServer.File file = call.store.files.get(call.param("name"));
        return file != null ? file : Call.reply(404, "no such file", null);
    }

    private static Object feedback(Call call) {
        if (call.param("content").isEmpty()) return Call.refuse("请填写问题描述");
        call.store.addFeedback(new Store.Feedback(call.param("user_id"), call.intParam("type"),
                call.param("image_str"), call.param("content"), call.param("contact")));
        return Call.ok("提交成功，我们会尽快处理", null);
    }

    private static Object logout(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        call.store.endSession(call.token());
        return Call.ok("已退出登录", null);
    }

    /** Cancels the caller's account; its phone must have passed the SMS check just before. */
    private static Object cancelAccount(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        if (!call.store.takeVerified(user.phone)) return Call.refuse("请先验证手机号");
        user.cancelled = true;
        call.store.endSessions(user);
        return Call.ok("账号已注销", null);
    }

    private static Object changePassword(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        if (!user.password.equals(call.param("password"))) return Call.refuse("旧密码错误");
        String next = call.param("newpassword");
        if (!next.equals(call.param("repeat_newpassword"))) return Call.refuse("两次密码输入不一致");
        if (!isPassword(next)) return Call.refuse("密码长度为6-16位");
        user.password = next;
        return Call.ok("密码修改成功", null);
    }

    private static Object userCenter(Call call) {
        Store.User user = call.user();
        if (user == null) return Call.signedOut();
        PeopleArea people = call.store.area(PeopleArea.class);
        MeArea me = call.store.area(MeArea.class);
        Map<String, Object> info = Call.object(
                "user_id", String.valueOf(user.id),
                "nick_name", user.nickName,
                "avatar", user.avatar,
                "vip_level", user.vipLevel,
                "user_tag", user.userType,
                "ningmeng", String.valueOf(user.ningmeng),
                "follow", String.valueOf(call.store.followed(user.id).size()),
                "fensi", String.valueOf(call.store.followerCount(user.id)),
                "friend_num", String.valueOf(call.store.friendsOf(user.id).size()), "quan_num", "0",
                "visitor_num", String.valueOf(people == null ? 0 : people.visitorCount(user)), "visitor_unread_num", "0");
        List<List<Map<String, Object>>> menu = new ArrayList<>();
        for (List<Map<String, Object>> row : call.store.mineMenu) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> item : row) {
                Map<String, Object> copy = Call.object();
                copy.putAll(item);
                copy.put("is_red", me != null && me.isRed(user, String.valueOf(item.get("key"))) ? "1" : "0");
                items.add(copy);
            }
            menu.add(items);
        }
        String vipDesc = user.vipLevel > 0 ? "会员有效期至" + user.vipEndDate : "开通会员，享更多特权";
        return Call.ok("ok", Call.object("info", info, "menu", menu,
                "vip_card", Call.object("desc", vipDesc), "edit_red", me != null && me.isEditRed(user) ? "1" : "0"));
    }

    private static Object userView(Call call) {
        if (call.user() == null) return Call.signedOut();
        Store.User user = call.store.user(call.intParam("user_id"));
        if (user == null || user.cancelled) return Call.refuse("该用户不存在");
        Map<String, Object> data = Call.object(
                "user_id", String.valueOf(user.id),
                "nick_name", user.nickName,
                "avatar", user.avatar,
                "sex", String.valueOf(user.sex),
                "user_birth", user.birth,
                "sign_name", user.signName,
                "user_type", user.userType,
                "quan_age", String.valueOf(user.quanAge),
                "vip_level", user.vipLevel,
                "vip_end_date", user.vipEndDate,
                "ningmeng", String.valueOf(user.ningmeng),
                "fensi", String.valueOf(call.store.followerCount(user.id)),
                "follow", String.valueOf(call.store.followed(user.id).size()),
                "picwall_image", new ArrayList<>());
        PeopleArea people = call.store.area(PeopleArea.class);
        if (people != null) people.fillProfile(call.user(), user, data);
        return Call.ok("ok", data);
    }

    private static Object userConfig(Call call) {
        if (call.user() == null) return Call.signedOut();
        return Call.ok("ok", Call.object("menu", call.store.homeTabs,
                "shortcut_tool", call.store.shortcutTools, "bdsmUrl", call.store.bdsmUrl));
    }
}
