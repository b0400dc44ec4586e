package com.lordenia.zy.simonhome.ui.view.floatWindow;

/**
 * The view shown by {@link FloatWindowManager}.
 */
public interface IFloatView {

    void setFloatViewListener(FloatViewListener listener);
}
