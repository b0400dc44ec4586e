// Stand-in for Agora RTM 1.x (io.agora.rtm, not served): call invitations. With no RTM server and
// no peer on this machine, each request is accepted locally and no answer ever comes back.
package io.agora.rtm;

public class RtmCallManager {

    public LocalInvitation createLocalInvitation(String calleeId) {
        return new LocalInvitation(calleeId);
    }

    public void sendLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        done(callback);
    }

    public void cancelLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        done(callback);
    }

    public void acceptRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        done(callback);
    }

    public void refuseRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        done(callback);
    }

    private static void done(ResultCallback<Void> callback) {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
