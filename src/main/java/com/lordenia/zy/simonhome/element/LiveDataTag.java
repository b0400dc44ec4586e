/*
 * String tag constants with Chinese descriptive values; a tag is identified by its text, so two
 * fields holding the same text are interchangeable wherever the value is compared.
 */
package com.lordenia.zy.simonhome.element;

public class LiveDataTag {
    public static final String REFRESH_SIMON_FRAGMENT = "刷新西蒙fragment";
    public static final String REFRESH_TOPIC_CHANGE = "刷新关注话题改变";
    public static final String VIP_STATE_CHANGE = "VIP会员状态改变";
    public static final String MSG_REDUCE = "清除消息";
    public static final String REFRESH_HOT_USER = "刷新推荐用户";
    public static final String REFRESH_TARGET_USER = "刷新赠送VIP目标用户状态";
    public static final String REFRESH_QUANZI = "刷新圈子";

    public static final String REMOVE_HEADER = "去除推荐位";
    public static final String REFRESH_ADD_FRIEND = "刷新加好友状态";
    public static final String DELETE_FRIEND = "删除好友";
    public static final String REFRESH_FRIENDSHIP = "刷新好友状态";
    public static final String REFRESH_MINE = "刷新首页-我的";
    public static final String GET_UNREADMSG = "获取新未读消息";
    public static final String SHOW_MULATE_SELECT = "多选";
    /**
     * Holds the same text as DELETE_FRIEND, so a lookup by value cannot tell the two apart.
     */
    public static final String REMOVE_FRIENDS = "删除好友";
    public static final String REMOVE_CONVERSATION = "移除会话";
    public static final String REFRESH_MINE_MENU = "刷新我的菜单";
    public static final String REFRESH_VIP_CENTER = "刷新vip center";
    public static final String GOTO_STEARMER = "跳转檬聊携带数据";
    public static final String GOTO_SHOP = "跳转商店页面";
    public static final String WECHAT_PAY ="微信支付";
    public static final String HISTORY_VISITE_LIST = "刷新访问我的人记录";
    public static final String SHOW_GROUP_LIST = "融云群会话";
    public static final String SHOW_CONVERSATION_LIST = "显示融云会话";


}
