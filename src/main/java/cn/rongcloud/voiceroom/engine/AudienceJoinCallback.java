/*
 * Finishes an audience join once user sync reports back. On success it reports to the caller and
 * empties the engine's joinedUsers; on error it maps the integer code to a VoiceRoomErrorCode.
 */
package cn.rongcloud.voiceroom.engine;

import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;
import cn.rongcloud.voiceroom.model.VoiceRoomErrorCode;

class AudienceJoinCallback implements RCVoiceRoomCallback {

  final JoinChatRoomCallback parent;

  AudienceJoinCallback(JoinChatRoomCallback callback) {
    this.parent = callback;
  }

  @Override
  public void onSuccess() {
    parent.engine.notifySuccess(parent.callback);
    parent.engine.joinedUsers.clear();
  }

  @Override
  public void onError(int code, String msg) {
    parent.engine.runOnMainThread(parent.callback, VoiceRoomErrorCode.valueOf(code));
  }
}
