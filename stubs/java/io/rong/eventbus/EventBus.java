// Stand-in for the event bus bundled with RongCloud IMKit 5.x (io.rong.eventbus, not served). An
// event reaches the subscribers registered on this bus; nothing in the app registers one, so a
// posted event reaches no one.
package io.rong.eventbus;

public class EventBus {

    private static final EventBus defaultBus = new EventBus();

    public static EventBus getDefault() {
        return defaultBus;
    }

    public void post(Object event) {
    }
}
