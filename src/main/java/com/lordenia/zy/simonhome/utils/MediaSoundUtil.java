/*
 * Keeps one shared instance that loads four raw sound clips into a SoundPool and plays them on
 * demand, with vibration for the ring and reject cues. Each play method first calls stopPlay,
 * which cancels vibration, clears the ring flag and stops the last started stream. It then passes
 * the clip's sample ID from the map to setVoice. setVoice plays the clip at once if a load
 * callback has already fired, and otherwise waits for that clip to finish loading. playSoundId
 * keeps the returned stream ID so that the next stopPlay can stop it.
 */
package com.lordenia.zy.simonhome.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.util.Log;

import com.lordenia.zy.simonhome.R;

import java.util.HashMap;

/**
 * @describe 来电铃声与声音通知(来电消息、挂断消息)
 */
public class MediaSoundUtil {
    private static final String TAG = "MediaSoundUtil";
    /**
     * volatile is needed so that the double-checked locking in getInstance never hands another
     * thread a partly built instance.
     */
    private static volatile MediaSoundUtil sSoundPoolUtil;
    private static final int KEY_RING = 1;
    private static final int KEY_REJECT = 2;
    private static final int TIME_D = 3;
    private static final int RECEIVE_GIFT = 4;
    private final SoundPool mSoundPool;
    /**
     * Maps the KEY_RING, KEY_REJECT, TIME_D and RECEIVE_GIFT constants to the sample IDs that
     * SoundPool.load returns.
     */
    private final HashMap<Integer, Integer> mSoundMap;
    /**
     * Stream ID from the last play call; it stays 0 until something has been played.
     */
    private int mCurrentId;
    /**
     * Set by the first load-complete callback for any of the four samples.
     */
    private boolean mHasLoaded;
    private final Context mContext;
    private boolean isRing;
    private boolean isVibrator = true;
    private Vibrator vibrator;

    private MediaSoundUtil(Context context) {
        // Uses the application context so that the long-lived singleton does not hold on to an
        // Activity.
        this.mContext = context.getApplicationContext();
        vibrator = (Vibrator) this.mContext.getSystemService(Context.VIBRATOR_SERVICE);
        // Up to 4 streams can play at once on the system stream; a quality of 0 is the default.
        mSoundPool = new SoundPool(4, AudioManager.STREAM_SYSTEM, 0);
        mSoundMap = new HashMap<>();
        //加载完成监听
        mSoundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
            Log.i(TAG, "onLoadComplete " + sampleId + "staus " + status);
            mHasLoaded = true;

        });
        //初始化声音文件
        mSoundMap.put(KEY_RING, mSoundPool.load(mContext, R.raw.phonering, KEY_RING));
        mSoundMap.put(TIME_D, mSoundPool.load(mContext, R.raw.time_d, KEY_RING));
        mSoundMap.put(KEY_REJECT, mSoundPool.load(mContext, R.raw.playend, KEY_RING));
        mSoundMap.put(RECEIVE_GIFT, mSoundPool.load(mContext, R.raw.receive_gift, KEY_RING));
        Log.i(TAG, "MediaSoundUtil init map = " + mSoundMap);
    }


    public static MediaSoundUtil getInstance(Context context) {
        if (sSoundPoolUtil == null) {
            synchronized (MediaSoundUtil.class) {
                if (sSoundPoolUtil == null) {
                    sSoundPoolUtil = new MediaSoundUtil(context);
                }
            }
        }
        return sSoundPoolUtil;
    }


    /**
     * 是否正在响铃
     */
    public boolean isPlaying() {
        return isRing;
    }

    /**
     * 播放来电铃声
     */
    public void playRingSound() {
        stopPlay();
        isRing = true;
        if (isVibrator) {
            // Pattern {1000, 500} with repeat index 0: wait 1000 ms, vibrate 500 ms, then repeat
            // from the start until cancel() is called.
            vibrator.vibrate(new long[]{1000, 500}, 0);
        }
        // true makes the ring loop forever (loop -1) until stopPlay.
        setVoice(mSoundMap.get(KEY_RING), true);

    }


    /**
     * 播放挂机通知
     */
    public void playRejectSound() {
        stopPlay();
        // A single 500 ms buzz that is given whether or not isVibrator is set.
        vibrator.vibrate(500);
        setVoice(mSoundMap.get(KEY_REJECT), false);
    }


    /**
     * 播放收到礼物提示音
     */
    public void playReceiveGiftSound() {
        stopPlay();
        setVoice(mSoundMap.get(RECEIVE_GIFT), false);
    }

    /**
     * 震动器
     */
    public void vibrate(long millisSeconds) {
        vibrator.vibrate(millisSeconds);
    }

    /**
     * 播放时长不足
     */
    public void playDeficiencySound() {
        stopPlay();
        setVoice(mSoundMap.get(TIME_D), false);
    }

    /**
     * 设置语音
     *
     * @param tempId 需要设置的id
     */
    private void setVoice(Integer tempId, boolean play) {
        if (!mHasLoaded) {
            // No sample has reported loading yet, so the play is deferred: this listener replaces
            // the constructor's one and plays tempId once that sample's load completes.
            mSoundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
                //加载完成时的回调
                if (sampleId == tempId) {
                    playSoundId(tempId, play);
                }
                mHasLoaded = true;
            });
        } else {
            playSoundId(tempId, play);
        }
    }


    /**
     * 停止播放
     */
    public void stopPlay() {
        vibrator.cancel();
        isRing = false;
        // A stream ID of 0 means nothing has been started, so there is nothing to stop.
        if (mCurrentId != 0) {
            // 播放的音频ID。
            mSoundPool.stop(mCurrentId);
        }
    }

    /**
     * 播放音频。
     */
    private void playSoundId(int tempId, boolean play) {
        //leftVolume/rightVolume:左/右声道的音量，从0.0至1.0
        //priority:优先级
        //loop:表示循环的次数,0：不循环;-1,无限循环。
        //rate:这个rate是频率变换,1.0是正常频率，0.5的话是半速,2.0的话是正常的两倍，
        mCurrentId = mSoundPool.play(tempId,
                1,
                1,
                10000,
                play ? -1 : 0,
                1);
    }

    //是否震动
    public void setVibrator(boolean needVibrator) {

        this.isVibrator = needVibrator;
        // Takes effect at once: it restarts the repeating pattern if the ring is playing, and
        // otherwise cancels any vibration in progress.
        if (isRing && needVibrator) {
            vibrator.vibrate(new long[]{1000, 500}, 0);
        } else {
            vibrator.cancel();
        }
    }


}
