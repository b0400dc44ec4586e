// Stand-in for EaStat (com.iyao.eastat.KeyCodeDeleteHelper): on the delete key, a cursor right
// after a DataBindingSpan selects the whole span, so the delete that follows removes it at once.
package com.iyao.eastat

import android.text.Selection
import android.text.Spannable
import com.iyao.eastat.span.DataBindingSpan

object KeyCodeDeleteHelper {
    /** true when the span was selected. */
    fun onDelDown(text: Spannable): Boolean {
        val selectionStart = Selection.getSelectionStart(text)
        val selectionEnd = Selection.getSelectionEnd(text)
        if (selectionStart != selectionEnd) return false
        val span = text.getSpans(selectionStart, selectionEnd, DataBindingSpan::class.java)
            .firstOrNull { text.getSpanEnd(it) == selectionStart } ?: return false
        Selection.setSelection(text, text.getSpanStart(span), text.getSpanEnd(span))
        return true
    }
}
