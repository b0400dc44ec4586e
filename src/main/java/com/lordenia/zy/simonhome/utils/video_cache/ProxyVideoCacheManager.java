/*
 * Keeps one shared caching proxy server for video playback, built lazily on the first getProxy
 * call over the app's cache subdirectory with a size cap. clearAllCache shuts the server down,
 * drops the reference so the next getProxy builds a fresh one, then deletes the directory tree.
 * Both public methods lock the class, so building and clearing never interleave.
 */
package com.lordenia.zy.simonhome.utils.video_cache;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;

/**
 * The app's local video cache: a proxy that stores what it serves in the cache directory
 * "video-cache".
 */
public class ProxyVideoCacheManager {
    /**
     * 512 × 1024 × 1024 = 536,870,912 bytes, passed to the builder as the cache's upper bound.
     */
    private static final long MAX_CACHE_SIZE = 512L * 1024 * 1024;
    private static HttpProxyCacheServer proxy;

    public static synchronized HttpProxyCacheServer getProxy(Context context) {
        if (proxy == null) {
            // The application context is taken so the static, long-lived proxy keeps no
            // shorter-lived context it was handed.
            proxy = new HttpProxyCacheServer.Builder(context.getApplicationContext())
                    .cacheDirectory(cacheDirectory(context))
                    .maxCacheSize(MAX_CACHE_SIZE)
                    .build();
        }
        return proxy;
    }

    /**
     * Stops the proxy and deletes everything it cached.
     */
    public static synchronized void clearAllCache(Context context) {
        if (proxy != null) {
            // Shut down and forgotten before the files go, so a later getProxy starts a new server
            // over a fresh directory.
            proxy.shutdown();
            proxy = null;
        }
        delete(cacheDirectory(context));
    }

    private static File cacheDirectory(Context context) {
        return new File(context.getApplicationContext().getCacheDir(), "video-cache");
    }

    /**
     * Depth-first: listFiles gives null for a plain or missing file, which ends the recursion, and
     * children go first because File.delete fails on a non-empty directory; failed deletes are
     * ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
