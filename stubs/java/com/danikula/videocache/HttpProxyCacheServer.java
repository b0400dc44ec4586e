// Stand-in for AndroidVideoCache 2.7 (com.danikula.videocache, not served): the local caching
// proxy is not run. A video counts as cached when a file for its address lies in the cache
// directory; getProxyUrl gives that file's address then, else the original address, so players
// load straight from the source.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class HttpProxyCacheServer {
    private final File cacheDirectory;
    private boolean shutdown;

    private HttpProxyCacheServer(Builder builder) {
        this.cacheDirectory = builder.cacheDirectory;
    }

    public boolean isCached(String url) {
        return !shutdown && url != null && cacheFile(url).isFile();
    }

    public String getProxyUrl(String url) {
        return isCached(url) ? Uri.fromFile(cacheFile(url)).toString() : url;
    }

    public void shutdown() {
        shutdown = true;
    }

    private File cacheFile(String url) {
        return new File(cacheDirectory, Integer.toHexString(url.hashCode()));
    }

    public static final class Builder {
        private File cacheDirectory;

        public Builder(Context context) {
            this.cacheDirectory = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File cacheDirectory) {
            this.cacheDirectory = cacheDirectory;
            return this;
        }

        /** Nothing is written to the cache here, so the limit is never reached. */
        public Builder maxCacheSize(long maxCacheSize) {
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
