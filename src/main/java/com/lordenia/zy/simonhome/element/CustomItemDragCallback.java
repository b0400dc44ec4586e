/*
 * Blocks dragging of the first cell while btShow is set: position 0 then gets no drag or swipe
 * flags, and no item may be dropped onto it. When btShow is false, the parent callback decides
 * movement and moves. The flag is read on every call, so changing it takes effect on the next
 * touch.
 */
package com.lordenia.zy.simonhome.element;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;

/**
 * Drag to reorder the chosen pictures. While the "add picture" cell stands first
 * ({@link #setBtShow(boolean)}), it neither moves nor takes another picture's place.
 */
public class CustomItemDragCallback extends ItemDragAndSwipeCallback {

    /**
     * False by default, so until setBtShow(true) is called, position 0 drags like any other item.
     */
    private boolean btShow;

    public CustomItemDragCallback(BaseItemDraggableAdapter adapter) {
        super(adapter);
    }

    public void setBtShow(boolean btShow) {
        this.btShow = btShow;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The adapter position is read at touch time, so the check applies to whichever cell sits
        // first when the drag starts.
        if (btShow && viewHolder.getAdapterPosition() == 0) {
            return makeMovementFlags(0, 0);
        }
        return super.getMovementFlags(recyclerView, viewHolder);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning false refuses the swap. A dragged picture therefore stops at position 1 and
        // never passes the first cell.
        if (btShow && target.getAdapterPosition() == 0) {
            return false;
        }
        return super.onMove(recyclerView, source, target);
    }
}
