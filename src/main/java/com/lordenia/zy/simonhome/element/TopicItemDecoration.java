/*
 * Puts 10dp between list items along the list's orientation, with extra leading space before the
 * first item.
 */
package com.lordenia.zy.simonhome.element;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrovan.common.loading.ScreenUtils;

public class TopicItemDecoration extends RecyclerView.ItemDecoration {

    private Context context;

    public TopicItemDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //outRect 代表了要为给定view上下左右填充的值
        //view 在 rv 中的位置
        int item_space = ScreenUtils.dp2px( 10);
        int position=((RecyclerView.LayoutParams)view.getLayoutParams()).getViewAdapterPosition();


        // Falls back to horizontal when the manager is not a LinearLayoutManager;
        // GridLayoutManager is a subclass, so a grid's own orientation is read.
        int orientation = LinearLayoutManager.HORIZONTAL;
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
            orientation = manager.getOrientation();
        }
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            // Item 0 gets 10dp on both sides and the rest only on the right, so three items lay
            // out as 10, item, 10, item, 10, item, 10.
            if (position == 0) {
                outRect.set(item_space, 0, item_space, 0);
            } else {
                outRect.set(0, 0, item_space, 0);
            }
        } else {
            // Vertical lists mirror this with top and bottom space.
            if (position == 0) {
                outRect.set(0, item_space, 0, item_space);
            } else {
                outRect.set(0, 0, 0, item_space);
            }
        }
    }

}
