/*
 * Binds search-result posts into rows showing avatar, nickname, content and post time, and opens
 * NewQuanDetailActivity for the tapped post. The keyword stored by setKeyWord is read on every
 * bind inside convert. A caller changes highlighting by setting the keyword and then refreshing
 * the adapter. Rows already on screen keep their old text until they are bound again.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.content.Intent;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.QuanSearchBean;
import com.lordenia.zy.simonhome.ui.activity.quanzi.NewQuanDetailActivity;
import com.lordenia.zy.simonhome.utils.StringFormatUtil;

import java.util.List;

public class SearchMengAdapter extends BaseQuickAdapter<QuanSearchBean.DataBean, BaseViewHolder> {
    /**
     * An empty string means no highlighting. This must not be null, because convert calls equals
     * on it.
     */
    private String keyword="";

    public SearchMengAdapter(int layoutResId, List<QuanSearchBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final QuanSearchBean.DataBean item) {
        Glide.with(mContext).load(item.getAvatar()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(((CircleImageView) helper.getView(R.id.civ_search_avatar)));
        helper.setText(R.id.tv_search_username,item.getNick_name());
        // Content is coloured only when a keyword is set and the content contains it. For example,
        // keyword "ab" in "xaby" gets coloured, while keyword "q" in "xaby" shows plain text.
        if(!this.keyword.equals("")){
            if(item.getContent().contains(keyword)){
                StringFormatUtil stringFormatUtil=new StringFormatUtil(mContext, item.getContent(), keyword,  R.color.rong_themeadd).fillColor();
                // If fillColor returns null, the plain content is shown, so the row never stays
                // blank.
                if(stringFormatUtil!=null){
                    helper.setText(R.id.tv_search_sign,stringFormatUtil.getResult());
                }else{
                    helper.setText(R.id.tv_search_sign,item.getContent());
                }
            }else{
                helper.setText(R.id.tv_search_sign,item.getContent());
            }
        }else{
            helper.setText(R.id.tv_search_sign,item.getContent());
        }
        helper.setText(R.id.tv_search_time,item.getAdd_time());
        // The lambda captures the item bound at this moment. convert runs again on every rebind,
        // so a recycled row always opens the post it currently shows.
        helper.setOnClickListener(R.id.ll_search_dongtai, v-> mContext.startActivity(new Intent(mContext, NewQuanDetailActivity.class).putExtra("圈子详情ID",item.getQuan_id()).putExtra("user_id",item.getUser_id())));
    }

    public void setKeyWord(String keyWord){
        this.keyword=keyWord;
    }
}
