/*
 * Shows elapsed seconds as minutes and seconds in a TextView, ticking about once a second. A Timer
 * thread posts an update message to a Handler on the constructing thread, which writes the text,
 * and then advances a counter. A pause flag, toggled from outside, holds the Timer thread until it
 * is cleared. The counter is static, so every instance reads and resets the same count.
 */
package com.lordenia.zy.simonhome.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class PartyTimeUtils {
    private static String TAG = "<<<";
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    private Handler mHandler = null;
    private static final int UPDATE_TEXTVIEW = 0;
    private static long count = 0;//设置初始时间
    // 定时显示time,通过handler来更新textview
    TextView mTextView;
    private static int delay = 1000;// ms 定时开始时间
    private static int period = 1000;// ms 定时周期,1s刷新一次time
    /**
     * Marked volatile because the UI thread writes it while the Timer thread polls it.
     */
    private volatile boolean isPause = false;// 暂停

    public PartyTimeUtils(TextView textview, long time) {
        this.mTextView = textview;
        // Built without a Looper argument, so it binds to the constructing thread's Looper, which
        // must exist (the main thread has one).
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UPDATE_TEXTVIEW:
                        updateTextView(time);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public void puseTimer() {
        isPause = !isPause;
    }

    private void updateTextView(long time) {
        // 将已计秒数格式化为 分:秒
        mTextView.setText(String.format("%02d:%02d", (count / 60) % 60, count % 60));
    }

    public void startTimer() {//开启定时器
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // The message is posted before the sleep and the increment, so the first
                    // display, about one second after start, reads 00:00.
                    sendMessage(UPDATE_TEXTVIEW);
                    // The loop always sleeps at least once and keeps sleeping while paused, so the
                    // count advances only once the flag is clear.
                    while (true) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                        }
                        if (isPause == false)
                            break;
                    }
                    count += 1;//单位是1s
                }
            };
        }

        // A TimerTask can be scheduled only once, so startTimer is meant to run once per instance.
        if (mTimer != null && mTimerTask != null)
            mTimer.schedule(mTimerTask, delay, period);
    }

    public void sendMessage(int id) {
        if (mHandler != null) {
            mHandler.sendMessage(Message.obtain(mHandler, id));
        }
    }

    public void stoptime() {
        // Requires startTimer to have run first. It resets the shared count, cancels the Timer
        // (which then accepts no new tasks), and drops queued updates so the text stops changing.
        count = 0;
        mTimer.cancel();
        mHandler.removeCallbacksAndMessages(null);
    }
}
