// Stand-in for DKVideoPlayer 3.2 (com.dueeeke.videoplayer, not served): a TextureView render view
// that keeps the size, rotation and scale it is given; nothing is ever drawn on it.
package com.dueeeke.videoplayer.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.TextureView;
import android.view.View;

import com.dueeeke.videoplayer.player.AbstractPlayer;

public class TextureRenderView extends TextureView implements IRenderView {

    private int videoWidth;
    private int videoHeight;
    private int scaleType;

    public TextureRenderView(Context context) {
        super(context);
    }

    @Override
    public void attachToPlayer(AbstractPlayer player) {
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    @Override
    public void setVideoRotation(int degree) {
        setRotation(degree);
    }

    @Override
    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Bitmap doScreenShot() {
        return getBitmap();
    }

    @Override
    public void release() {
    }
}
