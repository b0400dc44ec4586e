/*
 * Binds search results for the friend picker using the main list's row layout. The letter header
 * is always hidden and the check box is display-only. Whole rows are hidden while the filter text
 * is empty. Tapping a row sends the friend's nickname and the opposite of the shown check state to
 * the listener, which decides whether to apply it.
 */
package com.lordenia.zy.simonhome.ui.activity.friendList;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.FriendsList;
import com.lordenia.zy.simonhome.utils.StringUtils;

public class AtFriendsSearchAdapter extends BaseQuickAdapter<FriendsList.DataBean, BaseViewHolder> {

    /**
     * Set through setFilterText and read on every bind, so rows already bound only change once
     * they are rebound.
     */
    private String filterText;
    public OnSearchCheckChangeListener onSearchCheckChangeListener;

    public void setOnSearchCheckChangeListener(OnSearchCheckChangeListener onSearchCheckChangeListener) {
        this.onSearchCheckChangeListener = onSearchCheckChangeListener;
    }

    public AtFriendsSearchAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    public void setFilterText(String str) {
        Log.e("AtFriendsSearchAdapter","---> setFilterText--->"+str);
        filterText = str;
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendsList.DataBean item) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.img_default)
                .fallback(R.mipmap.img_default)
                .error(R.mipmap.img_default);
        LinearLayout layout=(LinearLayout) helper.getView(R.id.parent);
        // With an empty filter every row is hidden. A full list set while nothing is typed
        // therefore shows nothing.
        if(StringUtils.isEmpty(filterText)){
            layout.setVisibility(View.GONE);
        }else {
            layout.setVisibility(View.VISIBLE);
        }
        Glide.with(mContext).load(item.getAvatar()).apply(options).into((ImageView) helper.getView(R.id.avator));
        helper.setText(R.id.tvName, item.getNick_name());
        TextView tv = (TextView) helper.getView(R.id.tvFristLetter);
        tv.setVisibility(View.GONE);

        CheckBox cb = (CheckBox) helper.getView(R.id.cb);
        // Disabled and not clickable, so the box never toggles itself. Its shown state changes
        // only when the list is rebound with new data.
        cb.setEnabled(false);
        cb.setClickable(false);
        cb.setChecked(item.isCheck());

        // The friend is identified by nickname, not user id, so the receiver treats friends with
        // the same name as one. Assumes the listener has been set.
        layout.setOnClickListener(view -> onSearchCheckChangeListener.onSearchCheckChange(item.getNick_name(), !cb.isChecked()));
    }

    public interface OnSearchCheckChangeListener {
        void onSearchCheckChange(String name, boolean isChecked);
        void onParentClickListener();
    }

}
