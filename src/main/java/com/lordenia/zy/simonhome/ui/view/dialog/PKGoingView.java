/*
 * Shows a two-sided PK match panel: each side's avatar and nickname, a gift-rank list, a progress
 * bar of gift totals and a remaining-time label. show resets the result markers, loads the
 * PKInfoBean data and starts a one-second main-thread timer, while notify reloads the data without
 * resetting or restarting it. The timer runs three phases in order: the PK itself, a punishment
 * period, and a five-second hang-up countdown shown in a Message4Dialog. Each change of phase is
 * reported through OnPKStatusChangeListener. dismiss and destroy both stop the timer, and dismiss
 * also hides the panel and closes the countdown dialog.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.voiceroom.api.RCVoiceRoomEngine;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;

import com.bumptech.glide.Glide;
import com.dorrovan.audio.room.view.PKProcessbar;
import com.dorrovan.common.listener.NoDoubleClickListener;
import com.dorrovan.common.utils.MyToast;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.adapter.LeftPkGiftRankAdapter;
import com.lordenia.zy.simonhome.element.adapter.RightPkGiftRankAdapter;
import com.lordenia.zy.simonhome.net.PKInfoBean;
import com.lordenia.zy.simonhome.utils.TimeUtils;

import java.util.List;

public class PKGoingView extends FrameLayout {
    private CircleImageView ivLeftHeader;
    private ImageView ivLeftResultUp;
    private ImageView ivLeftResultBottom;
    private TextView tvLeftNickName;
    private CircleImageView ivRightHeader;
    private ImageView ivRightMute;
    private ImageView ivRightResultUp;
    private ImageView ivRightResultBottom;
    private TextView tvRightNickName;
    private ImageView ivVs;
    private TextView tvPunishTitle;
    private TextView tvTime;
    private PKProcessbar processBar;
    private RecyclerView rvLeft;
    private RecyclerView rvRight;
    private final Context context;
    private final View view;
    /**
     * CREATOR is compared against type in initData, where it decides whether a joining viewer goes
     * straight into the punishment phase.
     */
    private final int CREATOR = 0X01;
    private final int ROLE_MEMBER = 0X00;
    private final int MUTE_CREATOR = 0X02;
    private final int ROOM_MANAGER = 0X03;
    /**
     * Bound to the main looper, so each tick and the view updates it makes run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int INTERVAL_TIME = 1000;
    private int leftGiftSum;
    private int rightGiftSum;
    private int punishTimeLong;
    /**
     * isPkEnd marks the punishment phase and isCountDown marks the final five-second countdown.
     * resetStatus clears both.
     */
    private boolean isPkEnd = false;
    /**
     * Seconds left in the current phase. Each tick shows the value and then decrements it, so it
     * reaches -1 on the tick whose label reads 0.
     */
    private int pkTime;
    private boolean isCountDown = false;
    private int type = -1;
    BaseDialog countDownDialog;

    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (tvTime != null) {
                tvTime.setText(TimeUtils.secondsToString(pkTime--));
                Log.i("TomLee", "run: " + Thread.currentThread() + pkTime);
            }
            // Drops any pending tick before reposting, so repeated posts do not stack into several
            // ticks per second.
            mHandler.removeCallbacks(runnable);
            // With pkTime 3, the label shows 3, 2, 1 and 0 over four ticks. The tick that shows 0
            // leaves pkTime at -1 and enters this branch.
            if (pkTime == -1) {
                showPkResult();
                // Returning here skips the repost at the end, so the timer stops after
                // onFiveCountDownEnd.
                if (isCountDown) {
                    dismiss();//PK结束后，如果是PK惩罚时间,直接隐藏
                    countDownDialog.dismiss();//PK结束后，如果是PK惩罚时间,直接隐藏
                    onPKStatusChangeListener.onFiveCountDownEnd();
                    return;
                }
                // The punishment has run out, so the five-second countdown starts and the next
                // tick shows 5.
                if (isPkEnd) {
                    countDownFiveDialog();//PK结束！
                    pkTime = 5;
                    isCountDown = true;
                    onPKStatusChangeListener.onPunishEnd();
                } else {
                    tvPunishTitle.setVisibility(VISIBLE);
                    ivVs.setVisibility(GONE);
                    pkTime = punishTimeLong;
                    isPkEnd = true;
                    onPKStatusChangeListener.onPKEnd();
                }
            }
            mHandler.postDelayed(runnable, INTERVAL_TIME);
        }
    };

    /**
     * Marks both sides from the gift totals. With left 300 and right 120, the left top image
     * appears and the bottom images read win and fail. Equal totals show the tie icon on both
     * bottoms and no top image.
     */
    private void showPkResult() {
        ivLeftResultBottom.setVisibility(VISIBLE);
        ivRightResultBottom.setVisibility(VISIBLE);
        if (leftGiftSum > rightGiftSum) {
            ivLeftResultUp.setVisibility(VISIBLE);
            ivLeftResultBottom.setImageResource(R.drawable.ic_pk_win);
            ivRightResultBottom.setImageResource(R.drawable.ic_pk_fail);
        } else if (leftGiftSum < rightGiftSum) {
            ivRightResultUp.setVisibility(VISIBLE);
            ivRightResultBottom.setImageResource(R.drawable.ic_pk_win);
            ivLeftResultBottom.setImageResource(R.drawable.ic_pk_fail);
        } else {
            ivRightResultBottom.setImageResource(R.mipmap.icon_tie);
            ivLeftResultBottom.setImageResource(R.mipmap.icon_tie);
        }
    }

    /**
     * The dialog is kept in countDownDialog so that the runnable and dismiss can close it later.
     */
    private void countDownFiveDialog() {
        tvPunishTitle.setVisibility(GONE);
        ivVs.setVisibility(VISIBLE);
        countDownDialog = new Message4Dialog.Builder((FragmentActivity) context)
                .setMessage("本轮PK已结束\n5秒钟后将自动挂断")
                .show();

    }

    private boolean isClose = true;//false 为解禁
    /**
     * Called without a null check in the runnable and in stopPK, so it must be set before any
     * phase ends or stopPK is called.
     */
    private OnPKStatusChangeListener onPKStatusChangeListener;

    public PKGoingView(Context context) {
        this(context, null);
    }

    public PKGoingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so each instance inflates the layout and looks up
     * its views once.
     */
    public PKGoingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        view = inflate(context, R.layout.layout_pk_customer, this);
        initView(view);

    }

    private void initView(View view) {
        ivLeftHeader = view.findViewById(R.id.iv_left);
        ivLeftResultUp = view.findViewById(R.id.iv_left_result_up);
        ivLeftResultBottom = view.findViewById(R.id.iv_left_result_down);
        tvLeftNickName = view.findViewById(R.id.tv_left_nick_name);
        ivRightHeader = view.findViewById(R.id.iv_right);
        ivRightMute = view.findViewById(R.id.iv_right_mute);
        ivRightResultUp = view.findViewById(R.id.iv_right_result_up);
        ivRightResultBottom = view.findViewById(R.id.iv_right_result_down);
        tvRightNickName = view.findViewById(R.id.tv_right_nick_name);
        ivVs = view.findViewById(R.id.iv_vs);
        tvPunishTitle = view.findViewById(R.id.tv_punish_title);
        tvTime = view.findViewById(R.id.tv_time);
        processBar = view.findViewById(R.id.pk_sb);
        rvLeft = view.findViewById(R.id.rv_left);
        rvRight = view.findViewById(R.id.rv_right);

    }


    /**
     * Reads pk_data by index, so the list needs at least two entries: index 0 fills the left side
     * and index 1 the right.
     */
    private void initData(PKInfoBean.Data data) {
        pkTime = data.getEnd_time();//PK剩余时长
        punishTimeLong = data.getPunish_time_long();//PK惩罚时长
        int punish_time = data.getPunish_time();//PK 惩罚剩余时长
        Log.i("TomLee", "initData: " + punish_time);

        PKInfoBean.Data.PkData leftPkData = data.getPk_data().get(0);
        PKInfoBean.Data.PkData rightPkData = data.getPk_data().get(1);

        PKInfoBean.Data.PkData.User user = leftPkData.getUser();
        PKInfoBean.Data.PkData.User rightUser = rightPkData.getUser();

        // Gift totals arrive as strings, and a non-numeric value makes parseInt throw
        // NumberFormatException.
        leftGiftSum = Integer.parseInt(leftPkData.getGift_sum());
        rightGiftSum = Integer.parseInt(rightPkData.getGift_sum());

        List<PKInfoBean.Data.PkData.ThreeUser> leftThreeUser = leftPkData.getThreeUser();
        List<PKInfoBean.Data.PkData.ThreeUser> rightThreeUser = rightPkData.getThreeUser();

        LeftPkGiftRankAdapter adapter = new LeftPkGiftRankAdapter(leftThreeUser, context);
        RightPkGiftRankAdapter rightAdapter = new RightPkGiftRankAdapter(rightThreeUser, context);
        //左边三个人员头像和嘉宾
        Glide.with(context).load(user.getAvatar()).into(ivLeftHeader);
        tvLeftNickName.setText(user.getNick_name());
        //右边三个人员头像和嘉宾
        Glide.with(context).load(rightUser.getAvatar()).into(ivRightHeader);
        tvRightNickName.setText(rightUser.getNick_name());

        //pk进度条
        processBar.setBarResource(leftGiftSum + rightGiftSum);
        processBar.setPKValue(leftGiftSum, rightGiftSum);
        processBar.setBarResource(R.mipmap.icon_bar);

        // The left list uses reverseLayout, so it fills from its right edge and mirrors the right
        // list.
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
        LinearLayoutManager rightManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rvLeft.setLayoutManager(manager);
        rvRight.setLayoutManager(rightManager);
        rvLeft.setAdapter(adapter);
        rvRight.setAdapter(rightAdapter);

        ivRightMute.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // isClose is passed as the mute flag and flipped only in onSuccess. A failed
                // request therefore leaves the icon, and the action of the next click, unchanged.
                RCVoiceRoomEngine.getInstance().mutePKUser(isClose, new RCVoiceRoomCallback() {
                    @Override
                    public void onSuccess() {
                        if (isClose) {
                            MyToast.showMessage("已屏蔽对方语音");
                            ivRightMute.setImageResource(R.mipmap.icon_mute_close);
                        } else {
                            MyToast.showMessage("已解除屏蔽对方语音");
                            ivRightMute.setImageResource(R.mipmap.icon_mute_open);
                        }
                        isClose = !isClose;
                    }

                    @Override
                    public void onError(int i, String s) {
                        MyToast.showMessage("屏蔽/解除" + s);
                    }
                });
            }
        });

        // A viewer who joins mid-punishment sees the results at once, and the count continues from
        // the remaining punish_time. For example, 42 seconds left shows 42 on the next tick.
        if (type != CREATOR && punish_time != 0) {//观众进入
            showPkResult();
            tvPunishTitle.setVisibility(VISIBLE);
            ivVs.setVisibility(GONE);
            pkTime = punish_time;
            isPkEnd = true;//这边走到这一步，说明pk已结束，只是在惩罚时间阶段
        }
    }

    /**
     * Refreshes the data and role without resetting flags or restarting the timer. initData still
     * overwrites pkTime with end_time, so a running count jumps to the new value.
     */
    public void notify(PKInfoBean.Data data, int type) {
        this.type = type;
        initData(data);
    }


    /**
     * 发起人打开pk界面
     */
    public void show(PKInfoBean.Data data, int type) {
        // resetStatus runs before initData so that a viewer's punishment-phase setup in initData
        // is not undone. The timer then restarts with no delay.
        this.type = type;
        resetStatus();
        this.setVisibility(VISIBLE);
        initData(data);
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, 0);

    }


    /**
     * Stops the ticks only; the panel and any countdown dialog stay as they are.
     */
    public void destroy() {
        mHandler.removeCallbacks(runnable);
    }

    public interface OnPKStatusChangeListener {
        void onPKEnd();

        void onPunishEnd();

        void onInterceptor();

        void onFiveCountDownEnd();
    }

    public boolean isPkEnd() {
        return isPkEnd;
    }

    /**
     * Returns the panel to the PK phase: no result images, the VS icon shown, and the next mute
     * click set to mute.
     */
    private void resetStatus() {
        isPkEnd = false;
        isCountDown = false;
        isClose = true;
        ivLeftResultBottom.setVisibility(INVISIBLE);
        ivLeftResultUp.setVisibility(INVISIBLE);
        ivRightResultBottom.setVisibility(INVISIBLE);
        ivRightResultUp.setVisibility(INVISIBLE);
        tvPunishTitle.setVisibility(GONE);
        ivVs.setVisibility(VISIBLE);
    }

    public void dismiss() {
        setVisibility(INVISIBLE);
        if (countDownDialog != null)
            countDownDialog.dismiss();
        mHandler.removeCallbacks(runnable);
    }

    /**
     * Calls onInterceptor only while time remains in the current phase. It changes no phase and
     * does not stop the timer.
     */
    public void stopPK() {
        if (pkTime > 0) {
            onPKStatusChangeListener.onInterceptor();
        }
    }

    public ImageView getRightMuteView() {
        return ivRightMute;
    }

    public void setOnPKStatusChangeListener(OnPKStatusChangeListener onPKStatusChangeListener) {
        this.onPKStatusChangeListener = onPKStatusChangeListener;
    }
}
