/*
 * Lets an implementer attach itself as the click listener on several child views by id. The
 * default onClick does nothing, so implementers override it only where they need to.
 */
package com.lordenia.zy.simonhome.element.action;

import android.view.View;

import androidx.annotation.IdRes;

public interface ClickAction extends View.OnClickListener {

    /**
     * 获取控件ID某个控件
     */
    <V extends View> V findViewById(@IdRes int id);

    /**
     * 设置点击监听
     *
     * @param ids           监听的控件ID
     */
    default void setOnClickListener(@IdRes int... ids) {
        // Each id is looked up separately and given this same listener, so onClick must tell the
        // views apart with v.getId().
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    default void onClick(View v) {}
}
