/*
 * Bottom sheet that plays AppContext.music_list through the RongCloud audio mixer: a row tap
 * starts that track, a button toggles pause and resume, and a slider sets mixing and playback
 * volume together. Play state, index and volume sit in static AppContext fields, so the
 * constructor reads them to restore the icon, the slider and the empty-state panel when the sheet
 * is reopened. Selection is shown by one checked bean plus an adapter refresh. The settings and
 * add buttons are passed to an OnListener the caller supplies.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rtc.api.RCRTCAudioMixer;

import com.dorrovan.common.listener.NoDoubleClickListener;
import com.lordenia.zy.simonhome.AppContext;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.adapter.MusicInfoAdapter;
import com.lordenia.zy.simonhome.element.beans.MusicBean;

public class PartyMusicDialog {

    public interface OnListener{
        void music(BaseDialog dialog);
        void add(BaseDialog dialog);

    }

    public static final class Builder extends MyDialogFragment.Builder<Builder> {
        private OnListener mListener;
        private ImageView zengjia,music_kz,addmusic,jianxiao,music_set,close_dg;
        private RecyclerView rec  ;
        private MusicInfoAdapter adapter;
        private SeekBar jindu;
        private RelativeLayout null_layout;
        private LinearLayout notnull_layout;

        private int playIndex;
        public Builder setid(String num) {
            return this;
        }

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.party_music_layout);
            setAnimStyle(R.style.BottomAnimStyle2);
            addmusic = (ImageView)findViewById(R.id.add_music);
            jianxiao = (ImageView)findViewById(R.id.jianxiao);
           notnull_layout = (LinearLayout)findViewById(R.id.notnull_layout);
           null_layout = (RelativeLayout)findViewById(R.id.null_layout);
            zengjia = (ImageView)findViewById(R.id.zengjia);
            music_kz = (ImageView)findViewById(R.id.music_kz);
            rec = (RecyclerView)findViewById(R.id.music_Rec);
            jindu = (SeekBar)findViewById(R.id.sound_num);
            music_set = (ImageView)findViewById(R.id.music_set);
            close_dg = (ImageView)findViewById(R.id.close_dg);
        // The icon is restored from zt2: 0 gives icon_zanting and 1 gives icon_bofang, the same
        // pairing the play/pause handler below sets; any other value keeps the layout's default
        // image.
        if (AppContext.zt2 == 0){
            music_kz.setImageResource(R.mipmap.icon_zanting);
        }else  if (AppContext.zt2 == 1){
            music_kz.setImageResource(R.mipmap.icon_bofang);
        }

            // Handlers are wired now but read mListener only when tapped, so setListener can
            // follow construction as long as it comes before the user taps settings or add.
            initListener();//初始化事件
            //判断当前音乐列表的集合是否为空
            if(AppContext.music_list.size() == 0){
                null_layout.setVisibility(View.VISIBLE);
                notnull_layout.setVisibility(View.GONE);
            }else {
                null_layout.setVisibility(View.GONE);
                notnull_layout.setVisibility(View.VISIBLE);
            }
            // This runs before the seek bar's change listener is attached below, so restoring the
            // position here does not send volume to the mixer again.
            jindu.setProgress(AppContext.jdt);

           adapter = new MusicInfoAdapter(AppContext.music_list ,getContext());
            rec.setAdapter(adapter);
            rec.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
            adapter.setClickMusicInfo(new MusicInfoAdapter.ClickMusicInfo() {
                @Override
                public void clickMusic(MusicBean data, int position) {
                    // Only an unchecked row starts a mix, so tapping the row already marked as
                    // playing does not restart it. Starting a track applies the saved jdt as both
                    // mixing and playback volume, stores the row in jd, shows icon_zanting, and
                    // sets zt to 1, zt2 to 0 and shoudong to 1.
                    if(!data.getIscheck()){
                        RCRTCAudioMixer.getInstance().startMix(data.getPath(), RCRTCAudioMixer.Mode.MIX,true,1);
                        RCRTCAudioMixer.getInstance().setMixingVolume(AppContext.jdt);
                        RCRTCAudioMixer.getInstance().setPlaybackVolume(AppContext.jdt);
                        AppContext.jd = position;
                        music_kz.setImageResource(R.mipmap.icon_zanting);
                        AppContext.zt = 1;
                        AppContext.zt2 = 0;
                        AppContext.shoudong = 1;

                    }
                    //判断下是否是当前播放的功能？
                    for (int i = 0; i < AppContext.music_list.size(); i++) {
                        if (i == position){
                            AppContext.music_list.get(i).setIscheck(true);
                        }else {
                            AppContext.music_list.get(i).setIscheck(false);
                         }
                    adapter.notifyDataSetChanged();
                    }


                }
            });
            music_kz.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Toggles on zt: 0 resumes the mixer and 1 pauses it, each swapping the icon
                    // and writing opposite values to zt and zt2; any other zt value does nothing.
                    // It resumes rather than starts, so it acts on the mix last started from the
                    // list.
                    if (AppContext.zt == 0){
                        music_kz.setImageResource(R.mipmap.icon_zanting);
                        AppContext.zt = 1;
                        AppContext.zt2 = 0;
                        RCRTCAudioMixer.getInstance().resume();
                        Log.i("yiyi","播放");
                    }else if (AppContext.zt == 1){
                        music_kz.setImageResource(R.mipmap.icon_bofang);
                        AppContext.zt = 0;
                        AppContext.zt2 = 1;
                        RCRTCAudioMixer.getInstance().pause();
                        Log.i("yiyi","暂停");
                     }
                }
            });//播放与暂停
            jindu.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // jdt keeps the value so that the next track started from the list, and the
                    // next opening of this sheet, reuse it; one value drives both mixing and
                    // playback volume.
                    AppContext.jdt = progress;
                    RCRTCAudioMixer.getInstance().setMixingVolume(progress);
                    RCRTCAudioMixer.getInstance().setPlaybackVolume(progress);

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });//滑动调节音量
            // Closing only dismisses; the mixer is not stopped, so a track keeps playing after the
            // sheet is gone.
            close_dg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   dismiss();
                }
            });

        }

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that builds this
     * Builder. A message whose what is 1 moves jd on to the next track.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what ==  1 )
            {

                AppContext.jd ++;
                // This is the same as jd >= size. With three tracks: jd 0 becomes 1, so track 1
                // starts and only it is checked; jd 2 becomes 3, so the mixer stops, every check
                // is cleared, the icon shows icon_bofang and zt becomes 0.
                if (AppContext.jd == AppContext.music_list.size() || AppContext.jd > AppContext.music_list.size()){
                    RCRTCAudioMixer.getInstance().stop();
                    music_kz.setImageResource(R.mipmap.icon_bofang);
                    AppContext.zt = 0;
                    for (int i = 0; i < AppContext.music_list.size(); i++) {
                        AppContext.music_list.get(i).setIscheck(false);
                    }
                        adapter.notifyDataSetChanged();

                }else {
                    RCRTCAudioMixer.getInstance().startMix(AppContext.music_list.get(AppContext.jd).getPath(), RCRTCAudioMixer.Mode.MIX,true,1);
                    AppContext.zt = 1;
                    for (int i = 0; i < AppContext.music_list.size(); i++) {
                        if (i == AppContext.jd){
                            AppContext.music_list.get(i).setIscheck(true);
                        }else {
                            AppContext.music_list.get(i).setIscheck(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }

            }
        }
    };


        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }
        /**
         * Both buttons hand getDialog() to the listener, which decides whether the sheet closes;
         * neither handler dismisses it.
         */
        private void initListener(){
            music_set.setOnClickListener(view -> {
                mListener.music(getDialog());
            });
            addmusic.setOnClickListener(view -> {
                mListener.add(getDialog());
            });
        }
    }
}
