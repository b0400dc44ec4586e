/*
 * Serializable bean for a mentioned user (id, nickname, type) that also implements DataBindingSpan
 * and renders itself as colored mention text.
 */
package com.lordenia.zy.simonhome.element;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.iyao.eastat.span.DataBindingSpan;

import java.io.Serializable;

public class PingTellBean implements DataBindingSpan, Serializable {
    private String qct_user_id;
    private String qct_nickname;

    private String qct_type;//1 主贴  2 评论

    public Spannable getSpannedName() {
        String name;
        String color;
        // qct_type must be non-null or equals throws; only "1" gets the gold @ prefix, and any
        // other value, including 2, gets the grey 悄悄@ prefix.
        if (qct_type.equals("1")) {
            name = "@";
            color = "#E2A01D";
        } else {
            name = "悄悄@";
            color = "#999999";
        }

        // A null nickname is concatenated as the text null; the color span covers prefix and name
        // alike.
        SpannableString spannableString = new SpannableString(name + qct_nickname);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public String getQct_user_id() {
        return qct_user_id;
    }

    public void setQct_user_id(String qct_user_id) {
        this.qct_user_id = qct_user_id;
    }

    public String getQct_nickname() {
        return qct_nickname;
    }

    public void setQct_nickname(String qct_nickname) {
        this.qct_nickname = qct_nickname;
    }

    public String getQct_type() {
        return qct_type;
    }

    public void setQct_type(String qct_type) {
        this.qct_type = qct_type;
    }
}
