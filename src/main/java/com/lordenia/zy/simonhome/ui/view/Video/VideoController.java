/*
 * Adds a hidden, centered ProgressBar to the player controller. Each play state is first handled
 * by the base controller; the spinner is then shown only for the preparing and buffering states
 * and hidden for every other state.
 */
package com.lordenia.zy.simonhome.ui.view.Video;

import android.content.Context;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.dueeeke.videoplayer.controller.BaseVideoController;

/**
 * The controls of the full-screen player: a spinner while the video prepares or buffers.
 */
public class VideoController extends BaseVideoController {

    private static final int STATE_PREPARING = 1;
    private static final int STATE_BUFFERING = 6;

    private final ProgressBar loading;

    public VideoController(Context context) {
        super(context);
        loading = new ProgressBar(context);
        loading.setVisibility(GONE);
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void setPlayState(int playState) {
        // The base controller handles the state first, and only then does the spinner visibility
        // follow it.
        super.setPlayState(playState);
        loading.setVisibility(playState == STATE_PREPARING || playState == STATE_BUFFERING ? VISIBLE : GONE);
    }
}
