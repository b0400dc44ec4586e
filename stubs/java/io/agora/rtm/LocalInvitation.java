// Stand-in for Agora RTM 1.x (io.agora.rtm, not served): a call invitation this user sends.
package io.agora.rtm;

public class LocalInvitation {

    private final String calleeId;
    private String content;

    LocalInvitation(String calleeId) {
        this.calleeId = calleeId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
