/*
 * Receives the result of a broadcaster subscribing to the streams of remote users in the room.
 * Both outcomes are only logged and the join caller is never told, so a failure does not change
 * the reported join result.
 */
package cn.rongcloud.voiceroom.engine;

import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback;
import cn.rongcloud.rtc.base.RTCErrorCode;
import cn.rongcloud.voiceroom.utils.VMLog;

class SubscribeRemoteStreamsCallback extends IRCRTCResultCallback {

  private static final String TAG = "RCVoiceRoomEngineImpl";

  final JoinRtcRoomCallback parent;

  SubscribeRemoteStreamsCallback(JoinRtcRoomCallback callback) {
    this.parent = callback;
  }

  @Override
  public void onFailed(RTCErrorCode errorCode) {
    VMLog.e(TAG,"innerJoinRTCRoom#joinRoom#subscribeStreams",errorCode);
  }

  @Override
  public void onSuccess() {
    VMLog.d(TAG,"subscribeStreams:onSuccess: ");
  }
}
