// Stand-in for RongCloud RTCLib 5.x (cn.rongcloud.rtc, not served): mixes a music file into the
// published audio. No audio runs here; the mixer keeps its state (idle, mixing, paused), the file
// and the volumes (0-100).
package cn.rongcloud.rtc.api;

public class RCRTCAudioMixer {

    public enum Mode {
        MIX, REPLACE
    }

    private enum State {
        IDLE, MIXING, PAUSED
    }

    private static final RCRTCAudioMixer instance = new RCRTCAudioMixer();

    private State state = State.IDLE;
    private String path;
    private int mixingVolume = 100;
    private int playbackVolume = 100;

    public static RCRTCAudioMixer getInstance() {
        return instance;
    }

    public synchronized boolean startMix(String path, Mode mode, boolean playback, int loopCount) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        this.path = path;
        state = State.MIXING;
        return true;
    }

    public synchronized void pause() {
        if (state == State.MIXING) {
            state = State.PAUSED;
        }
    }

    public synchronized void resume() {
        if (state == State.PAUSED) {
            state = State.MIXING;
        }
    }

    public synchronized void stop() {
        state = State.IDLE;
        path = null;
    }

    public synchronized void setMixingVolume(int volume) {
        mixingVolume = Math.max(0, Math.min(100, volume));
    }

    public synchronized void setPlaybackVolume(int volume) {
        playbackVolume = Math.max(0, Math.min(100, volume));
    }
}
