// Stand-in for RongCloud IMLib 5.x (io.rong.imlib.listener, not served): hears each message that
// reaches the connected user.
package io.rong.imlib.listener;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.ReceivedProfile;

public abstract class OnReceiveMessageWrapperListener {

    public abstract void onReceivedMessage(Message message, ReceivedProfile profile);
}
