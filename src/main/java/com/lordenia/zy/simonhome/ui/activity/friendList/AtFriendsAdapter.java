/*
 * Binds friend entries to rows that show an avatar, a nickname, an optional first-letter header
 * and a check box. Tapping the row flips the box. Only changes made while the box or row is
 * pressed reach the registered listener, which receives the row's adapter position and new state.
 * setChecked calls made during binding are not forwarded. One flag set through setFristShow can
 * hide every letter header at once.
 */
package com.lordenia.zy.simonhome.ui.activity.friendList;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.FriendsList;

public class AtFriendsAdapter extends BaseQuickAdapter<FriendsList.DataBean, BaseViewHolder> {
    private RecyclerView mRecyclerView;
    /**
     * Defaults to true. When it is false, headers stay hidden even for friends with a non-empty
     * letter.
     */
    private boolean isShow=true;
    public AtFriendsAdapter(@LayoutRes int layoutResId,RecyclerView mRecyclerView) {
        super(layoutResId);
        this.mRecyclerView=mRecyclerView;

    }

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }
    public void setFristShow(boolean show){
        isShow=show;
    }
    public interface OnCheckChangeListener {
        void onCheckChange(int position, boolean isChecked);

    }

    public OnCheckChangeListener onCheckChangeListener;


    @Override
    protected void convert(BaseViewHolder helper, FriendsList.DataBean item) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.img_default)
                .fallback(R.mipmap.img_default)
                .error(R.mipmap.img_default);
        Glide.with(mContext).load(item.getAvatar()).apply(options).into((ImageView)helper.getView(R.id.avator));
        helper.setText(R.id.tvName, item.getNick_name());
        TextView tv=(TextView) helper.getView(R.id.tvFristLetter);
        tv.setText(item.getPYChar());
        // An empty letter always hides the header, whatever isShow says.
        if (item.getPYChar().equals("")){
            tv.setVisibility(View.GONE);
        }else {
            if (isShow){
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.GONE);
            }
        }


        LinearLayout layout=(LinearLayout) helper.getView(R.id.parent);
        CheckBox cb=(CheckBox) helper.getView(R.id.cb);
        // This runs before the new listener is attached, so a recycled view's previous listener
        // may still be active here. The isPressed check below keeps that from reporting a change.
        cb.setChecked(item.isCheck());
        // The row click goes through the check box, so it reaches the listener only because the
        // row is pressed at that moment.
        layout.setOnClickListener(view -> cb.setChecked(!cb.isChecked()));

        cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Changes made by code leave both views unpressed and are dropped. Assumes a listener
            // has been set before the user taps.
            if (buttonView.isPressed() || layout.isPressed()) {

                // getAdapterPosition is read when the event fires, so it reflects the row's
                // position at that time rather than at binding.
                onCheckChangeListener.onCheckChange(helper.getAdapterPosition(),isChecked);
            }
        });
    }


}
