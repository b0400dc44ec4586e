package com.lordenia.zy.simonhome.ui.view.eastat

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text with highlighted, tappable pieces. [setSpanTextLink] colours each occurrence of a piece of
 * the current text; a tap on one hands the piece, its place in the text and the data given with
 * it to the [OnTextLinkClickListener].
 */
class SpanTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var linkClickListener: OnTextLinkClickListener? = null
    private var linkTapped = false

    fun interface OnTextLinkClickListener {
        fun onTextLinkClick(view: View, spanText: String, position: Int, extraData: String)
    }

    fun setOnTextLinkClickListener(listener: OnTextLinkClickListener?) {
        linkClickListener = listener
    }

    /**
     * @param extraData handed back to the listener with a tap on this piece
     * @param onlyTextClick true: a tap on the piece does not also count as a tap on the whole view
     * @param highLightTextColor the piece's colour, e.g. "#FE474C"
     */
    fun setSpanTextLink(spanText: String, extraData: String, onlyTextClick: Boolean, highLightTextColor: String) {
        val current = text ?: return
        if (spanText.isEmpty()) return
        val spannable = current as? SpannableString ?: SpannableString(current)
        val color = Color.parseColor(highLightTextColor)
        var start = spannable.indexOf(spanText)
        while (start >= 0) {
            val position = start
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (onlyTextClick) linkTapped = true
                    linkClickListener?.onTextLinkClick(widget, spanText, position, extraData)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = color
                    ds.isUnderlineText = false
                }
            }, start, start + spanText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = spannable.indexOf(spanText, start + spanText.length)
        }
        movementMethod = LinkMovementMethod.getInstance()
        highlightColor = Color.TRANSPARENT
        setText(spannable, BufferType.SPANNABLE)
    }

    override fun performClick(): Boolean {
        if (linkTapped) {
            linkTapped = false
            return true
        }
        return super.performClick()
    }
}
