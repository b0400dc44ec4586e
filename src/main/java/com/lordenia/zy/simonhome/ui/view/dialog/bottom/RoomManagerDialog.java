/*
 * Room management bottom sheet with actions for PK setup, room settings, switching the seat mode,
 * locking or unlocking all seats, and clearing charm values. The caller must chain setRoomMode,
 * setmSelfRole, setRoomId and setRoomViewModel before showing it, because initListener reads
 * roomMode and the click handlers use the rest. Most actions call the view model and close the
 * dialog. The PK action opens PKSettingDialog as a child, and room settings opens RoomInfoActivity
 * only for role 0.
 */
package com.lordenia.zy.simonhome.ui.view.dialog.bottom;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.ui.activity.fm.RoomInfoActivity;
import com.lordenia.zy.simonhome.ui.activity.fm.view_model.AudioRoomViewModel;

/**
 * 管理
 */
public class RoomManagerDialog extends BaseBottomDialog implements View.OnClickListener {
    private TextView tvPkSetting, tvRoomSetting, tvRoomMode, tvLockAll, tvUnlockAll, tvClearCharm;
    /**
     * "0" is shown with the freedom-mode icon; any other value, null included, gets the
     * ordered-mode icon.
     */
    private String roomMode;
    private int mSelfRole;
    private String roomId;
    private AudioRoomViewModel audioRoomViewModel;

    @Override
    View getLayoutView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_room_manager_layout, null);
    }

    @Override
    void initView(View view) {
        tvPkSetting = view.findViewById(R.id.tv_pk_setting);
        tvRoomSetting = view.findViewById(R.id.tv_room_setting);
        tvRoomMode = view.findViewById(R.id.tv_room_mode);
        tvLockAll = view.findViewById(R.id.tv_lock_all);
        tvUnlockAll = view.findViewById(R.id.tv_unlock_all);
        tvClearCharm = view.findViewById(R.id.tv_clear_charm);
    }

    @Override
    void initListener() {
        tvPkSetting.setOnClickListener(this);
        tvRoomSetting.setOnClickListener(this);
        tvRoomMode.setOnClickListener(this);
        tvLockAll.setOnClickListener(this);
        tvUnlockAll.setOnClickListener(this);
        tvClearCharm.setOnClickListener(this);
        Drawable mDrawable;
        if ("0".equals(roomMode)) {
            mDrawable = requireActivity().getDrawable(R.mipmap.icon_room_mode_freedom);
        } else {
            mDrawable = requireActivity().getDrawable(R.mipmap.icon_room_mode_order);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; without this the icon would have empty bounds.
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        // 设置图片在文字的哪个方向
        tvRoomMode.setCompoundDrawables(null, mDrawable, null, null);
    }

    public RoomManagerDialog setRoomMode(String roomMode) {
        this.roomMode = roomMode;
        return this;
    }

    public RoomManagerDialog setmSelfRole(int mSelfRole) {
        this.mSelfRole = mSelfRole;
        return this;
    }

    public RoomManagerDialog setRoomId(String roomId) {
        this.roomId = roomId;
        return this;
    }

    public RoomManagerDialog setRoomViewModel(AudioRoomViewModel audioRoomViewModel) {
        this.audioRoomViewModel = audioRoomViewModel;
        return this;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_pk_setting) {
            // The PK dialog is a child of this one, so this sheet stays open beneath it.
            PKSettingDialog dialog = new PKSettingDialog();
            dialog.setRoomId(roomId)
                    .setRoomViewModel(audioRoomViewModel)
                    .show(getChildFragmentManager(), "RoomManagerDialog");

        } else if (v.getId() == R.id.tv_room_setting) {
            // Only role 0 may open room info, with request code 999; every other role gets a
            // no-permission toast.
            if (mSelfRole == 0) {
                startActivityForResult(new Intent(requireContext(), RoomInfoActivity.class).putExtra("ROOM_ID_KEY", roomId), 999);
            } else {
                MyToast.showMessage("您无权操作");
            }
        } else if (v.getId() == R.id.tv_room_mode) {
            // Toggles the mode: "0" is sent as "1", and anything else is sent as "0", which
            // matches the icon choice in initListener.
            if ("0".equals(roomMode)) {
                audioRoomViewModel.updateMode(roomId, "1");
            } else {
                audioRoomViewModel.updateMode(roomId, "0");
            }
            dismiss();
        } else if (v.getId() == R.id.tv_lock_all) {
            // "1" locks every seat and "0" unlocks them, as the two branches show.
            audioRoomViewModel.allLockOrUnlockSeat(roomId, "1");
            dismiss();
        } else if (v.getId() == R.id.tv_unlock_all) {
            audioRoomViewModel.allLockOrUnlockSeat(roomId, "0");
            dismiss();
        } else if (v.getId() == R.id.tv_clear_charm) {
            audioRoomViewModel.clearCharmValue(roomId, "");
            dismiss();
        }
    }

    @Override
    protected int getLayoutHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
