// Stand-in for Agora RTM 1.x (io.agora.rtm, not served): a call invitation another user sent.
package io.agora.rtm;

public class RemoteInvitation {

    private final String callerId;

    public RemoteInvitation(String callerId) {
        this.callerId = callerId;
    }

    public String getCallerId() {
        return callerId;
    }
}
