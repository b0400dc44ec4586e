// Stand-in for DKVideoPlayer 3.2 (com.dueeeke.videoplayer, not served): a part of a controller's
// UI (a cover, a progress bar...), told of each play state.
package com.dueeeke.videoplayer.controller;

import android.view.View;

public interface IControlComponent {

    View getView();

    void onPlayStateChanged(int playState);
}
