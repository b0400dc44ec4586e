// Stand-in for AndroidVideoCache (com.danikula.videocache.HttpProxyCacheServer, not served): a
// local HTTP proxy the video player reads from. It fetches the original address, passes the bytes
// on and keeps them in the cache directory; a video read to its end once is then played from the
// file. The oldest files go when the cache grows past its size.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpProxyCacheServer {

    private final File cacheDirectory;
    private final long maxCacheSize;
    private final ServerSocket serverSocket;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private HttpProxyCacheServer(Builder builder) {
        cacheDirectory = builder.cacheDirectory;
        maxCacheSize = builder.maxCacheSize;
        cacheDirectory.mkdirs();
        try {
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException("Error starting local proxy server", e);
        }
        executor.execute(this::acceptClients);
    }

    /** The file's address when the video is cached, else the proxy's address for it. */
    public String getProxyUrl(String url) {
        File file = cacheFile(url);
        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(file).toString();
        }
        try {
            // The library first pings its proxy and hands back the original address when the proxy
            // does not answer. No such check is made here, so a dead proxy address can be
            // returned.
            return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            return url;
        }
    }

    public boolean isCached(String url) {
        return cacheFile(url).exists();
    }

    public void shutdown() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
            // already closed
        }
        executor.shutdownNow();
    }

    private void acceptClients() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                executor.execute(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        File partial = null;
        try (Socket client = socket) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
            // The library answers a Range header with 206 from that offset, so seeking ahead works
            // before the file is whole. Here each request is sent from byte zero.
            String requestLine = reader.readLine();
            String line;
            while ((line = reader.readLine()) != null && !line.isEmpty()) {
                // headers are not used: the whole video is sent from its start
            }
            if (requestLine == null || requestLine.split(" ").length < 2) {
                return;
            }
            String url = URLDecoder.decode(requestLine.split(" ")[1].substring(1), "UTF-8");
            // Each request opens its own origin connection. The library instead feeds all players
            // asking for one address from a single download.
            HttpURLConnection origin = (HttpURLConnection) new URL(url).openConnection();
            origin.setConnectTimeout(10000);
            origin.setReadTimeout(10000);
            OutputStream out = client.getOutputStream();
            int code = origin.getResponseCode();
            if (code / 100 != 2) {
                out.write(("HTTP/1.1 " + code + " Error\r\nContent-Length: 0\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                return;
            }
            long length = origin.getContentLengthLong();
            StringBuilder head = new StringBuilder("HTTP/1.1 200 OK\r\n");
            if (origin.getContentType() != null) {
                head.append("Content-Type: ").append(origin.getContentType()).append("\r\n");
            }
            if (length >= 0) {
                head.append("Content-Length: ").append(length).append("\r\n");
            }
            head.append("Connection: close\r\n\r\n");
            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            File file = cacheFile(url);
            partial = new File(file.getPath() + ".download");
            long written = 0;
            try (InputStream in = origin.getInputStream(); FileOutputStream cache = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    cache.write(buffer, 0, read);
                    out.write(buffer, 0, read);
                    written += read;
                }
            }
            out.flush();
            if ((length < 0 || written == length) && partial.renameTo(file)) {
                partial = null;
                trim();
            }
        } catch (IOException ignored) {
            // the player went away or the origin failed: nothing is kept
        } finally {
            // The library keeps a broken .download file and later resumes from its length. Here it
            // is deleted, so an interrupted video downloads again from the start.
            if (partial != null) {
                partial.delete();
            }
        }
    }

    private synchronized void trim() {
        File[] files = cacheDirectory.listFiles(file -> !file.getName().endsWith(".download"));
        if (files == null) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        for (int i = 0; i < files.length && total > maxCacheSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    private File cacheFile(String url) {
        String name;
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            name = hex.toString();
        } catch (Exception e) {
            name = String.valueOf(url.hashCode());
        }
        String path = Uri.parse(url).getLastPathSegment();
        int dot = path == null ? -1 : path.lastIndexOf('.');
        if (dot >= 0 && path.length() - dot <= 5) {
            name += path.substring(dot);
        }
        return new File(cacheDirectory, name);
    }

    public static final class Builder {
        private File cacheDirectory;
        private long maxCacheSize = 512L * 1024 * 1024;

        public Builder(Context context) {
            cacheDirectory = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            cacheDirectory = file;
            return this;
        }

        public Builder maxCacheSize(long maxSize) {
            maxCacheSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
