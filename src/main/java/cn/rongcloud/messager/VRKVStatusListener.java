/*
 * Chat room KV listener bound to one room id, used for targeted dispatch.
 */
package cn.rongcloud.messager;

import io.rong.imlib.chatroom.base.RongChatRoomClient;

public interface VRKVStatusListener extends RongChatRoomClient.KVStatusListener {
    String getRoomId();
}
