/*
 * Built once with a text and a keyword, then fillColor builds the spanned result that getResult
 * hands out; a null text becomes empty.
 */
package com.lordenia.zy.simonhome.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

/**
 * Colours every occurrence of a keyword in a text (search results).
 */
public class StringFormatUtil {
    private final Context context;
    private final String text;
    private final String keyword;
    private final int colorRes;
    private SpannableStringBuilder result;

    public StringFormatUtil(Context context, String text, String keyword, int colorRes) {
        this.context = context;
        this.text = text == null ? "" : text;
        this.keyword = keyword;
        this.colorRes = colorRes;
    }

    public StringFormatUtil fillColor() {
        result = new SpannableStringBuilder(text);
        // A null or empty keyword leaves the text uncoloured; searching for "" would never advance
        // the loop below.
        if (TextUtils.isEmpty(keyword)) {
            return this;
        }
        int color = ContextCompat.getColor(context, colorRes);
        int from = text.indexOf(keyword);
        while (from >= 0) {
            // Each match needs its own span object; EXCLUSIVE_EXCLUSIVE keeps text typed at either
            // edge uncoloured.
            result.setSpan(new ForegroundColorSpan(color), from, from + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the match, so matches never overlap: "aa" in "aaaa" colours
            // 0 to 2 and 2 to 4, not 1 to 3.
            from = text.indexOf(keyword, from + keyword.length());
        }
        return this;
    }

    /**
     * The text with the keyword coloured (plain when fillColor was not called).
     */
    public SpannableStringBuilder getResult() {
        return result != null ? result : new SpannableStringBuilder(text);
    }
}
