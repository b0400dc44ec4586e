// Stand-in for RongCloud IMKit 5.x (io.rong.imkit.utils, not served): turns message text into a
// spannable whose web links can be tapped. The work is done at once, so the callback for a later
// result is never needed.
package io.rong.imkit.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.util.Linkify;

public class TextViewUtils {

    public interface RegularCallBack {
        void finish(SpannableStringBuilder spannable);
    }

    public static Spannable getSpannable(String content, RegularCallBack callBack) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(content == null ? "" : content);
        Linkify.addLinks(spannable, Linkify.WEB_URLS);
        return spannable;
    }
}
