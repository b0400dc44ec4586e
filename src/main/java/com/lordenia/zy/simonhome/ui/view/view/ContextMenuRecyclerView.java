/*
 * RecyclerView that records the adapter position of the row a context menu is opened for, and
 * returns it as the menu info. Both ways of opening the menu, with or without touch coordinates,
 * store the position before handing on to the superclass. A row with no adapter position opens no
 * menu.
 */
package com.lordenia.zy.simonhome.ui.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that can carry a context menu: a long press on a row opens the menu registered for this
 * view, and the menu item's {@link RecyclerViewContextInfo} tells which row it was.
 */
public class ContextMenuRecyclerView extends RecyclerView {

    /**
     * Holds the row of the latest menu request and is replaced on each request.
     */
    private RecyclerViewContextInfo mContextInfo;

    public ContextMenuRecyclerView(Context context) {
        super(context);
    }

    public ContextMenuRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ContextMenuRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // Returns the info stored by the latest showContextMenuForChild. It stays null until one
        // has succeeded.
        return mContextInfo;
    }

    @Override
    public boolean showContextMenuForChild(View originalView) {
        // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view not tied to an
        // adapter row, and that case opens nothing.
        int position = getChildAdapterPosition(originalView);
        if (position >= 0) {
            // Stored before calling super so that getContextMenuInfo reports this row while the
            // menu is being built.
            mContextInfo = new RecyclerViewContextInfo(position);
            return super.showContextMenuForChild(originalView);
        }
        return false;
    }

    @Override
    public boolean showContextMenuForChild(View originalView, float x, float y) {
        int position = getChildAdapterPosition(originalView);
        if (position >= 0) {
            mContextInfo = new RecyclerViewContextInfo(position);
            return super.showContextMenuForChild(originalView, x, y);
        }
        return false;
    }

    /**
     * Carries only the adapter position, which a menu-item handler reads back from the item's menu
     * info.
     */
    public static class RecyclerViewContextInfo implements ContextMenu.ContextMenuInfo {
        public final int position;

        public RecyclerViewContextInfo(int position) {
            this.position = position;
        }
    }
}
