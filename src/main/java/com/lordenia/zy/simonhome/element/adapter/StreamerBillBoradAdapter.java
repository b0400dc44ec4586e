/*
 * Adapts a banner view whose pages are each a list of billboard entries. Every page inflates
 * view_billborad, and its StreamerBillBoradHolder is built with the context and url given to the
 * constructor. onBind forwards the page's list, its position and the page count directly to the
 * holder's bindData.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.content.Context;
import android.view.View;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.BillboardBean;
import com.lordenia.zy.simonhome.ui.fragment.streamerlist.StreamerBillBoradHolder;
import com.zhpan.bannerview.BaseBannerAdapter;

import java.util.List;

public class StreamerBillBoradAdapter extends BaseBannerAdapter<List<BillboardBean.DataBean.bBoardBean>, StreamerBillBoradHolder> {
    /**
     * Stored only so that each new holder can be given it.
     */
    private String url;
    private Context context;

    public StreamerBillBoradAdapter(Context context, String url) {
        this.url=url;
        this.context=context;
    }

    @Override
    protected void onBind(StreamerBillBoradHolder holder, List<BillboardBean.DataBean.bBoardBean> data, int position, int pageSize) {
        holder.bindData(data,position,pageSize);
    }

    @Override
    public StreamerBillBoradHolder createViewHolder(View itemView, int viewType) {
        // Every holder receives the same context and url.
        return new StreamerBillBoradHolder(itemView,context,url);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.view_billborad;
    }
}
