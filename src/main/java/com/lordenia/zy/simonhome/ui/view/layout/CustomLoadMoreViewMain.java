package com.lordenia.zy.simonhome.ui.view.layout;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.lordenia.zy.simonhome.R;

/**
 * 加载更多（首页列表）: the footer shown while the next page loads, after a failed load and at
 * the end of the list.
 */
public class CustomLoadMoreViewMain extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more_main;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
