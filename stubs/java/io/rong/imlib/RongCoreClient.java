// Stand-in for RongCloud IMLib 5.x (io.rong.imlib, not served): the core client; here only the
// connected user is asked of it.
package io.rong.imlib;

public class RongCoreClient {

    private static final RongCoreClient instance = new RongCoreClient();

    public static RongCoreClient getInstance() {
        return instance;
    }

    /** The connected user's id, or null when no session is open. */
    public String getCurrentUserId() {
        return MessageStore.get().getCurrentUserId();
    }
}
