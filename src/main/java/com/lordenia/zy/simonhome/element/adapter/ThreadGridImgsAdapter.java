/*
 * Supplies an AdapterView with one image cell per URL string, inflating item_grid_trends and
 * loading the URL with Glide. Cells use the view-holder pattern: the inflated view's tag caches
 * its ImageView, so reused views skip findViewById. The list is kept as passed in, so the count
 * and items follow whatever the caller's list holds.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lordenia.zy.simonhome.R;

import java.util.List;

/**
 * 图片gridview适配器
 */
public class ThreadGridImgsAdapter extends BaseAdapter {
    private  LayoutInflater mInflater;
    /**
     * This is the caller's list, not a copy; after changing it, the caller must call
     * notifyDataSetChanged to redraw.
     */
    private List<String> imgurl;
    private Context context;


    public ThreadGridImgsAdapter(Context context,List<String> grid) {
        mInflater =LayoutInflater.from(context);
        this.context=context;
        this.imgurl=grid;
    }

    public int getCount() {
        return imgurl.size();
    }

    public Object getItem(int i) {
        return imgurl.get(i);
    }

    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return i;
    }

    public View getView(final int i, View view, ViewGroup viewGroup) {
        Holder holder=null;
        if(view==null){
            // Inflating with a null parent means the root's layout parameters from the XML are not
            // applied against the grid.
            view=mInflater.inflate(R.layout.item_grid_trends,null);
            holder=new Holder();
            holder.item_grida_image=(ImageView)view.findViewById(R.id.item_grida_image);
            view.setTag(holder);
        }else{
            // A reused view already carries its Holder in the tag, so no lookup is needed.
            holder=(Holder)view.getTag();
        }
        // Calling into again on a reused ImageView replaces its earlier Glide request, so a cell
        // does not end up with a previous image.
        Glide.with(context).load(imgurl.get(i)).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(holder.item_grida_image);

        return view;
    }
    private class Holder{
        ImageView item_grida_image;
    }
}
