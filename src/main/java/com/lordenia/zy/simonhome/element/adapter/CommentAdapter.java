/*
 * Builds one colored SpannableString per comment. The stored userId decides between the plain and
 * the reply form, and the name spans are placed by character offsets.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.QuanBean;

import java.util.List;

/**
 * The comment lines under a post: "name:content" for a comment on the post's author, "name回复
 * other:content" for a reply; the names are amber.
 */
public class CommentAdapter extends BaseQuickAdapter<QuanBean.DataBean.ListBean.CommentlistBean, BaseViewHolder> {
    /**
     * Compared with each comment's target user id; a match gives the plain "name:content" form.
     */
    private String userId;

    public CommentAdapter(Context mContext, int layoutResId, List<QuanBean.DataBean.ListBean.CommentlistBean> data, String userId) {
        super(layoutResId, data);
        // mContext is set from the argument so it is available right after construction.
        this.mContext = mContext;
        this.userId = userId;
    }

    @Override
    protected void convert(BaseViewHolder helper, QuanBean.DataBean.ListBean.CommentlistBean item) {
        SpannableString spannableString;
        // userId must be non-null, since equals is called on it.
        if (userId.equals(item.getTo_user_id())) {
            spannableString = new SpannableString(item.getNick_name() + ":" + item.getContent());
        } else {
            spannableString = new SpannableString(item.getNick_name() + "回复" + item.getTo_user_nickname() + ":" + item.getContent());
            // the other name starts after the first name and "回复"
            int start2 = item.getNick_name().length() + 2;
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E29C14")), start2, start2 + item.getTo_user_nickname().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // The author's name is colored in both forms, from offset 0 to its length.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E29C14")), 0, item.getNick_name().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView comment = helper.getView(R.id.tv_comment);
        comment.setText(spannableString);
    }
}
