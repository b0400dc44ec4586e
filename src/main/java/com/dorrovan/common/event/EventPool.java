package com.dorrovan.common.event;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide events by name. A tag event carries no data (observers get the tag itself), an int
 * event carries an int. Observers are tied to a lifecycle owner: they get events while the owner
 * is started and are dropped when it is destroyed.
 */
public class EventPool {
    private static final Map<String, Event<Object>> TAGS = new HashMap<>();
    private static final Map<String, Event<Integer>> INTS = new HashMap<>();

    public static Event<Object> getTag(String tag) {
        synchronized (TAGS) {
            Event<Object> event = TAGS.get(tag);
            if (event == null) {
                event = new Event<>();
                TAGS.put(tag, event);
            }
            return event;
        }
    }

    public static Event<Integer> getInt(String tag) {
        synchronized (INTS) {
            Event<Integer> event = INTS.get(tag);
            if (event == null) {
                event = new Event<>();
                INTS.put(tag, event);
            }
            return event;
        }
    }

    /**
     * Sends the tag now when called on the main thread, else as soon as the main thread runs.
     */
    public static void callTag(String tag) {
        getTag(tag).call(tag);
    }

    /**
     * Sends the tag from the main thread's queue, after what is running now.
     */
    public static void postTag(String tag) {
        getTag(tag).post(tag);
    }

    public static void callInt(String tag, int value) {
        getInt(tag).call(value);
    }

    public static class Event<T> {
        private final MutableLiveData<Sent<T>> data = new MutableLiveData<>();
        private int count;

        /**
         * Also gets the last value sent before it started observing.
         */
        public void observe(LifecycleOwner owner, Observer<T> observer) {
            data.observe(owner, sent -> observer.onChanged(sent.value));
        }

        /**
         * Gets only the values sent after it started observing.
         */
        public void unSticky(LifecycleOwner owner, Observer<T> observer) {
            int start = count;
            data.observe(owner, sent -> {
                if (sent.number > start) {
                    observer.onChanged(sent.value);
                }
            });
        }

        void call(T value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                set(value);
            } else {
                post(value);
            }
        }

        void post(T value) {
            new Handler(Looper.getMainLooper()).post(() -> set(value));
        }

        private void set(T value) {
            count++;
            data.setValue(new Sent<>(value, count));
        }
    }

    private static class Sent<T> {
        final T value;
        final int number;

        Sent(T value, int number) {
            this.value = value;
            this.number = number;
        }
    }
}
