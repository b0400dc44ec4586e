package com.lordenia.zy.simonhome.ui.view.Video;

import android.content.Context;

import iknow.android.utils.callback.SimpleCallback;

/**
 * Loads the list of local videos with the loader it is given.
 */
public class VideoLoadManager {

    private VideoCursorLoader mLoader;

    public void setLoader(VideoCursorLoader loader) {
        this.mLoader = loader;
    }

    public void load(Context context, SimpleCallback listener) {
        if (mLoader != null) {
            mLoader.load(context, listener);
        }
    }
}
