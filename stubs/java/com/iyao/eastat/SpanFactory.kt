// Stand-in for EaStat (com.iyao.eastat.SpanFactory): a text with spans over all of it.
package com.iyao.eastat

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned

object SpanFactory {
    fun newSpannable(source: CharSequence, vararg spans: Any): Spannable =
        SpannableString(source).apply {
            for (span in spans) setSpan(span, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
}
