/*
 * Forwards both Method calls to whatever strategy is stored in method. If it is null, init is
 * skipped and newSpannable throws NullPointerException.
 */
package com.lordenia.zy.simonhome.ui.view.eastat

import android.text.Spannable
import android.widget.EditText

import com.lordenia.zy.simonhome.element.beans.FriendsList

class MethodContext : Method {
    var method: Method? = null

    override fun init(editText: EditText) {
        method?.init(editText)
    }

    override fun newSpannable(atBean: FriendsList.DataBean): Spannable {
        return method?.newSpannable(atBean) ?: throw NullPointerException("method: null")
    }
}
