// Stand-in for BannerViewPager 3.x (com.zhpan.bannerview.BaseBannerAdapter): what a banner adapter
// names: the page layout, its holder and how a page is bound. The app has no banner view that
// takes one, so nothing more is needed.
package com.zhpan.bannerview;

import android.view.View;

public abstract class BaseBannerAdapter<T, VH extends BaseViewHolder<T>> {
    public abstract int getLayoutId(int viewType);

    public abstract VH createViewHolder(View itemView, int viewType);

    protected abstract void onBind(VH holder, T data, int position, int pageSize);
}
