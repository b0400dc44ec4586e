package com.lordenia.zy.simonhome;

/**
 * The app's AppContext as a new process starts it, for every test (robolectric.properties names
 * it): the static state an earlier test of the same JVM left behind is set back first, so no test
 * sees what another one did. ButterKnife's click debouncer turns itself back on from a posted task,
 * which is dropped when a test ends before it runs; a call, a room or an update check leaves its
 * flags on AppContext. When a test ends, the replies still on their way (RxJava's IO tasks,
 * counted from when they are asked for) are waited for and handled in that test, so that none (a
 * "session expired" that signs the user out, say) reaches the next one; then the activity windows
 * it leaves open are taken down, so that no layout pass of theirs (and no layout listener of its
 * screens) runs in the next test's start; dialogs stay, for the code that dismisses them later.
 */
public class FreshAppContext extends AppContext {
    private static final java.util.concurrent.atomic.AtomicInteger running = new java.util.concurrent.atomic.AtomicInteger();

    @Override
    public void onCreate() {
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(CountingScheduler::new);
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        isCalling = false;
        isInCallVoice = false;
        isInCallVideo = false;
        isInCallVoiceMinimize = false;
        isInChatVoiceRoom = false;
        isChatVoiceRoomMinimize = false;
        voiceRoomId = null;
        voiceRoomToken = null;
        roomid = null;
        isAdmin = false;
        isBackground = false;
        unreadMsgNumNoGroup = 0;
        updataVersion = null;
        isNeedUp = false;
        super.onCreate();
    }

    /**
     * Waits (5 seconds at most) until no RxJava IO task is asked for or runs, handling the replies
     * on the main looper: a request reads the user's id and token as it starts, so a session
     * changed while one runs would pair the old id with the new token.
     */
    public static void awaitRunningTasks() {
        long end = System.currentTimeMillis() + 5_000;
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        while (running.get() > 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    @Override
    public void onTerminate() {
        awaitRunningTasks();
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            android.view.View root = windows.getRootView(name);
            if (root != null && ((android.view.WindowManager.LayoutParams) root.getLayoutParams()).type
                    == android.view.WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                windows.removeView(root, true);
            }
        }
        super.onTerminate();
    }

    /** The IO scheduler, counting the tasks asked for at once (a request's) until they end or are dropped. */
    private static final class CountingScheduler extends io.reactivex.Scheduler {
        private final io.reactivex.Scheduler ioScheduler;

        CountingScheduler(io.reactivex.Scheduler ioScheduler) {
            this.ioScheduler = ioScheduler;
        }

        @Override
        public Worker createWorker() {
            return ioScheduler.createWorker();
        }

        @Override
        public io.reactivex.disposables.Disposable scheduleDirect(Runnable run, long delay, java.util.concurrent.TimeUnit unit) {
            if (delay > 0) return ioScheduler.scheduleDirect(run, delay, unit);
            java.util.concurrent.atomic.AtomicBoolean counted = new java.util.concurrent.atomic.AtomicBoolean(true);
            running.incrementAndGet();
            io.reactivex.disposables.Disposable task = ioScheduler.scheduleDirect(() -> {
                try {
                    run.run();
                } finally {
                    if (counted.getAndSet(false)) running.decrementAndGet();
                }
            });
            return io.reactivex.disposables.Disposables.fromAction(() -> {
                task.dispose();
                if (counted.getAndSet(false)) running.decrementAndGet();
            });
        }
    }
}
