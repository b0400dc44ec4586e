// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer, not served): an ImageView that
// holds the animation set on it and shows no frame of it.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private SVGACallback callback;
    private SVGAVideoEntity videoItem;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    /** With nothing to play, the animation is over as soon as it starts. */
    public void startAnimation() {
        if (videoItem != null && callback != null) {
            callback.onFinished();
        }
    }

    public void stopAnimation(boolean clear) {
        if (clear) {
            videoItem = null;
        }
    }
}
