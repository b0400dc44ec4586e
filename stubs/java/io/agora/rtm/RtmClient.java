// Stand-in for Agora RTM 1.x (io.agora.rtm, not served). There is no RTM server here: login
// succeeds at once.
package io.agora.rtm;

public class RtmClient {

    public void login(String token, String userId, ResultCallback<Void> callback) {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
