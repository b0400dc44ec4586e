package com.dorrovan.audio.room.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrovan.audio.room.R;
import com.dorrovan.audio.room.view.core.IAction;
import com.dorrovan.common.widget.CircleImageView;

/**
 * One mic seat: the seated user's avatar and name (or the seat's title, or its number), its charm,
 * a lock or closed-mic mark, and a ring while the user speaks. A tap hands the seat to the seat
 * click action.
 */
public class SeatLayout extends FrameLayout {

    /**
     * The ring goes away when no volume came for this long.
     */
    private static final long SPEAKING_HOLD_MS = 1000;

    private final CircleImageView civAvatar;
    private final View viewSpeaking;
    private final ImageView ivSeatMic;
    private final TextView tvSeatName;
    private final TextView tvSeatCharm;
    private VCUserInfo userInfo = new VCUserInfo();
    private IAction<VCUserInfo> seatClick;
    private final Runnable stopSpeaking = new Runnable() {
        @Override
        public void run() {
            viewSpeaking.setVisibility(INVISIBLE);
        }
    };

    public SeatLayout(Context context) {
        this(context, null);
    }

    public SeatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_voice_chat_seat, this, true);
        civAvatar = findViewById(R.id.civ_seat_avatar);
        viewSpeaking = findViewById(R.id.view_seat_speaking);
        ivSeatMic = findViewById(R.id.iv_seat_mic);
        tvSeatName = findViewById(R.id.tv_seat_name);
        tvSeatCharm = findViewById(R.id.tv_seat_charm);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (seatClick != null) {
                    seatClick.action(userInfo);
                }
            }
        });
        show();
    }

    /**
     * Puts a (new) seat here; the speaking ring of the one before goes.
     */
    public void bind(VCUserInfo info) {
        userInfo = info;
        stopSpeaking.run();
        removeCallbacks(stopSpeaking);
        show();
    }

    /**
     * New data of the seat shown here; the speaking ring stays while the same user sits.
     */
    public void updateSeat(VCUserInfo info) {
        boolean sameUser = getUserId().equals(info.userId == null ? "" : info.userId);
        userInfo = info;
        if (!sameUser) {
            stopSpeaking.run();
            removeCallbacks(stopSpeaking);
        }
        show();
    }

    /**
     * @param volume 0 (silent) to 255
     */
    public void updateVolume(int volume) {
        if (getUserId().isEmpty()) {
            return;
        }
        removeCallbacks(stopSpeaking);
        if (volume > 0) {
            viewSpeaking.setVisibility(VISIBLE);
            postDelayed(stopSpeaking, SPEAKING_HOLD_MS);
        } else {
            stopSpeaking.run();
        }
    }

    public void setSeatClick(IAction<VCUserInfo> action) {
        seatClick = action;
    }

    /**
     * "" for an empty seat.
     */
    public String getUserId() {
        return userInfo.userId == null ? "" : userInfo.userId;
    }

    public String getMicId() {
        return userInfo.micId == null ? "" : userInfo.micId;
    }

    public VCUserInfo getUserInfo() {
        return userInfo;
    }

    public CircleImageView getCivAvatar() {
        return civAvatar;
    }

    private void show() {
        boolean seated = !getUserId().isEmpty();
        if (seated) {
            Glide.with(this).load(userInfo.avatar).into(civAvatar);
            tvSeatName.setText(userInfo.userName);
        } else {
            Glide.with(this).clear(civAvatar);
            civAvatar.setImageResource("1".equals(userInfo.seatStatus) ? R.mipmap.icon_room_lock_seat : R.mipmap.icon_up_seat);
            if (!TextUtils.isEmpty(userInfo.remarkName)) {
                tvSeatName.setText(userInfo.remarkName);
            } else if ("0".equals(userInfo.seatIndex)) {
                tvSeatName.setText(R.string.seat_name_host);
            } else {
                tvSeatName.setText(getContext().getString(R.string.seat_name_number, userInfo.seatIndex));
            }
        }
        tvSeatCharm.setText(TextUtils.isEmpty(userInfo.charmValue) ? "0" : userInfo.charmValue);
        ivSeatMic.setVisibility(seated && "2".equals(userInfo.seatStatus) ? VISIBLE : GONE);
    }
}
