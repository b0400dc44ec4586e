/*
 * Supplies image cells for a grid from a list of ImageGridData, loads each url with Glide, and
 * passes the whole list plus the tapped position to a GridItemListener. When the list holds
 * exactly one image, the cell is sized from that image's width and height in dp, falling back to
 * 200 by 300 dp when both are zero. With several images, each cell fills its column width.
 * Inflated cells are reused through a Holder stored as the view tag.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorrovan.common.loading.ScreenUtils;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.bounds.ImageGridData;
import com.lordenia.zy.simonhome.utils.Utils;

import java.util.List;

public class MyGridImageAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is kept by reference, so the caller's changes appear after notifyDataSetChanged.
     */
    private List<? extends ImageGridData> data;
    private LayoutInflater mInflater;
    private MyGridImageAdapter.GridItemListener listener;

    public MyGridImageAdapter(List<? extends ImageGridData> data, Context context, MyGridImageAdapter.GridItemListener listener) {
        this.data = data;
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change when items move.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Holder holder;
        // Layout params are computed only when a cell is first inflated, and a reused view keeps
        // the params it got then.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_grid_trends, null);
            holder = new Holder();
            holder.item_grida_image = (ImageView) view.findViewById(R.id.item_grida_image);
            // 单张图片时按图片尺寸显示，多张时铺满
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (data.size() == 1) {
                // Width plus height of 0 selects the fallback size, so an image reported as 0 by 0
                // gets 200 by 300 dp.
                if (data.get(i).width() + data.get(i).height() == 0) {
                    lp.width = ScreenUtils.dp2px(200.0F);
                    lp.height = ScreenUtils.dp2px(300.0F);
                } else {
                    // Width and height are read as dp and converted to pixels, so a 150 by 100
                    // image becomes 150dp by 100dp.
                    lp.width = ScreenUtils.dp2px(data.get(i).width());
                    lp.height = ScreenUtils.dp2px(data.get(i).height());
                }
            } else {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            view.setLayoutParams(lp);
            view.setTag(holder);

            // Memory cache stays on and every variant is kept on disk, so an image shown again is
            // not fetched anew.
            Glide.with(context).load(data.get(i).url()).
                    placeholder(R.mipmap.img_default).
                    error(R.mipmap.img_default).
                    skipMemoryCache(false).
                    diskCacheStrategy(DiskCacheStrategy.ALL).
                    into(holder.item_grida_image);
        } else {
            // Reused cell: the stored holder is taken and this position's url is loaded into it,
            // replacing the previous image.
            holder = (Holder) view.getTag();
            Glide.with(context).load(data.get(i).url()).
                    placeholder(R.mipmap.img_default).
                    error(R.mipmap.img_default).
                    skipMemoryCache(false).
                    diskCacheStrategy(DiskCacheStrategy.ALL).
                    into(holder.item_grida_image);
        }
        // The listener fires only when one was given and the list is not empty.
        view.setOnClickListener(view1 -> {
            if (listener != null && !Utils.checkEmpty(data))
                listener.onItemClick(data, i);
        });

        return view;
    }

    protected class Holder {
        ImageView item_grida_image;
    }

    public interface GridItemListener {
        /**
         * Receives the adapter's whole list and the tapped index.
         */
        void onItemClick(List<? extends ImageGridData> list, int pos);
    }
}
