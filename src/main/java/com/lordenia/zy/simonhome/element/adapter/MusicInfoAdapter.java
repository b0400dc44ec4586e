/*
 * Shows a list of MusicBean songs with a 1-based number, name, time and a close icon, highlighting
 * the one whose index equals playPosition. The owner updates playPosition through setPlayPosition
 * and must then refresh the adapter, since the setter only stores the value. Row taps go to
 * ClickMusicInfo and close-icon taps to CLickCloseListener, both supplied through setters.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrovan.common.listener.NoDoubleClickListener;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.MusicBean;

import java.util.ArrayList;

public class MusicInfoAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    /**
     * Replaced by the constructor argument; the caller's list is kept, not copied.
     */
    private ArrayList<MusicBean> list = new ArrayList<>();
    /**
     * -1 matches no row, so nothing is highlighted until setPlayPosition gives a real index.
     */
    private int playPosition = -1;//记录播放的是哪首歌
    private ClickMusicInfo clickMusicInfo;
    private CLickCloseListener closeListener;

    public MusicInfoAdapter(ArrayList<MusicBean> list,Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.music_item_layout, null);
        return new MusicViewHolder(view);
    }

    /**
     * 设置音乐播放位置
     */
    public void setPlayPosition(int playPosition) {
        // Only stores the index; rows are redrawn with the new highlight only after the caller
        // notifies the adapter.
        this.playPosition = playPosition;
    }
    public int getPlayPosition() {
        return playPosition;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MusicViewHolder musicHolder = (MusicViewHolder) holder;
        // The bound row's adapter position is compared with playPosition. A match swaps the number
        // for the bofang icon and switches name, time and close icon to the highlight colors.
        // Otherwise the plain colors and the black close icon are restored, so reused holders
        // never keep the highlight.
        if(playPosition == musicHolder.getAdapterPosition()){
            musicHolder.musicNum.setVisibility(View.GONE);
            musicHolder.bofang.setVisibility(View.VISIBLE);
            // The number is 1-based, e.g. position 0 shows "1", and it is set in both branches
            // even while hidden.
            musicHolder.musicNum.setText((position+1)+"");
            musicHolder.musicName.setText(list.get(position).getName());
            musicHolder.musicName.setTextColor(Color.parseColor("#F9BB01"));
            musicHolder.musicTime.setText(list.get(position).getTime());
            musicHolder.musicTime.setTextColor(Color.parseColor("#F9BB01"));
            musicHolder.ivClose.setImageResource(R.mipmap.icon_close_yellow);
        }else{
            musicHolder.musicNum.setVisibility(View.VISIBLE);
            musicHolder.bofang.setVisibility(View.GONE);
            musicHolder.musicNum.setText((position+1)+"");
            musicHolder.musicName.setText(list.get(position).getName());
            musicHolder.musicName.setTextColor(Color.parseColor("#2E2F30"));
            musicHolder.musicTime.setText(list.get(position).getTime());
            musicHolder.musicTime.setTextColor(Color.parseColor("#5A5A5A"));
            musicHolder.ivClose.setImageResource(R.mipmap.icon_close_black);
        }

        // Listeners are replaced on every bind, so a reused holder does not fire for its old row.
        // They capture position from this bind, not the holder's current adapter position.
        musicHolder.music.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // With no ClickMusicInfo set, a row tap is ignored.
                if(clickMusicInfo != null){
                    clickMusicInfo.clickMusic(list.get(position),position);
                }
            }
        });

        musicHolder.ivClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // closeListener must be set through setClickCloseListener before the close icon is
                // tapped.
                closeListener.clickClose(list.get(position),position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setClickMusicInfo(ClickMusicInfo clickMusicInfo) {
        this.clickMusicInfo = clickMusicInfo;
    }

    public void setClickCloseListener(CLickCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Package-visible fields for the binding class; ButterKnife.bind in the constructor fills all
     * six.
     */
    static class MusicViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.music_num)
        TextView musicNum;
        @BindView(R.id.music_name)
        TextView musicName;

        @BindView(R.id.music_time)
        TextView musicTime;

        @BindView(R.id.bofangzhong)
        ImageView bofang;
        @BindView(R.id.music_info)
        RelativeLayout music;
        @BindView(R.id.iv_close)
        ImageView ivClose;

        MusicViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the tapped song and the position captured at bind time.
     */
    public interface ClickMusicInfo{
        void clickMusic(MusicBean musicBean,int pos);
    }

    public interface CLickCloseListener{
        void clickClose(MusicBean musicBean,int pos);
    }
}
