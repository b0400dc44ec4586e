/*
 * Runs one voice call screen for either side of a call: with type 1 it sends a call invitation to
 * callBean's user, and with type 2 it shows an incoming invitation with an answer button. Server
 * work goes through VoiceCallViewModel, whose LiveData results reach the handlers wired up in
 * initView. Call-signalling progress arrives as VoiceCallEvent posts on the EventBus and is
 * dispatched by Event. Once connected, creatRTCConnet starts a chronometer and a one-second timer,
 * and the RTC engine joins the channel when channel data arrives. The shared isFinish flag marks a
 * call that is ending, and onResume, onPause, the sensor handler and the hang-up paths all check
 * it.
 */
package com.lordenia.zy.simonhome.ui.activity.call;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lordenia.zy.simonhome.AppContext;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyActivity;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.beans.CallIndexBean;
import com.lordenia.zy.simonhome.element.beans.CallUiInfoBean;
import com.lordenia.zy.simonhome.element.beans.voiceTagBean;
import com.lordenia.zy.simonhome.element.beans.voiceUrlBean;
import com.lordenia.zy.simonhome.element.event.VoiceCallEvent;
import com.lordenia.zy.simonhome.ui.activity.agora.ChatManager;
import com.lordenia.zy.simonhome.ui.activity.wallet.MyWalletActivity;
import com.lordenia.zy.simonhome.ui.view.StarBar;
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.EvaluateZhuboDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.MenuDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.Message2Dialog;
import com.lordenia.zy.simonhome.ui.view.dialog.VoiceUserDescDialog;
import com.lordenia.zy.simonhome.ui.view.imageView.CircleImageView;
import com.lordenia.zy.simonhome.utils.StringUtils;
import com.lordenia.zy.simonhome.utils.TimeUtils;
import com.dorrovan.common.utils.MyToast;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.ResultCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 语音通话
 */
public class VoiceCallActivity extends MyActivity implements SensorEventListener {

    /**
     * Views bound from activity_voice_call; several later handlers null-check these bindings
     * before touching them.
     */
    @BindView(R.id.avator)
    CircleImageView avator;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.duration)
    TextView duration;
    @BindView(R.id.ivPubliceVoice)
    ImageView ivPubliceVoice;
    @BindView(R.id.breakLine)
    LinearLayout breakLine;
    @BindView(R.id.ivBreakLine)
    ImageView ivBreakLine;
    @BindView(R.id.publiceVoice)
    LinearLayout publiceVoice;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.report)
    TextView report;
    @BindView(R.id.time)
    Chronometer time;
    @BindView(R.id.minimize)
    ImageView minimize;
    @BindView(R.id.dialing)
    LinearLayout dialing;
    @BindView(R.id.onLine)
    LinearLayout onLine;
    @BindView(R.id.perch)
    View perch;
    @BindView(R.id.answer)
    LinearLayout answer;
    @BindView(R.id.hangUp)
    LinearLayout hangUp;
    @BindView(R.id.parent)
    LinearLayout parent;
    @BindView(R.id.cView)
    RelativeLayout cView;
    @BindView(R.id.rlToolbar)
    RelativeLayout rlToolbar;

    /**
     * 1 when this side dials out and sends an invitation, 2 when it answers an incoming
     * invitation; initData reads it from the intent and defaults to 2.
     */
    public int type;
    /**
     * Call record id returned to the answering side and parsed in saveRecordId; hangup and reports
     * use it only when type is not 1, otherwise they use callBean's record id.
     */
    public int recordId;
    /**
     * Call details from the intent's serializable extra; for type 1 a default bean fills in when
     * absent. Its user id, prefixed with "sm_", addresses the other party.
     */
    public CallIndexBean.DataBean callBean;

    private Timer timer;
    /**
     * Seconds counted by MyTimerTask since the call connected; sent as the call length on hangup
     * and used for the billed minutes in the rating dialog.
     */
    private int timeDiff;
    private MyTimerTask timerTask;
    /**
     * Set to 1 by the first creatRTCConnet so repeated connect events do not start a second timer;
     * reset in onDestroy.
     */
    private int isCreatRun = 0;
    /**
     * True while the low-balance prompt is open; the proximity handler then leaves the speaker and
     * screen alone.
     */
    public boolean isOpenDialog = false;
    /**
     * Remembers that the user turned the speakerphone on, so moving away from the proximity sensor
     * can turn it back on.
     */
    public boolean openVoice = false;
    /**
     * Marks a call that is ending; once set, onRemoteHungUp does nothing, the timer stops
     * uploading, onResume sends a hangup and onPause finishes the screen.
     */
    public boolean isFinish = false;
    /**
     * evaDialog is the rating dialog for type 1, userDialog the summary dialog for type 2, and
     * notHasTimeDialog the low-balance prompt; each is dismissed and replaced when shown again.
     */
    private BaseDialog evaDialog,notHasTimeDialog,userDialog;
    /**
     * True when the intent asks only to show the other party's details and then close; see
     * showUserData.
     */
    private boolean isFlash =false;

    private static final String LOG_TAG = VoiceCallActivity.class.getSimpleName();

    /**
     * Created in initView, then destroyed and nulled in onDestroy; speakerphone toggles and
     * joinChannel go through it.
     */
    private RtcEngine mRtcEngine;
    @SuppressLint("StaticFieldLeak")
    public static VoiceCallActivity instance;

    VoiceCallViewModel viewModel;

    /**
     * Starts as an empty bean in initData and is replaced, possibly by null, in showUserData;
     * hangupData and offLineHangup show no dialog while it is null.
     */
    private CallUiInfoBean.DataBean dataBean; //通话的用户信息bean

    /**
     * Shared signalling client from AppContext. It holds the incoming invitation, the call manager
     * used to send, accept, refuse and cancel invitations, and the RTM channel left in
     * leaveChannel.
     */
    private ChatManager chatManager;
    /**
     * Kept so sourceData can cancel the invitation after the dialling side presses hang-up.
     */
    private LocalInvitation localInvitation; // 本地的邀请信息

    /**
     * Must run before onResume registers the sensor and before the sensor handler uses wakeLock,
     * which is why initView calls it. The proximity wake lock turns the screen off while it is
     * held.
     */
    private void initSensor() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = mPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, LOG_TAG);
    }

    private SensorManager sensorManager;
    private PowerManager mPowerManager;
    private PowerManager.WakeLock wakeLock;

    /**
     * Receives call-signalling progress on the main thread. Statuses 0, 9, 10 and 11 pass work on,
     * and 1 and 6 move to the connected view. Statuses 2, 4, 7 and 8 close the screen, and 3 does
     * so only for the answering side.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VoiceCallEvent event) {
        if (event == null)
            return;

        switch (event.Status) {
            case 0: //查询通话对方的信息
                // Looks up the other party by callBean's user id, with the same "sm_" prefix used
                // for invitations.
                viewModel.getUinfo("sm_" + callBean.getUser_id(), type);
                break;
            case 1:
            case 6://通话接通
                // Both 1 and 6 may arrive; creatRTCConnet starts the timer only once, through
                // isCreatRun.
                AppContext.mediaSound.playRejectSound();
                if (duration != null) {
                    if (type == 2) {
                        duration.setText("通话连接中...");
                    } else {
                        duration.setText("通话接通中...");
                    }
                }
                creatRTCConnet();
                break;
            case 2://对方正忙
                AppContext.mediaSound.playRejectSound();
                MyToast.showMessage("对方正忙，请稍后再拨 ");
                isFinish = true;
                // Returns RESULT_CANCELED with recommend set to true, as case 4 also does.
                setResult(0,new Intent().putExtra("recommend",true));
                finish();

                break;
            case 3:
                if (type == 2) {
                    AppContext.mediaSound.playRejectSound();
                    isFinish = true;
                    finish();

                }
                break;
            case 4://超时
                AppContext.mediaSound.playRejectSound();
                // Reports the unanswered call for callBean's record before closing the screen.
                viewModel.CallTimeOut(callBean.getRecord_id(), 2);
                MyToast.showMessage("对方暂时无法接通");
                isFinish = true;
                setResult(0,new Intent().putExtra("recommend",true));
                finish();
                break;
            case 7:
                AppContext.mediaSound.playRejectSound();
                MyToast.showMessage("通话结束");
                isFinish = true;
                finish();
                break;
            case 8:
                AppContext.mediaSound.playRejectSound();
                isFinish = true;
                finish();
                break;
            case 9:
                // Hands the event's message to the view model and notifies other screens through
                // the hungUpCall broadcast; this case itself does not finish the screen.
                viewModel.zhuboActiveHangup(event.getMsg());
                sendBroadcast(new Intent("hungUpCall"));
                break;
            case 10:
                onRemoteHungUp();
                break;
            case 11:
                // Carries the channel token and id used to join the RTC channel; this is the only
                // place joinChannel is reached from.
                creatRtcConnect(event.getUserBean());
                break;
            default:
                break;
        }
    }

    /**
     * Read by saveRecordId: 1 accepts the pending incoming invitation, and any other value refuses
     * it.
     */
    private int choiceType;// 1 接通 2 挂断

    /**
     * Creates the RTC engine, registers the event subscriber and wires every view-model result to
     * its handler. initData uses viewModel, which is assigned only here.
     */
    @Override
    protected void initView() {
        instance = this;
        ImmersionBar.setTitleBar(this, rlToolbar);
        // Guarded because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // Engine events go to mRtcEventHandler. Any failure here is rethrown as a
        // RuntimeException, so the app stops rather than running a call without an engine.
        try {
            //配置设置引擎的回调及初始化一些参数
            mRtcEngine = RtcEngine.create(getBaseContext(), getString(R.string.agora_app_id), mRtcEventHandler);
            mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
            //日志设置
            mRtcEngine.setLogFilter(2063);
            // One engine log file per day under /sdcard/rtcLog, named by the yyyyMMdd date.
            String dateFormat = new SimpleDateFormat("yyyyMMdd").format(new Date());
            String logFile = "/sdcard/rtcLog/" + dateFormat + ".log";
            File file = new File(logFile);
            mRtcEngine.setLogFile(logFile);
        } catch (Exception e) {
            Log.e(LOG_TAG, Log.getStackTraceString(e));
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }

        viewModel = new ViewModelProvider(this).get(VoiceCallViewModel.class);
        // LiveData delivers each result on the main thread and only while this activity is at
        // least started, so the handlers below can touch views directly.
        viewModel.uiInfoData.observe(this, this::showUserData);
        viewModel.callChoiceData.observe(this, this::saveRecordId);
        viewModel.uploadCallData.observe(this, this::chargeData);
        viewModel.hangUpData.observe(this, this::hangupData);
        viewModel.reportData.observe(this, this::reportData);
        viewModel.activeHangupData.observe(this, this::sourceData);
        viewModel.reportCreatData.observe(this, this::creatReport);
        viewModel.evaluateTagData.observe(this, this::showEvaTagdialog);
        viewModel.evaCreatData.observe(this, this::creatEva);
        viewModel.hangUpOfflineData.observe(this, this::offLineHangup);
        viewModel.zhuboAnswerError.observe(this, this::zhuboAnserError);

        // Speakerphone starts off; the selected state of this icon is what the publiceVoice click
        // toggles.
        ivPubliceVoice.setSelected(false);

        initSensor();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_call;
    }

    /**
     * Reads the call from the intent, logs in to signalling if needed, starts the ring sound and
     * sets up either the incoming or the outgoing view.
     */
    @Override
    protected void initData() {
        chatManager = AppContext.getInstance().getChatManager();
        dataBean = new CallUiInfoBean.DataBean();
        isFinish = false;
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 2);
        isFlash =  intent.getBooleanExtra("isFlash", false);



        //intent传递接受数据
        if (intent.getSerializableExtra("callBean") != null) {
            callBean = (CallIndexBean.DataBean) intent.getSerializableExtra("callBean");
        }
        //普通用户未传入通话信息时使用默认的通话信息
        if (type == 1 && callBean == null) {
            callBean = new com.lordenia.zy.simonhome.element.beans.CallIndexBean().getData();
        }
        //首先判断声网是否登录，登录后才可呼叫，
        if (!AppContext.isLoginAgora) {
            // Must follow the callBean assignment, because the login uses callBean's token.
            LoginAgora();
        }

        AppContext.mediaSound.playRingSound();

        if (type == 2) {//针对为接通通话的主播弹窗

            duration.setText("对方请求与你语音通话");

            setZhuboDialingView();

            // A flash entry takes the other party's id from the lastId extra. Otherwise the id
            // comes from the pending incoming invitation, and nothing is looked up if there is
            // none.
            if (isFlash){
                viewModel.getUinfo(("sm_" + intent.getStringExtra("lastId")), type);
            }else {
                if (chatManager.getRemoteInvitation() != null && chatManager.getRemoteInvitation().getCallerId() != null) {
                    viewModel.getUinfo(chatManager.getRemoteInvitation().getCallerId(), type);// 根据对方id查询用户信息
                }
            }

        } else {//拨打通话全屏
            duration.setText("正在等待接听...");

            setUserDialingView();

            // The dialling side shows details straight from callBean, while the answering side
            // waits for showUserData.
            sendLocalInvitation(); // 发送语音邀请
            price.setVisibility(View.VISIBLE);
            price.setText(String.format(getString(R.string.voice_talk_price), callBean.getPrice()));
            Glide.with(this).load(callBean.getAvatar()).into(avator);
            tvNickName.setText(callBean.getNick_name());
        }
    }

    /**
     * isCalling mirrors the pause state: false while this screen is in front, true after onPause.
     * A call that ended while paused is hung up here: type 1 passes 2, so zhuboHangup runs, and
     * type 2 passes 1, so userHangup runs.
     */
    @Override
    protected void onResume() {
        AppContext.isCalling = false;
        super.onResume();
        // 注册传感器监听器，在onResume方法中进行监听器注册，并且销毁对应的监听器
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_UI);
        if (isFinish) {
            hangup(type == 1 ? 2 : 1);
        }
    }

    /**
     * The sensor listener is dropped while the screen is not visible and registered again in
     * onResume. An ending call finishes the screen here instead of waiting.
     */
    @Override
    protected void onPause() {
        AppContext.isCalling = true;
        super.onPause();

        sensorManager.unregisterListener(this);

        if (isFinish) {
            finish();
        }
    }

    /**
     * Every finish clears the shared call state, setting isCalling to false and startTime (the
     * chronometer base set in creatRTCConnet) to 0, then broadcasts hungUpCall.
     */
    @Override
    public void finish() {
        super.finish();
        AppContext.isCalling = false;
        AppContext.startTime = 0;
        sendBroadcast(new Intent("hungUpCall"));
    }

    /**
     * Releases the call channels, the timer, the RTC engine, the sensor listener and the wake
     * lock. voiceActivityFinishd is broadcast only when the screen closes without isFinish having
     * been set.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

            leaveChannel();

            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            isCreatRun = 0;

            instance = null;
            // destroy is static and releases the engine created in initView; the field is nulled
            // so leaveChannel skips the engine afterwards.
            RtcEngine.destroy();
            mRtcEngine = null;

            sensorManager.unregisterListener(this);
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = null;
            mPowerManager = null;

        if (!isFinish) {
            sendBroadcast(new Intent("voiceActivityFinishd"));
        }

        EventBus.getDefault().unregister(this);

    }


    /**
     * 处理rtc引擎的回调
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        // Neither uid nor reason is examined, so any remote user leaving ends the call.
        @Override
        public void onUserOffline(final int uid, final int reason) {
            // 当有用户离开你频道时会调用
            // Same end-of-call handling as event 10, on the main thread. isFinish makes sure only
            // the first of these paths runs it.
            runOnUiThread(VoiceCallActivity.this::onRemoteHungUp);

        }

        // This and the next three callbacks only call the base implementation and change nothing
        // on screen.
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            //成功加入频道时调用
            super.onJoinChannelSuccess(channel, uid, elapsed);
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            //重新加入频道成功时调用
            super.onRejoinChannelSuccess(channel, uid, elapsed);
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            //离开频道时调用
            super.onLeaveChannel(stats);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            // 有用户加入时调用
            super.onUserJoined(uid, elapsed);
        }

        // Reported per user, and uid 0 picks the wording for the local side. A score of 4 or more,
        // except 8, shows a warning toast each time it is reported. A receive score of exactly 6
        // shows that toast and then ends the call as if the other side hung up.
        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            //报告客户端所在网络的上下行质量。
            super.onNetworkQuality(uid, txQuality, rxQuality);
            if (rxQuality!=8){
                if (rxQuality>=4){
                    Log.e("rxQuality---->","uid-->"+uid+"<--txQuality-->"+txQuality+"<--rxQuality-->"+rxQuality);

                    if (uid!=0){
                        MyToast.showMessage("对方网络环境较差");
                    }else {
                        MyToast.showMessage("当前网络环境较差");
                    }
                }

            }
            if (rxQuality==6) {
                runOnUiThread(VoiceCallActivity.this::onRemoteHungUp);
            }
        }
    };


    /**
     * The other side ended the call (event 10, or the RTC engine lost it). Runs on the main thread.
     */
    private void onRemoteHungUp() {
        // While paused (isCalling true) it calls AppContext.AppRouse and leaves the hangup request
        // to onResume, which sees isFinish. In front, it hangs up at once with the same type
        // mapping as onResume.
        if (!isFinish) {
            AppContext.mediaSound.playRejectSound();
            MyToast.showMessage("对方已挂断，通话结束");
            isFinish = true;
            if (AppContext.isCalling){
                AppContext.AppRouse();
            }else {
                hangup(type == 1 ? 2 : 1);
            }
        }
    }

    /**
     * Incoming side: perch and the answer button are shown beside hang-up.
     */
    private void setZhuboDialingView() {
        perch.setVisibility(View.VISIBLE);
        answer.setVisibility(View.VISIBLE);
    }

    /**
     * Outgoing side: perch and answer are removed, leaving hang-up.
     */
    private void setUserDialingView() {
        perch.setVisibility(View.GONE);
        answer.setVisibility(View.GONE);
    }

    /**
     * 通话开始、UI更新、启动计时器、获取频道信息
     */
    private void creatRTCConnet() {
        // Switches from the dialing layout to the online layout. report becoming visible is also
        // what enables the proximity handler.
        if (report != null) {
            report.setVisibility(View.VISIBLE);
        }
        if (dialing != null) {
            dialing.setVisibility(View.GONE);
        }
        if (onLine != null) {
            onLine.setVisibility(View.VISIBLE);
        }
        if (price != null) {
            price.setVisibility(View.INVISIBLE);
        }
        if (time != null) {
            time.setVisibility(View.VISIBLE);
            // The chronometer counts from now; the start time is shared through AppContext and
            // cleared to 0 in finish.
            AppContext.startTime = SystemClock.elapsedRealtime();
            time.setBase(AppContext.startTime);
            time.start();
        }
        if (duration != null) {
            duration.setVisibility(View.GONE);
        }
        // Only the first connect starts the per-second timer, sends the startCall broadcast and
        // calls startingCall. Later connect events just reset the chronometer and request channel
        // data again.
        if (isCreatRun == 0) {
            isCreatRun++;

            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            timer = new Timer();
            timerTask = new MyTimerTask();
            timer.schedule(timerTask, 0, 1000);

            sendBroadcast(new Intent("startCall"));

            startingCall();
        }

        // 开始绑定了会话之后就去加入频道吧
        if (type == 2) {
            viewModel.getChannelData(chatManager.getRemoteInvitation().getCallerId(), type);
        } else {
            viewModel.getChannelData("sm_" + callBean.getUser_id(), type);
        }
    }

    /**
     * Runs every second on the Timer's background thread. Only the dialling side uploads call
     * time, at second 5 and then at every multiple of 65, such as 65, 130 and 195.
     */
    private class MyTimerTask extends TimerTask {

        public void run() {
            timeDiff++;
            if ((timeDiff == 5 || timeDiff % 65 == 0) && type == 1) {
                // No uploads once the call is ending.
                if (!isFinish) {
                    viewModel.UploadCallTime(callBean.getRecord_id());
                }
            }
        }
    }



    /**
     * 挂断操作：离开频道、停止计时并上报通话时长
     */
    private void hangup(int userOrZhubo) {
        // Stops the call locally first (channels, wake lock, timer and chronometer), then reports
        // timeDiff as the length under this side's record id. Argument 1 calls userHangup, and any
        // other value calls zhuboHangup.
        leaveChannel();
        if (wakeLock != null) {
            // With reference counting off, a single release drops the lock however many times it
            // was acquired.
            wakeLock.setReferenceCounted(false);
            wakeLock.release();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (time != null) {
            time.stop();
        }

        // The dialling side uses callBean's record id, and the answering side uses the one saved
        // in saveRecordId.
        int insideRecordId = type == 1 ? callBean.getRecord_id() : recordId;

        if (userOrZhubo == 1) {
            viewModel.userHangup(insideRecordId, String.valueOf(timeDiff));//用户挂断
        } else {
            viewModel.zhuboHangup(insideRecordId, String.valueOf(timeDiff));
        }
        //通知其他页面通话已挂断
        sendBroadcast(new Intent("hungUpCall"));

        hungUpCall();
    }

    /**
     * 计时结束时phone或者用户端进行的评价
     *
     * @param list 评价标签
     */
    private void showEvaTagdialog(final List<voiceTagBean.DataBean> list) {
        // Returns early when the views are not bound. The call is billed in started minutes:
        // timeDiff 125 gives 2 whole minutes plus 5 seconds, so 3 minutes and a charge of price
        // times 3. A call of one minute or less shows the bare price.
        if (parent == null) return;
        runOnUiThread(() -> {
            int time = timeDiff / 60;

            int residue = timeDiff % 60;

            if (residue > 0) {
                time = time + 1;
            }
            parent.setVisibility(View.GONE);
            rlToolbar.setVisibility(View.GONE);
            if (evaDialog != null) {
                evaDialog.dismiss();
                evaDialog = null;
            }
            // No dialog is built when the other party's price is empty; a non-empty price must
            // parse as an integer.
            if (StringUtils.isNotEmpty(dataBean.getNinmeng_price())) {
                evaDialog = new EvaluateZhuboDialog.Builder(VoiceCallActivity.this)
                        .setAvator(dataBean.getAvatar())
                        .setAutoDismiss(true)
                        .setNickName(dataBean.getNick_name())
                        .setPriceDesc(String.format(VoiceCallActivity.this.getString(R.string.voice_talk_price), Integer.parseInt(dataBean.getNinmeng_price())))
                        .setCallTime(TimeUtils.secondsToString(timeDiff))
                        .setCallNingmeng(time <= 1 ? dataBean.getNinmeng_price() : String.valueOf(Integer.parseInt(dataBean.getNinmeng_price()) * time))
                        .setOnClickListener(new EvaluateZhuboDialog.OnListener() {
                            @Override
                            public void onReport(BaseDialog dialog) {
                                viewModel.getreportTag();
                            }

                            @Override
                            public void onCommit(StarBar starBar, BaseDialog dialog) {

                                //获取当前选中标签的拼接
                                StringBuilder stringBuilder = new StringBuilder();
                                // Checked tag ids are joined with a trailing comma, so ids 3 and 7
                                // give "3,7,"; with none checked the string is empty.
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).isCheck()) {
                                        stringBuilder.append(list.get(i).getTae_id()).append(",");
                                    }
                                }
                                viewModel.CreatEvaluate(callBean.getRecord_id(), (int) starBar.getStarMark(), stringBuilder.toString());
                            }
                        })
                        .addTagViews(VoiceCallActivity.this, list)
                        .show();

                // Closing the rating dialog, however it happens, closes the screen.
                evaDialog.addOnDismissListener(dialog -> finish());
            }

        });
    }

    /**
     * 通话挂断后主播或者用户回显界面
     */
    private void showVoiceUserDescDialog() {
        // Summary for the answering side. It hides the call layout the same way but has no billing
        // line, and a null price means no dialog. Commit only dismisses, and any dismissal
        // finishes the screen.
        runOnUiThread(() -> {
            if (dataBean.getNinmeng_price() != null) {
                parent.setVisibility(View.GONE);
                rlToolbar.setVisibility(View.GONE);
                if (userDialog != null) {
                    userDialog.dismiss();
                    userDialog = null;
                }
                userDialog = new VoiceUserDescDialog.Builder(VoiceCallActivity.this)
                        .setAvator(dataBean.getAvatar())
                        .setNickName(dataBean.getNick_name())
                        .setPriceDesc(String.format(VoiceCallActivity.this.getString(R.string.voice_talk_price), Integer.parseInt(dataBean.getNinmeng_price())))
                        .setCallTime(TimeUtils.secondsToString(timeDiff))
                        .setAutoDismiss(true)
                        .setOnClickListener(new VoiceUserDescDialog.OnListener() {

                            @Override
                            public void onReport(BaseDialog dialog) {
                                viewModel.getreportTag();
                            }

                            @Override
                            public void onCommit(BaseDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .show();

                userDialog.addOnDismissListener(dialog -> finish());
            }
        });
    }

    /**
     * @param dataBean 请求接通后通话的用户信息，指定用户
     */
    private void showUserData(CallUiInfoBean.DataBean dataBean) {
        // The field is overwritten even with null, so a failed lookup also suppresses the closing
        // dialogs later.
        this.dataBean = dataBean;
        if (dataBean == null) {
            MyToast.showMessage("通话建立失败");
        } else {
            price.setVisibility(View.VISIBLE);
            price.setText(String.format(VoiceCallActivity.this.getString(R.string.voice_talk_price), Integer.parseInt(dataBean.getNinmeng_price())));
            Glide.with(this).load(dataBean.getAvatar()).into(avator);
            tvNickName.setText(dataBean.getNick_name());
        }
        // A flash entry only shows the other party's details and then ends the screen 500 ms
        // later, without blocking the main thread.
        if (isFlash){
            parent.postDelayed(() -> {
                AppContext.mediaSound.playRejectSound();
                MyToast.showMessage("通话结束");
                isFinish = true;
                finish();
            }, 500);
        }
    }

    /**
     * @param recordId 接听后获取的记录id
     */
    private void saveRecordId(String recordId) {
        // Null or empty ids are ignored, and a non-numeric id makes parseInt throw. choiceType
        // decides whether the pending invitation is accepted or refused; both outcomes are only
        // logged.
        if (!StringUtils.isEmpty(recordId)) {
            this.recordId = Integer.parseInt(recordId);

            if (chatManager.getRemoteInvitation() != null) {
                if (choiceType == 1) {
                    chatManager.getCallManager().acceptRemoteInvitation(chatManager.getRemoteInvitation(), new ResultCallback<Void>() {
                        @Override
                        public void onSuccess(Void unused) {
                            Log.e("-------->", "接受呼叫邀请成功");
                        }

                        @Override
                        public void onFailure(ErrorInfo errorInfo) {

                        }
                    });
                } else {
                    chatManager.getCallManager().refuseRemoteInvitation(chatManager.getRemoteInvitation(), new ResultCallback<Void>() {
                        @Override
                        public void onSuccess(Void unused) {
                            Log.e("-------->", "拒接成功");
                        }

                        @Override
                        public void onFailure(ErrorInfo errorInfo) {

                        }
                    });
                }
            }

        }
    }

    /**
     * 201 and 202 end the call through hangup with this side's type, so type 1 reports through
     * userHangup and type 2 through zhuboHangup. 203 shows a top-up prompt on the dialling side
     * only, and the call continues. Other statuses are ignored.
     */
    private void chargeData(voiceUrlBean voiceUrlBean) {
        switch (voiceUrlBean.getStatus()) {
            case 201://挂断
                isFinish = true;
                hangup(type);
                break;
            case 202://用户金额不足 挂断
                MyToast.showMessage("您金额不足，通话结束");
                isFinish = true;
                hangup(type);
                break;
            case 203://用户剩余通话时间不足，弹窗提示充值
                if (type == 1) {
                    // Stays true until the prompt is dismissed, which pauses proximity handling
                    // while it is open.
                    isOpenDialog = true;
                    if (notHasTimeDialog != null) {
                        notHasTimeDialog.dismiss();
                        notHasTimeDialog = null;
                    }
                    // Auto-dismiss is off, so each button dismisses explicitly; the right button
                    // also opens the wallet screen.
                    notHasTimeDialog = new Message2Dialog.Builder(VoiceCallActivity.this)
                            .setMessage(voiceUrlBean.getMessage())
                            .setBtnLeft("知道了")
                            .setBtnRight("去充值")
                            .setAutoDismiss(false)
                            .setListener(new Message2Dialog.OnListener() {
                                @Override
                                public void onBtnLeft(BaseDialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onBtnRight(BaseDialog dialog) {
                                    dialog.dismiss();
                                    startActivity(new Intent(VoiceCallActivity.this, MyWalletActivity.class));
                                }
                            })
                            .addOnDismissListener(dialog -> isOpenDialog = false)
                            .show();
                    AppContext.mediaSound.playDeficiencySound();
                }
                break;
            default:

                break;

        }
    }

    /**
     * Lists the report tags by their values. A picked position indexes back into the same list and
     * sends that tag's id, with this side's record id and an empty note.
     */
    private void reportData(List<voiceTagBean.DataBean> list) {
        List<String> reportList = new ArrayList<>();
        //接收返回的数据显示举报标签
        for (int i = 0; i < list.size(); i++) {
            reportList.add(list.get(i).getTae_value());
        }

        //显示举报弹窗
        new MenuDialog.Builder(VoiceCallActivity.this)
                .setTitle("举报")
                .setList(reportList)
                .setItemClickListener((dialog, position, data) -> {

                    voiceTagBean.DataBean dataBean = list.get(position);
                    viewModel.reportCreat(type == 1 ? callBean.getRecord_id() : recordId, dataBean.getTae_id(), "");

                }).show();

    }

    private void creatReport(Integer integer) {
    }

    /**
     * Handles the dialling side's own hang-up. It cancels the sent invitation if one exists,
     * ignoring the outcome, then leaves the channels and closes the screen.
     */
    private void sourceData(Integer integer) {
        if (localInvitation != null) {
            chatManager.getCallManager().cancelLocalInvitation(localInvitation, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void unused) {
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                }
            });
        }
        isFinish = true;
        leaveChannel();
        MyToast.showMessage("已取消");
        finish();
    }

    /**
     * The dialling side fetches rating tags, which come back through showEvaTagdialog, and the
     * answering side shows its summary. Nothing is shown if the other party's details never
     * loaded.
     */
    private void hangupData(Integer integer) {
        if ((dataBean != null)) {
            if (type == 1) {
                viewModel.getEvaluateTag(callBean.getRecord_id());
            } else {
                showVoiceUserDescDialog();
            }
        }
    }

    /**
     * Closes whichever closing dialog is open; creatEva dismisses the rating dialog, and either
     * dismissal finishes the screen through its listener.
     */
    public void dismissUserDialog() {
        if (userDialog != null) {
            userDialog.dismiss();
        }
        creatEva(0);
    }

    /**
     * Branches like hangupData, but the dialling side gets the rating dialog at once with no tags,
     * so its commit sends an empty tag string.
     */
    private void offLineHangup(Integer integer) {
        if ((dataBean != null)) {
            if (type == 1) {
                List<voiceTagBean.DataBean> list = new ArrayList<>();
                showEvaTagdialog(list);
            } else {
                showVoiceUserDescDialog();
            }
        }
    }

    /**
     * Dismissing the rating dialog here triggers its listener, which finishes the screen.
     */
    private void creatEva(Integer integer) {
        if (evaDialog != null) {
            evaDialog.dismiss();
        }
    }

    /**
     * When answering fails, the screen closes with the reject sound.
     */
    private void zhuboAnserError(Integer integer) {
        AppContext.mediaSound.playRejectSound();
        isFinish = true;
        finish();

    }

    /**
     * 声网初始化，用户登录容许主播拨打用户
     */
    private void LoginAgora() {
        // Logs in only when callBean carries a signalling token. The account id is "sm_" plus the
        // stored user id, the same prefix used for the other party. The success flag is set on the
        // main thread, and a failure leaves it false, so the next initData tries again.
        if (callBean != null && callBean.getAgora_rtm_token() != null) {
            chatManager.getRtmClient().login(callBean.getAgora_rtm_token(), "sm_" + MyData.INSTANCE.getString("user_id"), new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    runOnUiThread(() -> AppContext.isLoginAgora = true);
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                }
            });
        }
    }

    /**
     * 用户拨打电话时发送邀请
     */
    private void sendLocalInvitation() {

        // 创建本地邀请，指定被叫方用户id
        localInvitation = chatManager.getCallManager().createLocalInvitation("sm_" + callBean.getUser_id());

        // 将用户的信息放进去
        localInvitation.setContent(new Gson().toJson(callBean));

        // 设置完成回调后发送邀请
        chatManager.getCallManager().sendLocalInvitation(localInvitation, new ResultCallback<Void>() {

            // Both outcomes of sending the invitation are only logged here.
            @Override
            public void onSuccess(Void aVoid) {
                Log.e("----->", "onSuccess");

            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.e("----->", "onFailure");

            }
        });
    }

    /**
     * @param agoraIds 通话频道信息，用于加入rtc频道
     */
    private void creatRtcConnect(CallUiInfoBean.DataBean agoraIds) {
        // Joins with the server-given token and channel id. The local uid is the stored user_id,
        // which must be numeric or parseInt throws. A null bean does nothing.
        if (agoraIds != null) {
            Log.e("creatRtcConnect-->", new Gson().toJson(agoraIds));
            mRtcEngine.joinChannel(agoraIds.getAgora_rtc_token(), agoraIds.getAgora_channel_id(), "Extra Optional Data", Integer.parseInt(MyData.INSTANCE.getString("user_id")));
        }
    }

    /**
     * Leaves both the RTC channel and the RTM channel. The null checks let it run before initData
     * sets chatManager or after onDestroy clears the engine. It is called from hangup, sourceData
     * and onDestroy, so it can run more than once per call.
     */
    private void leaveChannel() {
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
        if (chatManager != null && chatManager.getRtmChannel() != null) {
            chatManager.getRtmChannel().leave(new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Log.e("rtm----->", "leave success");
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    Log.e("rtm----->", "leave failure" + errorInfo);
                }
            });
        }
    }

    /**
     * Arrow-style cases do not fall through, so each click runs exactly one branch.
     */
    @OnClick({R.id.answer, R.id.breakLine, R.id.hangUp, R.id.publiceVoice, R.id.report, R.id.minimize})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.answer -> {
                try {
                    // Answering needs microphone access. On grant, choiceType 1 is recorded for
                    // saveRecordId and sent for the incoming caller. A denial does nothing, and an
                    // exception from the request shows a toast.
                    XXPermissions.with(this).permission(Permission.RECORD_AUDIO).request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            choiceType = 1;

                            if (chatManager.getRemoteInvitation() != null) {
                                viewModel.ZhuboCallChoice(chatManager.getRemoteInvitation().getCallerId(), choiceType);
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {

                        }
                    });
                } catch (Exception e) {
                    MyToast.showMessage("声音录制权限获取失败");
                    e.printStackTrace();
                }
            }
            // Ends a connected call: stops any playing sound and hangs up with this side's type.
            case R.id.breakLine -> {
                MyToast.showMessage("通话结束");
                AppContext.mediaSound.stopPlay();
                isFinish = true;
                hangup(type);
            }
            case R.id.hangUp -> {
                // The answering side refuses by sending choice 2, and the dialling side calls
                // userActiveHangup for its record.
                if (type == 2) {
                    choiceType = 2;

                    if (chatManager.getRemoteInvitation() != null) {
                        viewModel.ZhuboCallChoice(chatManager.getRemoteInvitation().getCallerId(), choiceType);
                    }
                } else {
                    AppContext.mediaSound.stopPlay();
                    viewModel.userActiveHangup(callBean.getRecord_id());

                }

            }
            // Toggles the speakerphone and remembers the choice in openVoice for the proximity
            // handler.
            case R.id.publiceVoice -> {
                if (ivPubliceVoice.isSelected()) {
                    ivPubliceVoice.setSelected(false);
                    ivPubliceVoice.setImageResource(R.mipmap.icon_mianti_56_smonchat);
                    mRtcEngine.setEnableSpeakerphone(false);
                    openVoice = false;
                } else {
                    ivPubliceVoice.setSelected(true);
                    ivPubliceVoice.setImageResource(R.mipmap.icon_mianti_56_smonchat_white);
                    mRtcEngine.setEnableSpeakerphone(true);
                    openVoice = true;
                }
            }
            case R.id.report ->
                //获取举报的标签数据
                    viewModel.getreportTag();
            case R.id.minimize -> moveTaskToBack(true);
        }
    }

    /**
     * Back only moves the task to the background, like the minimize button, so the call keeps
     * running.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Acts only during a connected call (report visible), with no low-balance prompt open and the
     * call not ending. A reading of 0 means something is near: the speaker turns off and the
     * screen-off wake lock is taken for at most ten minutes. A non-zero reading restores the
     * speaker and releases the lock only if the user had turned the speaker on.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            if (report == null) {
                return;
            }
            if (!isOpenDialog && report.getVisibility() == View.VISIBLE && !isFinish) {
                if (event.values[0] == 0.0) {
                    ivPubliceVoice.setSelected(false);
                    ivPubliceVoice.setImageResource(R.mipmap.icon_mianti_56_smonchat);
                    mRtcEngine.setEnableSpeakerphone(false);
                    if (!wakeLock.isHeld() && !isFinish) {
                        wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
                    }
                } else {
                    if (openVoice) {
                        ivPubliceVoice.setSelected(true);
                        ivPubliceVoice.setImageResource(R.mipmap.icon_mianti_56_smonchat_white);
                        mRtcEngine.setEnableSpeakerphone(true);
                        if (wakeLock.isHeld()) {
                            wakeLock.setReferenceCounted(false);
                            wakeLock.release();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
