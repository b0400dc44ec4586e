/*
 * Shows a bottom sheet for the current user's own entry: a round avatar loaded by Glide from a
 * URL, a name, and a single mic-ban button. The constructor finds the views and wires the button
 * once. The OnListener is stored separately and is only read when the button is tapped.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;

/**
 * 用户点击自己弹窗
 */
public class UserClickSelfDialog {
    public static final class Builder extends MyDialogFragment.Builder<Builder> {

        private CircleImageView userhead;
        private TextView userName;
        private ImageView closeMic; //禁止麦上用户上麦
        private OnListener mListener;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.user_click_self_layout);
            setAnimStyle(R.style.BottomAnimStyle2);
            userhead = findViewById(R.id.user_head);
            userName = findViewById(R.id.user_name);
            closeMic = findViewById(R.id.close_mic);

            initListener();
        }
        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        public UserClickSelfDialog.Builder setName(String e) {
            userName.setText(e);
            return this;
        }
        public UserClickSelfDialog.Builder setHead(String head) {
            Glide.with(getActivity()).load(head).into(userhead);
            return this;
        }

        private void initListener() {
            // mListener is read inside the lambda at tap time, so setListener may be called after
            // construction. It must be called before the first tap.
            closeMic.setOnClickListener(view -> mListener.CloseMic(getDialog()));
        }
    }
    public interface OnListener {
        /**
         * 禁麦事件处理
         * @param dialog
         */
        void CloseMic(BaseDialog dialog);
    }
}
