package com.lordenia.zy.simonhome.element.beans

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.io.Serializable

/**
 * @packageName: com.lordenia.zy.simonhome.element.beans
 * @description: 首页墙列表类
 */
data class WallItemBean (
    var content: String, //文字内容
    var id: String,  //此条内容ID
    var objectAvatar: String,  //发布对象头像
    var objectId: String,    //发布对象ID
    var objectNickname: String,    //发布对象昵称
    var type: String = "1",  //聊天种类 1：普通聊天 2：秘密聊天 3：VIP聊天 4：官方聊天
    var userAge: String,     //年龄
    var userAttr: String,   //上次在线用户属性（如：刚刚、几分钟前、9.2km等）
    var userAvatar: String,  //用户头像
    var userId: String,      //用户ID
    var userNickname: String,    //用户昵称
    var userSex: String,    //性别
    var voiceSeconds: String,    //语音长度(s)
    var voiceUrl: String,        //语音连接

    var isPlaying: Boolean,
    var praises: String,
    var click_on_state: String
):Serializable,MultiItemEntity {

    /**
     * These values must match the digit strings stored in type, because getItemType parses type
     * directly.
     */
    companion object{
        const val TYPE_CHAT_NORMAL = 1// 普通语音文本
        const val TYPE_SECRET = 2    //  秘密聊天消息
        const val TYPE_VIP = 3        //  VIP聊天消息
        const val TYPE_OFFICAL = 4    //  官方推荐
    }

    /**
     * 条目类型即 type 字段的数值，对应 TYPE_* 常量
     */
    override fun getItemType(): Int {
        // A non-numeric or empty type throws NumberFormatException here; the default "1" gives
        // TYPE_CHAT_NORMAL.
        return type.toInt()
    }
}
