package com.lordenia.zy.simonhome.http;

import java.io.IOException;

import okhttp3.Request;

/**
 * Callback of an HttpClient request, called on the main thread: the reply's text, or the request
 * and the failure (no connection, cancelled, or an HTTP error status).
 */
public abstract class HttpResponseHandler {
    public abstract void onFailure(Request request, IOException exception);

    public abstract void onSuccess(String response);
}
