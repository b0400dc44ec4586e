/*
 * Runs one video call screen on top of BaseCallActivity, which supplies fromType, roomId,
 * selfUserId, token, dataBean and mCallViewModel. A caller ("CALL_USER") joins the RTC video room
 * as soon as the views are set up. A callee joins only after tapping answer, the view model
 * reports acceptance and a one-second delay has passed. Hanging up, pressing back, destroying the
 * page or a lost network that does not recover within a second all go through hangUpCall.
 * AppContext.isInCallVideo is a global flag that the lifecycle methods and hangUpCall set and
 * clear.
 */
package com.lordenia.zy.simonhome.ui.activity.call;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.dorrovan.audio.room.provider.RTCRoomDelegate;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.AppContext;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.CallInfoBean;
import com.lordenia.zy.simonhome.element.event.NetworkStatusEvent;
import com.lordenia.zy.simonhome.ui.activity.fm.event.SwitchRoomEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频通话页面
 */
public class VideoCallActivity2 extends BaseCallActivity implements View.OnClickListener {
    @BindView(R.id.ll_hangUp)
    LinearLayout llHangUp;
    @BindView(R.id.perch)
    View perch;
    @BindView(R.id.ll_answer)
    LinearLayout llAnswer;
    @BindView(R.id.ll_dialing)
    LinearLayout llDialing;
    @BindView(R.id.iv_switch_camera)
    ImageView ivSwitchCamera;
    @BindView(R.id.iv_hang_up)
    ImageView ivHangup;
    @BindView(R.id.ll_calling)
    LinearLayout llCalling;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    /**
     * Created in initView; joinRoom, setStartCallStatus and the click handlers expect it to be
     * non-null from then on.
     */
    private RTCRoomDelegate mRtcRoomDelegate;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.iv_gender)
    ImageView ivGender;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_Status)
    TextView tvStatus;
    @BindView(R.id.tv_income_tip)
    TextView tvIncomeTip;
    @BindView(R.id.llTitle)
    LinearLayout llTitle;
    @BindView(R.id.report)
    TextView report;
    @BindView(R.id.cView)
    RelativeLayout cView;

    @BindView(R.id.fl_small_container)
    FrameLayout flSmallContainer;
    @BindView(R.id.fl_large_container)
    FrameLayout flLargeContainer;

    @Override
    protected void onResume() {
        super.onResume();
        // Global flag, cleared again by hangUpCall and by onStop when the app is in the
        // foreground.
        AppContext.isInCallVideo = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_call2;
    }

    @Override
    protected void initView() {
        super.initView();
        mRtcRoomDelegate = new RTCRoomDelegate(this, null);
        // Only the calling side joins here; the answering side joins from the accept-invitation
        // observer.
        if ("CALL_USER".equals(fromType)) {
            joinRoom();
        }
    }


    @Override
    protected void initListener() {
        super.initListener();
        llHangUp.setOnClickListener(this);
        ivHangup.setOnClickListener(this);
        llAnswer.setOnClickListener(this);
        ivSwitchCamera.setOnClickListener(this);
        flSmallContainer.setOnClickListener(this);
    }

    @Override
    protected void initObserver() {
        super.initObserver();
        // Each hang-up result refetches the call info for the same room.
        mCallViewModel.getHangUpLv().observe(this, result -> mCallViewModel.getCallInfo(roomId));
        mCallViewModel.getAcceptInvitationLv().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Posted before the delayed steps, so subscribers hear about the switch about a
                // second before this page joins the room.
                EventBus.getDefault().post(new SwitchRoomEvent(1));

                // The sequence is answer UI, then join the room, then the in-call status;
                // setStartCallStatus calls switchVideoCapture on a room that has already been
                // joined.
                handler.postDelayed(() -> {
                    answerOperate();
                    joinRoom();
                    setStartCallStatus();
                }, 1000);
            }
        });
    }

    @Override
    void callOver() {
        // Guards against a hang-up that arrives before initView has created the delegate.
        if (mRtcRoomDelegate != null) {
            mRtcRoomDelegate.leaveRoom();
        }
    }

    @Override
    protected void callOperate() {
        super.callOperate();
        llAnswer.setVisibility(View.GONE);
        perch.setVisibility(View.GONE);
    }

    @Override
    protected void answerOperate() {
        super.answerOperate();
        tvIncomeTip.setVisibility(View.GONE);
    }

    @Override
    protected void setCallInfo(CallInfoBean.DataBean dataBean) {
        super.setCallInfo(dataBean);
        Glide.with(this).load(dataBean.getAvatar()).into(ivAvatar);
        tvNickName.setText(dataBean.getNickName());
        tvIncomeTip.setText("价格：" + dataBean.getPrice() + "柠檬币/分钟");
        tvAge.setText(dataBean.getAge());
        tvType.setText(dataBean.getUserType());
        // A sex value of 2 shows the boy icon; every other value, including 0 or unknown, shows
        // the girl icon.
        if (dataBean.getSex() == 2) {
            ivGender.setImageResource(R.mipmap.icon_gender_boy);
        } else {
            ivGender.setImageResource(R.mipmap.icon_gender_girl);
        }
    }

    @Override
    protected void setStartCallStatus() {
        super.setStartCallStatus();
        llDialing.setVisibility(View.GONE);
        llCalling.setVisibility(View.VISIBLE);
        tvStatus.setText("视频通话中");
        // On the anchor side the price text set in setCallInfo is replaced by the amount earned so
        // far, read from the inherited dataBean.
        if ("CALL_ANCHOR".equals(fromType)) {
            tvIncomeTip.setText("已收益：" + dataBean.getSpeedNm() + "柠檬币");
        }
        mRtcRoomDelegate.switchVideoCapture();
    }

    private void hangUpCall() {
        AppContext.isInCallVideo = false;
        mCallViewModel.hangUpCall(roomId);
        callOver();
    }

    /**
     * new Handler() binds to the looper of the thread that creates the activity, so the posted
     * runnables run on that thread.
     */
    private final Handler handler = new Handler();
    // Hangs up and closes the page when the network stays lost
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            hangUpCall();
            finish();
            // postDelayed can queue this runnable more than once after repeated -1 events, so any
            // copies still waiting are removed once it has run.
            handler.removeCallbacks(runnable);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetworkStatusEvent statusEvent) {
        // -1 starts a one-second grace timer and 0 cancels it; any other status leaves a pending
        // timer running.
        if (statusEvent.getNetworkStatus() == -1) {
            handler.postDelayed(runnable, 1000);
        } else if (statusEvent.getNetworkStatus() == 0) {
            handler.removeCallbacks(runnable);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_hang_up:
            case R.id.ll_hangUp:
                hangUpCall();
                break;
            case R.id.ll_answer:
                mCallViewModel.acceptCallInvitation(roomId);
                break;
            case R.id.iv_switch_camera:
                mRtcRoomDelegate.switchCamera();
                break;
            case R.id.fl_small_container:
                // Tapping the small preview calls the same capture switch that setStartCallStatus
                // uses.
                mRtcRoomDelegate.switchVideoCapture();
                break;
            default:
                break;
        }
    }

    private void joinRoom() {
        mRtcRoomDelegate.joinVideoRoom(roomId, selfUserId, token, flSmallContainer, flLargeContainer);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Going to the background keeps the call flagged as active; leaving the page in the
        // foreground clears it.
        if (AppContext.isBackground) {
            AppContext.isInCallVideo = true;
        } else {
            AppContext.isInCallVideo = false;
        }
    }

    @Override
    String getChildType() {
        return "VIDEO";
    }

    /**
     * super is not called, so back ends the call through hangUpCall rather than through the
     * default back handling.
     */
    @Override
    public void onBackPressed() {
        hangUpCall();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both the network timer and any accept sequence that has not run yet, so neither
        // fires on a destroyed page.
        handler.removeCallbacksAndMessages(null);
        hangUpCall();
    }


}
