/*
 * Shows picked image URLs in a grid of at most nine cells, with an extra "add" cell after the
 * images while fewer than nine are present. Each image cell loads its URL with Glide. Tapping an
 * image opens a full-screen preview that starts at that image. Tapping the add cell posts a
 * PicUploadEvent on the default EventBus, so a subscriber can supply another picture. The adapter
 * keeps the caller's list object itself, so callers change that list and then refresh the grid.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.bumptech.glide.Glide;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.event.PicUploadEvent;
import com.lordenia.zy.simonhome.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PicUploadAdapter extends BaseAdapter {


    /**
     * Shared with the caller. Its size sets the cell count and decides which position, if any, is
     * the add cell.
     */
    private List<String> imgurl;
    private LayoutInflater mInflater;
    private Context context;

    /**
     * imgurl is read live; the preview list is rebuilt from it on every tap.
     */
    public PicUploadAdapter(Context context, List<String> imgurl) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.imgurl = imgurl;
    }

    @Override
    public int getCount() {
        // Worked example: 3 URLs give 4 cells, with positions 0 to 2 as images and 3 as the add
        // cell. 9 URLs give 9 cells and no add cell.
        return imgurl.size() < 9 ? (imgurl.size() + 1) : imgurl.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed, so callers that need data must read the URL list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A recycled view is kept only if its holder matches both this position and the URL now at
        // it. For the add cell the expected URL is null, and its holder URL stays null. Example:
        // after image 1 is removed, position 1 now holds the old image 2 URL, the tag URL differs,
        // and the cell is inflated again.
        if (convertView == null || ((Holder) convertView.getTag()).position != position
                || !TextUtils.equals(((Holder) convertView.getTag()).url,
                        position < imgurl.size() ? imgurl.get(position) : null)) {
            if (position < imgurl.size()) {
                convertView = mInflater.inflate(R.layout.item_pic, null);
                holder = new Holder();
                holder.iv_idpic = convertView.findViewById(R.id.iv_idpic);
                convertView.setTag(holder);
                // Position and URL are recorded so the reuse check above can detect a stale cell.
                holder.position = position;
                holder.url = imgurl.get(position);
                Glide.with(context).load(imgurl.get(position)).into(holder.iv_idpic);
                holder.iv_idpic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The preview opens at the tapped position, which indexes a list built
                        // from the current imgurl in the same order.
                        ImagePreview.getInstance()
                                // 传入应用内的上下文。
                                .setContext(context)
                                // 设置从第几张开始看（索引从 0 开始）
                                .setIndex(position)
                                // 使用有${@link ImageInfo}的集合的方式
                                .setImageInfoList(toImageInfoList())
                                .setShowDownButton(true)
                                .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                .setFolderName("BigImageViewDownload")
                                .setScaleLevel(1, 3, 5)
                                .setZoomTransitionDuration(300)
                                // 开启预览
                                .start();
                    }
                });
            } else {
                // Reached only at position equal to the list size. This guard matches getCount, so
                // the add cell is built only when there are fewer than nine images.
                if (imgurl.size() < 9) {
                    convertView = mInflater.inflate(R.layout.item_pic_add, null);
                    holder = new Holder();
                    holder.position = position;
                    holder.iv_idpic = convertView.findViewById(R.id.iv_idpic);
                    convertView.setTag(holder);
                    holder.iv_idpic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The count is checked again at tap time, because the list may have
                            // grown since this cell was built. At nine images the user gets a
                            // toast instead of the event.
                            if (imgurl.size() <= 8) {
                                EventBus.getDefault().post(new PicUploadEvent());
                            } else {
                                Utils.ToastMessage(context, "最多9张图哦!");
                            }
                        }
                    });
                }
            }
        } else {
            holder = (Holder) convertView.getTag();
        }
        return convertView;
    }

    /**
     * Builds one ImageInfo per URL in list order, using the same URL as original and thumbnail.
     * Preview index i therefore shows imgurl.get(i).
     */
    private List<ImageInfo> toImageInfoList() {
        List<ImageInfo> list = new ArrayList<>();
        for (String url : imgurl) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(url);
            imageInfo.setThumbnailUrl(url);
            list.add(imageInfo);
        }
        return list;
    }

    /**
     * Stored as the tag of each cell view and read back by the reuse check in getView.
     */
    private class Holder {
        ImageView iv_idpic;
        int position;
        String url;

    }
}
