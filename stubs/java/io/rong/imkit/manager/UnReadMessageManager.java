// Stand-in for RongCloud IMKit 5.x (io.rong.imkit.manager, not served): the observer of the
// connected user's unread count.
package io.rong.imkit.manager;

public class UnReadMessageManager {

    public interface IUnReadMessageObserver {
        void onCountChanged(int count);
    }
}
