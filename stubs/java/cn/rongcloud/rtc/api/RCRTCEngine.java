// Stand-in for RongCloud RTCLib 5.x (cn.rongcloud.rtc, not served). No audio runs here: the engine
// keeps which user of this machine is in which room and which streams each member publishes, for
// the life of the process, with the own microphone and camera streams and the speaker setting. The
// user is the one connected to the IM stand-in.
package cn.rongcloud.rtc.api;

import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback;
import cn.rongcloud.rtc.api.stream.RCRTCCameraOutputStream;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;
import cn.rongcloud.rtc.api.stream.RCRTCMicOutputStream;
import cn.rongcloud.rtc.base.RTCErrorCode;
import io.rong.imlib.MessageStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RCRTCEngine {

    private static final RCRTCEngine instance = new RCRTCEngine();

    /** room id to member id to the streams the member publishes */
    private final Map<String, Map<String, List<RCRTCInputStream>>> rooms = new HashMap<>();
    private RCRTCRoom room;
    private final Map<String, RCRTCOtherRoom> otherRooms = new HashMap<>();
    private final RCRTCMicOutputStream audioStream = new RCRTCMicOutputStream();
    private final RCRTCCameraOutputStream videoStream = new RCRTCCameraOutputStream();
    private boolean speakerOn;

    public static RCRTCEngine getInstance() {
        return instance;
    }

    /** The own microphone stream that publishing sends. */
    public RCRTCMicOutputStream getDefaultAudioStream() {
        return audioStream;
    }

    /** The own camera stream that publishing sends. */
    public RCRTCCameraOutputStream getDefaultVideoStream() {
        return videoStream;
    }

    /** Plays what is heard on the loudspeaker (true) or the earpiece (false). */
    public synchronized void enableSpeaker(boolean enable) {
        speakerOn = enable;
    }

    public void joinRoom(String roomId, RCRTCRoomConfig config, IRCRTCResultDataCallback<RCRTCRoom> callback) {
        String userId = MessageStore.get().getCurrentUserId();
        if (userId == null) {
            callback.onFailed(RTCErrorCode.RongRTCCodeIMNotConnected);
            return;
        }
        synchronized (rooms) {
            if (room != null) {
                leave(room.getRoomId(), room.getLocalUser().getUserId());
            }
            rooms.computeIfAbsent(roomId, k -> new LinkedHashMap<>()).put(userId, new ArrayList<>());
            room = new RCRTCRoom(roomId, new RCRTCLocalUser(roomId, userId));
        }
        callback.onSuccess(room);
    }

    public RCRTCRoom getRoom() {
        return room;
    }

    public void leaveRoom(IRCRTCResultCallback callback) {
        synchronized (rooms) {
            if (room == null) {
                callback.onFailed(RTCErrorCode.RongRTCCodeNotInRoom);
                return;
            }
            leave(room.getRoomId(), room.getLocalUser().getUserId());
            room = null;
        }
        callback.onSuccess();
    }

    public void joinOtherRoom(String roomId, IRCRTCResultDataCallback<RCRTCOtherRoom> callback) {
        if (room == null) {
            callback.onFailed(RTCErrorCode.RongRTCCodeNotInRoom);
            return;
        }
        RCRTCOtherRoom other = new RCRTCOtherRoom(roomId);
        synchronized (rooms) {
            otherRooms.put(roomId, other);
        }
        callback.onSuccess(other);
    }

    public void leaveOtherRoom(String roomId, IRCRTCResultCallback callback) {
        boolean wasIn;
        synchronized (rooms) {
            wasIn = otherRooms.remove(roomId) != null;
        }
        if (wasIn) {
            callback.onSuccess();
        } else {
            callback.onFailed(RTCErrorCode.RongRTCCodeNotInRoom);
        }
    }

    private void leave(String roomId, String userId) {
        Map<String, List<RCRTCInputStream>> members = rooms.get(roomId);
        if (members != null) {
            members.remove(userId);
            if (members.isEmpty()) {
                rooms.remove(roomId);
            }
        }
    }

    boolean publish(String roomId, RCRTCInputStream stream) {
        synchronized (rooms) {
            Map<String, List<RCRTCInputStream>> members = rooms.get(roomId);
            List<RCRTCInputStream> own = members == null ? null : members.get(stream.getUserId());
            if (own == null) {
                return false;
            }
            own.removeIf(s -> s.getStreamId().equals(stream.getStreamId()));
            own.add(stream);
            return true;
        }
    }

    boolean isPublished(RCRTCInputStream stream) {
        synchronized (rooms) {
            for (Map<String, List<RCRTCInputStream>> members : rooms.values()) {
                List<RCRTCInputStream> own = members.get(stream.getUserId());
                if (own != null && own.contains(stream)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** The room's members other than the one given, with their streams. */
    List<RCRTCRemoteUser> membersOf(String roomId, String except) {
        List<RCRTCRemoteUser> users = new ArrayList<>();
        synchronized (rooms) {
            Map<String, List<RCRTCInputStream>> members = rooms.get(roomId);
            if (members != null) {
                for (Map.Entry<String, List<RCRTCInputStream>> e : members.entrySet()) {
                    if (!e.getKey().equals(except)) {
                        users.add(new RCRTCRemoteUser(e.getKey(), new ArrayList<>(e.getValue())));
                    }
                }
            }
        }
        return users;
    }
}
