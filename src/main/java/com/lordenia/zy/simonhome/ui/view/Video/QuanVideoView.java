package com.lordenia.zy.simonhome.ui.view.Video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;
import com.lordenia.zy.simonhome.R;

/**
 * The overlay of a short-video page (cover, title, author, buttons). As a controller component it
 * shows the cover until the video plays, and again once the player is released.
 */
public class QuanVideoView extends FrameLayout implements IControlComponent {

    private static final int STATE_IDLE = 0;
    private static final int STATE_PLAYING = 3;

    public QuanVideoView(Context context) {
        super(context);
    }

    public QuanVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        View thumb = findViewById(R.id.iv_thumb);
        if (thumb == null) {
            return;
        }
        if (playState == STATE_IDLE) {
            thumb.setVisibility(VISIBLE);
        } else if (playState == STATE_PLAYING) {
            thumb.setVisibility(GONE);
        }
    }
}
