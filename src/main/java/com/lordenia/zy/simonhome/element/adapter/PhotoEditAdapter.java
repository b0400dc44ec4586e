/*
 * Shows a grid of photo URLs in which an empty string marks an add cell. Photo cells load their
 * URL, and tapping one opens ImagePreview over imageInfoList. Tapping the add cell posts a
 * lifePhotoEvent on EventBus. imageInfoList is built once in the constructor from the non-empty
 * URLs, so later changes to photoArr do not reach the preview list.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.bumptech.glide.Glide;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.event.lifePhotoEvent;
import com.lordenia.zy.simonhome.ui.view.imageView.XCRoundRectImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PhotoEditAdapter extends BaseAdapter {
    private List<String> photoArr;
    /**
     * Preview entries, one for each non-empty URL, in photoArr order.
     */
    private List<ImageInfo> imageInfoList;
    private LayoutInflater mInflater;
    private Context mContext;

    public PhotoEditAdapter(Context mContext, List<String> photoArr) {
        this.mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.photoArr = photoArr;
        // Example: ["a", "b", ""] gives two entries, origin "a" with thumbnail "a-1200" and origin
        // "b" with thumbnail "b-1200".
        imageInfoList = new ArrayList<ImageInfo>();
        for (int i = 0; i < photoArr.size(); i++) {
            if (!photoArr.get(i).equals("")) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setOriginUrl(photoArr.get(i));
                // The thumbnail address is the URL with "-1200" appended.
                imageInfo.setThumbnailUrl(photoArr.get(i).concat("-1200"));
                imageInfoList.add(imageInfo);
            }
        }
    }

    @Override
    public int getCount() {
        return photoArr.size();
    }

    @Override
    public Object getItem(int i) {
        // Items are not exposed here, so this always returns null.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        Holder holder;
        // Image and listeners are set only when a view is first inflated, and a reused convertView
        // is returned unchanged.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_lifephoto, null);
            holder = new Holder();
            holder.ixv_life_photo = convertView.findViewById(R.id.ixv_life_photo);
            convertView.setTag(holder);
            if (!photoArr.get(i).equals("")) {
                Glide.with(mContext).load(photoArr.get(i))
                        .placeholder(R.mipmap.img_default)
                        .error(R.mipmap.img_default)
                        .into(holder.ixv_life_photo);
            } else {
                Glide.with(mContext).load(R.mipmap.zhaopianqiang_icon_add)
                        .placeholder(R.mipmap.img_default)
                        .error(R.mipmap.img_default)
                        .into(holder.ixv_life_photo);
            }
            holder.ixv_life_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Photo cell: the preview opens with the grid position i as its index into
                    // imageInfoList, with a download button, scale levels 1, 3 and 5 and a 300 ms
                    // zoom transition.
                    if(!photoArr.get(i).equals("")) {
                        ImagePreview.getInstance()
                                .setContext(mContext)
                                .setIndex(i)
                                .setImageInfoList(imageInfoList)
                                .setShowDownButton(true)
                                .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                .setFolderName("BigImageViewDownload")
                                .setScaleLevel(1, 3, 5)
                                .setZoomTransitionDuration(300)
                                .start();
                    }else{
                        // Add cell: posts an empty lifePhotoEvent for any subscriber to handle.
                        EventBus.getDefault().post(new lifePhotoEvent());
                    }
                }
            });
            holder.ixv_life_photo.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if(!photoArr.get(i).equals("")) {

                    }
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        } else {
            holder = (Holder) convertView.getTag();
        }
        return convertView;
    }

    private class Holder {
        XCRoundRectImageView ixv_life_photo;
    }
}
