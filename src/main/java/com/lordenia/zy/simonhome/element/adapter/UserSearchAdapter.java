/*
 * Binds user search results as a round avatar plus a nickname, colouring the part of the nickname
 * that matches the keyword given to setKeyWord. The avatar is registered as a child click view.
 * Taps on it reach whatever child-click listener the caller sets on the adapter, with the row
 * position. The keyword is read on each bind, so a change shows only on rows bound afterwards.
 */
package com.lordenia.zy.simonhome.element.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.UserSearchBean;
import com.lordenia.zy.simonhome.utils.StringFormatUtil;

import java.util.List;

public class UserSearchAdapter extends BaseQuickAdapter<UserSearchBean.DataBean,BaseViewHolder>{
    /**
     * An empty string means no highlighting. This must not be null, because convert calls equals
     * on it.
     */
    private String keyword="";

    public UserSearchAdapter(int layoutResId, List<UserSearchBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserSearchBean.DataBean item) {
        // An empty avatar string loads the default resource directly rather than requesting an
        // empty URL. getAvatar must not return null here.
        if(!item.getAvatar().equals("")){
            Glide.with(mContext).load(item.getAvatar()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(((CircleImageView) helper.getView(R.id.friend_avatar)));
        }else{
            Glide.with(mContext).load(R.mipmap.img_default).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(((CircleImageView) helper.getView(R.id.friend_avatar)));
        }


        if(!this.keyword.equals("")){
        // The nickname is coloured only when a keyword is set and the nickname contains it. For
        // example, "mi" in "Amina" is coloured, while "zz" shows plain. A null result from
        // fillColor also falls back to plain text.
        if(item.getNick_name().contains(keyword)){
            StringFormatUtil stringFormatUtil=new StringFormatUtil(mContext, item.getNick_name(), keyword,  R.color.rong_themeadd).fillColor();
            if(stringFormatUtil!=null){
                helper.setText(R.id.friend_name,stringFormatUtil.getResult());
            }else{
                helper.setText(R.id.friend_name,item.getNick_name());
            }
        }else {
            helper.setText(R.id.friend_name,item.getNick_name());
        }
        }else{
            helper.setText(R.id.friend_name,item.getNick_name());
        }
        // The avatar is registered on each bind. The caller identifies the tapped user from the
        // position passed to its child-click listener.
        helper.addOnClickListener(R.id.friend_avatar);
    }
    /**
     * Visible rows keep their old highlighting until the adapter rebinds them.
     */
    public void setKeyWord(String keyWord){
        this.keyword=keyWord;
    }
}
