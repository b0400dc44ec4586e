/*
 * Bottom-sheet dialog that shows one room member's avatar, name, gender and seat, mic and mute
 * state, and offers actions on that member. The caller sets the member, room, PK id, view model
 * and callback through chained setters before showing it. initView finds the views, sets the
 * bottom row from fromType, then requests the member's info and observes the view model's
 * LiveData. Each update refreshes the labels and, through setDataByRole, rebinds the bottom
 * buttons. The click handlers in initListener call view-model requests, using PK endpoints when
 * pkId is not "0", and report some outcomes through ManagerOperateCallback.
 */
package com.lordenia.zy.simonhome.ui.view.dialog.bottom;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.dorrovan.common.AppGlobals;
import com.dorrovan.common.utils.MyToast;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.ui.activity.fm.beans.RoomUserInfoBean;
import com.lordenia.zy.simonhome.ui.activity.fm.view_model.AudioRoomViewModel;
import com.lordenia.zy.simonhome.ui.activity.gift.ShowGiftDialogActivity;
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity;
import com.lordenia.zy.simonhome.ui.view.dialog.center.SelectCountDownDialog;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Most actions dismiss the dialog right after sending their request, so their results are not
 * shown here.
 */
public class MemberManagerDialog extends BaseBottomDialog {
    public static final String FROM_ONLINE = "FROM_ONLINE";
    public static final String FROM_MAIN = "FROM_MAIN";
    /**
     * Passed to the gift screen as its FROM_TYPE_KEY extra, marking this dialog as the caller.
     */
    public static final String MEMBER_MANAGER = "MEMBER_MANAGER";

    private String userId;
    private int userRole;
    private String roomId;
    /**
     * "0" means no PK session, so seat and mic actions use the plain room requests; setPKId
     * replaces it.
     */
    private String pkId = "0";
    private String fromType;
    private AudioRoomViewModel roomViewModel;
    /**
     * Null until the first fresh LiveData value arrives; the mic, mute, chat and gift handlers
     * return early while it is null.
     */
    private RoomUserInfoBean.DataBean mUserInfoBean;

    private CircleImageView civAvatar;
    private TextView tvNickName, tvChat, tvMuteOrUnmute, tvOpenOrCloseMic, tvGift, tvUpOrDownSeat, tvCountdown, tvClearCharm;
    private ImageView ivGender;
    private FrameLayout flUpOrDownSeat, flOpenOrCloseMic, flMuteOrUnMute, flKickOut, flCountdown, flClearCharm;
    private LinearLayout llRoomMemberOperate, llBottom;
    private View viewLine;
    private ManagerOperateCallback operateCallback;
    /**
     * Kick-duration labels for the picker; the kick handler parses each one back into seconds.
     */
    private final List<String> dataList = new ArrayList<>();

    @Override
    View getLayoutView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_member_manager_layout, null);
    }

    @Override
    void initView(View view) {
        civAvatar = view.findViewById(R.id.civ_avatar);
        tvNickName = view.findViewById(R.id.tv_seat_member_name);
        ivGender = view.findViewById(R.id.iv_gender);
        tvChat = view.findViewById(R.id.tv_chat);
        tvGift = view.findViewById(R.id.tv_gift);
        flUpOrDownSeat = view.findViewById(R.id.fl_up_or_down_seat);
        tvUpOrDownSeat = view.findViewById(R.id.tv_up_or_down_seat);
        tvMuteOrUnmute = view.findViewById(R.id.tv_mute_or_unmute);
        flOpenOrCloseMic = view.findViewById(R.id.fl_open_or_close_mic);
        tvOpenOrCloseMic = view.findViewById(R.id.tv_open_or_close_mic);
        flMuteOrUnMute = view.findViewById(R.id.fl_mute_or_unmute);
        flKickOut = view.findViewById(R.id.fl_kick_out);
        flCountdown = view.findViewById(R.id.fl_countdown);
        flClearCharm = view.findViewById(R.id.fl_clear_charm);
        llRoomMemberOperate = view.findViewById(R.id.ll_room_member_operate);
        viewLine = view.findViewById(R.id.view_line);
        tvCountdown = view.findViewById(R.id.tv_countdown);
        tvClearCharm = view.findViewById(R.id.tv_clear_charm);
        llBottom = view.findViewById(R.id.ll_bottom);

        // Compared with the same text as FROM_MAIN. Only that caller shows the bottom row here,
        // though setDataByRole shows it again for role 2.
        if ("FROM_MAIN".equals(fromType)) {
            llBottom.setVisibility(View.VISIBLE);
        } else {
            llBottom.setVisibility(View.GONE);
        }
        // Without a view model or member id no request can be made, so the dialog closes and no
        // observer is registered.
        if (roomViewModel == null || userId == null) {
            dismiss();
            return;
        }
        initObserver();
    }

    /**
     * Runs on every info update and replaces the bottom-row listeners each time. Role 2 reuses the
     * countdown and clear-charm slots as follow and @ buttons; every other role keeps clear charm
     * and the countdown picker.
     */
    private void setDataByRole(RoomUserInfoBean.DataBean bean) {
        if (userRole == 2) {
            llRoomMemberOperate.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
            tvClearCharm.setText("@TA");

            Drawable drawable;
            // "1" means already followed, which selects the followed icon and label.
            if(bean.getIsFollow().equals("1")){
                drawable = requireActivity().getDrawable(R.mipmap.icon_followed);
                tvCountdown.setText("已关注");
            }else {
                drawable = requireActivity().getDrawable(R.mipmap.icon_follow);
                tvCountdown.setText("关注");
            }
            Drawable drawable1 = requireActivity().getDrawable(R.mipmap.icon_at);
            // setCompoundDrawables does not size a drawable, so bounds from its minimum size are
            // needed or the icon is not drawn.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            tvCountdown.setCompoundDrawables(drawable, null, null, null);
            tvClearCharm.setCompoundDrawables(drawable1, null, null, null);

            flClearCharm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no callback the click does nothing and the dialog stays open.
                    if (operateCallback != null) {
                        operateCallback.atTA(mUserInfoBean.getNickName());
                        dismiss();
                    }
                }
            });
            flCountdown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the follow request for the member and closes without waiting for its
                    // result.
                    roomViewModel.followByUserId(mUserInfoBean.getUserId());
                    dismiss();
                }
            });
        } else {
            tvClearCharm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears charm on the member's room seat; unlike most actions, the dialog
                    // stays open afterwards.
                    roomViewModel.clearCharmValue(roomId, mUserInfoBean.getSeatId());
                }
            });
            flCountdown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shown with the child fragment manager, so the picker belongs to this dialog.
                    // The chosen time goes to the callback together with the member id.
                    SelectCountDownDialog downDialog = new SelectCountDownDialog();
                    downDialog.setTimeCallback(new SelectCountDownDialog.SelectTimeCallback() {
                        @Override
                        public void onTimeCallback(String time) {
                            if (operateCallback != null) {
                                operateCallback.onTimeCallback(userId, time);
                            }
                        }
                    }).show(getChildFragmentManager(), "MemberManagerDialog");

                }
            });
        }
    }

    private void initObserver() {
        // Sends the request before observing. A value the LiveData already holds belongs to an
        // earlier request, so it is skipped when the observer becomes active.
        final RoomUserInfoBean.DataBean previousBean = roomViewModel.getRoomUserInfoLv().getValue();
        roomViewModel.getRoomUserInfoByUserId(roomId, userId, pkId);
        // The dialog is the owner, so this observer is removed with the dialog. The isAdded check
        // below keeps it from touching views after detach.
        roomViewModel.getRoomUserInfoLv().observe(this, new Observer<RoomUserInfoBean.DataBean>() {
            @Override
            public void onChanged(RoomUserInfoBean.DataBean dataBean) {
                // This is a reference check, so a new bean whose content equals the old one still
                // counts as fresh.
                if (dataBean == previousBean) return;
                mUserInfoBean = dataBean;
                // Later clicks use the member id from the server response, not the one passed to
                // addUserId.
                userId = mUserInfoBean.getUserId();
                // The bean and id are stored before this check, so handlers still see the latest
                // data after detach.
                if (!isAdded()) return;
                Glide.with(requireContext()).load(dataBean.getAvatar()).into(civAvatar);
                tvNickName.setText(dataBean.getNickName());

                //根据用户角色设置数据
                setDataByRole(dataBean);

                //判断该用户是否在麦上
                Drawable drawable;
                // "-1" on both the room seat and the PK seat means the member is not seated. A
                // seat in either one shows "下麦", for example seatId "3" with pkSeatId "-1".
                if (dataBean.getSeatId().equals("-1") && dataBean.getPkSeatId().equals("-1")) {
                    tvUpOrDownSeat.setText("上麦");
                    drawable = requireActivity().getDrawable(R.mipmap.icon_up_seat);
                } else {
                    tvUpOrDownSeat.setText("下麦");
                    drawable = requireActivity().getDrawable(R.mipmap.icon_down_seat);
                }
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvUpOrDownSeat.setCompoundDrawables(drawable, null, null, null);

                //判断该用户是否开麦
                Drawable drawable1;
                // The mic counts as open if either the room flag or the PK flag is not "0"; only
                // both "0" offers "开麦".
                if (dataBean.getIsOpenMic().equals("0") && dataBean.getIsPkOpenMic().equals("0")) {
                    tvOpenOrCloseMic.setText("开麦");
                    drawable1 = requireActivity().getDrawable(R.mipmap.icon_open_mic2);
                } else {
                    tvOpenOrCloseMic.setText("闭麦");
                    drawable1 = requireActivity().getDrawable(R.mipmap.icon_close_mic2);
                }
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                tvOpenOrCloseMic.setCompoundDrawables(drawable1, null, null, null);

                //判断该用户性别类型
                if (dataBean.getSex().equals("1")) {
                    // Only "1" gets the boy icon; any other value shows the girl icon.
                    ivGender.setImageResource(R.mipmap.icon_gender_boy);
                } else {
                    ivGender.setImageResource(R.mipmap.icon_gender_girl);
                }

                //判断该用户是否被禁言
                Drawable drawable2;
                // "1" means the member is silenced, so the button offers to lift it.
                if (dataBean.getIsSilenced().equals("1")) {
                    tvMuteOrUnmute.setText("解除禁言");
                    drawable2 = requireActivity().getDrawable(R.mipmap.icon_room_unmute);
                } else {
                    tvMuteOrUnmute.setText("禁言");
                    drawable2 = requireActivity().getDrawable(R.mipmap.icon_room_mute);
                }
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                tvMuteOrUnmute.setCompoundDrawables(drawable2, null, null, null);
            }
        });
        // Each emission reports the kick through the callback and closes the dialog; the Integer
        // value is not read.
        roomViewModel.getKickUserLv().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (operateCallback != null) {
                    operateCallback.kickOut();
                }
                dismiss();
            }
        });
    }

    @Override
    void initListener() {
        // Cleared first so a repeated call does not append the six labels twice.
        dataList.clear();
        dataList.add("5分钟");
        dataList.add("30分钟");
        dataList.add("1小时");
        dataList.add("2小时");
        dataList.add("24小时");
        dataList.add("72小时");
        civAvatar.setOnClickListener(view -> {
            Intent intent = new Intent(requireContext(), ZhuYeActivity.class);
            intent.putExtra("userId", userId);
            // Started from the hosting activity, so its result with request code 999 goes to the
            // activity and not to this dialog.
            requireActivity().startActivityForResult(intent, 999);
        });

        //用户上下麦
        flUpOrDownSeat.setOnClickListener(view -> {
            // The action is chosen from the label text that the observer set. If the label is
            // neither value, no request is sent but the dialog still closes.
            if (tvUpOrDownSeat.getText().equals("上麦")) {
                if ("0".equals(pkId)) {
                    roomViewModel.pullUpSeat(roomId, userId); // 抱用户上麦
                } else {
                    // In PK mode "1" moves the member onto their PK seat and "0" takes them off
                    // it.
                    roomViewModel.upOrDownSeatForPk(pkId, mUserInfoBean.getPkSeatId(), "1");
                }
            } else if (tvUpOrDownSeat.getText().equals("下麦")) {
                if ("0".equals(pkId)) {
                    // "0" takes the member off the given room seat.
                    roomViewModel.upOrDownSeat(roomId, mUserInfoBean.getSeatId(), "0", userId);
                } else {
                    roomViewModel.upOrDownSeatForPk(pkId, mUserInfoBean.getPkSeatId(), "0");
                }
            }
            dismiss();
        });

        //开关麦
        flOpenOrCloseMic.setOnClickListener(view -> {
            if (mUserInfoBean == null) return;
            // Each flag inverts the current one: "1" becomes "0" and any other value becomes "1".
            // Only one of the two is sent, chosen by pkId.
            String isOpenMic = mUserInfoBean.getIsOpenMic().equals("1") ? "0" : "1";
            String isPkOpenMic = mUserInfoBean.getIsPkOpenMic().equals("1") ? "0" : "1";
            if ("0".equals(pkId)) {
                roomViewModel.openOrCloseMic(roomId, mUserInfoBean.getSeatId(), isOpenMic);
            } else {
                roomViewModel.openOrCloseSeatForPk(pkId, mUserInfoBean.getPkSeatId(), isPkOpenMic);
            }
            dismiss();
        });

        //禁言
        flMuteOrUnMute.setOnClickListener(view -> {
            if (mUserInfoBean == null) return;
            String isMute = mUserInfoBean.getIsSilenced().equals("1") ? "0" : "1";
            // Inverts the silenced flag; the duration is 72 × 60 × 60 = 259200 seconds.
            roomViewModel.muteOrUnmute(roomId, isMute, mUserInfoBean.getUserId(), String.valueOf(72 * 60 * 60));
            dismiss();
        });

        //踢出房间
        flKickOut.setOnClickListener(view -> new SelectCountDownDialog().addData(dataList).setTimeCallback(s -> {
            // The number before the two-character unit, in seconds: "5分钟" → 300, "1小时" → 3600.
            // Long.parseLong throws if the remaining text is not a number.
            long seconds = Long.parseLong(s.substring(0, s.length() - 2)) * (s.endsWith("小时") ? 60 * 60 : 60);
            // For example, "72小时" parses to 72 × 3600 = 259200. The outcome arrives through the
            // kick LiveData observer, which notifies the callback and closes the dialog.
            roomViewModel.kickUserFromRoom(roomId, userId, String.valueOf(seconds));
        }).show(requireFragmentManager(), "MemberManagerDialog"));

        //私聊
        tvChat.setOnClickListener(view -> {
            // The VIP gate applies only to role 2; any other role can open the chat at any VIP
            // level.
            int vip = MyData.INSTANCE.getInt("vip_level");
            //判断是否为会员，不是则拦截
            if (userRole == 2 && vip == 0) {
                MyToast.showMessage("开通会员即可畅享私聊");
                return;
            }
            if (mUserInfoBean == null) return;
            // The conversation target id is the member id with the fixed "xm" prefix, paired with
            // the member's nickname.
            RouteUtils.routeToConversationActivity3(requireContext(), Conversation.ConversationType.PRIVATE, "xm" + userId, mUserInfoBean.getNickName());
        });

        //送礼物
        tvGift.setOnClickListener(view -> {
            // Gifts go to the id from the loaded bean, which the observer also copies into userId.
            if (mUserInfoBean != null) sendRoomGift(mUserInfoBean.getUserId());
        });
    }

    /**
     * initView and the observer read these setter values, so they must be set before the dialog is
     * shown.
     */
    public MemberManagerDialog addUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public MemberManagerDialog addUserRole(int userRole) {
        this.userRole = userRole;
        return this;
    }

    public MemberManagerDialog setRoomId(String roomId) {
        this.roomId = roomId;
        return this;
    }

    /**
     * Any value other than "0" switches the seat and mic actions to their PK requests.
     */
    public MemberManagerDialog setPKId(String pkId) {
        this.pkId = pkId;
        return this;
    }

    public MemberManagerDialog setRoomViewModel(AudioRoomViewModel roomViewModel) {
        this.roomViewModel = roomViewModel;
        return this;
    }

    public MemberManagerDialog setFromType(String fromType) {
        this.fromType = fromType;
        return this;
    }

    private void sendRoomGift(String sendUserId) {
        // This local variable hides the field: it is the logged-in sender from MyData, while
        // sendUserId is the recipient.
        String userId = MyData.INSTANCE.getString("user_id");

        Intent intent = new Intent(requireContext(), ShowGiftDialogActivity.class);
        intent.putExtra("user_id", userId);

        intent.putExtra("scene", 2);

        intent.putExtra("sceneValue", "1");
        intent.putExtra("ttt", "2");

        intent.putExtra("FROM_TYPE_KEY", MEMBER_MANAGER);

        intent.putExtra("pkId", pkId);
        intent.putExtra("userIds", sendUserId);
        intent.putExtra("ROOM_ID_KEY", roomId);
        intent.putExtra("ROOM_HOST_ID_KEY", AppGlobals.INSTANCE.getHostUserId());
        // Launched from the fragment with request code 999, and the dialog is closed right after
        // the launch.
        startActivityForResult(intent, 999);
        dismiss();
    }

    public MemberManagerDialog setOperateCallback(ManagerOperateCallback callback) {
        this.operateCallback = callback;
        return this;
    }

    @Override
    protected int getLayoutHeight() {
        // Lets the sheet be as tall as its content needs.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Lets the host screen act on outcomes that this dialog does not handle by itself.
     */
    public interface ManagerOperateCallback {
        /**
         * Gets the member id and the picked time from the countdown picker.
         */
        void onTimeCallback(String userId, String time);

        /**
         * Called once the kick LiveData emits, just before the dialog closes.
         */
        void kickOut();

        /**
         * Gets the member's nickname when the @ button is clicked.
         */
        void atTA(String nickName);
    }
}
