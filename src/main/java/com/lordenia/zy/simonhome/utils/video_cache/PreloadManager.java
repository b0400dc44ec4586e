package com.lordenia.zy.simonhome.utils.video_cache;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the start of the videos around the one playing into the video cache, so they start at
 * once when the user swipes to them. Tasks are kept by address with the page position; while the
 * pager scrolls, loading of the pages behind the scroll direction is paused.
 */
public class PreloadManager {
    /** How much of each video is loaded ahead. */
    private static final int PRELOAD_LENGTH = 512 * 1024;
    private static PreloadManager instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<String, PreloadTask> tasks = new LinkedHashMap<>();
    private final HttpProxyCacheServer proxy;
    private boolean paused;

    private PreloadManager(Context context) {
        proxy = ProxyVideoCacheManager.getProxy(context);
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreloadManager(context);
        }
        return instance;
    }

    public void addPreloadTask(String url, int position) {
        if (url == null || proxy.isCached(url)) {
            return;
        }
        PreloadTask task = new PreloadTask(url, position);
        tasks.put(url, task);
        if (!paused) {
            task.start();
        }
    }

    public void removePreloadTask(String url) {
        PreloadTask task = tasks.remove(url);
        if (task != null) {
            task.cancel();
        }
    }

    public void removeAllPreloadTask() {
        for (PreloadTask task : tasks.values()) {
            task.cancel();
        }
        tasks.clear();
    }

    /**
     * Stops the tasks of the pages behind the scroll: before position when scrolling forward,
     * after it when scrolling back.
     */
    public void pausePreload(int position, boolean isReverseScroll) {
        paused = true;
        for (PreloadTask task : tasks.values()) {
            if (isReverseScroll ? task.position >= position : task.position <= position) {
                task.cancel();
            }
        }
    }

    /**
     * Starts the tasks of the pages ahead of position in the scroll direction.
     */
    public void resumePreload(int position, boolean isReverseScroll) {
        paused = false;
        for (PreloadTask task : tasks.values()) {
            if (isReverseScroll ? task.position < position : task.position > position) {
                if (!proxy.isCached(task.url)) {
                    task.start();
                }
            }
        }
    }

    /**
     * The address to play: the cache's when the video is cached, else the original. A running
     * preload of that video stops (the player loads it now).
     */
    public String getPlayUrl(String url) {
        PreloadTask task = tasks.get(url);
        if (task != null) {
            task.cancel();
        }
        return proxy.isCached(url) ? proxy.getProxyUrl(url) : url;
    }

    private class PreloadTask implements Runnable {
        final String url;
        final int position;
        private volatile boolean cancelled;
        private boolean running;

        PreloadTask(String url, int position) {
            this.url = url;
            this.position = position;
        }

        synchronized void start() {
            if (!running) {
                running = true;
                cancelled = false;
                executor.execute(this);
            }
        }

        synchronized void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            try {
                if (!cancelled) {
                    connection = (HttpURLConnection) new URL(proxy.getProxyUrl(url)).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    InputStream in = connection.getInputStream();
                    byte[] buffer = new byte[8192];
                    int total = 0;
                    int read;
                    while (!cancelled && total < PRELOAD_LENGTH && (read = in.read(buffer)) != -1) {
                        total += read;
                    }
                    in.close();
                }
            } catch (Exception ignored) {
                // a failed preload only means the video loads when it is played
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                synchronized (this) {
                    running = false;
                }
            }
        }
    }
}
