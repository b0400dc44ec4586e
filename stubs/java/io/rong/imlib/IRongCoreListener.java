// Stand-in for RongCloud IMLib 5.x (io.rong.imlib, not served): listeners of the core client.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCoreListener {

    interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }
}
