/*
 * Constants that map each popup animation choice to a window animation style resource id, which
 * the code that shows a window applies. DEFAULT and SCALE share one style, IOS has its own style,
 * and NO_ANIM is 0, meaning no style.
 */
package com.lordenia.zy.simonhome.element.action;

import com.lordenia.zy.simonhome.R;

public interface AnimAction {

    /** 顶部弹出 */
    int TOP = R.style.TopAnimStyle;
    /** 底部弹出 */
    int BOTTOM = R.style.BottomAnimStyle;

    /** 左边弹出 */
    int LEFT = R.style.LeftAnimStyle;
    /** 右边弹出 */
    int RIGHT = R.style.RightAnimStyle;

    /** 默认缩放显示 */
    int DEFAULT = R.style.ScaleAnimStyle;
    /** 缩放显示 */
    int SCALE = R.style.ScaleAnimStyle;

    /** 弹出系统吐司的动画 */
    int TOAST = android.R.style.Animation_Toast;

    int IOS = R.style.IOSAnimStyle;

    /** 无动画 */
    int NO_ANIM = 0;

}
