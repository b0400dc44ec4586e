package com.lordenia.zy.simonhome.ui.view.floatWindow;

/**
 * Taps on the call float window.
 */
public interface FloatViewListener {

    /** 关闭按钮 */
    void onClose();

    /** 点击悬浮窗 */
    void onClick();
}
