/*
 * Receives the result of an audience member subscribing to the RTC room's live streams. Both
 * outcomes are only logged and neither reaches the join caller, so a failed subscription does not
 * change the reported join result.
 */
package cn.rongcloud.voiceroom.engine;

import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback;
import cn.rongcloud.rtc.base.RTCErrorCode;
import cn.rongcloud.voiceroom.utils.VMLog;

class SubscribeLiveStreamsCallback extends IRCRTCResultCallback {

  private static final String TAG = "RCVoiceRoomEngineImpl";

  final JoinRtcRoomCallback parent;

  SubscribeLiveStreamsCallback(JoinRtcRoomCallback callback) {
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
