/*
 * Lists online songs from InternetMusicBean with a download button per row, marking songs already
 * saved locally. The constructor reads the saved MusicBean list from "musiclist.out" through
 * InPutObj. convert marks a row as downloaded when a saved song's name equals the item's title. A
 * tap on an enabled download button marks the item and passes it, with its current position, to
 * ClickMusicItem.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovan.common.listener.NoDoubleClickListener;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.InternetMusicBean;
import com.lordenia.zy.simonhome.element.beans.MusicBean;
import com.lordenia.zy.simonhome.utils.InPutObj;

import java.util.ArrayList;
import java.util.List;

public class MusicItemAdapter  extends BaseQuickAdapter<InternetMusicBean.DataBean.ListBean, BaseViewHolder> {

    private ArrayList<MusicBean> list = new ArrayList<>();
    private ClickMusicItem clickMusicItem;

    public MusicItemAdapter(int layoutResId, List<InternetMusicBean.DataBean.ListBean> data) {
        super(layoutResId, data);
        InPutObj<MusicBean> inPutObj = new InPutObj();
        // The saved list is read only here, so songs saved later are recognized only through the
        // ischeck flag set on click or by creating a new adapter. convert treats a null result as
        // no saved songs.
        list = (ArrayList<MusicBean>) inPutObj.readListFromSdCard("musiclist.out");
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so holders are only reused for the same index.
        return position;
    }

    @Override
    protected void convert(BaseViewHolder helper, InternetMusicBean.DataBean.ListBean item) {
        // A null entry hides ll_root through setGone(false) and skips the rest of the row.
        if(item == null){
            helper.setGone(R.id.ll_root,false);
            return;
        }
        Log.i(TAG, "convert: "+(list == null ? 0 : list.size()));
        helper.setText(R.id.music_name,item.getTitle());
        helper.setText(R.id.music_time,item.getTime());

        ImageView down = helper.getView(R.id.down_music);
        if(list != null){
            down.setImageResource(R.mipmap.icon_xiazai);
            down.setEnabled(true);
            // A name match sets ischeck on the item itself, so it stays marked on later binds; the
            // loop does not stop at the first match.
            for (int i=0;i<list.size();i++){
                if(list.get(i).getName().equals(item.getTitle())){
                    item.setIscheck(true);
                }
            }
        }else{
            down.setImageResource(R.mipmap.icon_xiazai);
            down.setEnabled(true);
        }

        // Downloaded rows get the done icon and a disabled button; others keep the download icon
        // set above.
        if(item.getIscheck()){
            down.setImageResource(R.mipmap.icon_xiazaile);
            down.setEnabled(false);
        }

        down.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The flag and the disabled state change right away, but the icon changes only
                // when the row is bound again. getAdapterPosition gives the row's position at tap
                // time.
                item.setIscheck(true);
                down.setEnabled(false);
                if(clickMusicItem != null){
                    clickMusicItem.clickItem(item,helper.getAdapterPosition());
                }
            }
        });
    }

    public void setClickMusicItem(ClickMusicItem clickMusicItem) {
        this.clickMusicItem = clickMusicItem;
    }

    public interface ClickMusicItem{
        void clickItem(InternetMusicBean.DataBean.ListBean listBean,int position);
    }
}
