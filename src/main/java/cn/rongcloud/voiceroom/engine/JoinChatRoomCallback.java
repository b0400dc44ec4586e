/*
 * Handles the result of joining the chat room. On success it sends an RCAudienceJoinRoom notice
 * and starts user sync, and AudienceJoinCallback reports that sync's outcome to the caller. On
 * error it reports RCVoiceRoomJoinRoomFailed.
 */
package cn.rongcloud.voiceroom.engine;

import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;
import cn.rongcloud.voiceroom.model.VoiceRoomErrorCode;
import cn.rongcloud.voiceroom.utils.VMLog;

import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;

class JoinChatRoomCallback extends IRongCoreCallback.OperationCallback {

  private static final String TAG = "RCVoiceRoomEngineImpl";

  final EngineFactory engine;
  final String roomId;
  final RCVoiceRoomCallback callback;

  JoinChatRoomCallback(
      EngineFactory engine, String roomId, RCVoiceRoomCallback callback) {
    this.engine = engine;
    this.roomId = roomId;
    this.callback = callback;
  }

  @Override
  public void onSuccess() {
    VMLog.d(TAG,"joinRoom#joinChatRoom#onSuccess：");
    engine.notifyVoiceRoom(
        "RCAudienceJoinRoom", engine.getRoomId(), null);
    // The caller is not notified here; AudienceJoinCallback keeps this object as its parent and
    // reads engine and callback through it when sync ends.
    engine.userSync(
        roomId,
        engine.roomId,
        new AudienceJoinCallback(this));
  }

  @Override
  public void onError(IRongCoreEnum.CoreErrorCode coreErrorCode) {
    VMLog.e(TAG,"joinRoom#joinChatRoom",coreErrorCode);
    engine.runOnMainThread(
        callback,
        VoiceRoomErrorCode.RCVoiceRoomJoinRoomFailed);
  }
}
