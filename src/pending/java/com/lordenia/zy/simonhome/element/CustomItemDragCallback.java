package com.lordenia.zy.simonhome.element;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.lordenia.zy.simonhome.element.adapter.PicFabuAdapter;

/**
 * Drag-to-reorder for the picture grid of a post. The add button stays at position 0: it cannot
 * be dragged, and no picture can be dropped onto its place.
 */
public class CustomItemDragCallback extends ItemDragAndSwipeCallback {

    private final PicFabuAdapter adapter;

    public CustomItemDragCallback(PicFabuAdapter adapter) {
        super(adapter);
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (adapter.isSelectBt(dataPosition(viewHolder))) return makeMovementFlags(0, 0);
        return super.getMovementFlags(recyclerView, viewHolder);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        return !adapter.isSelectBt(dataPosition(target)) && super.onMove(recyclerView, source, target);
    }

    private int dataPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition() - adapter.getHeaderLayoutCount();
    }
}
