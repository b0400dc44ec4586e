// Stand-in for BannerViewPager 3.x (com.zhpan.bannerview.BaseViewHolder): a banner page's holder,
// bound with its page data.
package com.zhpan.bannerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(T data, int position, int pageSize);

    protected <V extends View> V findView(int id) {
        return itemView.findViewById(id);
    }
}
