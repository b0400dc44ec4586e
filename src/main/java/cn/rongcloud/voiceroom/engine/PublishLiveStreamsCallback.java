/*
 * Receives the result of publishing a broadcaster's default live streams. On success it stores the
 * returned live info on the engine. On failure it reports RCVoiceRoomJoinRoomFailed to the join
 * caller, which it reaches through the parent JoinRtcRoomCallback.
 */
package cn.rongcloud.voiceroom.engine;

import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback;
import cn.rongcloud.rtc.api.stream.RCRTCLiveInfo;
import cn.rongcloud.rtc.base.RTCErrorCode;
import cn.rongcloud.voiceroom.model.VoiceRoomErrorCode;
import cn.rongcloud.voiceroom.utils.VMLog;

class PublishLiveStreamsCallback extends IRCRTCResultDataCallback<RCRTCLiveInfo> {

  private static final String TAG = "RCVoiceRoomEngineImpl";

  final JoinRtcRoomCallback parent;

  PublishLiveStreamsCallback(JoinRtcRoomCallback callback) {
    this.parent = callback;
  }

  @Override
  public void onSuccess(RCRTCLiveInfo liveInfo) {
    parent.engine.liveInfo = liveInfo;
    VMLog.d(TAG,"publishDefaultStreams:onSuccess: ");
  }

  @Override
  public void onFailed(RTCErrorCode errorCode) {
    VMLog.e(TAG,"innerJoinRTCRoom#joinRoom#publishDefaultStreams",errorCode);
    parent.engine.runOnMainThread(
        parent.callback, VoiceRoomErrorCode.RCVoiceRoomJoinRoomFailed);
  }
}
