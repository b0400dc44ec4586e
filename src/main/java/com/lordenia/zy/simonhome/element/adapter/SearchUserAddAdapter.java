/*
 * Binds users into rows with a round avatar and nickname, opening ZhuYeActivity for the tapped
 * user with the id passed as "userId". The constructor only hands the layout and list to the base
 * adapter; no other state is kept.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.SeachBean;
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity;

import java.util.List;

public class SearchUserAddAdapter extends BaseQuickAdapter<SeachBean.DataBean.UsersBean,BaseViewHolder>{

    public SearchUserAddAdapter(int layoutResId, List<SeachBean.DataBean.UsersBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SeachBean.DataBean.UsersBean item) {
        // The default image covers both the loading phase and a failed load.
        Glide.with(mContext).load(item.getAvatar()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(((CircleImageView) helper.getView(R.id.user_avatar)));
        helper.setText(R.id.user_usernmae,item.getNick_name());
        // The click target is the ll_user_container view, and the listener is set again on each
        // bind so it tracks the row's current item.
        helper.setOnClickListener(R.id.ll_user_container, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, ZhuYeActivity.class).putExtra("userId",item.getUser_id()));
            }
        });
    }
}
