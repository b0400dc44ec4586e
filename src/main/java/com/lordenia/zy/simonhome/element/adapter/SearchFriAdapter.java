/*
 * Shows friend search results with avatar and nickname, coloring the part of the nickname that
 * matches the keyword. It also registers the avatar as a child view, whose taps BaseQuickAdapter
 * reports to its item-child click listener.
 */
package com.lordenia.zy.simonhome.element.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.FriendsCache;
import com.lordenia.zy.simonhome.utils.StringFormatUtil;

import java.util.List;

public class SearchFriAdapter extends BaseQuickAdapter<FriendsCache, BaseViewHolder> {
    /**
     * Starts empty, so nothing is highlighted until setKeyWord is called; setting it does not
     * redraw rows already on screen.
     */
    private String keyword = "";

    public SearchFriAdapter(int layoutResId, List<FriendsCache> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendsCache item) {
        // An empty avatar URL loads the default image directly instead of the URL.
        if (!item.getUserAvatar().equals("")) {
            RequestBuilder buider = Glide.with(this.mContext).load(item.getUserAvatar()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default);
            buider.into((CircleImageView) helper.getView(R.id.friend_avatar));
        } else {
            RequestBuilder buider = Glide.with(this.mContext).load(R.mipmap.img_default).placeholder(R.mipmap.img_default).error(R.mipmap.img_default);
            buider.into((CircleImageView) helper.getView(R.id.friend_avatar));
        }
        if (!keyword.equals("")) {
            // A nickname without the keyword, or a null result from fillColor, falls back to plain
            // text.
            if (item.getNickName().contains(keyword)) {
                StringFormatUtil str = new StringFormatUtil(mContext, item.getNickName(), keyword, R.color.rong_themeadd).fillColor();
                if (str != null) {
                    helper.setText(R.id.friend_name, str.getResult());
                } else {
                    helper.setText(R.id.friend_name, item.getNickName());
                }
            } else {
                helper.setText(R.id.friend_name, item.getNickName());
            }
        } else {
            helper.setText(R.id.friend_name, item.getNickName());
        }
        helper.addOnClickListener(R.id.friend_avatar);
    }

    /**
     * Takes effect only on rows bound after this call.
     */
    public void setKeyWord(String str) {
        this.keyword = str;
    }
}
