package com.lordenia.zy.simonhome.ui.activity.home;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.kextend.LocaMediaKt;
import com.lordenia.zy.simonhome.ui.view.RoundImage;
import com.lordenia.zy.simonhome.utils.PictureSelectUtils;
import com.lordenia.zy.simonhome.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked images. While present, the last entry is the ADD_BUTTON placeholder, and "true"
 * data means the list without it.
 */
public class PicFeedAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    private LocalMedia ADD_BUTTON = new LocalMedia();

    private int maxCount;

    public PicFeedAdapter(int layoutResId, List<LocalMedia> data, int maxCount) {
        super(layoutResId, data);
        // The placeholder goes after the given items, so the adapter starts with data.size() + 1
        // entries.
        this.addData(this.getData().size(), this.ADD_BUTTON);
        this.maxCount = maxCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        if (this.ADD_BUTTON.equals(item)) {
            Glide.with(this.mContext).load(Integer.valueOf(R.mipmap.icon_zhaopianqiang_add)).into((RoundImage)helper.getView(R.id.post_add));
            helper.setVisible(R.id.post_delete, false);
        } else {
            helper.setVisible(R.id.post_delete, true);
            Glide.with(this.mContext).load(LocaMediaKt.getUsePath(item)).into((RoundImage)helper.getView(R.id.post_add));
            getBase64();
        }
        helper.addOnClickListener(R.id.post_add);
        helper.addOnClickListener(R.id.post_delete);
    }

    public boolean isSelectBt(int position){
        // True only for the last position, and only while that position holds the placeholder.
        return this.isBtnShow() && position == this.getData().size() - 1;
    }

    // Joins the encoded images with "&&" as separator
    public String getBase64(){
        StringBuilder initem = new StringBuilder();
        List<LocalMedia> list = getTrueData();
        for(int i=0;i<list.size();i++){
            LocalMedia localMedia = list.get(i);
            String imagePath = PictureSelectUtils.INSTANCE.decodeImage(localMedia);
            if(!Utils.checkEmpty(imagePath)){
                imagePath =  Utils.bitmapToStringAdd2(imagePath);
                initem.append(imagePath);
                initem.append("&&");
            }
        }
        // Drops the trailing "&&", so "a&&b&&" becomes "a&&b". Empty paths are skipped, so no
        // usable images gives "".
        if(initem.length()>=2){
            return initem.toString().substring(0, initem.length()-2);
        }
        return "";
    }

    private boolean canShow(int incremental){
        // The count includes the placeholder. With 3 images plus the button and maxCount 5, an
        // increment of 1 passes (5 <= 5) but 2 does not.
        return this.getData().size() + incremental <= this.maxCount;
    }

    private boolean isBtnShow(){

        // An empty list has no button, and this check avoids get(-1).
        if(this.getData().size() == 0){
            return false;
        }

        return ADD_BUTTON.equals(this.getData().get(this.getData().size() - 1));
    }

    public int getTrueCount(){
        // For example, 4 entries with the button shown give 3.
        return this.getData().size() - (this.isBtnShow() ? 1 : 0);
    }

    public List<LocalMedia> getTrueData(){
        // Works on a copy, so removing the button here leaves the adapter's own list unchanged.
        List<LocalMedia> trueData = new ArrayList<>(this.getData());
        if(this.isBtnShow()){
            trueData.remove(this.getData().size() - 1);
        }
        return trueData;
    }

    public LocalMedia getAddButton(){
        return this.ADD_BUTTON;
    }

}
