// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer, not served). It fetches and parses
// nothing: every decode ends in onError, on the main thread, as the library reports a failure.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
    }

    private static final SVGAParser shared = new SVGAParser();

    public static SVGAParser shareParser() {
        return shared;
    }

    public void init(Context context) {
    }

    public void decodeFromURL(URL url, ParseCompletion callback, PlayCallback playCallback) {
        new Handler(Looper.getMainLooper()).post(callback::onError);
    }
}
