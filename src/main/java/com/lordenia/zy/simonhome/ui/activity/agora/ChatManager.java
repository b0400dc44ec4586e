package com.lordenia.zy.simonhome.ui.activity.agora;

import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallManager;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmClient;

/**
 * The app's one RTM session for voice calls: the client the user logs in with, its call manager
 * for invitations, the channel of the running call and the invitation another user sent (null
 * while none is waiting).
 */
public class ChatManager {

    private final RtmClient rtmClient = new RtmClient();
    private final RtmCallManager callManager = new RtmCallManager();
    private RtmChannel rtmChannel;
    private RemoteInvitation remoteInvitation;

    public RtmClient getRtmClient() {
        return rtmClient;
    }

    public RtmCallManager getCallManager() {
        return callManager;
    }

    public RtmChannel getRtmChannel() {
        return rtmChannel;
    }

    public RemoteInvitation getRemoteInvitation() {
        return remoteInvitation;
    }
}
