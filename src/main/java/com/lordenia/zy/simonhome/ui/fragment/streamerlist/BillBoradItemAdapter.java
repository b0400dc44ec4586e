/*
 * Binds one leaderboard entry per row. Glide loads the entry's avatar into the circular ivAvatar
 * view, showing img_default while loading and on failure, then sets ivTag from the entry's top
 * icon URL. The row layout comes from the caller and must contain both ids.
 */
package com.lordenia.zy.simonhome.ui.fragment.streamerlist;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.BillboardBean;
import com.lordenia.zy.simonhome.utils.StringUtils;

public class BillBoradItemAdapter extends BaseQuickAdapter<BillboardBean.DataBean.bBoardBean, BaseViewHolder> {

    /**
     * The layout id goes straight to BaseQuickAdapter, which inflates it for every row.
     */
    public BillBoradItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillboardBean.DataBean.bBoardBean item) {
        Glide.with(mContext)
                .load(item.getAvatar())
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .into((CircleImageView) helper.getView(R.id.ivAvatar));
        ImageView imageView = helper.getView(R.id.ivTag);
        // The tag image is loaded only when a top icon URL is present; with an empty one ivTag
        // is cleared so a recycled row shows no icon.
        if (StringUtils.isNotEmpty(item.getTop_icon())) {
            Glide.with(mContext)
                    .load(item.getTop_icon())
                    .into(imageView);
        } else {
            Glide.with(mContext)
                    .load((String) null)
                    .into(imageView);
        }
    }
}
