/*
 * Presents a bottom action sheet over browsing records with three text buttons: cancel, view all
 * records and delete records. The Builder registers itself as the click handler for all three.
 * onClick closes the sheet, then passes the choice on to the OnListener.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lordenia.zy.simonhome.R;

/**
 * 浏览记录操作弹窗
 */
public final class VisiteRecordActionDialog {

    public static final class Builder
            extends MyDialogFragment.Builder<Builder>
            implements View.OnClickListener {

        private OnListener mListener;
        private final TextView mCancelBtn;
        private final TextView mFindAllRecordBtn;
        private final TextView mDelAllRecordBtn;

        public Builder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_visite_record_action);
            setAnimStyle(R.style.BottomAnimStyle);

            mCancelBtn = findViewById(R.id.tvCancelBtn);
            mFindAllRecordBtn = findViewById(R.id.tvFindAllRecord);
            mDelAllRecordBtn  = findViewById(R.id.tvDelAllRecord);


            setBackgroundDimEnabled(false);
            setAnimStyle(R.style.S_SheetDialog_Animation);

            // 设置点击事件
            mCancelBtn.setOnClickListener(this);
            mFindAllRecordBtn.setOnClickListener(this);
            mDelAllRecordBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The sheet is dismissed before any callback, whichever button was tapped.
            dismiss();
            // ui event
            switch (v.getId()) {
                case R.id.tvCancelBtn: {
                    mListener.onCancel(getDialog());
                    break;
                }
                case R.id.tvFindAllRecord: {
                    // Choices are reported by a fixed position and label: 0 with the view-all
                    // label and 1 with the delete label. Cancel goes to onCancel instead.
                    mListener.onSelected(getDialog(), 0, "查看所有记录");
                    break;
                }
                case R.id.tvDelAllRecord: {
                    mListener.onSelected(getDialog(), 1, "删除记录");
                    break;
                }
            }
        }

        /**
         * Must be set before any button is tapped, because onClick calls the listener without
         * checking it.
         */
        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }
    }


    public interface OnListener {
        void onCancel(BaseDialog dialog);
        void onSelected(BaseDialog dialog, int position, String text);
    }

}
