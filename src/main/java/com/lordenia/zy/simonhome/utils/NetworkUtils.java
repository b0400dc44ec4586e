/*
 * Passes the connectivity check through to AppContext and adds a reachability probe that sends an
 * HTTP HEAD request.
 */
package com.lordenia.zy.simonhome.utils;

import android.content.Context;
import android.webkit.URLUtil;

import com.lordenia.zy.simonhome.AppContext;

import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtils {

    public static boolean isNetWorkAvailable(Context context) {
        return AppContext.isNetworkAvailable(context);
    }

    /**
     * Whether the http(s) address answers with a success or redirect code. Goes to the network:
     * call it off the main thread.
     */
    public static boolean checkUrl(String url) {
        // Only http and https addresses pass URLUtil.isNetworkUrl.
        if (url == null || !URLUtil.isNetworkUrl(url)) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // HEAD fetches only the status and headers, not the body.
            connection.setRequestMethod("HEAD");
            // Connecting and reading each wait up to 5 seconds.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            int code = connection.getResponseCode();
            return code >= 200 && code < 400;
        } catch (Exception e) {
            // Any failure, such as a malformed address, a timeout or an I/O error, counts as
            // unreachable.
            return false;
        } finally {
            if (connection != null) {
                // Runs on every outcome, releasing the connection.
                connection.disconnect();
            }
        }
    }
}
