package com.lordenia.zy.simonhome.ui.view.view;

/**
 * 开关状态改变监听器
 */
public interface OnCheckedChangeListener {
    /**
     * 状态改变的回调
     *
     * @param button 开关控件
     * @param isChecked 开关状态
     * @return 回调的处理结果
     */
    boolean onCheckedChanged(MySwitchButton button, boolean isChecked);
}
