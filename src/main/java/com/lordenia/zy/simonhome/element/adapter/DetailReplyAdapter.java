/*
 * Binds each reply on a post detail page: avatar, nickname, time and content. When the reply
 * targets someone other than the stored userId, the content is prefixed with "回复", the target's
 * nickname and a colon, and that nickname is colored. Tapping the avatar opens ZhuYeActivity for
 * the replier. The ll_action view goes to the base adapter's child-click callback.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.DetailBeanNew;
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity;

import java.util.List;

public class DetailReplyAdapter extends BaseQuickAdapter<DetailBeanNew.DataBean.CommentlistBean, BaseViewHolder> {
    private String userId;
    public DetailReplyAdapter(int layoutResId, List<DetailBeanNew.DataBean.CommentlistBean> data, String userId) {
        super(layoutResId, data);
        this.userId = userId;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DetailBeanNew.DataBean.CommentlistBean item) {
        Glide.with(mContext)
                .load(item.getAvatar())
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .into(((CircleImageView) helper.getView(R.id.reply_avatar)));
        helper.setText(R.id.reply_username, item.getNick_name());
        helper.setText(R.id.reply_time,item.getAdd_time());
        // A reply aimed at userId shows only its content; userId must be non-null.
        if (userId.equals(item.getTo_user_id())){
            helper.setText(R.id.reply_content, item.getContent());
        }else {
            String s = "回复"+item.getTo_user_nickname()+":"+item.getContent();
            SpannableString spannableString = new SpannableString(s);
            // The offset 2 skips "回复". Example: nickname "Bob" gives the range 2 to 5 in
            // "回复Bob:hi".
            int start = 2;
            int end = start+item.getTo_user_nickname().length();
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E29D15")), start, end ,  Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.reply_content, spannableString);
        }
        helper.setOnClickListener(R.id.reply_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The replier's user_id travels as the "userId" extra; mContext comes from the
                // base adapter.
                mContext.startActivity(new Intent(mContext, ZhuYeActivity.class).putExtra("userId",item.getUser_id()));
            }
        });
        // Unlike the avatar, the ll_action tap is left to whoever registers the adapter's
        // child-click listener.
        helper.addOnClickListener(R.id.ll_action);
    }

}
