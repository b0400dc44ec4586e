/*
 * Runs the voice-call screen on top of BaseCallActivity. It shows the peer's avatar, name and
 * per-minute price, switches between the waiting, answering and in-call layouts, and drives the
 * audio room through an AIDL interface from a bound remote service. The room is joined only once
 * that service connects. callOperate binds the service at once, while the answer path binds only
 * after the view model reports the accepted invitation. Hang-up buttons, back press, going to
 * background and a lasting network loss each end in hangUpCall or in handing the call to a
 * floating-window service. The room, status and timer state travel to that service in a Bundle,
 * and the AppContext flags record whether the call is full-screen or minimized.
 */
package com.lordenia.zy.simonhome.ui.activity.call;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.dorrovan.audio.room.remote.CallRemoteService;
import com.dorrovan.audio.room.remote.IMyAidlInterface;
import com.dorrovan.common.utils.MyToast;
import com.dorrovan.common.widget.CircleImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lordenia.zy.simonhome.AppContext;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.CallInfoBean;
import com.lordenia.zy.simonhome.element.event.NetworkStatusEvent;
import com.lordenia.zy.simonhome.ui.activity.fm.event.SwitchRoomEvent;
import com.lordenia.zy.simonhome.ui.activity.home.VoiceChatFloatService;
import com.lordenia.zy.simonhome.utils.MyObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceCallActivity2 extends BaseCallActivity implements View.OnClickListener {
    public static final String TIME_INDEX = "TIME_INDEX";
    @BindView(R.id.iv_minimize)
    ImageView ivMinimize;
    @BindView(R.id.tv_report)
    TextView tvReport;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_status_des)
    TextView tvStatusDes;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_cancel_call)
    LinearLayout llCancelCall;
    @BindView(R.id.ll_answer)
    LinearLayout llAnswer;
    @BindView(R.id.ll_dialing)
    LinearLayout llDialing;
    @BindView(R.id.iv_public_voice)
    ImageView ivPublicVoice;
    @BindView(R.id.iv_hang_up)
    ImageView ivHangUp;
    @BindView(R.id.ll_calling)
    LinearLayout llCalling;
    @BindView(R.id.parent)
    LinearLayout parent;
    @BindView(R.id.perch)
    View perch;
    @BindView(R.id.cView)
    RelativeLayout cView;
    @BindView(R.id.viewGradient)
    View viewGradient;
    /**
     * Joins the room with roomId, token and selfUserId, then toggles the speaker once. Because
     * isSpeakerOn starts false, that first toggle asks for the speaker to be on. When fromType is
     * "CALL_ANCHOR", the in-call layout is shown right away. A RemoteException from joinRoom skips
     * both the speaker toggle and the layout change.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            iMyAidlInterface = IMyAidlInterface.Stub.asInterface(iBinder);
            try {
                iMyAidlInterface.joinRoom(roomId, token, selfUserId, true);

                switchSpeaker();
                if ("CALL_ANCHOR".equals(fromType)) {
                    setStartCallStatus();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            Log.i("VoiceCallTag", "onServiceConnected: ${iMyAidlInterface?.message}");
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // With the reference cleared, switchSpeaker, callOver and hangUpCall skip their remote
            // calls until a new connection arrives.
            iMyAidlInterface = null;
        }
    };
    private IMyAidlInterface iMyAidlInterface;
    /**
     * Holds the last requested speaker state, which may differ from what the service actually
     * applied.
     */
    private boolean isSpeakerOn = false;
    /**
     * Created on the main thread by the field initializer, so the posted hang-up runs on the main
     * looper.
     */
    private final Handler handler = new Handler();
    // Hangs up when the network has stayed lost for the posted delay
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            hangUpCall(true);
            // Removing the runnable after it runs also drops any copy still pending, for example
            // from a second -1 event inside the delay.
            handler.removeCallbacks(runnable);
        }
    };
    /**
     * Set by the minimize button and cleared in onResume, so onStop does not start the
     * floating-window handover a second time.
     */
    private boolean isClickMinimize;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_call2;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, rlToolbar);
        super.initView();
        // Denial of either permission leads to hangUpCall(true).
        requestRecordPermission();
    }

    @Override
    protected void initObserver() {
        super.initObserver();
        // After a hang-up result, call info for the same room is fetched again.
        mCallViewModel.getHangUpLv().observe(this, result -> {
            mCallViewModel.getCallInfo(roomId);
        });

        mCallViewModel.getAcceptInvitationLv().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer result) {
                // The one-second wait runs on the main thread, where LiveData delivers, before the
                // answer layout changes and the service is bound.
                EventBus.getDefault().post(new SwitchRoomEvent(0));
                try {
                    Thread.sleep(1000);
                    answerOperate();
                    startRemoteService();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Only ends the remote room, and only when connected. Unlike hangUpCall, it neither resets the
     * AppContext flags nor finishes the activity.
     */
    @Override
    void callOver() {
        try {
            if (iMyAidlInterface != null) iMyAidlInterface.destroyRoom();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        ivHangUp.setOnClickListener(this);
        llCancelCall.setOnClickListener(this);
        llAnswer.setOnClickListener(this);
        ivPublicVoice.setOnClickListener(this);
        ivMinimize.setOnClickListener(this);
    }

    @Override
    protected void answerOperate() {
        super.answerOperate();
        tvPrice.setVisibility(View.VISIBLE);
        tvStatusDes.setText("对方请求与你语音通话");
    }

    @Override
    protected void callOperate() {
        // Hides the answer control and spacer and shows the waiting text. The service is bound
        // here straight away rather than after an accept.
        super.callOperate();
        llAnswer.setVisibility(View.GONE);
        perch.setVisibility(View.GONE);
        tvPrice.setVisibility(View.VISIBLE);
        tvStatusDes.setText("正在等待接听...");
        startRemoteService();
    }

    @Override
    String getChildType() {
        return "VOICE";
    }

    /**
     * BIND_AUTO_CREATE creates CallRemoteService if it is not running. The room itself is joined
     * in the connection callback, not here.
     */
    private void startRemoteService() {
        Intent intent = new Intent(this, CallRemoteService.class);
        this.bindService(intent, connection, BIND_AUTO_CREATE);
    }

    @Override
    protected void setStartCallStatus() {
        super.setStartCallStatus();

        // Swaps the dialing controls for the in-call controls and hides the status text and price.
        llDialing.setVisibility(View.GONE);
        llCalling.setVisibility(View.VISIBLE);
        tvStatusDes.setVisibility(View.GONE);
        tvPrice.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Being resumed means the call is on screen again, so the minimized state is cleared and
        // the floating window is closed.
        AppContext.isInCallVoice = true;
        AppContext.isInCallVoiceMinimize = false;
        isClickMinimize = false;
        closeFloatService();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_hang_up:
            case R.id.ll_cancel_call:
                // Both buttons hang up without asking for finish, so the activity stays open until
                // something else closes it.
                hangUpCall(false);
                break;
            case R.id.iv_minimize:
                isClickMinimize = true;
                startFloatWindowByMinimize();
                break;
            case R.id.iv_public_voice:
                switchSpeaker();
                break;
            case R.id.ll_answer:
                // Only sends the accept request; the layout change and service binding follow when
                // getAcceptInvitationLv emits.
                mCallViewModel.acceptCallInvitation(roomId);
                break;
        }
    }

    /**
     * Does nothing while no service is connected. The flag is flipped before the remote call and
     * stays flipped when the call fails or returns non-zero. The icon changes only on 0.
     */
    private void switchSpeaker() {
        if (iMyAidlInterface == null) return;
        try {
            isSpeakerOn = !isSpeakerOn;
            int switchSpeaker = iMyAidlInterface.switchSpeaker(isSpeakerOn);
            Log.i("VoiceCallTag", "switchSpeaker:" + switchSpeaker);
            if (switchSpeaker == 0)
                ivPublicVoice.setImageResource(isSpeakerOn ? R.mipmap.icon_mianti_56_smonchat : R.mipmap.icon_mianti_56_smonchat_white);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * Without overlay permission, it opens the system overlay settings for this package and leaves
     * the call untouched. With permission, it hands the call to VoiceChatFloatService and moves
     * the task to the background. Below Android 6.0 it shows a toast instead.
     */
    private void startFloatWindowByMinimize() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getApplicationContext())) {
                startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
            } else {
                AppContext.isInCallVoiceMinimize = true;
                AppContext.isInCallVoice = false;
                Intent intent = new Intent(this, VoiceChatFloatService.class);
                Bundle bundle = new Bundle();
                bundle.putString("ROOM_ID_KEY", roomId);
                bundle.putInt(TIME_INDEX, timeIndex);
                bundle.putInt("CALL_STATUS_KEY", currentCallStatus);
                bundle.putString("FROM_TYPE_KEY", fromType);
                // Passes chTime's base so the floating service can keep counting from the same
                // starting point.
                bundle.putLong("CALL_TIME_KEY", chTime.getBase());
                // At most one data parcelable is added, chosen by fromType. Any other fromType
                // sends neither.
                if ("CALL_USER".equals(fromType)) {
                    bundle.putParcelable("INITIATE_DATA_KEY", callbackBean);
                } else if ("CALL_ANCHOR".equals(fromType)) {
                    bundle.putParcelable("ANSWER_DATA_KEY", callMessage);
                }
                intent.putExtras(bundle);
                startService(intent);
                // Moves the task back without finishing, so this activity and its service binding
                // remain.
                moveTaskToBack(true);
            }
        } else {
            MyToast.showMessage("6.0以下系统，不支持悬浮窗");
        }
    }

    /**
     * Performs the same handover as startFloatWindowByMinimize. Here a missing overlay permission
     * hangs up with finish instead of opening settings. Back press and onStop in the background
     * use this path.
     */
    private void startFloatWindow2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getApplicationContext())) {
                hangUpCall(true);
            } else {
                AppContext.isInCallVoiceMinimize = true;
                AppContext.isInCallVoice = false;
                Intent intent = new Intent(this, VoiceChatFloatService.class);
                Bundle bundle = new Bundle();
                bundle.putString("ROOM_ID_KEY", roomId);
                bundle.putInt(TIME_INDEX, timeIndex);
                bundle.putInt("CALL_STATUS_KEY", currentCallStatus);
                bundle.putString("FROM_TYPE_KEY", fromType);
                bundle.putLong("CALL_TIME_KEY", chTime.getBase());
                if ("CALL_USER".equals(fromType)) {
                    bundle.putParcelable("INITIATE_DATA_KEY", callbackBean);
                } else if ("CALL_ANCHOR".equals(fromType)) {
                    bundle.putParcelable("ANSWER_DATA_KEY", callMessage);
                }
                intent.putExtras(bundle);
                startService(intent);
                moveTaskToBack(true);
            }
        } else {
            MyToast.showMessage("6.0以下系统，不支持悬浮窗");
        }
    }


    @Override
    protected void setCallInfo(CallInfoBean.DataBean data) {
        super.setCallInfo(data);
        Glide.with(this).load(data.getAvatar()).into(civAvatar);
        tvNickName.setText(data.getNickName());
        // A price of 5, for example, shows as "5柠檬/分钟".
        tvPrice.setText(data.getPrice() + "柠檬/分钟");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // When hangUpCall has itself called finish(), this runs it again while iMyAidlInterface is
        // still set. That sends a second hang-up request and a second destroyRoom.
        hangUpCall(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetworkStatusEvent event) {
        // A -1 status schedules hangUpCall(true) after 1000 ms, and a 0 status cancels it; other
        // values are ignored. For example, -1 followed by 0 within one second leaves the call
        // running.
        if (event.getNetworkStatus() == -1) {
            handler.postDelayed(runnable, 1000);
        } else if (event.getNetworkStatus() == 0) {
            handler.removeCallbacks(runnable);
        }
    }


    @Override
    public void onBackPressed() {
        // Back never simply closes the screen: it minimizes to the floating window, or hangs up
        // when overlays are not allowed.
        startFloatWindow2();
    }


    protected void closeFloatService() {
        stopService(new Intent(this, VoiceChatFloatService.class));
        closeFloatWindow();
    }

    /**
     * The flags are always cleared and the hang-up request always sent. destroyRoom, closing the
     * floating window and finish happen only while the service is connected. So a permission
     * denial before connecting sends the request but leaves the activity open.
     */
    private void hangUpCall(boolean isNeedFinish) {
        try {
            AppContext.isInCallVoice = false;
            AppContext.isInCallVoiceMinimize = false;
            mCallViewModel.hangUpCall(roomId);
            if (iMyAidlInterface != null) {
                iMyAidlInterface.destroyRoom();
                closeFloatService();

                if (isNeedFinish) finish();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving through the minimize button already started the floating window, so only other
        // ways into the background trigger the handover here.
        if (AppContext.isBackground && !isClickMinimize) {
            startFloatWindow2();
        }
    }

    private void requestRecordPermission() {
        // RxPermissions emits true only when both permissions are granted.
        new RxPermissions(this)
                .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                .subscribe(new MyObserver<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean aBoolean) {
                        if (!aBoolean) hangUpCall(true);
                    }
                });
    }
}
