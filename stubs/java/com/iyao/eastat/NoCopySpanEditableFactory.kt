// Stand-in for EaStat (com.iyao.eastat.NoCopySpanEditableFactory): an Editable.Factory that puts
// its watchers over every new editable (NoCopySpans are not carried over by copies of the text).
package com.iyao.eastat

import android.text.Editable
import android.text.NoCopySpan
import android.text.SpannableStringBuilder
import android.text.Spanned

class NoCopySpanEditableFactory(private vararg val spans: NoCopySpan) : Editable.Factory() {
    override fun newEditable(source: CharSequence): Editable =
        SpannableStringBuilder(source).apply {
            for (span in spans) setSpan(span, 0, source.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
}
