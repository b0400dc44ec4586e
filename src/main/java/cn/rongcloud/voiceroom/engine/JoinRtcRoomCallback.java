/*
 * Handles the result of joining the RTC room and sets up audio by role. A broadcaster publishes
 * its default live streams and subscribes to the streams of remote users already present. Any
 * other role subscribes to the room's live streams and turns the speaker on. Both paths then set
 * music audio quality and report success to the caller, and subscribe results are only logged.
 */
package cn.rongcloud.voiceroom.engine;

import cn.rongcloud.rtc.api.RCRTCRemoteUser;
import cn.rongcloud.rtc.api.RCRTCRoom;
import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;
import cn.rongcloud.rtc.base.RCRTCLiveRole;
import cn.rongcloud.rtc.base.RTCErrorCode;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;
import cn.rongcloud.voiceroom.model.AudioQuality;
import cn.rongcloud.voiceroom.model.AudioScenario;
import cn.rongcloud.voiceroom.model.VoiceRoomErrorCode;
import cn.rongcloud.voiceroom.utils.VMLog;

import java.util.ArrayList;
import java.util.List;

class JoinRtcRoomCallback extends IRCRTCResultDataCallback<RCRTCRoom> {

  private static final String TAG = "RCVoiceRoomEngineImpl";

  final EngineFactory engine;
  final RCRTCLiveRole role;
  final RCVoiceRoomCallback callback;

  JoinRtcRoomCallback(EngineFactory engine, RCRTCLiveRole role, RCVoiceRoomCallback callback) {
    this.engine = engine;
    this.role = role;
    this.callback = callback;
  }

  @Override
  public void onSuccess(final RCRTCRoom data) {
    // Keeps the joined room on the engine and attaches the engine's listener so later room events
    // reach it.
    engine.rtcRoom = data;
    data.registerRoomListener(engine.roomListener);
    VMLog.d(TAG,"innerJoinRTCRoom: role = "+role);
    if (RCRTCLiveRole.BROADCASTER.equals(role)) {
      data.getLocalUser()
          .publishDefaultLiveStreams(new PublishLiveStreamsCallback(this));
      List<RCRTCInputStream> streams = new ArrayList<>();
      // Gathers the streams of all remote users into one list for a single subscribe call; e.g.
      // two users with one stream each give 2.
      for (RCRTCRemoteUser user : data.getRemoteUsers()) {
        streams.addAll(user.getStreams());
      }
      VMLog.d(TAG,"subscribeStreams:remote streams = " + streams.size());
      if (streams.size() > 0) {
        data.getLocalUser()
            .subscribeStreams(streams, new SubscribeRemoteStreamsCallback(this));
      }
      engine.refreshStreams();
    } else {
      List<RCRTCInputStream> liveStreams = data.getLiveStreams();
      // A null list counts as zero streams, so no subscribe call is made.
      int size = liveStreams == null ? 0 : liveStreams.size();
      VMLog.d(TAG,"subscribeStreams:live streams = " + size);
      if (size > 0) {
        data.getLocalUser()
            .subscribeStreams(data.getLiveStreams(), new SubscribeLiveStreamsCallback(this));
      }
      engine.enableSpeaker(true);
    }
    // Success is reported right after these calls start, without waiting for publish or subscribe
    // results.
    engine.setAudioQuality(AudioQuality.MUSIC, AudioScenario.MUSIC_CHATROOM);
    engine.runOnMainThread(callback);
  }

  @Override
  public void onFailed(RTCErrorCode errorCode) {
    VMLog.e(TAG,"joinRTCRoom#joinRoom#onFailed",errorCode);
    engine.runOnMainThread(
        callback,
        VoiceRoomErrorCode.RCVoiceRoomCreateRoomFailed);
  }
}
