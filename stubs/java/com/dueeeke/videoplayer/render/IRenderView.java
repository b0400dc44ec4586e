// Stand-in for DKVideoPlayer 3.2 (com.dueeeke.videoplayer, not served): the surface video frames
// are drawn on.
package com.dueeeke.videoplayer.render;

import android.graphics.Bitmap;
import android.view.View;

import com.dueeeke.videoplayer.player.AbstractPlayer;

public interface IRenderView {

    void attachToPlayer(AbstractPlayer player);

    void setVideoSize(int videoWidth, int videoHeight);

    void setVideoRotation(int degree);

    void setScaleType(int scaleType);

    View getView();

    Bitmap doScreenShot();

    void release();
}
