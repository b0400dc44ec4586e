// Stand-in for EaStat (com.iyao.eastat.watcher.SelectionSpanWatcher): keeps the cursor and the
// selection out of the inside of spans of one class, moving each end to the nearer edge of the span.
package com.iyao.eastat.watcher

import android.text.NoCopySpan
import android.text.Selection
import android.text.SpanWatcher
import android.text.Spannable
import kotlin.math.abs
import kotlin.reflect.KClass

class SelectionSpanWatcher(private val kClass: KClass<*>) : SpanWatcher, NoCopySpan {
    private var selStart = 0
    private var selEnd = 0

    override fun onSpanChanged(text: Spannable, what: Any, ostart: Int, oend: Int, nstart: Int, nend: Int) {
        if (what === Selection.SELECTION_END && selEnd != nstart) {
            selEnd = nstart
            val edge = nearestEdge(text, nstart) ?: return
            Selection.setSelection(text, Selection.getSelectionStart(text), edge)
        }
        if (what === Selection.SELECTION_START && selStart != nstart) {
            selStart = nstart
            val edge = nearestEdge(text, nstart) ?: return
            Selection.setSelection(text, edge, Selection.getSelectionEnd(text))
        }
    }

    /** The edge of the span this offset lies strictly inside, or null. */
    private fun nearestEdge(text: Spannable, offset: Int): Int? {
        for (span in text.getSpans(offset, offset, kClass.java)) {
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            if (offset in (start + 1) until end) return if (abs(offset - start) < abs(end - offset)) start else end
        }
        return null
    }

    override fun onSpanAdded(text: Spannable, what: Any, start: Int, end: Int) {}

    override fun onSpanRemoved(text: Spannable, what: Any, start: Int, end: Int) {}
}
