/*
 * Callbacks for trim start, the finished output url, and cancellation.
 */
package com.lordenia.zy.simonhome.ui.activity.video;

public interface VideoTrimListener {

    void onStartTrim();

    void onFinishTrim(String url);

    void onCancel();
}
