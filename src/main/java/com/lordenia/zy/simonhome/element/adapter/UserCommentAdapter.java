/*
 * Renders each comment of a post as one line of colored text in tv_comment. When the comment's
 * target user id equals the userId given to the constructor, the line is "nickname:content" with
 * only the nickname colored. Otherwise it is the nickname, the two-character reply marker, the
 * target's nickname, then ":content", with both nicknames colored.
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
import com.lordenia.zy.simonhome.element.beans.UserQuanBean;

import java.util.List;

public class UserCommentAdapter extends BaseQuickAdapter<UserQuanBean.DataBean.ListBean.CommentlistBean, BaseViewHolder> {
    /**
     * Compared with each comment's to_user_id in convert; it must not be null, because convert
     * calls equals on it.
     */
    private String userId;

    public UserCommentAdapter(Context mContext,int layoutResId, List<UserQuanBean.DataBean.ListBean.CommentlistBean> data,String userId) {
        super(layoutResId, data);
        // There is no context field declared in this class, so this sets the one inherited from
        // the base adapter.
        this.mContext=mContext;
        this.userId=userId;
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserQuanBean.DataBean.ListBean.CommentlistBean item) {
            if (userId.equals(item.getTo_user_id())){
                String infoStr = item.getNick_name() + ":" + item.getContent();
                SpannableString spannableString = new SpannableString(infoStr);
                // The span covers [0, nickname length). For nickname "Ann" and content "hi", the
                // text "Ann:hi" colors indices 0 to 2. INCLUSIVE_EXCLUSIVE means text inserted at
                // index 0 would also take the color, while text at the end would not.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E29C14")), 0, item.getNick_name().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                TextView commnet = helper.getView(R.id.tv_comment);
                commnet.setText(spannableString);
            }else {
                String infoStr = item.getNick_name() + "回复" + item.getTo_user_nickname() + ":" + item.getContent();
                SpannableString spannableString = new SpannableString(infoStr);
                ForegroundColorSpan orangeSpan = new ForegroundColorSpan(Color.parseColor("#E29C14"));
                spannableString.setSpan(orangeSpan, 0, item.getNick_name().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                // 跳过昵称后的“回复”两个字
                int start2 = item.getNick_name().length() + 2;
                // start2 skips the nickname plus the two marker characters. For nickname "Ann" and
                // target "Bo", start2 = 3 + 2 = 5, so indices 5 and 6 of "Ann回复Bo:hi" are colored.
                // The +2 only holds while the marker is exactly two characters long.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E29C14")), start2, start2 + item.getTo_user_nickname().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                TextView commnet = helper.getView(R.id.tv_comment);
                commnet.setText(spannableString);
            }

    }
}
