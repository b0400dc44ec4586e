/*
 * Shows a bottom sheet for a user who holds a seat: name, avatar, seat number, mic state and a
 * follow button. The follow state is loaded from the server once both the user id and the room id
 * are known. A tap on the follow button posts a follow request and repaints the button from the
 * reply. Mic, close-mic and mention taps are forwarded to OnListener with the dialog, while the
 * follow tap is handled here and never reaches the listener. Call setUserId before setRoomId,
 * because setRoomId is what starts the lookup.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.dorrovan.common.utils.MyToast;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.LiveRoomUserInfoBean;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;

public class ClickHaveSeatDialog {

    public static final class Builder extends MyDialogFragment.Builder<Builder> {

        private OnListener mListener;
        private CircleImageView userhead;
        private TextView userName;
        private TextView micnum;
        private ImageView closeMic;
        private ImageView ivMic;
        private TextView tvMic;
        private ImageView atTa;
        TextView followuser;
        private String roomId;
        private String userId;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.click_haveseat_layout);
            setAnimStyle(R.style.BottomAnimStyle2);
            userhead = findViewById(R.id.user_head);
            userName = findViewById(R.id.user_name);
            micnum = findViewById(R.id.mic_num);
            ivMic = findViewById(R.id.iv_mic);
            tvMic = findViewById(R.id.tv_mic);
            closeMic = findViewById(R.id.close_mic);
            atTa = findViewById(R.id.at_ta);
            followuser = findViewById(R.id.follow_user);
            initListener();
        }

        /**
         * Does nothing until both ids are set. userId is sent without its first two characters, so
         * "ab42" is sent as "42"; userId therefore needs at least two characters.
         */
        private void getUserInfo(){
            if (userId != null && roomId != null) {
                RetrofitClient.api().getRoomUserInfo(userId.substring(2),roomId).subscribe(new BaseObserver<LiveRoomUserInfoBean>() {
                    @Override
                    protected void onSuccess(LiveRoomUserInfoBean bean) {
                        // Is_sub 0 gives the yellow button with "关注". Any other value gives the
                        // gray "已关注" state.
                        if(bean.getData().getIs_sub() == 0){
                            followuser.setBackgroundResource(R.drawable.bg_yellow_button);
                            followuser.setText("关注");
                        }else {
                            followuser.setBackgroundResource(R.drawable.bg_gray_button);
                            followuser.setText("已关注");
                        }

                    }
                });
            }
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setNickName(String nickName) {
            userName.setText(nickName);
            return this;
        }

        public Builder setHead(String userhead1) {
            Glide.with(getActivity()).load(userhead1).into(userhead);
            return this;
        }

        /**
         * true shows the open-mic icon with "开麦"; false shows the closed icon with "闭麦".
         */
        public Builder setMicStatus(boolean status) {
            if (status){
                ivMic.setImageResource(R.mipmap.mic_set_open);
                tvMic.setText("开麦");
            } else {
                ivMic.setImageResource(R.mipmap.icon_closemai);
                tvMic.setText("闭麦");
            }
            return this;
        }

        public Builder setSeatNum(String micnum1) {
            // Appends "号麦" to the seat number, so "3" becomes "3号麦".
            micnum.setText(micnum1+"号麦");
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setRoomId(String roomId) {
            this.roomId = roomId;
            // The user info request fires here, so userId must already be set or no request is
            // made.
            getUserInfo();
            return this;
        }

        private void initListener(){
            // The mic icon and label are passed along so the listener can repaint them after it
            // changes the mic state. None of these handlers dismiss the dialog.
            ivMic.setOnClickListener(v -> { mListener.OpenMic(getDialog() , ivMic , tvMic); });
            closeMic.setOnClickListener(v -> { mListener.CloseMic(getDialog()); });
            atTa.setOnClickListener(v -> { mListener.AtTa(getDialog()); });
            followuser.setOnClickListener(v -> {
                RetrofitClient.api().postFollow(userId.substring(2)).subscribe(new BaseObserver<AnyResult>() {
                    @Override
                    protected void onSuccess(AnyResult bean) {
                        // Status 200 turns the button gray only when the message is exactly
                        // "关注成功". Status 210 returns it to the yellow "关注" state, and other
                        // statuses change nothing. Both handled statuses show the server message
                        // as a toast.
                        if (bean.getStatus() == 200){
                            MyToast.showMessage(bean.getMessage());
                            if (bean.getMessage().equals("关注成功")){
                                followuser.setBackgroundResource(R.drawable.bg_gray_button);
                                followuser.setText("已关注");
                            }
                        } else if (bean.getStatus() == 210){
                            MyToast.showMessage(bean.getMessage());
                            followuser.setBackgroundResource(R.drawable.bg_yellow_button);
                            followuser.setText("关注");
                        }
                    }
                });
            });

        }

    }

    public interface OnListener {
        void OpenMic(BaseDialog dialog,ImageView ivMic,TextView tvMic);
        void CloseMic(BaseDialog dialog);
        void AtTa(BaseDialog dialog);
    }
}
