/*
 * Bottom share sheet in which every button, cancel included, only forwards the dialog to one
 * OnListener method: onback, onWeiChat, onCircleof, onQQ, onQZone or downImage. The sheet never
 * dismisses itself, so closing it is left entirely to the listener.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lordenia.zy.simonhome.R;

public class ShareDialog_New {

    public interface OnListener{
        void onback(BaseDialog dialog);
        void onWeiChat(BaseDialog dialog);
        void onCircleof(BaseDialog dialog);
        void onQQ(BaseDialog dialog);
        void onQZone(BaseDialog dialog);
        void downImage(BaseDialog dialog);


    }

    public static final class Builder extends MyDialogFragment.Builder<Builder> {
        private OnListener mListener;
        private TextView tvCancel;
        private LinearLayout shareWeiChat, shareCircleof, shareQQ, shareQQzone , shareSina , downloadimg;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.sharedialog_layout);
            setAnimStyle(R.style.BottomAnimStyle2);
            // Back presses and outside taps cannot close it, and tvCancel only calls onback, so a
            // listener that never dismisses leaves the sheet open.
            setCancelable(false);
            tvCancel = (TextView) findViewById(R.id.tvCancel);
            shareWeiChat = (LinearLayout) findViewById(R.id.shareToWeiChat);
            shareCircleof = (LinearLayout) findViewById(R.id.shareToCircleof);
            shareQQ = (LinearLayout) findViewById(R.id.shareToQQ);
            shareQQzone = (LinearLayout) findViewById(R.id.shareToQQzone);
            downloadimg = (LinearLayout)findViewById(R.id.download_img);
            initListener();


        }

        /**
         * Call this before the sheet is shown: the click handlers read mListener at tap time and
         * call it directly.
         */
        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }


        /**
         * Each of the six views maps to exactly one OnListener method and passes getDialog(), so
         * the listener can dismiss the sheet or keep it open.
         */
        private void initListener(){
            tvCancel.setOnClickListener(view -> {
                mListener.onback(getDialog());
            });
            shareWeiChat.setOnClickListener(view -> {
                mListener.onWeiChat(getDialog());
            });
            shareCircleof.setOnClickListener(view -> {
                mListener.onCircleof(getDialog());
            });
            shareQQ.setOnClickListener(view -> {
                mListener.onQQ(getDialog());
            });
            shareQQzone.setOnClickListener(view -> {
                mListener.onQZone(getDialog());
            });
            downloadimg.setOnClickListener(view -> {
                mListener.downImage(getDialog());
            });


        }

    }
}
