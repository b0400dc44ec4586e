/*
 * Shows a picture from a chat message under a mosaic view, and a single tap closes the screen. A
 * long press calls the mosaic's longClick, hides the picture view and the overlay, and starts a
 * circular timer whose delayed runnable closes the screen after 3000 ms. It also sets the extra
 * MOMENT_DESTROY on the Rong IM message, and when that call succeeds it posts "1" on the
 * Refresh_Message event bus so listeners can reload messages. The window is flagged secure for the
 * whole time it is shown.
 */
package com.lordenia.zy.simonhome.ui.activity.mengchat;

import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyActivity;
import com.lordenia.zy.simonhome.ui.view.view.CircleTimerView;
import com.lordenia.zy.simonhome.ui.view.view.MosaicView;

import io.rong.imlib.RongIMClient;

public class MomentPicturePagerActivity extends MyActivity {

    private CircleTimerView circleTimerView;
    private MosaicView mosaicView;
    private View viewOverLayer;
    private ImageView ivMomentToView;
    /**
     * Message id from the MSG_ID extra; it is 0 when the extra is absent.
     */
    private int messageId;

    private final Handler mHandler = new Handler();
    /**
     * Runs 3000 ms after a long press: it removes every pending copy of itself from the handler,
     * stops the timer animation and closes the screen.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mHandler.removeCallbacks(runnable);
            circleTimerView.cancelAnim();
            finish();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_moment_picture_pager_layout;
    }

    @Override
    protected void initView() {
        circleTimerView = findViewById(R.id.circle_timer_view);
        viewOverLayer = findViewById(R.id.view_overLayer);
        ivMomentToView = findViewById(R.id.iv_moment_to_view);

        mosaicView = findViewById(R.id.mosaic_view);
        mosaicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mosaicView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mosaicView.longClick();
                ivMomentToView.setVisibility(View.GONE);
                viewOverLayer.setVisibility(View.GONE);
                circleTimerView.start();
                // Each long press queues another delayed close and repeats the message call; the
                // first close that fires removes the others.
                mHandler.postDelayed(runnable, 3000);
                RongIMClient.getInstance().setMessageExtra(messageId, "MOMENT_DESTROY", new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        LiveEventBus.get("Refresh_Message").post("1");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        messageId = getIntent().getIntExtra("MSG_ID", 0);
        String imgUrl = getIntent().getStringExtra("IMG_URL");
        Glide.with(this)
                .load(imgUrl)
                .into(mosaicView);
    }
}
