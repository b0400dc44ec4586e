/*
 * Holds the server endpoint addresses as string constants. Most are the base from
 * RetrofitClient.url() plus a slash and a path, mixing versioned paths like v2/login/signin with
 * capitalised ones like Member/checkMobile. All are fixed once when the class initialises, so a
 * later change to RetrofitClient.url() is not seen. A few end in a query key and need a value
 * appended. The two web-page constants at the end stand apart from the base.
 */
package com.lordenia.zy.simonhome.http;

import com.lordenia.zy.simonhome.net.RetrofitClient;

public class ConnectionIP {

    /**
     * Evaluated once at class load; the trailing slash is why every path below starts without one.
     * For example, a base of B gives B/v2/login/signin for POST_LOGIN.
     */
    public static final String CONNECT_API = RetrofitClient.url() + "/";

    public static final String POST_REG = CONNECT_API + "Login/checkVerifyCodeByAndroid";// 检测验证码 重置密码

    public static final String POST_SENDCODE = CONNECT_API + "v1/sms/send";   //发送短信验证码

    public static final String POST_VERCODE = CONNECT_API + "v1/sms/check";   //验证验证码

    public static final String GET_AREA = CONNECT_API + "v2/area/list";   //获取区域列表

    public static final String POST_REGINFO = CONNECT_API + "v2/signup";//提交注册信息

    public static final String POST_JUSTIFYINFO = CONNECT_API + "v2/signup/checkform";//验证注册信息

    public static final String POST_LOGIN = CONNECT_API + "v2/login/signin";  // 登录

    public static final String POST_CODELOGIN = CONNECT_API + "v2/login/sms";  // 验证码登录

    public static final String GET_TAGS = CONNECT_API + "v2/tag/list";  // 获取所有标签

    public static final String IS_REG = CONNECT_API + "Member/checkMobile";// 判断手机号码是否注册过

    public static final String POST_NEWPWD = CONNECT_API + "v2/login/resetPassword";//重置密码

    public static final String POST_NEWPWDADD = CONNECT_API + "v2/user/change_pass";//个性中心修改密码

    /**
     * Ends with the query key, so the caller appends the user id; 42 gives a URL ending
     * v2/user/view?user_id=42.
     */
    public static final String GET_USERINFO = CONNECT_API + "v2/user/view" + "?user_id=";//获取用户详情

    public static final String POST_JUBAO = CONNECT_API + "v2/jubao/create";// 举报接口

    public static final String GET_FRIENDSHIP = CONNECT_API + "v4/friend/checkship";//判断是否是好友

    public static final String POST_ADDBLACKLIST = CONNECT_API + "v4/friend_blacklist/create";//添加好友到黑名单

    public static final String POST_REMOVEBLACKLIST = CONNECT_API + "v4/friend_blacklist/delete";//从黑名单移除好友

    public static final String POST_REMOVEFRIEND = CONNECT_API + "v4/friend/delete";//删除好友

    public static final String POST_FOLLOW = CONNECT_API + "v2/follow/guanzhu";//关注接口

    public static final String POST_ADDFRIEND = CONNECT_API + "v4/friend_request/create";//添加好友申请

    public static final String GET_MYFOCUS = CONNECT_API + "v4/follow/list";// 我的关注

    public static final String GET_MYFAN = CONNECT_API + "v4/follow/fengsi";// 我的粉丝

    public static final String POSY_INFO = CONNECT_API + "v2/user/update";// 修改用户资料

    public static final String POSY_AVATAR_INFO = CONNECT_API + "v6/user/update";// 修改用户头像

    /**
     * Same pattern: the caller appends the quan id after quan_id=.
     */
    public static final String GET_ALLZAN = CONNECT_API + "v4/quan_zan" + "?quan_id=";// 圈子点赞

    public static final String GET_HOTQUAN = CONNECT_API + "Quangroup/getHotQuanGroupList";// 热度推荐圈子列表

    public static final String APPLY_ADDQUAN = CONNECT_API + "Quangroup/applyAddQuangroup";// 圈子添加申请

    public static final String SEARCH_QUAN = CONNECT_API + "Quangroup/getQuanGroupListBykeyword";// 根据关键字搜索相关圈子

    public static final String PHONE_RENZHENG = CONNECT_API + "Member/cellphoneRenzheng";// 进行手机号的认证

    public static final String LEVEL_JIFEN = CONNECT_API + "Member/getJifen";// 会员等级与积分规则

    public static final String VIP_QUANYI = CONNECT_API + "v2/user/level";// 会员等级和权益说明

    public static final String GET_NOTICE = CONNECT_API + "Notice/getNoticeList";// 消息中心通知列表

    public static final String GET_BLACKLIST = CONNECT_API + "v4/friend_blacklist/list";//我的黑名单列表

    /**
     * Plain path with no query key and no trailing slash.
     */
    public static final String GET_FRIENDLIST = CONNECT_API + "v4/friend";//好友列表

    public static final String POST_SERVICE = CONNECT_API + "v3/message/create";//提交客服信息


    //activity
    public static final String GIVEVIP_H5 = "http://app.vipsite.example/v4/web/give_rule?isaction=1";//送会员规则页面
    /**
     * Both web-page addresses are absolute and ignore CONNECT_API; they differ only in the
     * isaction=1 query that GIVEVIP_H5 adds.
     */
    public static final String GIVEVIP_H5_RULE = "http://app.vipsite.example/v4/web/give_rule";//送会员规则页面


}
