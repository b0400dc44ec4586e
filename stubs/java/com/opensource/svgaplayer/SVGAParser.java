// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer, not served). It fetches the address
// but parses nothing (the player is a renderer): a fetch that answers ends in onComplete with an
// animation of no frames, a failed one in onError, both on the main thread as the library reports.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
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
        new Thread(() -> {
            Handler main = new Handler(Looper.getMainLooper());
            try (InputStream in = url.openStream()) {
                in.readAllBytes();
            } catch (IOException e) {
                main.post(callback::onError);
                return;
            }
            main.post(() -> callback.onComplete(new SVGAVideoEntity()));
        }).start();
    }
}
