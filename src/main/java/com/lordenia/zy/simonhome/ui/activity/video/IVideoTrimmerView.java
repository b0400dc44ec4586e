/*
 * Contract with a single lifecycle hook, onDestroy, for a trimmer view.
 */
package com.lordenia.zy.simonhome.ui.activity.video;

public interface IVideoTrimmerView {

    void onDestroy();
}
