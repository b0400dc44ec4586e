/*
 * Builds a bottom dialog that summarizes a user: avatar, nickname, price description, call
 * duration, call and gift income, an optional max badge, a report button and a commit button. The
 * constructor finds every view and routes taps on report, commit and the root parent view to the
 * builder's onClick. The setters fill in or hide views as data arrives. onClick passes report and
 * commit taps to the OnListener; a parent tap only closes the dialog, and only when auto-dismiss
 * is on. Report first checks network availability and, when offline, shows a toast instead of
 * calling back.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrovan.common.utils.MyToast;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.utils.NetworkUtils;

public class VoiceUserDescDialog {
    public static final class Builder
            extends MyDialogFragment.Builder<Builder>
            implements View.OnClickListener {

        /**
         * Only read for taps on the parent view; report and commit taps never dismiss here.
         */
        private boolean mAutoDismiss = true;
        private OnListener mListener;

        private TextView tvNickName;
        private TextView tvPriceDesc;
        private TextView tvCallIncome;
        private TextView tvGiftIncome;
        private TextView callTime;    //通话时间

        private TextView btnCommit;
        private TextView report;
        private CircleImageView avator;

        private View parent;
        private TextView tvIsMax;
        private LinearLayout llGiftIncome;

        public Builder(FragmentActivity activity) {
            super(activity);
            // 设置布局
            setContentView(R.layout.dialog_user_desc);
            setAnimStyle(R.style.BottomAnimStyle);

            parent        = findViewById(R.id.parent);
            avator        = findViewById(R.id.avator);
            tvNickName    = findViewById(R.id.tvNickName);
            tvPriceDesc   = findViewById(R.id.tvPriceDesc);
            tvCallIncome  = findViewById(R.id.tvCallIncome);
            tvGiftIncome  = findViewById(R.id.tvGiftIncome);
            llGiftIncome  = findViewById(R.id.llGiftIncome);
            callTime      = findViewById(R.id.callTime);
            btnCommit     = findViewById(R.id.btnCommit);
            report        = findViewById(R.id.dialogReport);
            tvIsMax       = findViewById(R.id.tvIsMax);
            // 设置点击事件

            report.setOnClickListener(this);
            parent.setOnClickListener(this);
            btnCommit.setOnClickListener(this);
        }

        public Builder setAutoDismiss(Boolean autoDismiss) {
            mAutoDismiss = autoDismiss;
            return this;
        }

        public Builder setAvator(int id) {
            // Resolves the string resource and loads it as the avatar source through the
            // CharSequence overload.
            return setAvator(getString(id));
        }

        public Builder setAvator(CharSequence text) {
            // One default image is used while loading, for a null source and after a failed load,
            // so the avatar shows the default in each of those cases.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.img_default)//图片加载出来前，显示的图片
                    .fallback(R.mipmap.img_default)//url为空的时候,显示的图片
                    .error(R.mipmap.img_default);//图片加载失败后，显示的图片
            Glide.with(getContext()).load(text).apply(options).into(avator);
            return this;
        }

        public Builder setNickName(CharSequence text) {
            tvNickName.setText(text);
            return this;
        }

        public Builder setPriceDesc(CharSequence text) {
            tvPriceDesc.setText(text);
            return this;
        }

        public Builder setIsMax(int isShowMax) {
            // Only 0 hides the badge; any other value, for example 1 or -1, shows it.
            if (isShowMax == 0) {
                tvIsMax.setVisibility(View.GONE);
            } else {
                tvIsMax.setVisibility(View.VISIBLE);
            }
            return this;
        }

        public Builder setCallTime(CharSequence text) {

            callTime.setText(text);
            return this;
        }

        public Builder setCallIncome(CharSequence text) {

            // The currency unit is appended, so "12.5" is shown as "12.5元".
            tvCallIncome.setText(text +"元");
            return this;
        }

        public Builder setGiftIncome(CharSequence text) {
            // The whole gift row is hidden only for an exact "0" or "0.0". "0.00" or "5" shows the
            // row with 元 appended, for example "5元".
            if (text.equals("0") || text.equals("0.0")) {
                llGiftIncome.setVisibility(View.GONE);
            } else {
                llGiftIncome.setVisibility(View.VISIBLE);
                tvGiftIncome.setText(text + "元");
            }
            return this;
        }

        public Builder setOnClickListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // With no listener set, only the background-tap dismiss works.
            if (mListener == null && v != parent) return;
            if (v == report) {
                // Reporting needs a connection. When offline, a toast is shown and the listener is
                // not called.
                if (NetworkUtils.isNetWorkAvailable(getContext())) {
                    mListener.onReport(getDialog());
                }else {
                    MyToast.showMessage("无网络连接");
                }
            } else if (v == btnCommit) {
                // Commit has no network check and does not dismiss the dialog itself.
                mListener.onCommit(getDialog());
            } else if (v == parent) {
                if (mAutoDismiss) {
                    dismiss();
                }
            }
        }
    }

    public interface OnListener {

        /**
         * 点击举报事件处理
         */
        void onReport(BaseDialog dialog);

        /**
         *
         * 点击立即申请事件处理
         *
         * */
        void onCommit(BaseDialog dialog);
    }
}
