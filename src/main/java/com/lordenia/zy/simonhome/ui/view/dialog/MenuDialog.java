/*
 * Builds a bottom-sliding list dialog on top of MyDialogFragment.Builder. The builder inflates the
 * menu layout, connects a RecyclerView to an inner adapter that holds the items and the text
 * colours, and passes the chosen position and item to an OnListener. Each setter changes the
 * adapter and calls notifyDataSetChanged, so it can be called before or after show. Picking an
 * item or tapping cancel first dismisses the dialog and then calls the listener with the same
 * BaseDialog.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordenia.zy.simonhome.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 菜单选择框
 */
public class MenuDialog {

    /**
     * Builder for a bottom list of choices with a cancel button. Picking an item or cancelling
     * closes the dialog and then tells the listener.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static final class Builder
            extends MyDialogFragment.Builder<Builder>
            implements View.OnClickListener {

        // A raw OnListener, so onSelected receives the item as an Object whatever item type the
        // caller uses.
        private OnListener mListener;

        private final TextView mTitleView;
        private final TextView mCancelView;
        private final MenuAdapter mAdapter = new MenuAdapter();

        public Builder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_menu);
            setAnimStyle(R.style.BottomAnimStyle);

            mTitleView = findViewById(R.id.tv_menu_title);
            mCancelView = findViewById(R.id.tv_menu_cancel);
            RecyclerView recyclerView = findViewById(R.id.rv_menu_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setAdapter(mAdapter);

            mCancelView.setOnClickListener(this);
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            mTitleView.setVisibility(View.VISIBLE);
            return this;
        }

        // Replaces the whole list rather than appending to it. Items can be of any type, because
        // each row shows String.valueOf(item).
        public Builder setList(List data) {
            mAdapter.mData.clear();
            mAdapter.mData.addAll(data);
            mAdapter.notifyDataSetChanged();
            return this;
        }

        // Wraps the varargs in a list and goes through the method above, so the old items are
        // cleared in the same way.
        public Builder setList(String... data) {
            return setList(Arrays.asList(data));
        }

        /**
         * 条目文字颜色，0 为默认颜色
         */
        public Builder setTextColor(@ColorInt int color) {
            mAdapter.mTextColor = color;
            mAdapter.notifyDataSetChanged();
            return this;
        }

        /**
         * 单独设置某个位置条目的文字颜色
         */
        public Builder setPosTextColor(@ColorInt int color, int position) {
            // Only one position can have its own colour: a second call moves it to the new
            // position. That position's colour takes precedence over setTextColor.
            mAdapter.mPosTextColor = color;
            mAdapter.mColorPosition = position;
            mAdapter.notifyDataSetChanged();
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setItemClickListener(OnListener listener) {
            return setListener(listener);
        }

        @Override
        public void onClick(View v) {
            // Only the cancel view is registered with this listener. Item taps reach onItemClick
            // through the adapter.
            if (v == mCancelView) {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }

        // dismiss does not clear the builder's dialog field, so getDialog still returns the
        // dismissed dialog to the listener.
        private void onItemClick(int position) {
            dismiss();
            if (mListener != null) {
                mListener.onSelected(getDialog(), position, mAdapter.mData.get(position));
            }
        }

        private final class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

            private final List<Object> mData = new ArrayList<>();
            private int mTextColor;
            private int mPosTextColor;
            /**
             * -1 matches no row, so no row gets the per-position colour until setPosTextColor is
             * called.
             */
            private int mColorPosition = -1;

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false);
                // the layout's colour, used where no colour is set
                view.setTag(view.getTextColors());
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to
                // hold the TextView.
                return new RecyclerView.ViewHolder(view) {};
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                TextView textView = (TextView) holder.itemView;
                textView.setText(String.valueOf(mData.get(position)));
                // Order of precedence: the per-position colour, then the shared colour, then the
                // layout's colour. For example, with mColorPosition 2 and mTextColor 0, row 2 gets
                // mPosTextColor and every other row gets its layout colour back.
                if (position == mColorPosition) {
                    textView.setTextColor(mPosTextColor);
                } else if (mTextColor != 0) {
                    textView.setTextColor(mTextColor);
                } else {
                    // Rows are recycled, so a row that once had the per-position colour must be
                    // reset from its saved ColorStateList, or it would keep that colour.
                    textView.setTextColor((ColorStateList) textView.getTag());
                }
                // The position is looked up when the row is tapped, not when it is bound, so the
                // tap reports where the row currently sits in the list.
                textView.setOnClickListener(v -> onItemClick(holder.getAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        }
    }

    public interface OnListener<T> {

        /**
         * 选择条目时回调
         */
        void onSelected(BaseDialog dialog, int position, T t);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {}
    }

    /**
     * Listener that only cares about the chosen item.
     */
    public abstract static class OnItemClick<T> implements OnListener<T> {
    }
}
