/*
 * Runs a video call's RTC side. joinVideoRoom puts the camera preview on screen, joins the RTC
 * room as broadcaster, publishes the default streams and subscribes to what others have already
 * published. A generation counter, bumped by every join and every leave, lets a late join callback
 * see that it is stale and leave the engine room instead. The one local view lives in one of the
 * two containers; switchVideoCapture moves it and leaveRoom removes it.
 */
package com.dorrovan.audio.room.provider;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import cn.rongcloud.rtc.api.RCRTCEngine;
import cn.rongcloud.rtc.api.RCRTCRemoteUser;
import cn.rongcloud.rtc.api.RCRTCRoom;
import cn.rongcloud.rtc.api.RCRTCRoomConfig;
import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;
import cn.rongcloud.rtc.api.stream.RCRTCLiveInfo;
import cn.rongcloud.rtc.api.stream.RCRTCVideoView;
import cn.rongcloud.rtc.base.RCRTCLiveRole;
import cn.rongcloud.rtc.base.RTCErrorCode;

/**
 * The 1:1 video call's RTC for the call screen: joins the call's room as a broadcaster with the
 * camera on, and shows the own camera in one of the screen's two containers (first the large one,
 * while the call is set up). The room manager, when given, hears of joining and leaving.
 */
public class RTCRoomDelegate {

    private static final String TAG = "RTCRoomDelegate";

    private final Context context;
    private final IRoomManager roomManager;
    private FrameLayout smallContainer;
    private FrameLayout largeContainer;
    private RCRTCVideoView localView;
    /**
     * True when localView sits in smallContainer; it starts false because a new view goes into the
     * large one.
     */
    private boolean localInSmall;
    private RCRTCRoom room;
    /**
     * For example, joinVideoRoom makes it 1 and leaveRoom makes it 2 before the join succeeds.
     * That callback then sees 1 != 2, leaves the engine room and never sets room.
     */
    private int joinGeneration;

    public RTCRoomDelegate(Context context, IRoomManager roomManager) {
        this.context = context;
        this.roomManager = roomManager;
    }

    /**
     * The RTC joins as the user connected to IM and needs no token here.
     */
    public void joinVideoRoom(String roomId, String userId, String token, FrameLayout smallContainer, FrameLayout largeContainer) {
        Log.i(TAG, "joinVideoRoom: " + roomId + " as " + userId);
        this.smallContainer = smallContainer;
        this.largeContainer = largeContainer;
        // The view is made once and kept until leaveRoom, so a second join reuses it wherever it
        // is.
        if (localView == null) {
            localView = new RCRTCVideoView(context);
            localInSmall = false;
            largeContainer.addView(localView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The camera starts before the join is requested, so the preview shows while the join is
        // pending.
        RCRTCEngine.getInstance().getDefaultVideoStream().setVideoView(localView);
        RCRTCEngine.getInstance().getDefaultVideoStream().startCamera(null);
        RCRTCRoomConfig config = RCRTCRoomConfig.Builder.create().setLiveRole(RCRTCLiveRole.BROADCASTER).build();
        final int generation = ++joinGeneration;
        RCRTCEngine.getInstance().joinRoom(roomId, config, new IRCRTCResultDataCallback<RCRTCRoom>() {
            @Override
            public void onSuccess(RCRTCRoom data) {
                if (generation != joinGeneration) {
                    RCRTCEngine.getInstance().leaveRoom(logged("leaveRoom"));
                    return;
                }
                // Set only for the current join; leaveRoom uses it to decide whether the engine
                // room must be left.
                room = data;
                data.getLocalUser().publishDefaultLiveStreams(new IRCRTCResultDataCallback<RCRTCLiveInfo>() {
                    @Override
                    public void onSuccess(RCRTCLiveInfo liveInfo) {
                        Log.i(TAG, "publish: done");
                    }

                    @Override
                    public void onFailed(RTCErrorCode errorCode) {
                        Log.e(TAG, "publish: " + errorCode);
                    }
                });
                List<RCRTCInputStream> streams = new ArrayList<>();
                // Streams already published at join time are subscribed in one request; when there
                // are none the request is skipped.
                for (RCRTCRemoteUser user : data.getRemoteUsers()) {
                    streams.addAll(user.getStreams());
                }
                if (!streams.isEmpty()) {
                    data.getLocalUser().subscribeStreams(streams, logged("subscribe"));
                }
                // Fires once publish and subscribe are requested, not when they finish.
                if (roomManager != null) {
                    roomManager.joinedRoom();
                }
            }

            @Override
            public void onFailed(RTCErrorCode errorCode) {
                Log.e(TAG, "joinVideoRoom " + roomId + ": " + errorCode);
            }
        });
    }

    /**
     * Moves the own camera between the large and the small container.
     */
    public void switchVideoCapture() {
        if (localView == null) {
            return;
        }
        ((ViewGroup) localView.getParent()).removeView(localView);
        // Flips first, then adds the view to the container the new value names; the first call
        // moves it from large to small.
        localInSmall = !localInSmall;
        (localInSmall ? smallContainer : largeContainer).addView(localView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Front camera to back, or back to front.
     */
    public void switchCamera() {
        RCRTCEngine.getInstance().getDefaultVideoStream().switchCamera();
    }

    public void leaveRoom() {
        RCRTCEngine.getInstance().getDefaultVideoStream().stopCamera();
        if (localView != null) {
            ((ViewGroup) localView.getParent()).removeView(localView);
            localView = null;
        }
        // Invalidates any join still pending, whose callback will then leave the engine room
        // itself.
        joinGeneration++;
        // Without a joined room nothing reaches the engine and roomManager.leavedRoom is not
        // called.
        if (room == null) {
            return;
        }
        // Cleared before the request so that a second leaveRoom returns at the check above.
        room = null;
        RCRTCEngine.getInstance().leaveRoom(new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                if (roomManager != null) {
                    roomManager.leavedRoom();
                }
            }

            @Override
            public void onFailed(RTCErrorCode errorCode) {
                Log.e(TAG, "leaveRoom: " + errorCode);
            }
        });
    }

    /**
     * Callback that only logs the outcome of the named step.
     */
    private static IRCRTCResultCallback logged(String what) {
        return new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                Log.i(TAG, what + ": done");
            }

            @Override
            public void onFailed(RTCErrorCode errorCode) {
                Log.e(TAG, what + ": " + errorCode);
            }
        };
    }
}
