/*
 * Shows a bottom panel with two actions, leave seat and cancel, for one user in an audio room.
 * Callers must give the seat user id, the room id, the view model and optionally a PK id through
 * the chained setters before the view is built. initView asks the view model for that user's room
 * info and keeps the matching reply. Tapping leave then asks the view model to take the user off
 * either the room seat or the PK seat.
 */
package com.lordenia.zy.simonhome.ui.view.dialog.bottom;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.ui.activity.fm.beans.RoomUserInfoBean;
import com.lordenia.zy.simonhome.ui.activity.fm.view_model.AudioRoomViewModel;

/**
 * Shown when a user taps the seat they sit on: leaving the seat ("下麦"). The user's seat (room
 * seat, or PK seat while pkId is not "0") comes from the room's user info for that user.
 */
public class DownSeatDialog extends BaseBottomDialog implements View.OnClickListener {

    private String seatUserId;
    private String roomId;
    /**
     * "0" selects the room-seat path. Any other value sends the request to the PK-seat path under
     * that id.
     */
    private String pkId = "0";
    private AudioRoomViewModel roomViewModel;
    /**
     * Null until the view model's LiveData posts info whose user id matches seatUserId.
     */
    private RoomUserInfoBean.DataBean userInfoBean;

    private TextView tvDownSeat;
    private Button btnCancel;

    @Override
    View getLayoutView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_down_seat_layout, null);
    }

    @Override
    void initView(View view) {
        tvDownSeat = view.findViewById(R.id.tv_down_seat);
        btnCancel = view.findViewById(R.id.btn_cancel);
        // The views are found before this early return, so initListener, which onCreateView calls
        // anyway, can still attach listeners to them.
        if (roomViewModel == null || seatUserId == null) {
            dismiss();
            return;
        }
        roomViewModel.getRoomUserInfoByUserId(roomId, seatUserId, pkId);
        // The observer is tied to this fragment's lifecycle and ignores info for other users that
        // the shared LiveData may deliver.
        roomViewModel.getRoomUserInfoLv().observe(this, dataBean -> {
            if (seatUserId.equals(dataBean.getUserId())) {
                userInfoBean = dataBean;
            }
        });
    }

    @Override
    void initListener() {
        tvDownSeat.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_down_seat) {
            // Returns without dismissing, so the dialog stays open if the user info has not
            // arrived yet.
            if (userInfoBean == null) {
                return;
            }
            // Room seats are addressed by room id, seat id and user id. PK seats are addressed
            // only by PK id and PK seat id.
            if ("0".equals(pkId)) {
                roomViewModel.upOrDownSeat(roomId, userInfoBean.getSeatId(), "0", seatUserId);
            } else {
                roomViewModel.upOrDownSeatForPk(pkId, userInfoBean.getPkSeatId(), "0");
            }
        }
        // Reached after a successful leave request and for cancel.
        dismiss();
    }

    public DownSeatDialog addSeatUserId(String seatUserId) {
        this.seatUserId = seatUserId;
        return this;
    }

    public DownSeatDialog setRoomId(String roomId) {
        this.roomId = roomId;
        return this;
    }

    public DownSeatDialog setPKId(String pkId) {
        this.pkId = pkId;
        return this;
    }

    public DownSeatDialog setRoomViewModel(AudioRoomViewModel roomViewModel) {
        this.roomViewModel = roomViewModel;
        return this;
    }

    @Override
    protected int getLayoutHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
