/*
 * Prepares an EditText for @-mention spans. init clears the text, swaps in an editable factory
 * that watches DataBindingSpan selections and hooks the delete key. newSpannable builds a span
 * from a friend bean's name.
 */
package com.lordenia.zy.simonhome.ui.view.eastat

import android.text.Spannable
import android.view.KeyEvent
import android.widget.EditText

import com.iyao.eastat.KeyCodeDeleteHelper
import com.iyao.eastat.NoCopySpanEditableFactory
import com.iyao.eastat.SpanFactory
import com.iyao.eastat.span.DataBindingSpan
import com.iyao.eastat.watcher.SelectionSpanWatcher
import com.lordenia.zy.simonhome.element.beans.FriendsList

object Weibo : Method {
    /**
     * This value is shared by every caller of this object. setAtType must run before newSpannable
     * to choose the name form, which defaults to 0.
     */
    private var atType: Int = 0

    override fun init(editText: EditText) {
        // 清空内容
        editText.setText(null)
        // 更换 EditableFactory
        editText.setEditableFactory(NoCopySpanEditableFactory(SelectionSpanWatcher(DataBindingSpan::class)))
        // 删除 DataBindingSpan
        editText.setOnKeyListener { v, keyCode, event ->
            when (keyCode) {
                KeyEvent.KEYCODE_DEL -> {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        KeyCodeDeleteHelper.onDelDown((v as EditText).text)
                    }
                }
            }
            // Returning false leaves the key event unconsumed, so normal delete handling still
            // runs.
            false
        }
    }

    fun setAtType(type: Int) {
        atType = type
    }

    override fun newSpannable(atBean: FriendsList.DataBean): Spannable {
        return SpanFactory.newSpannable(atBean.getSpannedName(atType), atBean)
    }
}
