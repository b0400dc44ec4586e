/*
 * Inflates a room settings panel into itself, looks up its rows, icons and labels, and forwards
 * taps on seven views to a ChildViewListener that the owner supplies. Every tap goes through one
 * shared listener and its onNoDoubleClick, which switches on the view id. The getters hand out the
 * icons, labels and rows so the owner can change their look. setChildViewListener must be called
 * before any tap, since the switch calls the listener without a null check.
 */
package com.lordenia.zy.simonhome.ui.activity.mengchat;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stx.xhb.xbanner.OnDoubleClickListener;
import com.lordenia.zy.simonhome.R;

public class RoomSettingView extends FrameLayout {
    private LinearLayout llMuteLockedAll;
    private ImageView ivMuteAll;
    private TextView tvMuteAll;
    private ImageView ivClose;
    private HorizontalScrollView svHorizontal;
    private LinearLayout llSeatLockedAll;
    private ImageView ivSeatAll;
    private TextView tvSeatAll;
    private LinearLayout llMusic;
    private LinearLayout llClearCharm;
    private LinearLayout llRoomManager;
    private LinearLayout llRoomLock;
    private ImageView ivRoomLock;
    private TextView tvRoomLock;

    public RoomSettingView(Context context) {
        super(context);
        // Inflating with this as the root attaches the layout as a child, and the returned view is
        // this frame.
        initView(inflate(context, R.layout.setting_list_dialog_layout, this));
    }

    /**
     * Casts each lookup to its class, so a layout missing an id or using another class fails here.
     */
    private void initView(View rootView) {
        ivClose = (ImageView) rootView.findViewById(R.id.iv_close);
        svHorizontal = (HorizontalScrollView) rootView.findViewById(R.id.sv_horizontal);
        llMuteLockedAll = (LinearLayout) rootView.findViewById(R.id.ll_mute_locked_all);
        ivMuteAll = (ImageView) rootView.findViewById(R.id.iv_all_mute);
        tvMuteAll = (TextView) rootView.findViewById(R.id.tv_all_mute);
        llSeatLockedAll = (LinearLayout) rootView.findViewById(R.id.ll_seat_locked_all);
        ivSeatAll = (ImageView) rootView.findViewById(R.id.iv_all_seat);
        tvSeatAll = (TextView) rootView.findViewById(R.id.tv_all_seat);
        llMusic = (LinearLayout) rootView.findViewById(R.id.ll_music);
        llClearCharm = (LinearLayout) rootView.findViewById(R.id.ll_clear_charm);
        llRoomManager = (LinearLayout) rootView.findViewById(R.id.ll_room_manager);
        llRoomLock = (LinearLayout) rootView.findViewById(R.id.ll_room_lock);
        ivRoomLock = (ImageView) rootView.findViewById(R.id.iv_room_lock);
        tvRoomLock = (TextView) rootView.findViewById(R.id.tv_room_lock);

        // The field initializer for clickListener runs before the constructor body, so it is
        // already set when initView assigns it.
        ivClose.setOnClickListener(clickListener);
        llMuteLockedAll.setOnClickListener(clickListener);
        llSeatLockedAll.setOnClickListener(clickListener);
        llMusic.setOnClickListener(clickListener);
        llClearCharm.setOnClickListener(clickListener);
        llRoomManager.setOnClickListener(clickListener);
        llRoomLock.setOnClickListener(clickListener);
    }

    /**
     * One instance serves all seven views; an id not listed falls to default and does nothing.
     */
    private OnDoubleClickListener clickListener = new OnDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.ll_mute_locked_all:
                    childViewListener.onMuteAll();
                    break;
                case R.id.iv_close:
                    childViewListener.onClose();
                    break;
                case R.id.ll_seat_locked_all:
                    childViewListener.onSeatAll();
                    break;
                case R.id.ll_music:
                    childViewListener.onMusic();
                    break;
                case R.id.ll_clear_charm:
                    childViewListener.onClearCharm();
                    break;
                case R.id.ll_room_manager:
                    childViewListener.onRoomManager();
                    break;
                case R.id.ll_room_lock:
                    childViewListener.onRoomLock();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Stays null until setChildViewListener is called.
     */
    private ChildViewListener childViewListener;

    /**
     * Package-private, so only types in this package can implement it.
     */
    interface ChildViewListener {
        void onMuteAll();

        void onClose();

        void onSeatAll();

        void onMusic();

        void onClearCharm();

        void onRoomManager();

        void onRoomLock();
    }

    /**
     * Returns the view found in initView, so changes made through it show in the panel.
     */
    public ImageView getIvClose() {
        return ivClose;
    }


    public ImageView getIvMuteAll() {
        return ivMuteAll;
    }


    public ImageView getIvSeatAll() {
        return ivSeatAll;
    }


    public TextView getTvMuteAll() {
        return tvMuteAll;
    }

    public TextView getTvSeatAll() {
        return tvSeatAll;
    }

    public LinearLayout getRoomManager() {
        return llRoomManager;
    }

    public LinearLayout getRoomLock() {
        return llRoomLock;
    }

    public LinearLayout getMusic() {
        return llMusic;
    }

    public ImageView getIvRoomLock() {
        return ivRoomLock;
    }

    public TextView getTvRoomLock() {
        return tvRoomLock;
    }


    /**
     * Replaces any earlier listener; taps always go to the latest one.
     */
    public void setChildViewListener(ChildViewListener childViewListener) {
        this.childViewListener = childViewListener;
    }
}
