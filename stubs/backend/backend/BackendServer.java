/*
 * Stand-in for the app's backend server (the HTTP API behind ServiceApi, ConnectionIP and
 * HttpClient), which cannot be had. A plain JDK HTTP server with an in-memory Store: every reply is
 * computed from what the app sent and from what the Store holds. Endpoints are added area by area
 * (one class per area registers its paths here).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** One endpoint: the reply to a request (a JSON object as a Map, or a File). */
    public interface Endpoint {
        Object answer(Call call);
    }

    /** A stored file served as it is (uploaded images). */
    public static final class File {
        final String type;
        final byte[] bytes;

        public File(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private final Store store = new Store();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer server;

    public BackendServer() {
        AccountArea.register(this);
        ChatArea.register(this);
        CircleArea.register(this);
        CallHostArea.register(this);
        ShopWalletArea.register(this);
        PeopleArea.register(this);
        MeArea.register(this);
        RoomArea.register(this);
    }

    public Store store() {
        return store;
    }

    /** Registers the endpoint of a path (as written in ServiceApi, with or without slashes). */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(normalize(path), endpoint);
    }

    /** Starts on the loopback interface; port 0 picks a free port. Returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    static String normalize(String path) {
        String p = path.replaceAll("/+", "/");
        if (p.startsWith("/")) p = p.substring(1);
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // Through a proxy the request line carries the whole URL; only its path matters.
            String path = normalize(exchange.getRequestURI().getPath() == null ? "" : exchange.getRequestURI().getPath());
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8);
                if (contentType != null && contentType.contains("json")) {
                    JsonElement json = JsonParser.parseString(text);
                    if (json.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                            params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                        }
                    }
                } else if (contentType == null || contentType.contains("x-www-form-urlencoded")) {
                    parseForm(text, params);
                }
            }
            Endpoint endpoint = endpoints.get(path);
            // A path below a registered one names an item of it (uploads/3.jpg: name "3.jpg").
            for (int cut = path.lastIndexOf('/'); endpoint == null && cut > 0; cut = path.lastIndexOf('/', cut - 1)) {
                endpoint = endpoints.get(path.substring(0, cut));
                if (endpoint != null) params.put("name", path.substring(cut + 1));
            }
            if (endpoint == null) {
                send(exchange, 404, "application/json", gson.toJson(Call.reply(404, "no such endpoint: " + path, null)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Call call = new Call(store, path, params,
                    exchange.getRequestHeaders().getFirst("user_id"),
                    exchange.getRequestHeaders().getFirst("user_token"));
            call.method = exchange.getRequestMethod();
            call.body = body;
            call.headers = exchange.getRequestHeaders();
            Object reply;
            synchronized (store) {
                reply = endpoint.answer(call);
            }
            if (reply instanceof File) {
                send(exchange, 200, ((File) reply).type, ((File) reply).bytes);
            } else {
                send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // No kept-alive connections: each request goes out through the proxy setting of its time.
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
