/*
 * Quits the chat room whether the step it is passed to succeeds or fails, so an error there still
 * leads to the chat room being left. LeaveChatRoomCallback then reports the final outcome to the
 * caller.
 */
package cn.rongcloud.voiceroom.engine;

import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;

import io.rong.imlib.chatroom.base.RongChatRoomClient;

class LeaveRoomCallback implements RCVoiceRoomCallback {

  final EngineFactory engine;
  final RCVoiceRoomCallback callback;

  LeaveRoomCallback(EngineFactory engine, RCVoiceRoomCallback callback) {
    this.engine = engine;
    this.callback = callback;
  }

  @Override
  public void onSuccess() {
    quitRoom();
  }

  @Override
  public void onError(int code, String msg) {
    quitRoom();
  }

  private void quitRoom() {
    RongChatRoomClient.getInstance()
        .quitChatRoom(engine.chatRoomId, new LeaveChatRoomCallback(this));
  }
}
