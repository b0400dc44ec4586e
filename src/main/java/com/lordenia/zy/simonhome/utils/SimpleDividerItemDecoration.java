/*
 * getItemOffsets reserves height pixels below each qualifying item, and onDraw paints a rectangle
 * into that gap; both use the same position test, so a gap and its line go together.
 */
package com.lordenia.zy.simonhome.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lordenia.zy.simonhome.R;

/**
 * A line of the given height (pixels) under every item of a vertical list but the last.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int height;
    private final Paint paint = new Paint();

    public SimpleDividerItemDecoration(Context context, int height) {
        this.height = height;
        // The colour is read once from resources, and every divider is drawn with this one Paint.
        paint.setColor(ContextCompat.getColor(context, R.color.color_e6e6e6));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Views without an adapter position and the last item get no gap; with 5 items only
        // positions 0 to 3 do.
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter != null && position != RecyclerView.NO_POSITION && position < adapter.getItemCount() - 1) {
            outRect.bottom = height;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The line spans the list's width inside its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (adapter == null || position == RecyclerView.NO_POSITION || position >= adapter.getItemCount() - 1) {
                continue;
            }
            // The line starts at the child's bottom edge and fills the gap that getItemOffsets
            // left below it.
            int top = child.getBottom();
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
