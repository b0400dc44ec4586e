// Stand-in for RongCloud IMLib 5.x (io.rong.imlib.model, not served): how a message was received;
// offline messages are the ones stored for a user while they were not connected.
package io.rong.imlib.model;

public class ReceivedProfile {

    private final int left;
    private final boolean offline;

    public ReceivedProfile(int left, boolean offline) {
        this.left = left;
        this.offline = offline;
    }

    public int getLeft() {
        return left;
    }

    public boolean isOffline() {
        return offline;
    }
}
