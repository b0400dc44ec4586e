package com.lordenia.zy.simonhome.ui.view.Video;

import android.content.Context;

import com.dueeeke.videoplayer.controller.BaseVideoController;

/**
 * The controller of the short-video pages. It has no controls of its own: the page shown now adds
 * its QuanVideoView as a component, which hears the play states.
 */
public class QuanVideoController extends BaseVideoController {

    public QuanVideoController(Context context) {
        super(context);
    }
}
