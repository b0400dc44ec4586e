/*
 * Feeds a ListView of friends grouped by letter. getView inflates a row or reuses one through the
 * ViewHolder tag, and it shows the letter header only on the first row of each group. A row's
 * section number is the character code of the first char that Utils.getLetter returns for its
 * nickname. getPositionForSection scans from the top for the first row with that code, so headers
 * appear once per group only when the list is sorted by that letter. updateListView swaps in a new
 * list and refreshes the rows.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.FriendsNew;
import com.lordenia.zy.simonhome.utils.Utils;

import java.util.List;

public class FriendListAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * The list may be null. getCount and getItem then report empty, but getView and the section
     * methods need it non-null.
     */
    private List<FriendsNew.DataBean> list = null;
    private Context context;

    public FriendListAdapter(Context mContext, List<FriendsNew.DataBean> list) {
        this.context = mContext;
        this.list = list;
    }

    /**
     * Keeps the given list reference rather than copying it, then asks the ListView to rebuild its
     * rows.
     */
    public void updateListView(List<FriendsNew.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list != null ? this.list.size() : 0;
    }

    public Object getItem(int position) {
        // Positions at or past the end return null instead of throwing, but negative positions
        // still reach List.get.
        return this.list == null ? null : (position >= this.list.size() ? null : this.list.get(position));
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids change when updateListView reorders the data.
        return (long) position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        FriendListAdapter.ViewHolder viewHolder = null;
        final FriendsNew.DataBean mContent = this.list.get(position);
        String catalog;
        // A null convertView means there is no recycled row. One is inflated, and its child views
        // are kept in the tag so that reuse skips findViewById.
        if (convertView == null) {
            viewHolder = new FriendListAdapter.ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.friend_item, parent, false);
            viewHolder.tvTitle = (TextView)convertView.findViewById(R.id.friend_name);
            viewHolder.tvLetter = (TextView)convertView.findViewById(R.id.catalog);
            viewHolder.mImageView = (CircleImageView)convertView.findViewById(R.id.friend_avatar);
            viewHolder.imageSex = (ImageView) convertView.findViewById(R.id.firend_sex);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FriendListAdapter.ViewHolder)convertView.getTag();
        }

        // Example: for nicknames whose letters are A, A, B, row 1 has section 65, and
        // getPositionForSection(65) returns 0. Row 1 therefore hides its header, while rows 0 and
        // 2 show A and B.
        int section = this.getSectionForPosition(position);
        if(position == this.getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            catalog = Utils.getLetter(mContent.getNickname()).toUpperCase();
            viewHolder.tvLetter.setText(catalog);
        } else {
            // Every non-first row must hide the header, because a recycled view may still show one
            // from its previous position.
            viewHolder.tvLetter.setVisibility(View.GONE);
        }

        if (mContent.getNickname() != null) {
            viewHolder.tvTitle.setText(mContent.getNickname());
        } else {
            viewHolder.tvTitle.setText("nodata");
        }

        Glide.with(context).load(mContent.getAvatar()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(viewHolder.mImageView);
        // Sex "1" picks the male icon and anything else the female icon. Sex must be non-null.
        if (mContent.getSex().equals("1")) {
            Glide.with(context).load(R.mipmap.icon_male).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(viewHolder.imageSex);
        } else {
            Glide.with(context).load(R.mipmap.icon_female).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(viewHolder.imageSex);

        }
        return convertView;
    }

    /**
     * This is a linear scan, and getView calls it for each row. It returns -1 when no nickname's
     * letter has that code.
     */
    public int getPositionForSection(int section) {
        for(int i = 0; i < this.getCount(); ++i) {
            String sortStr = Utils.getLetter(this.list.get(i).getNickname());
            // getLetter must return a non-empty string, or charAt(0) throws.
            char firstChar = sortStr.charAt(0);
            if(firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    public int getSectionForPosition(int position) {
        return Utils.getLetter(this.list.get(position).getNickname()).charAt(0);
    }

    /**
     * The empty array offers no labels to the ListView's fast-scroll indexer. The letter headers
     * rely only on the two position/section methods.
     */
    public Object[] getSections() {
        return new Object[0];
    }

    /**
     * Holds the cached child views of one row and is stored as that row's tag.
     */
    static final class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
        CircleImageView mImageView;
        ImageView imageSex;
    }
}
