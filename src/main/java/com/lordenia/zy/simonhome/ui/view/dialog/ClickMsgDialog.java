/*
 * Shows a bottom sheet for the author of a chat message: avatar, name, follow state, mic state and
 * mute state. It offers actions for the mic, muting, deleting the message, mentioning, following
 * and opening the profile. The int setters only choose labels and icons from a flag; nothing here
 * calls the network or changes state. Every tap is passed to OnListener with the dialog, so the
 * caller handles the actual follow, mute and mic logic and any refresh of these labels.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;

public class ClickMsgDialog {

    public static final class Builder extends MyDialogFragment.Builder<Builder> {

        private OnListener mListener;
        private CircleImageView userhead;
        private TextView userName;
        private ImageView openMic;
        private TextView micss;
        private TextView followuser;
        private ImageView atTa;
        private ImageView deleteMsg;
        private ImageView jinyan;
        private TextView jyss;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.click_msg_layout);
            setAnimStyle(R.style.BottomAnimStyle2);
            userhead = findViewById(R.id.user_head);
            userName = findViewById(R.id.user_name);
            openMic = findViewById(R.id.open_mic);
            micss = findViewById(R.id.micss);
            jyss = findViewById(R.id.jyss);
            atTa = findViewById(R.id.atta);
            jinyan = findViewById(R.id.jinyan);
            deleteMsg = findViewById(R.id.delete_msg);
            followuser = findViewById(R.id.follow_user);
            initListener();
        }

        public Builder setListener(OnListener listener) {
            mListener = listener ;
            return this;
        }

        public Builder setName(String name) {
            userName.setText(name);
            return this;
        }

        public Builder setHead(String userhead1) {
            // Glide loads the avatar URL asynchronously into the circular view, tied to the
            // activity's lifecycle.
            Glide.with(getActivity()).load(userhead1).into(userhead);
            return this;
        }

        public Builder setid(String userid) {
            return this;
        }

        public Builder setsub(int num) {
            // 0 gives the yellow "关注" state. Every other value, not only 1, gives the gray "已关注"
            // state.
            if (num == 0){
                followuser.setBackgroundResource(R.drawable.bg_yellow_button);
                followuser.setText("关注");
            }else{
                followuser.setBackgroundResource(R.drawable.bg_gray_button);
                followuser.setText("已关注");
            }

            return this;
        }

        public Builder setmic(int num) {
            // Only 1 shows the leave-mic icon and "下麦". Any other value, including 0 or 2, offers
            // "连麦".
            if (num == 1){
                openMic.setImageResource(R.mipmap.mic_set_close);
                micss.setText("下麦");
            }else{
                openMic.setImageResource(R.mipmap.icon_lianmai);
                micss.setText("连麦");
            }
            return this;
        }

        public Builder setjy(int num) {
            // Only 1 counts as muted and offers "解除禁言"; other values offer "禁言". The jinyan icon
            // itself is not changed.
            if (num == 1){
                jyss.setText("解除禁言");
            }else{
                jyss.setText("禁言");
            }
            return this;
        }

        private void initListener(){
            openMic.setOnClickListener(view -> {  mListener.OpenMic(getDialog()); });
            jinyan.setOnClickListener(view -> {  mListener.JinYan(getDialog()); });
            deleteMsg.setOnClickListener(view -> { mListener.DeleteMsg(getDialog()); });
            atTa.setOnClickListener(view -> { mListener.AtTa(getDialog()); });
            followuser.setOnClickListener(view -> { mListener.FollowTa(getDialog()); });
            // Tapping the avatar goes through JumpZhuye. None of these handlers dismiss the
            // dialog.
            userhead.setOnClickListener(view -> { mListener.JumpZhuye(getDialog()); });
        }

    }

    public interface OnListener {
        void OpenMic(BaseDialog dialog);
        void DeleteMsg(BaseDialog dialog);
        void JinYan(BaseDialog dialog);
        void AtTa(BaseDialog dialog);
        void FollowTa(BaseDialog dialog);
        void JumpZhuye(BaseDialog dialog);
    }
}
