/*
 * Sends GET requests with query parameters and form POSTs through one shared OkHttp client, then
 * hands the reply text or the failure to an HttpResponseHandler on the main thread. Both public
 * entry points build a Request and pass it to send. send may show the loading dialog before
 * enqueueing and dismisses it again in both the success and failure paths. A non-2xx status and a
 * failed body read both take the same failure path as a network error.
 */
package com.lordenia.zy.simonhome.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dorrovan.common.loading.LoadingHelper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The older request helper of the account and circle screens: a GET with query parameters or a
 * form POST to a full URL, answered through an HttpResponseHandler on the main thread. With
 * showProgress the loading dialog (with loadingText, if any) stays up until the reply is in.
 */
public class HttpClient {
    /**
     * One client shared by every request, with a 15 second connect timeout and a 30 second read
     * timeout; OkHttp delivers its callbacks on a background thread.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * Posts handler callbacks and dialog changes to the main thread, because the OkHttp callbacks
     * arrive off it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void get(Context context, boolean showProgress, String url, Map params,
                           String loadingText, HttpResponseHandler handler) {
        // HttpUrl.get throws IllegalArgumentException for a URL it cannot parse, so a bad URL
        // fails here in the caller's thread instead of reaching the handler.
        HttpUrl httpUrl = HttpUrl.get(url);
        if (params != null) {
            HttpUrl.Builder builder = httpUrl.newBuilder();
            for (Object key : params.keySet()) {
                // Each key and value goes through String.valueOf, so a null value is sent as the
                // text "null"; for example, {page: 2} appends page=2.
                builder.addQueryParameter(String.valueOf(key), String.valueOf(params.get(key)));
            }
            httpUrl = builder.build();
        }
        send(new Request.Builder().url(httpUrl).get().build(), showProgress, loadingText, handler);
    }

    public static void post(Context context, boolean showProgress, String url, Map params,
                            String loadingText, HttpResponseHandler handler) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Object key : params.keySet()) {
                // Values are stringified the same way as in get, so a null value becomes the form
                // text "null".
                body.add(String.valueOf(key), String.valueOf(params.get(key)));
            }
        }
        send(new Request.Builder().url(url).post(body.build()).build(), showProgress, loadingText, handler);
    }

    public static void dismissProgress() {
        LoadingHelper.dismiss();
    }

    private static void send(Request request, boolean showProgress, String loadingText,
                             HttpResponseHandler handler) {
        // The dialog is shown before enqueueing; the main-thread posts in both callbacks dismiss
        // it only when showProgress was true.
        if (showProgress) {
            if (TextUtils.isEmpty(loadingText)) {
                LoadingHelper.show();
            } else {
                LoadingHelper.showWith(loadingText);
            }
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> {
                    if (showProgress) LoadingHelper.dismiss();
                    handler.onFailure(request, e);
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including an error status
                // where it is never read.
                try (ResponseBody body = response.body()) {
                    // A non-2xx reply is routed through onFailure, so, for example, a 500 status
                    // reaches handler.onFailure as an IOException with message "HTTP 500", and the
                    // dialog is still dismissed.
                    if (!response.isSuccessful()) {
                        onFailure(call, new IOException("HTTP " + response.code()));
                        return;
                    }
                    // The body is read here on the background thread because string() blocks and
                    // the body closes when the try ends; an absent body yields an empty string.
                    String text = body != null ? body.string() : "";
                    MAIN.post(() -> {
                        if (showProgress) LoadingHelper.dismiss();
                        handler.onSuccess(text);
                    });
                } catch (IOException e) {
                    // A failure while reading the body takes the same path as a network failure,
                    // so the handler gets exactly one callback.
                    onFailure(call, e);
                }
            }
        });
    }
}
