/*
 * Handles the result of quitting the chat room, the last step of leaving. On success the caller is
 * passed to shutdownInner. On failure shutdownInner still runs, given null, and the caller then
 * gets RCVoiceRoomLeaveRoomFailed.
 */
package cn.rongcloud.voiceroom.engine;

import cn.rongcloud.voiceroom.model.VoiceRoomErrorCode;
import cn.rongcloud.voiceroom.utils.VMLog;

import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;

class LeaveChatRoomCallback extends IRongCoreCallback.OperationCallback {

  private static final String TAG = "RCVoiceRoomEngineImpl";

  final LeaveRoomCallback parent;

  LeaveChatRoomCallback(LeaveRoomCallback callback) {
    this.parent = callback;
  }

  @Override
  public void onSuccess() {
    VMLog.d(TAG,"innerLeaveRoom:onSuccess: ");
    parent.engine.shutdownInner(parent.callback);
  }

  @Override
  public void onError(IRongCoreEnum.CoreErrorCode e) {
    VMLog.e(TAG,"innerLeaveRoom:onError",e);
    parent.engine.shutdownInner(null);
    parent.engine.runOnMainThread(
        parent.callback, VoiceRoomErrorCode.RCVoiceRoomLeaveRoomFailed);
  }
}
