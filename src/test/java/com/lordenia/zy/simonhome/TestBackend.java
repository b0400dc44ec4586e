package com.lordenia.zy.simonhome;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lordenia.zy.simonhome.element.MyData;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.CircleArea;
import backend.Store;

/**
 * The tests' way to the backend stand-in (stubs/backend): started once on a free port of this
 * machine; the JVM's proxy setting (http/https.proxyHost and proxyPort) then sends every request
 * of the app (RetrofitClient, HttpClient, HttpURLConnection), whatever host it names, to it.
 */
public final class TestBackend {
    private static BackendServer server;
    private static int port;

    private TestBackend() {
    }

    /** The stand-in's data (started on first use): seed users, read the SMS codes it sent. */
    public static synchronized Store store() {
        if (server == null) {
            server = new BackendServer();
            try {
                port = server.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        route(port);
        return server.store();
    }

    /** The circles' data (topics, collections, rooms, circle reviews the platform does). */
    public static CircleArea circles() {
        return store().area(CircleArea.class);
    }

    /** Points the proxy setting at a port (the stand-in's, or a closed one to test failures). */
    public static void route(int toPort) {
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(toPort));
        }
        // The object store the app uploads videos to, reached over plain http (through the proxy).
        System.setProperty("simonhome.oss.endpoint", "http://oss-cn-hangzhou.aliyuncs.com");
    }

    /** A port of this machine that nothing listens on, to route requests to a failure. */
    public static int closedPort() {
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Stores a session of this user where the login screens store it, as if the user signed in. */
    public static void signIn(Store.User user) {
        FreshAppContext.awaitRunningTasks();
        MyData.INSTANCE.put("user_id", String.valueOf(user.id));
        MyData.INSTANCE.put("user_token", store().signIn(user));
        MyData.INSTANCE.put("user_phone", user.phone);
    }

    /** Runs the main looper until the condition holds (replies arrive from the network thread). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
