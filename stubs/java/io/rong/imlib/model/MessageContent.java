// Stand-in for RongCloud IMLib 5.x (io.rong.imlib.model, not served): the content of a message.
// Each type carries @MessageTag, encodes itself to bytes (JSON) for the wire and has a
// constructor taking those bytes; it is also Parcelable, as IMKit hands messages between processes.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    public abstract byte[] encode();

    /** Burn-after-reading messages; none are sent here. */
    public boolean isDestruct() {
        return false;
    }
}
