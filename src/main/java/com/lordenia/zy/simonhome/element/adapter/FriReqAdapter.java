/*
 * Binds friend-request rows in a BaseQuickAdapter list: each item's avatar is loaded by Glide into
 * a circular image, its nick name and updated_at text fill the title and content views, and its
 * request_status decides whether the accept button or the already-added label appears. Taps on the
 * accept button are registered with the base adapter, so the host screen receives them through its
 * child-click listener.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.FriReqBean;

import java.util.List;

public class FriReqAdapter extends BaseQuickAdapter<FriReqBean.DataBean, BaseViewHolder> {


    public FriReqAdapter(int layoutResId, @Nullable List<FriReqBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriReqBean.DataBean item) {
        // The default image shows while loading and when the load fails.
        Glide.with(mContext)
                .load(item.getAvatar())
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .into((CircleImageView) helper.getView(R.id.frireq_avatar));
        helper.setText(R.id.frireq_title, item.getNick_name());
        helper.setText(R.id.frireq_content, item.getUpdated_at());
        ImageView imageView = helper.getView(R.id.frireq_accept);
        TextView textView = helper.getView(R.id.frireq_hasadd);
        // Status "1" shows the accept button and hides the label, and any other value does the
        // reverse. Both branches set both views because a recycled row keeps the visibility of its
        // previous item. The status must be non-null, since equals is called on it.
        if (item.getRequest_status().equals("1")) {
            textView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
        }

        helper.addOnClickListener(R.id.frireq_accept);
    }
}
