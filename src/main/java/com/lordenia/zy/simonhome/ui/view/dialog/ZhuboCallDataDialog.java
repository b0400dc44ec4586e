/*
 * Builds a call dialog for an anchor's profile, offering video and/or voice calls with their
 * prices, plus an avatar, a nickname and a cancel button. setCallData parses both prices into
 * fields. It then uses the two line statuses to decide which call type goes on the primary (up)
 * button and whether the secondary button is shown. setUpView and setSecView paint a button for a
 * type, where 0 is video and 1 is voice. Tapping either call button reports that button's label to
 * the OnListener; tapping the secondary one also swaps the two call types. create refuses to build
 * without a nickname.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.AnchorDialogBean;
import com.lordenia.zy.simonhome.ui.view.RoundImage;

/***
 * 主播详情通话弹窗
 */
public class ZhuboCallDataDialog {

    public static final class Builder
            extends MyDialogFragment.Builder<Builder>
            implements View.OnClickListener {

        private boolean mAutoDismiss = true;
        private OnListener mListener;


        private final TextView tvNickName;
        private  final TextView tvPriceDesc;
        private final TextView tvPriceDescAdd;
        private final TextView callTextSec;
        private final TextView callTextUp;

        private ImageView callIconSec;
        private RoundImage avatar;
        private LinearLayout llCallUp;
        private LinearLayout llCallSec;
        private ImageView callIconUp;
        private ImageView tvCancel;

        /**
         * Both prices are filled in by setCallData and read by setUpView and setSecView, so they
         * must be parsed before either of those is called.
         */
        private int video_price;    // 视频聊天价格
        private int voice_price;   // 语音聊天价格

        public Builder(FragmentActivity activity) {
            super(activity);
            // 设置布局
            setContentView(R.layout.dialog_voice_chat);
            setAnimStyle(R.style.IOSAnimStyle);

            avatar        = findViewById(R.id.avatar);
            tvNickName    = findViewById(R.id.tvNickName);
            tvPriceDesc   = findViewById(R.id.tvPriceDesc);
            tvPriceDescAdd   = findViewById(R.id.tvPriceDescAdd);
            llCallUp      = findViewById(R.id.llCallUp);
            callIconUp    = findViewById(R.id.callIconUp);
            callTextUp    = findViewById(R.id.callTextUp);
            llCallSec     = findViewById(R.id.llCallSec);
            callIconSec   = findViewById(R.id.callIconSec);
            callTextSec   = findViewById(R.id.callTextSec);
            tvCancel      = findViewById(R.id.tvCancel);
            // 设置点击事件
            tvCancel.setOnClickListener(this);
            llCallUp.setOnClickListener(this);
            llCallSec.setOnClickListener(this);
        }

        public Builder setCallData(AnchorDialogBean.DataBean data) {
            String videStr = String.valueOf(data.getZb_video_line_status());
            // A status whose string form is "0" means that line is unavailable; any other value
            // counts as available.
            String voiceStr = String.valueOf(data.getZb_line_status());

            // Prices must be integer strings; "10.5" or null would make Integer.parseInt throw.
            voice_price = Integer.parseInt(data.getZb_price());   // 语音聊天的价格
            video_price = Integer.parseInt(data.getZb_video_price());

            // 音视频都支持
            if(!videStr.equals("0") && !voiceStr.equals("0")){
                setUpView(0);
                setSecView(1);
            }else{
                // When at most one type is available, the secondary button is hidden. If both
                // statuses are "0", neither button is repainted.
                llCallSec.setVisibility(View.GONE);
                // 只支持视频
                if(!videStr.equals("0")){
                    setUpView(0);
                }else if(!voiceStr.equals("0")){
                    setUpView(1);
                }
            }
            return this;
        }

        /**
         * The video price always goes to tvPriceDesc and the voice price to tvPriceDescAdd,
         * whichever button carries them. Swapping the buttons therefore keeps each price in its
         * own text view.
         */
        private void setUpView(int type){
            // 视频
            if(type == 0){
                llCallUp.setBackgroundResource(R.drawable.bg_all_apply_gradient);
                callIconUp.setImageResource(R.mipmap.icon_video_nor_20_white);
                callTextUp.setText("拨打视频");
                tvPriceDesc.setText(String.format(getString(R.string.video_talk_price),video_price));
            }else{
                llCallUp.setBackgroundResource(R.drawable.bg_voice_apply_gradient);
                callIconUp.setImageResource(R.mipmap.icon_call_nor_20_white);
                callTextUp.setText("拨打语音");
                tvPriceDescAdd.setText(String.format(getString(R.string.voice_talk_price),voice_price));
            }
        }

        private void  setSecView(int type){
            // 视频
            if(type == 0){
                callIconSec.setImageResource(R.mipmap.icon_video_nor_20_list);
                callTextSec.setText("拨打视频");
                tvPriceDesc.setText(String.format(getString(R.string.video_talk_price),video_price));
            }else{
                callIconSec.setImageResource(R.mipmap.icon_call_nor_20_list);
                callTextSec.setText("拨打语音");
                tvPriceDescAdd.setText(String.format(getString(R.string.voice_talk_price),voice_price));
            }
        }

        public Builder setNickName(CharSequence text) {
            tvNickName.setText(text);
            return this;
        }

        public Builder setAvator(int id) {
            return setAvator(getString(id));
        }

        public Builder setAvator(CharSequence text) {
            Glide.with(getContext()).load(text).into(avatar);
            return this;
        }
        public Builder setAutoDismiss(Boolean autoDismiss) {
            mAutoDismiss = autoDismiss;
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public BaseDialog create() {
            // setNickName must be called with non-empty text before create; an empty nickname
            // throws IllegalArgumentException.
            if ("".equals(tvNickName.getText().toString())) {
                throw new IllegalArgumentException("DialogInfo nickname not null");
            }
            return super.create();
        }

        @Override
        public void onClick(View v) {
            // With auto-dismiss on, every tap closes the dialog before the listener runs.
            if (mAutoDismiss) {
                dismiss();
            }

            if (mListener == null && v != tvCancel) {
                return;
            }

            if (v == tvCancel) {
                // Cancel dismisses even when auto-dismiss is off.
                dismiss();
            } else if (v == llCallUp) {
                // The label passed identifies the call type, because setUpView and setSecView
                // always set it to either the video text or the voice text.
                mListener.onButtonView(getDialog(), callTextUp.getText().toString());
            } else if (v == llCallSec) {
                mListener.onButtonView(getDialog(), callTextSec.getText().toString());
                // Swaps the roles. If the secondary button was voice, voice becomes primary and
                // video secondary, and the reverse. For example, primary video with secondary
                // voice becomes primary voice with secondary video.
                if(callTextSec.getText().toString().equals("拨打语音")){   // 语音
                    setUpView(1);
                    setSecView(0);
                }else{
                    setUpView(0);
                    setSecView(1);
                }
            }
        }
    }

    public interface OnListener {

        /**
         * 点击拨打按钮事件处理
         */
        void onButtonView(BaseDialog dialog, String view);

    }
}
