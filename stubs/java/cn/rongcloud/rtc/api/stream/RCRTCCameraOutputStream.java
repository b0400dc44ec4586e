// Stand-in for RongCloud RTCLib 5.x (cn.rongcloud.rtc, not served): the own camera stream. There is
// no camera here; the stream keeps whether it captures, which camera it would use and its preview
// view.
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback;

public class RCRTCCameraOutputStream {

    private boolean capturing;
    private boolean frontCamera = true;
    private RCRTCVideoView videoView;

    public synchronized void setVideoView(RCRTCVideoView view) {
        videoView = view;
    }

    public void startCamera(IRCRTCResultDataCallback<Boolean> callback) {
        synchronized (this) {
            capturing = true;
        }
        if (callback != null) {
            callback.onSuccess(frontCamera);
        }
    }

    public synchronized void stopCamera() {
        capturing = false;
    }

    /** Switches between the front and the back camera. */
    public synchronized void switchCamera() {
        frontCamera = !frontCamera;
    }
}
