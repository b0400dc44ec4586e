package com.lordenia.zy.simonhome.ui.view.eastat

import android.text.Spannable
import android.widget.EditText

import com.lordenia.zy.simonhome.element.beans.FriendsList

/**
 * Strategy for how @ mentions are put into an EditText; MethodContext delegates to one.
 */
interface Method {
    /**
     * 初始化 editText
     */
    fun init(editText: EditText)

    /**
     * 获取到 atBean 之后调用这个方法，用这个 bean 生成特定的 Spannable
     */
    fun newSpannable(atBean: FriendsList.DataBean): Spannable
}
