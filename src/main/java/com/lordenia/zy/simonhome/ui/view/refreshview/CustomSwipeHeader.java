/*
 * Pull-to-refresh header for the SmartRefreshLayout library. It inflates its own icon and text and
 * changes the text as the layout reports state changes. The icon spins from the start of a refresh
 * until the refresh finishes. On finish it shows a done text and tells the layout how long to keep
 * the header open before it closes.
 */
package com.lordenia.zy.simonhome.ui.view.refreshview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lordenia.zy.simonhome.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * 下拉刷新头部: a turning icon with a line of text that follows the pull (pull, release,
 * refreshing, done).
 */
public class CustomSwipeHeader extends SimpleComponent implements RefreshHeader {

    private final ImageView ivLoading;
    private final TextView tvState;

    public CustomSwipeHeader(Context context) {
        // No attributes or style are passed, so the header can only be built in code.
        super(context, null, 0);
        // Inflating with this view as the parent attaches the layout's views directly to the
        // header.
        LayoutInflater.from(context).inflate(R.layout.layout_custom_swipe_header, this);
        ivLoading = findViewById(R.id.iv_header_loading);
        tvState = findViewById(R.id.tv_header_state);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            // None shares the pulling text with PullDownToRefresh, so a header that has closed and
            // opened again starts from the pull prompt.
            case None:
            case PullDownToRefresh:
                tvState.setText(R.string.refresh_header_pulling);
                break;
            case ReleaseToRefresh:
                tvState.setText(R.string.refresh_header_release);
                break;
            case Refreshing:
            // RefreshReleased already shows the refreshing text, before Refreshing itself arrives.
            case RefreshReleased:
                tvState.setText(R.string.refresh_header_refreshing);
                break;
            // Any other state leaves the current text as it is.
            default:
                break;
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // The animation is loaded fresh on each refresh and runs until the refresh finishes.
        ivLoading.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.loading_animation));
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // The spin stops before the finish text is set. The text is the same whether the refresh
        // succeeded or failed.
        ivLoading.clearAnimation();
        tvState.setText(R.string.refresh_header_finish);
        // the header stays this long (ms) before it closes
        return 300;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }
}
