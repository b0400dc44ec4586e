/*
 * Manages a profile photo wall of at most nine cells. Each URL becomes an ImageUrlBean. When the
 * profile is the logged-in user's (MainActivity.getUid() equals uid) and fewer than nine cells are
 * filled, the single MinePhotoBean in obj is appended as an "add" cell. setData replaces beanList,
 * while addData and removeData edit it in place and send notify calls. convert picks how to draw a
 * cell by its entry type. Images that canShow rejects are drawn blurred, and each blurred bitmap
 * is cached by URL in blurBitmaps until clear().
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.ImageUrlBean;
import com.lordenia.zy.simonhome.element.beans.MinePhotoBean;
import com.lordenia.zy.simonhome.element.beans.UserInfoBean;
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity;
import com.lordenia.zy.simonhome.utils.EasyBlur;
import com.lordenia.zy.simonhome.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZhuYePhotoAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Both types use the same layout, so they differ only in what convert draws.
     */
    public static final int MINE = 0;
    public static final int IMAGE = 1;
    /**
     * Blurred bitmaps keyed by image URL. Entries are removed only by clear().
     */
    private Map<String, Bitmap> blurBitmaps;
    private Context context;
    private List<MultiItemEntity> beanList;
    /**
     * The same instance is appended every time. remove(obj) in addData takes it out before new
     * images go in, then it is re-appended at the end.
     */
    private MinePhotoBean obj;
    private String uid;
    private boolean isFriend = false;

    public ZhuYePhotoAdapter(Context context, String uid) {
        // Starts with no data. setData later supplies the list through setNewData.
        super(null);
        addItemType(IMAGE, R.layout.zhuye_photo_item);
        addItemType(MINE, R.layout.zhuye_photo_item);
        beanList = new ArrayList<>();
        this.context = context;
        this.uid = uid;
        // Sized for the nine-photo cap.
        blurBitmaps = new HashMap<>(9);
        obj = new MinePhotoBean();
    }

    public void setData(UserInfoBean data) {
        // Stores whether the viewer is a friend (is_friend == 1), then builds the wall from the
        // user's picwall_image list.
        isFriend = (data.getData().getIs_friend() == 1);
        setData(data.getData().getPicwall_image());
    }

    public void setData(List<String> images) {
        beanList.clear();
        // 12 URLs keep only the first 9, so no add cell follows. 4 URLs on the user's own profile
        // give 4 images plus the add cell, 5 cells in all.
        int min = Math.min(images.size(), 9);
        for (int i = 0; i < min; i++) {
            beanList.add(new ImageUrlBean(images.get(i)));
        }
        if (MainActivity.getUid().equals(uid) && beanList.size() < 9) {
            beanList.add(obj);
        }
        setNewData(beanList);
    }

    public void addData(List<String> images) {
        if (Utils.checkEmpty(images)) return;

        // This is the index of the current last cell, where the add cell sits if present. For 4
        // images plus the add cell, the size is 5, so positionStart is 4.
        int positionStart = Math.max(0, beanList.size() - 1);
        beanList.remove(obj);

        // Room left after dropping the add cell. 4 images leave 5 free slots. 9 images leave 0,
        // and the method returns with the list unchanged.
        int maxLength = Math.max(0, 9 - beanList.size());
        if (maxLength == 0) return;

        int min = Math.min(maxLength, images.size());
        for (int i = 0; i < min; i++) {
            beanList.add(new ImageUrlBean(images.get(i)));
        }
        if (MainActivity.getUid().equals(uid) && beanList.size() < 9) {
            beanList.add(obj);

        }
        notifyItemRangeChanged(positionStart, beanList.size());
    }

    /**
     * Out-of-range positions are ignored.
     */
    public void removeData(int position) {
        if (position < 0 || position >= beanList.size()) return;
        beanList.remove(position);
        notifyItemRemoved(position);
        // After a removal drops below nine cells, the add cell is re-appended if absent. This
        // branch does not compare the uid the way setData and addData do.
        if (beanList.size() < 9) {
            if (!beanList.contains(obj)) {
                beanList.add(obj);
                notifyItemInserted(beanList.size() - 1);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Entries of any other type bind nothing.
        if (item == null) return;
        if (item instanceof ImageUrlBean) loadImage(helper, ((ImageUrlBean) item).getUrl());
        else if (item instanceof MinePhotoBean) setAddImage(helper);
    }

    private void loadImage(BaseViewHolder helper, String url) {
        ImageView imageView = helper.getView(R.id.ivPhoto);
        // canShow picks between loading the photo directly and showing a blurred copy.
        if (canShow(helper.getAdapterPosition())) {
            helper.setVisible(R.id.ivLock, false);
            Glide.with(context).load(url).into(imageView);
        } else {
            Bitmap bitmap = blurBitmaps.get(url);
            // The lock icon is hidden in both branches.
            helper.setVisible(R.id.ivLock, false);
            if (bitmap == null)
                Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The blurred result is cached under its URL, so the next bind of the same
                        // image skips the download and the blur.
                        Bitmap blurBitmap = EasyBlur.with(context).bitmap(resource).radius(20).scale(10).blur();
                        blurBitmaps.put(url, blurBitmap);
                        Glide.with(context).load(blurBitmap).into(imageView);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // Nothing is cached on failure, so the next bind of this URL tries again.
                        Glide.with(context).load(R.mipmap.img_default).into(imageView);
                    }
                });
            else Glide.with(context).load(bitmap).into(imageView);
        }
    }

    private void setAddImage(BaseViewHolder helper) {
        // The add cell never shows the lock.
        helper.setVisible(R.id.ivLock, false);
        Glide.with(context).load(R.mipmap.zhaopianqiang_icon_add)
                .into((ImageView) helper.getView(R.id.ivPhoto));
    }

    /**
     * Frees only the blur cache. The photo list stays as it is.
     */
    public void clear() {
        blurBitmaps.clear();
    }

    /**
     * Returns true for every position, so every photo takes the direct load. The method is public
     * and non-final, so a subclass can override it to send photos to the blurred path.
     */
    public boolean canShow(int position) {
        return true;
    }

}
