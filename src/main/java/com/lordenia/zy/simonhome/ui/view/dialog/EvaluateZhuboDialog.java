/*
 * Builds a bottom-sliding rating dialog for a finished call. The constructor inflates the layout,
 * finds each view, starts the star bar at zero in whole steps, and routes clicks from the
 * container, report and commit views to onClick. Callers then chain setters to fill in the avatar,
 * nickname, price text, call time and call type, and can add tag check boxes. onClick forwards
 * report and commit to the OnListener only when one is set and the network is available; otherwise
 * it shows an offline toast, and with auto-dismiss on, the dialog closes.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrovan.common.utils.MyToast;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.BaseTagBean;
import com.lordenia.zy.simonhome.ui.view.StarBar;
import com.lordenia.zy.simonhome.ui.view.TagLayout;
import com.lordenia.zy.simonhome.utils.NetworkUtils;

import java.util.List;

public class EvaluateZhuboDialog {

    public interface OnListener{

        void onReport(BaseDialog dialog);

        /**
         * The receiver gets the StarBar itself rather than a score, so it must read the chosen
         * mark from it.
         */
        void onCommit(StarBar starBar, BaseDialog dialog);

    }


    public static final class Builder
            extends MyDialogFragment.Builder<Builder>
    implements View.OnClickListener
    {
        private TextView report;
        private CircleImageView avator;
        private TextView tvNickName;
        private TextView tvPriceDesc;
        private TextView tvCallType;
        private TextView callTime;
        private TextView callNingmeng;
        private StarBar starBar;
        private TagLayout editTag;
        private TextView btnCommit;
        private LinearLayout llDivider;

        private View parent;

        /**
         * Defaults to true, so commit clicks and offline clicks close the dialog unless
         * setAutoDismiss(false) is called.
         */
        private boolean mAutoDismiss = true;

        private OnListener mListener;

        public Builder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_evaluate_zhubo);
            setAnimStyle(R.style.BottomAnimStyle);

            parent = findViewById(R.id.parent);
            report = findViewById(R.id.dialogReport);
            avator = findViewById(R.id.avator);
            tvNickName = findViewById(R.id.tvNickName);
            tvPriceDesc = findViewById(R.id.tvPriceDesc);
            tvCallType = findViewById(R.id.tv_call_type);
            callTime = findViewById(R.id.callTime);
            callNingmeng = findViewById(R.id.callNingmeng);
            starBar = findViewById(R.id.starBar);
            editTag = findViewById(R.id.editTag);
            btnCommit = findViewById(R.id.btnCommit);
            llDivider = findViewById(R.id.ll_divider);

            // Start with no stars selected and snap marks to whole numbers.
            starBar.setStarMark(0.0f);
            starBar.setIntegerMark(true);
            btnCommit.setClickable(false);

            // The container has no branch of its own in onClick. When online a tap on it does
            // nothing, but when offline it still shows the toast and may dismiss.
            parent.setOnClickListener(this);
            report.setOnClickListener(this);
            btnCommit.setOnClickListener(this);

        }

        /**
         * The Boolean is auto-unboxed into a primitive field, so passing null throws
         * NullPointerException.
         */
        public Builder setAutoDismiss(Boolean autoDismiss) {
            mAutoDismiss = autoDismiss;
            return this;
        }

        /**
         * 设置头像
         */
        public Builder setAvator(@StringRes int id) {
            // The resolved string is used as the image URL.
            return setAvator(getString(id));
        }

        /**
         * The same default image shows while loading, when the URL is null (fallback) and when
         * loading fails.
         */
        public Builder setAvator(CharSequence url) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.img_default)
                    .fallback(R.mipmap.img_default)
                    .error(R.mipmap.img_default);
            Glide.with(getContext()).load(url).apply(options).into(avator);
            return this;
        }

        public Builder setNickName(@StringRes int id) {
            return setNickName(getString(id));
        }

        public Builder setNickName(CharSequence text) {
            tvNickName.setText(text);
            return this;
        }
        /**
         * Views are hidden only when the flag is true; passing false does not show again views
         * hidden by an earlier true call.
         */
        public Builder isAnchor(boolean isAnchor){
            if(isAnchor){
                llDivider.setVisibility(View.GONE);
                starBar.setVisibility(View.GONE);
                editTag.setVisibility(View.GONE);
                tvPriceDesc.setVisibility(View.GONE);
            }
            return this;
        }
        public Builder setPriceDesc(@StringRes int id) {
            return setPriceDesc(getString(id));
        }

        public Builder setPriceDesc(CharSequence text) {
            tvPriceDesc.setText(text);
            return this;
        }


        public Builder setCallTime(@StringRes int id) {
            return setCallTime(getString(id));
        }

        public Builder setCallTime(CharSequence text) {
            callTime.setText(text);
            return this;
        }

        public Builder setCallType(String text){

            // Only the exact string "1" selects the voice label; any other value, null included,
            // selects the video label.
            if(String.valueOf(1).equals(text)){
                tvCallType.setText("类型：语音通话");
            }else {
                tvCallType.setText("类型：视频通话");
            }
            return this;
        }
        public Builder setStarBar(){
            return this;
        }

        public Builder setCallNingmeng(@StringRes int id) {
            return setCallNingmeng(getString(id));
        }

        public Builder setCallNingmeng(CharSequence text) {
            callNingmeng.setText(text);
            return this;
        }

        /**
         * 设置初始默认星星数量
         */
        public Builder setDefaultStar(float defaultStar) {
            // Replaces the zero mark set in the constructor.
            starBar.setStarMark(defaultStar);
            return this;
        }

        public Builder setStarBarListener(StarBar.OnStarChangeListener listener) {
            starBar.setOnStarChangeListener(listener);
            return this;
        }

        public Builder addTagView(CheckBox cb) {
            editTag.addView(cb);
            return this;
        }

        /**
         * Each tag bean becomes a CheckBox inflated from cb_full_frame, labelled with its tae
         * value and given its tae id as view id. Checking or unchecking a box writes the state
         * back into the same bean, so the caller reads the selection from its own list and not
         * from the views.
         */
        public Builder addTagViews(Activity activity, List<? extends BaseTagBean.DataBean.EvaluateTagBean> tagBeans) {
            for (int i = 0; i < tagBeans.size(); i++) {
                CheckBox cb = (CheckBox) LayoutInflater.from(activity).inflate(R.layout.cb_full_frame, null);
                cb.setText(tagBeans.get(i).getTae_value());
                cb.setTextSize(11f);
                // The tae id must parse as an int; a non-numeric or null id throws and stops
                // adding the remaining tags.
                cb.setId(Integer.parseInt(tagBeans.get(i).getTae_id()));
                // A fresh copy of i is needed because the lambda can only capture an effectively
                // final variable.
                int index = i;
                cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    tagBeans.get(index).setCheck(isChecked);
                });
                editTag.addView(cb);
            }

            return this;
        }

        public Builder setOnClickListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {

            // With no listener set, every click is ignored, including the offline check.
            if (mListener == null) {
                return;
            }

            // The network check runs before any dispatch, so offline the listener is never called.
            if(!NetworkUtils.isNetWorkAvailable(getContext())){
                MyToast.showMessage("无网络连接");
                if (mAutoDismiss) {
                    dismiss();
                }
                return;
            }

            // Report never dismisses here; the listener gets the dialog and decides whether to
            // close it.
            if(v == report){
                mListener.onReport(getDialog());
            }else if(v == btnCommit){
                mListener.onCommit(starBar, getDialog());
                if (mAutoDismiss) {
                    dismiss();
                }
            }
        }

    }
}
