/*
 * Stand-in for the app's backend server: one request as an endpoint sees it (its parameters and
 * the signed-in user its headers name), and the reply shapes of the server.
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Call {
    final Store store;
    final String path;
    private final Map<String, String> params;
    private final String userId;
    private final String token;
    /** The request's method, raw body and headers (an object store's PUT carries a file). */
    String method = "GET";
    byte[] body = new byte[0];
    com.sun.net.httpserver.Headers headers = new com.sun.net.httpserver.Headers();

    Call(Store store, String path, Map<String, String> params, String userId, String token) {
        this.store = store;
        this.path = path;
        this.params = params;
        this.userId = userId;
        this.token = token;
    }

    String header(String name) {
        String v = headers.getFirst(name);
        return v == null ? "" : v;
    }

    String token() {
        return token;
    }

    /** A parameter of the query or the form, "" when absent. */
    public String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    /** Whether the request sent the parameter at all (a field left out of a form). */
    public boolean has(String name) {
        return params.containsKey(name);
    }

    public int intParam(String name) {
        try {
            return Integer.parseInt(param(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The user whose session the request carries, or null (no, ended or foreign session). */
    public Store.User user() {
        Store.User user = store.session(token);
        if (user == null || !String.valueOf(user.id).equals(userId)) return null;
        return user;
    }

    /** {"status":status,"message":message[,"data":data]} */
    public static Map<String, Object> reply(int status, String message, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("message", message);
        if (data != null) reply.put("data", data);
        return reply;
    }

    public static Map<String, Object> ok(String message, Object data) {
        return reply(200, message, data);
    }

    /** The refusal of a request the server understood (shown to the user as the message). */
    public static Map<String, Object> refuse(String message) {
        return reply(201, message, null);
    }

    /** The reply to a request without a valid session: the app logs out on it. */
    public static Map<String, Object> signedOut() {
        return reply(211, "登录已失效，请重新登录", null);
    }

    /** A JSON object built from key, value pairs. */
    public static Map<String, Object> object(Object... keysAndValues) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            o.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return o;
    }
}
