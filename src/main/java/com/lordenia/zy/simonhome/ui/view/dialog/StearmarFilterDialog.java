/*
 * Builds a bottom-sheet filter dialog for streamer lists, with radio groups for sex, streamer
 * type, category and price. Callers preset each group through the fluent setters; addTagViews also
 * creates one price button per option. On commit, the getters turn the checked buttons back into
 * codes, which go to OnListener.onCommit together with the checked price id. The cancel text
 * always closes the dialog, while a tap on the parent view closes it only when auto-dismiss is on.
 * Commit needs a listener and a network connection, and it does not close the dialog itself.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dorrovan.common.loading.ScreenUtils;
import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.StreamerConfigBean;
import com.lordenia.zy.simonhome.utils.NetworkUtils;

import java.util.List;

/**
 * 主播筛选对话框
 */
public class StearmarFilterDialog {
    public static final class Builder extends MyDialogFragment.Builder<Builder> implements View.OnClickListener {
        private boolean mAutoDismiss = true;
        private OnListener mListener;

        private View parent;
        private TextView dialogCancel;

        private RadioGroup rgSex;
        private RadioButton sexOne;
        private RadioButton sexTwo;
        private RadioButton sexThr;

        private RadioGroup rgZhuboType;
        private RadioButton zhuboTypeOne;
        private RadioButton zhuboTypeTwo;
        private RadioButton zhuboTypeThr;

        private RadioGroup rgType;
        private RadioButton typeOne;
        private RadioButton typeTwo;
        private RadioButton typeThr;
        private RadioButton typeFour;

        private RadioGroup rgPrice;

        private Button btnCommit;

        /**
         * Kept for inflating the price buttons in addTagViews.
         */
        private FragmentActivity activity;

        public Builder(FragmentActivity activity) {
            super(activity);
            this.activity = activity;
            setContentView(R.layout.dialog_filter_steamer_list);
            setAnimStyle(R.style.BottomAnimStyle);

            parent = findViewById(R.id.parent);
            dialogCancel = (TextView) findViewById(R.id.dialogCancel);

            rgSex = (RadioGroup) findViewById(R.id.rgSex);
            rgType = (RadioGroup) findViewById(R.id.rgType);
            rgPrice = (RadioGroup) findViewById(R.id.rgPrice);

            sexOne = (RadioButton) findViewById(R.id.sexOne);
            sexTwo = (RadioButton) findViewById(R.id.sexTwo);
            sexThr = (RadioButton) findViewById(R.id.sexThr);

            rgZhuboType = (RadioGroup) findViewById(R.id.rgZhuboType);
            zhuboTypeOne = (RadioButton) findViewById(R.id.zhuboTypeOne);
            zhuboTypeTwo = (RadioButton) findViewById(R.id.zhuboTypeTwo);
            zhuboTypeThr = (RadioButton) findViewById(R.id.zhuboTypeThr);

            typeOne = (RadioButton) findViewById(R.id.typeOne);
            typeTwo = (RadioButton) findViewById(R.id.typeTwo);
            typeThr = (RadioButton) findViewById(R.id.typeThr);
            typeFour = (RadioButton) findViewById(R.id.typeFour);

            rgPrice = (RadioGroup) findViewById(R.id.rgPrice);
            btnCommit = (Button) findViewById(R.id.btnCommit);

            // The outer parent view is wired too, so a tap on it can close the dialog.
            parent.setOnClickListener(this);
            dialogCancel.setOnClickListener(this);
            btnCommit.setOnClickListener(this);
        }

        /**
         * Maps 0 to the first button, 1 to the second and any other value to the third, the
         * inverse of getSex.
         */
        public Builder setSex(int sex) {
            switch (sex) {
                case 0:
                    sexOne.setChecked(true);
                    break;
                case 1:
                    sexTwo.setChecked(true);
                    break;
                default:
                    sexThr.setChecked(true);

                    break;
            }
            return this;
        }

        private int getSex() {
            // A group with nothing checked reports -1, which also falls to the default and returns
            // 2.
            switch (rgSex.getCheckedRadioButtonId()) {
                case R.id.sexOne:
                    return 0;
                case R.id.sexTwo:
                    return 1;
                default:
                    return 2;
            }
        }

        /**
         * The middle and last buttons are swapped against their codes: 1 checks zhuboTypeThr and 2
         * checks zhuboTypeTwo. getZhuboType reverses this, so setZhuboType(1) reads back as 1
         * through its default branch.
         */
        public Builder setZhuboType(int type) {
            switch (type) {
                case 0:
                    zhuboTypeOne.setChecked(true);
                    break;
                case 1:
                    zhuboTypeThr.setChecked(true);
                    break;
                default:
                    zhuboTypeTwo.setChecked(true);

                    break;
            }
            return this;
        }

        private int getZhuboType() {
            switch (rgZhuboType.getCheckedRadioButtonId()) {
                case R.id.zhuboTypeOne:
                    return 0;
                case R.id.zhuboTypeTwo:
                    return 2;
                default:
                    return 1;
            }
        }

        /**
         * type must not be null because equals is called on it. An unknown code such as "X" checks
         * nothing and leaves the group as it was; the checks are separate ifs, but at most one can
         * match.
         */
        public Builder setType(String type) {
            if (type.equals("")) {
                typeOne.setChecked(true);
            }
            if (type.equals("S")) {
                typeTwo.setChecked(true);
            } if (type.equals("M")) {
                typeThr.setChecked(true);
            } if (type.equals("Y")) {
                typeFour.setChecked(true);
            }
            return this;
        }

        private String getType() {
            // Any other id, including none checked, returns "Y", the same code as typeFour.
            switch (rgType.getCheckedRadioButtonId()) {
                case R.id.typeOne:
                    return "";
                case R.id.typeTwo:
                    return "S";
                case R.id.typeThr:
                    return "M";
                default:
                    return "Y";
            }
        }

        /**
         * 点击后是否自动销毁
         */
        public Builder setAutoDismiss(Boolean autoDismiss) {
            // Auto-unboxing means a null argument throws NullPointerException. The flag only
            // affects taps on the parent view, since cancel always dismisses.
            mAutoDismiss = autoDismiss;
            return this;
        }

        /**
         * Each option's value becomes the RadioButton's view id, so
         * rgPrice.getCheckedRadioButtonId() later returns that value directly as the price. With
         * values 0, 50 and 100 and checkedRadioButtonId 50, the second button is checked and a
         * commit passes 50. Buttons are appended, so each call adds another set.
         */
        public Builder addTagViews(int checkedRadioButtonId, List<StreamerConfigBean.DataBean.SelectPriceBean> selectPrice) {
            for (int i = 0; i < selectPrice.size(); i++) {
                RadioButton tagItemView = (RadioButton) LayoutInflater.from(activity).inflate(R.layout.rb_full_frame, null);
                tagItemView.setText(selectPrice.get(i).getTitle());
                tagItemView.setId(selectPrice.get(i).getValue());
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dp2px(30));
                // Every button is 30 dp tall; the first gets a 16 dp start margin and the rest get
                // 24 dp.
                if (i == 0) {
                    layoutParams.setMarginStart(ScreenUtils.dp2px(16));
                    tagItemView.setLayoutParams(layoutParams);
                } else {
                    layoutParams.setMarginStart(ScreenUtils.dp2px(24));
                    tagItemView.setLayoutParams(layoutParams);
                }
                // The button is checked before it is added, and RadioGroup.addView takes an
                // already checked child as the group's selection.
                if (checkedRadioButtonId == selectPrice.get(i).getValue()) {
                    tagItemView.setChecked(true);
                }
                rgPrice.addView(tagItemView);
            }
            return this;
        }

        public Builder setOnClickListener(OnListener mListener) {
            this.mListener = mListener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // Without a listener, a commit tap is ignored, while cancel and parent taps still
            // work.
            if (mListener == null && v == btnCommit) {
                return;
            }
            if (v == dialogCancel) {
                dismiss();
            } else if (v == btnCommit) {
                // With a network, the listener receives the decoded sex, category, price id and
                // streamer type plus the dialog. The dialog stays open, so closing it is up to the
                // listener; without a network, a toast is shown instead.
                if (NetworkUtils.isNetWorkAvailable(getContext())) {
                    mListener.onCommit(getSex(), getType(), rgPrice.getCheckedRadioButtonId(), getZhuboType(), getDialog());
                } else {
                    MyToast.showMessage("无网络连接");
                }
            } else if (v == parent) {
                if (mAutoDismiss)
                    dismiss();
            }
        }
    }

    /**
     * prize carries the checked price button id, which addTagViews set to the option's value, or
     * -1 when nothing is checked.
     */
    public interface OnListener {
        /**
         * 输入完成时回调
         */
        void onCommit(int sex, String type, int prize, int zhuboType, BaseDialog dialog);
    }
}
