// Stand-in for RongCloud IMKit 5.x (io.rong.imkit, not served): sees each message before it is
// sent (true stops the send), after it is sent, and as it is received.
package io.rong.imkit;

import io.rong.imlib.model.Message;

public interface MessageInterceptor {

    boolean interceptReceivedMessage(Message message, int left, boolean hasPackage, boolean offline);

    boolean interceptOnSendMessage(Message message);

    boolean interceptOnSentMessage(Message message);
}
