// Stand-in for Agora RTM 1.x (io.agora.rtm, not served): a joined RTM channel; leaving succeeds at
// once.
package io.agora.rtm;

public class RtmChannel {

    public void leave(ResultCallback<Void> callback) {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
