/*
 * Bottom sheet for setting up a PK match between a red side and a blue side. Each grid cell is a
 * mic seat: tapping it opens a member picker, and the chosen user is stored with that seat's mic
 * id. Red seats use mic ids 1 to 4 and blue seats use 5 to 8. The two radio groups set the match
 * and punishment lengths in seconds. setButtonStyle unlocks the submit button only when both
 * lengths are set and each side has someone seated. Submit turns the seats into a JSON
 * PKMicListBean, hands it to AudioRoomViewModel.startPK, and closes the dialog.
 */
package com.lordenia.zy.simonhome.ui.view.dialog.bottom;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.ui.activity.fm.beans.PKMicListBean;
import com.lordenia.zy.simonhome.ui.activity.fm.beans.RoomMemberBean;
import com.lordenia.zy.simonhome.ui.activity.fm.view_model.AudioRoomViewModel;
import com.lordenia.zy.simonhome.ui.view.dialog.center.SelectMemberDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 发起PK
 */
public class PKSettingDialog extends BaseBottomDialog implements View.OnClickListener {


    private String roomId;
    private Button btnSubmit;
    private AudioRoomViewModel roomViewModel;
    /**
     * Match length in seconds, taken from the checked radio button; 0 means none chosen yet, which
     * keeps submit disabled.
     */
    private int pkTimeLong;
    /**
     * Punishment length in seconds, with the same zero rule as pkTimeLong.
     */
    private int punishTimeLong;
    private GridLayout mGridRed, mGridBlue;
    private ImageView ivAddRedMember1, ivAddRedMember2, ivAddRedMember3, ivAddRedMember4, ivAddBlueMember1, ivAddBlueMember2, ivAddBlueMember3, ivAddBlueMember4;
    private TextView tvRedMemberName1, tvRedMemberName2, tvRedMemberName3, tvRedMemberName4;
    private TextView tvBlueMemberName1, tvBlueMemberName2, tvBlueMemberName3, tvBlueMemberName4;
    private PKChangListener changListener;
    /**
     * Red-side picks; each bean's id field is overwritten with its seat's mic id, so at most one
     * bean per mic id remains after a selection.
     */
    private List<RoomMemberBean.DataBean.UsersBean> mRedList = new ArrayList<>();
    private List<RoomMemberBean.DataBean.UsersBean> mBlueList = new ArrayList<>();
    /**
     * User ids currently seated on either side, passed to the picker as its selected list and kept
     * in step on every add, replace and remove.
     */
    private final List<String> dataList = new ArrayList<>();
    private final List<PKMicListBean.ListBean> micList = new ArrayList<>();
    private RadioGroup pkRadioGroup, punishRadioGroup;

    @Override
    View getLayoutView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_pk_setting_layout, null);
    }

    @Override
    void initView(View view) {
        btnSubmit = view.findViewById(R.id.btn_submit);
        mGridRed = view.findViewById(R.id.grid_red);
        mGridBlue = view.findViewById(R.id.grid_blue);
        ivAddRedMember1 = view.findViewById(R.id.iv_add_red_member1);
        ivAddRedMember2 = view.findViewById(R.id.iv_add_red_member2);
        ivAddRedMember3 = view.findViewById(R.id.iv_add_red_member3);
        ivAddRedMember4 = view.findViewById(R.id.iv_add_red_member4);

        tvRedMemberName1 = view.findViewById(R.id.tv_seat_red_name1);
        tvRedMemberName2 = view.findViewById(R.id.tv_seat_red_name2);
        tvRedMemberName3 = view.findViewById(R.id.tv_seat_red_name3);
        tvRedMemberName4 = view.findViewById(R.id.tv_seat_red_name4);
        ivAddBlueMember1 = view.findViewById(R.id.iv_add_blue_member1);
        ivAddBlueMember2 = view.findViewById(R.id.iv_add_blue_member2);
        ivAddBlueMember3 = view.findViewById(R.id.iv_add_blue_member3);
        ivAddBlueMember4 = view.findViewById(R.id.iv_add_blue_member4);

        tvBlueMemberName1 = view.findViewById(R.id.tv_seat_blue_name1);
        tvBlueMemberName2 = view.findViewById(R.id.tv_seat_blue_name2);
        tvBlueMemberName3 = view.findViewById(R.id.tv_seat_blue_name3);
        tvBlueMemberName4 = view.findViewById(R.id.tv_seat_blue_name4);

        pkRadioGroup = view.findViewById(R.id.pk_radio_group);
        punishRadioGroup = view.findViewById(R.id.punish_radio_group);
        // Submit starts disabled and only becomes clickable through setButtonStyle.
        btnSubmit.setClickable(false);
    }


    @Override
    void initListener() {
        btnSubmit.setOnClickListener(this);
        // setOnClickListener makes a View clickable again, so the button must be disabled after
        // the listener is attached.
        btnSubmit.setClickable(false);
        for (int i = 0; i < mGridRed.getChildCount(); i++) {
            FrameLayout child = (FrameLayout) mGridRed.getChildAt(i);
            // Child 1 of each seat cell is the remove icon, hidden until the seat is filled.
            child.getChildAt(1).setVisibility(View.GONE);
            final int finalI = i;
            child.setOnClickListener(v -> {
                boolean isRed = true;
                // Grid index i maps to red mic id i + 1, so the third cell (index 2) becomes mic
                // 3.
                showSelectDialog(isRed, finalI + 1);
            });
        }

        for (int i = 0; i < mGridBlue.getChildCount(); i++) {
            FrameLayout child = (FrameLayout) mGridBlue.getChildAt(i);
            child.getChildAt(1).setVisibility(View.GONE);
            final int finalI = i;
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isRed = false;
                    // Blue mic ids are offset by 5, so the second blue cell (index 1) becomes mic
                    // 6; notifyViewDatas subtracts 5 to find the cell again.
                    showSelectDialog(isRed, finalI + 5);
                }
            });
        }
        pkRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = group.findViewById(checkedId);
                // Strips the minutes suffix from the label and converts minutes to seconds, so a
                // label of 5 gives 300.
                pkTimeLong = Integer.parseInt(rb.getText().toString().replace("分钟", "")) * 60;
                setButtonStyle();
            }
        });
        punishRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = group.findViewById(checkedId);
                punishTimeLong = Integer.parseInt(rb.getText().toString().replace("分钟", "")) * 60;
                setButtonStyle();
            }
        });
    }

    public PKSettingDialog setRoomId(String roomId) {
        this.roomId = roomId;
        return this;
    }

    public PKSettingDialog setRoomViewModel(AudioRoomViewModel roomViewModel) {
        this.roomViewModel = roomViewModel;
        return this;
    }

    /**
     * Opens the member picker for one seat and merges the chosen user into that side's list under
     * micId.
     */
    private void showSelectDialog(boolean isRed, int micId) {
        SelectMemberDialog.newInstance("FROM_PK_SETTING")
                .setRoomId(roomId)
                .setRoomViewModel(roomViewModel)
                .setSelectedList(dataList)
                .addMemberListener(new SelectMemberDialog.SelectedMemberListener() {
                    @Override
                    public void onMemberSelected(RoomMemberBean.DataBean.UsersBean dataBean) {
                        // The new id is added before the old occupant is dropped;
                        // List.remove(Object) removes only the first match, so picking the same
                        // user again for the same seat still leaves one entry.
                        dataList.add(dataBean.getUserId());
                        dataBean.setId(String.valueOf(micId));
                        List<RoomMemberBean.DataBean.UsersBean> sideList = isRed ? mRedList : mBlueList;
                        // Walks backwards so that remove(i) does not shift the indexes still to be
                        // checked; any earlier occupant of this mic id on this side leaves both
                        // lists.
                        for (int i = sideList.size() - 1; i >= 0; i--) {
                            if (String.valueOf(micId).equals(sideList.get(i).getId())) {
                                dataList.remove(sideList.get(i).getUserId());
                                sideList.remove(i);
                            }
                        }
                        if (isRed) {
                            mRedList.add(dataBean);
                        } else {
                            mBlueList.add(dataBean);
                        }
                        notifyViewDatas(isRed);
                    }
                }).show(getChildFragmentManager(), "PKSettingDialog");
    }

    /**
     * Redraws each filled seat on one side and rebinds its remove icon; it does not touch empty
     * seats, so the remove handler resets its own cell before calling back here.
     */
    private void notifyViewDatas(boolean isRed) {
        setButtonStyle();
        if (isRed) {
            for (RoomMemberBean.DataBean.UsersBean bean : mRedList) {
                String id = bean.getId();
                // Turns mic id 1 to 4 back into grid index 0 to 3.
                FrameLayout groupView = (FrameLayout) mGridRed.getChildAt(Integer.parseInt(id) - 1);
                LinearLayout mLinear = (LinearLayout) groupView.getChildAt(0);
                ImageView ivRemove = (ImageView) groupView.getChildAt(1);
                ImageView iv = (ImageView) mLinear.getChildAt(0);
                TextView tv = (TextView) mLinear.getChildAt(1);
                // requireContext throws if the dialog is no longer attached, so this must only run
                // while it is shown.
                Glide.with(requireContext()).load(bean.getAvatar()).into(iv);
                tv.setText(bean.getNickName());
                ivRemove.setVisibility(View.VISIBLE);

                ivRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Restores the empty-seat look, with the label made from the mic id,
                        // before the bean is dropped and the side is redrawn.
                        iv.setImageResource(R.mipmap.icon_add);
                        tv.setText(id + "号麦");
                        ivRemove.setVisibility(View.GONE);
                        mRedList.remove(bean);
                        dataList.remove(bean.getUserId());
                        notifyViewDatas(true);
                    }
                });
            }
        } else {
            for (RoomMemberBean.DataBean.UsersBean bean : mBlueList) {
                String id = bean.getId();
                FrameLayout groupView = (FrameLayout) mGridBlue.getChildAt(Integer.parseInt(id) - 5);
                LinearLayout mLinear = (LinearLayout) groupView.getChildAt(0);
                ImageView ivRemove = (ImageView) groupView.getChildAt(1);
                ImageView iv = (ImageView) mLinear.getChildAt(0);
                TextView tv = (TextView) mLinear.getChildAt(1);
                Glide.with(requireContext()).load(bean.getAvatar()).into(iv);
                tv.setText(bean.getNickName());
                ivRemove.setVisibility(View.VISIBLE);

                ivRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iv.setImageResource(R.mipmap.icon_add);
                        tv.setText(id + "号麦");
                        ivRemove.setVisibility(View.GONE);
                        mBlueList.remove(bean);
                        dataList.remove(bean.getUserId());
                        notifyViewDatas(false);
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            // Red mic ids are sent as stored, for example "3".
            for (RoomMemberBean.DataBean.UsersBean bean : mRedList) {
                PKMicListBean.ListBean listBean = new PKMicListBean.ListBean();
                listBean.setMicId(bean.getId());
                listBean.setUserId(bean.getUserId());
                micList.add(listBean);
            }
            for (RoomMemberBean.DataBean.UsersBean bean : mBlueList) {
                PKMicListBean.ListBean listBean = new PKMicListBean.ListBean();
                // The blue id goes through int and back, which gives the same decimal string for
                // the values set in showSelectDialog.
                listBean.setMicId(String.valueOf(Integer.parseInt(bean.getId())));
                listBean.setUserId(bean.getUserId());
                micList.add(listBean);
            }
            PKMicListBean bean = new PKMicListBean();
            bean.setRoomId(roomId);
            bean.setPkTimeLong(pkTimeLong);
            bean.setPkPunishTimeLong(punishTimeLong);
            bean.setMicList(micList);
            // The whole setup travels to the view model as one Gson JSON string with roomId, both
            // lengths in seconds, and the mic list.
            roomViewModel.startPK(new Gson().toJson(bean));
            dismiss();
        }
    }

    private void setButtonStyle() {
        // Requires a nonzero match length, a nonzero punishment length, and at least one member on
        // each side; the background also switches between gray and yellow to show the state.
        if (pkTimeLong == 0 || punishTimeLong == 0 || mRedList.isEmpty() || mBlueList.isEmpty()) {
            btnSubmit.setBackgroundResource(R.drawable.btn_gray_round30);
            btnSubmit.setClickable(false);
        } else {
            btnSubmit.setBackgroundResource(R.drawable.btn_yellow_round30);
            btnSubmit.setClickable(true);
        }
    }


    public interface PKChangListener {
        /**
         * Callback shape for PK changes; the dialog only stores it through setChangListener.
         */
        void onPkChange(String userId, int rvType, int vipType, String nickName);
    }

    public PKSettingDialog setChangListener(PKChangListener changListener) {
        this.changListener = changListener;
        return this;
    }

    @Override
    protected int getLayoutHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
