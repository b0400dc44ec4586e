/*
 * Spacing for grid lists: 2dp and 12dp are converted to pixels on each call and applied only under
 * a GridLayoutManager; any other manager keeps the offsets set by super.
 */
package com.lordenia.zy.simonhome.element;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrovan.common.loading.ScreenUtils;

public class MengChatDecoration extends RecyclerView.ItemDecoration {
    private Context context;

    public MengChatDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int item_space = ScreenUtils.dp2px( 2);
        int margin=ScreenUtils.dp2px( 12);

        super.getItemOffsets(outRect, view, parent, state);
        int position=((RecyclerView.LayoutParams)view.getLayoutParams()).getViewAdapterPosition();

        if(parent.getLayoutManager() instanceof GridLayoutManager) {
            // Column test by position modulo span count; with 2 spans, item 0 gets left 12 and
            // right 2, item 1 left 2 and right 12, giving 4dp between columns and 12dp below each
            // row.
            if(position % ((GridLayoutManager)parent.getLayoutManager()).getSpanCount() == 0) {
                outRect.set(margin, 0, item_space, margin);
            } else {
                outRect.set(item_space, 0, margin, margin);
            }
        }

    }
}
