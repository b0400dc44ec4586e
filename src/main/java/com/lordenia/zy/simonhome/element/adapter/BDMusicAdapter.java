/*
 * Binds music rows with a name, duration and an add/added icon that reflects the item's checked
 * flag. An item named "local_meet" becomes an upload-local entry: it is relabelled, given its own
 * icon, has its duration and select icon hidden, and sends a tap on the whole row to
 * AddLocalMusicListener. Taps on the select icon pass the item itself to addMusicClick.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovan.common.listener.NoDoubleClickListener;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.MusicBean;

import java.util.List;

public class BDMusicAdapter extends BaseQuickAdapter<MusicBean, BaseViewHolder> {
    public BDMusicAdapter(int layoutResId, List<MusicBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MusicBean item) {
        helper.setText(R.id.music_name,item.getName());
        helper.setText(R.id.music_time,item.getTime());
        ImageView select = helper.getView(R.id.select);
        // This branch hides views and never shows them again. It works because getItemViewType
        // gives each position its own view type, so the special row's holder is not reused for an
        // ordinary song.
        if (item.getName().equals("local_meet")){
            helper.setText(R.id.music_name,"本地上传");
            helper.setImageResource(R.id.music_img,R.mipmap.icon_local_music);
            helper.setGone(R.id.music_time,false);
            helper.setGone(R.id.select,false);
            helper.getView(R.id.ll_root).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (addLocalMusicListener != null){
                        // Only the position is passed, so the receiver looks up the item itself.
                        addLocalMusicListener.addMusic(helper.getAdapterPosition());
                    }
                }
            });
        }

        // The icon is recomputed on every bind, so toggling ischeck and notifying the adapter
        // refreshes it.
        if (item.getIscheck()){
            select.setImageResource(R.mipmap.icon_added_music);
        }else {
            select.setImageResource(R.mipmap.icon_add_music);
        }

        select.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (addMusicClick != null){
                    addMusicClick.click(item);
                }
            }
        });



    }
    //添加音乐接口
    private addMusicClick addMusicClick;

    public void setAddMusicClick(addMusicClick addMusicClick) {
        this.addMusicClick = addMusicClick;
    }
    public interface addMusicClick{
        public void click(MusicBean item);
    }

    //添加本地音乐接口
    private AddLocalMusicListener addLocalMusicListener;

    public void setAddLocalMusicListener(AddLocalMusicListener addLocalMusicListener) {
        this.addLocalMusicListener = addLocalMusicListener;
    }
    public interface AddLocalMusicListener{
        public void addMusic( int position);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row a separate view type, so RecyclerView reuses a
        // holder only for the same position.
        return position;
    }
}
