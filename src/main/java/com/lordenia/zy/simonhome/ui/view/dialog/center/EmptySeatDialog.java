/*
 * Action menu for a single empty seat: rename it, toggle its lock, take the seat, or cancel. The
 * caller must set the seat index, seat status and EmptySeatListener before the view is created,
 * because initView and initListener read them. Actions are reported through the listener or, for
 * taking the seat, through an EventBus event.
 */
package com.lordenia.zy.simonhome.ui.view.dialog.center;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.ui.activity.fm.event.DestinationEvent;

import org.greenrobot.eventbus.EventBus;

public class EmptySeatDialog extends BaseCenterDialog implements View.OnClickListener {

    private TextView tvAlterSeatName;
    private TextView tvLockSeat;
    private ImageView ivLockSeat;
    private Button btnCancel;
    private LinearLayout llLockSeat;
    private TextView tvSeatName;
    /**
     * Lock state kept as a string; only "1" counts as locked, and any other value counts as
     * unlocked.
     */
    private String seatStatus;
    private String seatIndex;
    private EmptySeatListener seatListener;
    private TextView tvUpSeat;

    public EmptySeatDialog setSeatListener(EmptySeatListener seatListener) {
        this.seatListener = seatListener;
        return this;
    }

    @Override
    View getLayoutView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_empty_seat_layout, null);
    }

    @Override
    void initView(View view) {
        tvAlterSeatName = view.findViewById(R.id.tv_alter_seat_name);
        tvLockSeat = view.findViewById(R.id.tv_lock_seat);
        ivLockSeat = view.findViewById(R.id.iv_lock_seat);
        btnCancel = view.findViewById(R.id.btn_cancel);
        llLockSeat = view.findViewById(R.id.ll_lock_seat);
        tvSeatName = view.findViewById(R.id.tv_seat_name);
        tvUpSeat = view.findViewById(R.id.tv_up_seat);
        tvSeatName.setText(seatIndex + "号麦");
    }

    @Override
    void initListener() {
        tvAlterSeatName.setOnClickListener(this);
        llLockSeat.setOnClickListener(this);
        tvUpSeat.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // The label and icon offer the opposite of the current state, so a locked seat ("1") shows
        // the unlock option.
        if (seatStatus.equals("1")) {
            tvLockSeat.setText("解锁麦位");
            ivLockSeat.setImageResource(R.mipmap.icon_room_unlock_seat);
        } else {
            tvLockSeat.setText("锁定麦位");
            ivLockSeat.setImageResource(R.mipmap.icon_room_lock_seat);
        }
    }

    public EmptySeatDialog setSeatStatus(String seatStatus) {
        this.seatStatus = seatStatus;
        return this;
    }

    public EmptySeatDialog setSeatIndex(String seatIndex) {
        this.seatIndex = seatIndex;
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_alter_seat_name) {
            // Renaming opens a nested dialog on the child fragment manager and forwards the text
            // it returns to onInputCallback. This menu stays open meanwhile.
            AlterSeatNameDialog alterSeatNameDialog = new AlterSeatNameDialog();
            alterSeatNameDialog.setContentCallback(contentStr -> {
                seatListener.onInputCallback(contentStr);
            });
            alterSeatNameDialog.show(getChildFragmentManager(), "EmptySeatDialog");
        } else if (id == R.id.ll_lock_seat) {
            // Sends the toggled value: status "1" sends "0", and "0" or any other value sends "1".
            // The dialog then closes without waiting for a result.
            if (seatStatus.equals("1")) {
                seatListener.onLockSeat("0");
            } else {
                seatListener.onLockSeat("1");
            }
            this.dismiss();
        } else if (id == R.id.btn_cancel) {
            this.dismiss();
        } else if (id == R.id.tv_up_seat) {
            // Taking the seat bypasses the listener and posts a DestinationEvent carrying
            // "PAGE_ONLINE" on the default EventBus.
            EventBus.getDefault().post(new DestinationEvent("PAGE_ONLINE"));
            this.dismiss();
        }
    }

    public interface EmptySeatListener {

        void onInputCallback(String inputContent);

        void onLockSeat(String isLock);
    }
}
