/*
 * Drag-sortable adapter for the pictures or videos chosen for a post. A shared ADD_BUTTON
 * placeholder sits at index 0 as the add cell. The addData, setNewData and remove overrides insert
 * or drop that placeholder against maxCount. getTrueData and getTrueCount leave the placeholder
 * out. getBase64 joins the encoded images of the real items with "&&".
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.kextend.LocaMediaKt;
import com.lordenia.zy.simonhome.utils.PictureSelectUtils;
import com.lordenia.zy.simonhome.utils.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PicFabuAdapter extends BaseItemDraggableAdapter<LocalMedia, BaseViewHolder> {
    /**
     * One static empty LocalMedia marks the add cell in every instance of this adapter.
     */
    private final static LocalMedia ADD_BUTTON = new LocalMedia();
    private int maxCount;
    public PicFabuAdapter(int layoutResId,
                          List<LocalMedia> data, int maxCount) {
        super(layoutResId, data);
        // Inserted through the base addData(int, T), before maxCount is assigned, so the button is
        // placed at construction whatever the data size.
        addData(0, ADD_BUTTON);
        this.maxCount = maxCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        // Add cell: shows the add icon, hides the delete icon and removes the play icon from
        // layout.
        if (ADD_BUTTON.equals(item)) {

            Glide.with(mContext).
                    load(R.mipmap.icon_zhaopianqiang_add).
                    into((ImageView) helper.getView(R.id.iv_pic_fabu));

            helper.setVisible(R.id.iv_delete, false);

            helper.setGone(R.id.iv_video_play, false);
        } else {


            helper.setVisible(R.id.iv_delete, true);

            Glide.with(mContext).
                    load(LocaMediaKt.getUsePath(item)).
                    into((ImageView) helper.getView(R.id.iv_pic_fabu));

            // The play icon is visible only when the item's mime type is video, and GONE
            // otherwise.
            helper.setGone(R.id.iv_video_play, PictureMimeType.getMimeType(item.getMimeType()) == PictureMimeType.ofVideo() ? true : false);
        }

        // Taps on the picture and delete icons are delivered as child clicks to the adapter's
        // child click listener.
        helper.addOnClickListener(R.id.iv_pic_fabu, R.id.iv_delete);
    }

    public boolean isSelectBt(int position) {
        // Position 0 is the add cell only while the button is present.
        return isBtnShow() && position == 0;
    }

    @Override
    public void addData(LocalMedia data) {
        // Example with maxCount 3 and [button, a, b]: 3 + 1 exceeds 3, so the button is removed
        // and c appended, giving [a, b, c].
        if (!canShow(1) && isBtnShow()) super.remove(0);
        super.addData(data);
    }

    @Override
    public void setNewData(List<LocalMedia> data) {
        // A null list becomes empty, and the list passed in is changed by inserting the button.
        if (data == null) data = new ArrayList<>();
        // Example with maxCount 9: four items get the button in front, making five entries, while
        // nine items get no button.
        if (data.isEmpty() || data.size() < maxCount) {
            data.add(0, ADD_BUTTON);
        }
        super.setNewData(data);
    }

    @Override
    public void addData(Collection<? extends LocalMedia> newData) {
        // For a batch, with maxCount 9, [button plus 6] and 3 new items, 7 + 3 exceeds 9, so the
        // button is dropped and 9 real items remain.
        if (!Utils.checkEmpty(newData)
                && isBtnShow()
                && !canShow(newData.size())) super.remove(0);
        super.addData(newData);
    }

    @Override
    public void remove(int position) {
        // After any removal, including removal of the button itself, the button is put back at the
        // front if missing.
        super.remove(position);

        if (!isBtnShow()) addData(0, ADD_BUTTON);
    }

    /**
     * Decodes each real item through PictureSelectUtils, skips items that decode to empty, and
     * converts the rest with Utils.bitmapToStringAdd. Returns "" when nothing was appended.
     */
    public String getBase64() {
        StringBuilder urls = new StringBuilder();

        List<LocalMedia> data = getTrueData();

        for (int i = 0; i < data.size(); i++) {
            LocalMedia item = data.get(i);

            String bitmapStr = PictureSelectUtils.INSTANCE.decodeImage(item);
            if (!Utils.checkEmpty(bitmapStr)) {
                urls.append(Utils.bitmapToStringAdd(bitmapStr));
                urls.append("&&");
            }
        }

        if (urls.length() >= 2) {
            // Cuts the final "&&", so "x&&y&&" becomes "x&&y".
            return urls.toString().substring(0, urls.length() - 2);
        }

        return "";
    }

    private boolean canShow(int addCount) {
        // getData includes the button, so it counts toward maxCount.
        return getData().size() + addCount <= maxCount;
    }

    private boolean isBtnShow() {
        return !getData().isEmpty() && ADD_BUTTON.equals(getData().get(0));
    }

    public int getTrueCount() {
        return getData().size() - (isBtnShow() ? 1 : 0);
    }

    public List<LocalMedia> getTrueData() {
        // Works on a copy so dropping the button leaves the adapter's data untouched.
        List<LocalMedia> data = new ArrayList<>(getData());
        if (isBtnShow()) data.remove(0);
        return data;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        // Only stores the limit; the button is re-evaluated on the next add, remove or setNewData.
        this.maxCount = maxCount;
    }
}
