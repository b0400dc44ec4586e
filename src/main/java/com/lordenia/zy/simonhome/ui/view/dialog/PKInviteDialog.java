/*
 * Shows a PK invitation with a ten-second countdown and reject and agree buttons. show resets the
 * count to 10 and starts a one-second main-thread timer. If the count runs out, the dialog closes
 * and an ignore response is sent for the stored inviter room and user. A click on either button is
 * forwarded to the caller's listener and stops the countdown without sending that response.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.rongcloud.voiceroom.api.RCVoiceRoomEngine;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;
import cn.rongcloud.voiceroom.model.PKResponse;

import com.dorrovan.common.listener.NoDoubleClickListener;
import com.stx.xhb.xbanner.OnDoubleClickListener;
import com.lordenia.zy.simonhome.R;

/**
 * Description PK邀请 Dialog
 */
public class PKInviteDialog {
    public interface OnListener {

        void click(BaseDialog dialog, View v);
    }

    public static final class Builder extends MyDialogFragment.Builder<Builder> {

        private final TextView tvCountDown;
        private final TextView tvReject;
        private final TextView tvAgree;
        private int countDown;
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        /**
         * Sentinel written on a button click. Because it is below -1, the runnable stops without
         * updating the label or sending ignore.
         */
        private final int OVER_COUNT_DOWN = -2;  //点击倒计时赋值
        private String inviterUserId;
        private String inviterRoomId;
        private Context context;

        private final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Shows the value and then decrements it. The first tick shows 10, and the
                // eleventh tick shows 0 and leaves countDown at -1.
                if (tvCountDown != null && countDown != OVER_COUNT_DOWN) {
                    tvCountDown.setText("（" + countDown-- + "s）");
                    Log.i("TomLee", "run: " + Thread.currentThread() + countDown);
                }
                // Clearing pending ticks first means the zero-delay post from a button click
                // replaces the queued tick instead of running alongside it.
                mHandler.removeCallbacks(runnable);
                // On timeout, the dialog closes and the invitation is answered with ignore.
                if (countDown == -1) {
                    dismiss();
                    ignorePk();
                    return;
                } else if (countDown < -1){
                    return;
                }
                mHandler.postDelayed(runnable, 1000);
            }
        };



        public Builder(FragmentActivity activity) {
            super(activity);
            context = activity;
            setContentView(R.layout.dialog_pk_invite);
            setAnimStyle(R.style.IOSAnimStyle);

            tvCountDown = findViewById(R.id.tv_time_countdown);
            tvReject = findViewById(R.id.tv_reject);
            tvAgree = findViewById(R.id.tv_agree);

        }

        /**
         * The inviter room and user IDs should be set before the countdown can expire, because
         * ignorePk passes them unchanged.
         */
        public Builder inviterRoomId(String inviterRoomId) {
            this.inviterRoomId = inviterRoomId;
            return this;
        }

        public Builder inviterUserId(String userId) {
            this.inviterUserId = userId;
            return this;
        }

        public Builder onRejectListener(OnListener listener) {
            tvReject.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    listener.click(getDialog(), v);
                    // Runs after the listener. The immediate post lets the runnable see
                    // OVER_COUNT_DOWN and return without reposting.
                    countDown = OVER_COUNT_DOWN;
                    mHandler.postDelayed(runnable, 0);

                }
            });
            return this;
        }

        public Builder onAgreeListener(OnListener listener) {
            tvAgree.setOnClickListener(new OnDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    listener.click(getDialog(), v);
                    countDown = OVER_COUNT_DOWN;
                    mHandler.postDelayed(runnable, 0);
                }
            });
            return this;
        }


        @Override
        public BaseDialog show() {
            // The count is set before super.show, so the first tick, posted with no delay, reads
            // 10.
            countDown = 10;
            mHandler.postDelayed(runnable, 0);
            return super.show();
        }

        @Override
        protected void dismiss() {
            super.dismiss();

        }

        /**
         * Only the timeout path calls this. A success needs no action, and an error is only
         * logged.
         */
        private void ignorePk(){
            RCVoiceRoomEngine.getInstance().responsePKInvitation(inviterRoomId, inviterUserId, PKResponse.ignore, new RCVoiceRoomCallback() {


                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(int i, String s) {
                    Log.i("TomLee", "onError: "+s);

                }
            });

        }
    }
}
