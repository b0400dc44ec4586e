/*
 * Runs one side of a one-to-one call screen that subclasses specialise through getChildType and
 * callOver. initView reads the launching intent to decide whether the local user dialed or is
 * answering, starts the ring, wires the gift list and registers for EventBus. initData then
 * fetches call info and attaches observers to the CallViewModel streams. Call state changes arrive
 * as CallEvent posts, which finish the screen, refresh call info or start the chronometer; its
 * ticks drive periodic deduction requests on the dialing side. Gift-list paging shares one page
 * counter between load-more, gift events and the gift dialog result.
 */
package com.lordenia.zy.simonhome.ui.activity.call;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrovan.common.dialog.SVGADialog;
import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.AppContext;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyActivity;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.adapter.VoiceChatGiftAdapter;
import com.lordenia.zy.simonhome.element.beans.CallInfoBean;
import com.lordenia.zy.simonhome.element.beans.ChatGiftBean;
import com.lordenia.zy.simonhome.element.beans.InitiateCallbackBean;
import com.lordenia.zy.simonhome.element.beans.voiceTagBean;
import com.lordenia.zy.simonhome.element.event.CallEvent;
import com.lordenia.zy.simonhome.element.event.CallEvent2;
import com.lordenia.zy.simonhome.element.event.VoiceCallEvent;
import com.lordenia.zy.simonhome.element.rong.RongMessage.CallMessage;
import com.lordenia.zy.simonhome.ui.activity.gift.ShowGiftDialogActivity;
import com.lordenia.zy.simonhome.ui.activity.home.CallViewModel;
import com.lordenia.zy.simonhome.ui.view.StarBar;
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.EvaluateZhuboDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.MenuDialog;
import com.lordenia.zy.simonhome.utils.StringUtils;
import com.lordenia.zy.simonhome.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fields are protected so subclasses can read room, token and peer data; subclasses must supply
 * the call kind and what happens when the call ends.
 */
public abstract class BaseCallActivity extends MyActivity {

    protected CallViewModel mCallViewModel;
    protected String fromType;
    protected String selfUserId;
    /**
     * Stays null until the first call info reaches setCallInfo, so the gift screen opened before
     * that receives no peer id.
     */
    protected String mOtherUserId;
    protected String roomId;
    protected String token;
    /**
     * Set only when FROM_TYPE_KEY is CALL_USER; callMessage below is set only for CALL_ANCHOR, and
     * dataBean only once call info arrives.
     */
    protected InitiateCallbackBean.DataBean callbackBean;
    protected CallMessage callMessage;
    protected CallInfoBean.DataBean dataBean;

    protected Chronometer chTime;
    private ImageView ivGift;
    private RecyclerView mRecyclerView;
    private VoiceChatGiftAdapter adapter;
    private LinearLayoutManager recyclerManager;


    /**
     * These strings are compared both with server call statuses and with CallEvent action types;
     * actions "4" and "6" are matched as literals in onEvent.
     */
    private final String STATUS_DIALING = "1";
    private final String STATUS_CANCEL_DIALING = "2";
    private final String STATUS_REJECT = "3";
    private final String STATUS_CALLING = "5";
    protected final String STATUS_CALL_END = "10";


    @Override
    protected void initView() {
        chTime = findViewById(R.id.ch_time);
        ivGift = findViewById(R.id.iv_gift);
        mRecyclerView = findViewById(R.id.recycler_view);
        // The ViewModel is scoped to this activity, so its LiveData observers live as long as the
        // screen.
        mCallViewModel = new ViewModelProvider(this).get(CallViewModel.class);
        selfUserId = MyData.INSTANCE.getString("user_id");
        // The intent must carry extras; a FROM_TYPE_KEY other than the two handled values leaves
        // roomId and token null.
        Bundle bundle = getIntent().getExtras();
        fromType = bundle.getString("FROM_TYPE_KEY");
        if ("CALL_USER".equals(fromType)) {
            callbackBean = bundle.getParcelable("INITIATE_DATA_KEY");
            roomId = callbackBean.getRoomId();
            token = callbackBean.getToken();
            callOperate();
            // The dialing side rings without vibration while the answering side vibrates; the
            // setting is applied before the ring starts below.
            AppContext.mediaSound.setVibrator(false);
        } else if ("CALL_ANCHOR".equals(fromType)) {
            callMessage = bundle.getParcelable("ANSWER_DATA_KEY");
            roomId = callMessage.getRoomId();
            token = callMessage.getToken();
            answerOperate();
            AppContext.mediaSound.setVibrator(true);
        }
        // The ring plays for both sides and keeps playing until setStartCallStatus, a CALLING
        // event or onDestroy stops it.
        AppContext.mediaSound.playRingSound();
        initListener();
        initGiftView();
        // Registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        Log.i("PatKerr", "initView-roomId: " + roomId + " selfUserId:" + selfUserId);
    }

    protected void initListener() {
        ivGift.setOnClickListener(v -> {
            startActivityForResult(new Intent(BaseCallActivity.this, ShowGiftDialogActivity.class)
                            .putExtra("user_id", mOtherUserId)
                            .putExtra("scene", 4)
                            .putExtra("sceneValue", roomId + ""),
                    (resultCode, data) -> {
                        // When the gift screen reports a change, the newest gifts are fetched as
                        // type 1, which setGiftListData prepends instead of paging.
                        if (data != null && data.getBooleanExtra("isChange", false)) {
                            page = 1;
                            mCallViewModel.getGiftList(roomId, page, 1);
                        }
                    });
        });
    }

    @Override
    protected void initData() {
        // The request can be sent before observers attach because LiveData hands its latest value
        // to an observer when it starts observing.
        mCallViewModel.getCallInfo(roomId);
        initObserver();

    }

    protected void initObserver() {
        mCallViewModel.getReportDataLv().observe(this, this::reportData);
        mCallViewModel.getGiftListDataLv().observe(this, this::setGiftListData);
        mCallViewModel.getGiftListErrorDataLv().observe(this, this::setGiftListDataError);
        mCallViewModel.getCallInfoDataLv().observe(this, new Observer<CallInfoBean.DataBean>() {
            @Override
            public void onChanged(CallInfoBean.DataBean dataBean) {
                setCallInfo(dataBean);
                // Status 10 opens the rating dialog, with isAnchor true on the answering side;
                // cancel and reject statuses clear the global call flags and close.
                if (STATUS_CALL_END.equals(dataBean.getStatus())) {
                    showEvaTagDialog("CALL_ANCHOR".equals(fromType));
                } else if (STATUS_CANCEL_DIALING.equals(dataBean.getStatus()) || STATUS_REJECT.equals(dataBean.getStatus())) {
                    AppContext.isInCallVoice = false;
                    AppContext.isInCallVideo = false;
                    finish();
                }
            }
        });

        mCallViewModel.getFinishLv().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Only the value 1 finishes the screen; any other value is ignored.
                if (integer == 1) {
                    AppContext.isInCallVoice = false;
                    AppContext.isInCallVideo = false;
                    finish();
                }
            }
        });
    }

    protected void setCallInfo(CallInfoBean.DataBean dataBean) {
        mOtherUserId = dataBean.getUserId();
        this.dataBean = dataBean;
    }

    protected void callOperate() {
    }

    protected void answerOperate() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VoiceCallEvent data) {
        if (data != null && data.Status == 12) {
            AppContext.mediaSound.playReceiveGiftSound();
            page = 1;
            mCallViewModel.getGiftList(roomId, page, 1);
        }
    }


    /**
     * Holds 1 before connection, 2 once connected and 3 after cancel, reject or action "4"; it is
     * relayed to other listeners in CallEvent2.
     */
    protected int currentCallStatus = 1;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CallEvent event) {
        Log.i("PatKerr", "Event-localRoomId: " + roomId + " eventRoomId:" + event.getRoomId());
        // Events for another room only show a toast and change nothing.
        if (!roomId.equals(event.getRoomId())) {
            MyToast.showMessage("当前房间号不匹配");
            return;
        }

        // A cancel re-reads call info instead of closing at once, so the call-info observer
        // decides whether to finish or show the rating dialog.
        if (STATUS_CANCEL_DIALING.equals(event.getActionType())) {
            currentCallStatus = 3;
            mCallViewModel.getCallInfo(roomId);
        } else if (STATUS_REJECT.equals(event.getActionType())) {
            currentCallStatus = 3;
            AppContext.isInCallVoice = false;
            AppContext.isInCallVideo = false;
            finish();
        } else if ("4".equals(event.getActionType())) {
            currentCallStatus = 3;
            AppContext.isInCallVoice = false;
            AppContext.isInCallVideo = false;
            finish();
        } else if ("6".equals(event.getActionType())) {
            MyToast.showMessage("柠檬不足，已挂断");
            AppContext.isInCallVoice = false;
            AppContext.isInCallVideo = false;
            finish();
        } else if (STATUS_CALLING.equals(event.getActionType())) {
            currentCallStatus = 2;
            setStartCallStatus();
            AppContext.mediaSound.stopPlay();
        }
        // For every action except "6", voice calls relay the status and chronometer base; VIDEO
        // subclasses return here, which also skips the chronometer stop below.
        if (!"6".equals(event.getActionType())) {
            if (getChildType().equals("VIDEO")) {
                return;
            }
            EventBus.getDefault().post(new CallEvent2(currentCallStatus, chTime.getBase()));
        }
        // Any action other than CALLING stops the timer and resets the tick count, so a later
        // start charges again on its first tick.
        if (!STATUS_CALLING.equals(event.getActionType())) {
            chTime.stop();
            timeIndex = 0;
        }
    }

    /**
     * Counts chronometer ticks since the call connected and decides when the next deduction
     * request is sent.
     */
    public int timeIndex;
    private int timeIndexTemp;

    private int page = 1;

    private void initGiftView() {
        recyclerManager = new LinearLayoutManager(this);
        // Reversed layout keeps position 0, where new gifts are inserted, at the edge scrolled to
        // after each update.
        recyclerManager.setStackFromEnd(true);
        recyclerManager.setReverseLayout(true);
        mRecyclerView.setLayoutManager(recyclerManager);
        adapter = new VoiceChatGiftAdapter(R.layout.item_voice_chat_gift);
        mRecyclerView.setAdapter(adapter);
        View inflate = View.inflate(this, R.layout.view_chat_desc, null);
        // The footer view is added once here and stays below the gift items across data
        // replacements.
        adapter.addFooterView(inflate);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            ChatGiftBean.DataBean.ListBean item = adapter.getData().get(position);
            // Marking an item checked and redrawing only that row, then replaying its media
            // animation in a dialog.
            item.setChecked(true);
            adapter.notifyItemChanged(position);
            SVGADialog.Companion.newInstance(item.getMedia()).show(getSupportFragmentManager(), "BaseCallActivity");
        });
        // Load-more requests type 2 with the current page, which setGiftListData advances only
        // when a page returns items.
        adapter.setOnLoadMoreListener(() -> {
            mCallViewModel.getGiftList(roomId, page, 2);
        }, mRecyclerView);
    }


    abstract String getChildType();

    abstract void callOver();

    /**
     * 开始计时状态
     */
    protected void setStartCallStatus() {
        // The ring is stopped as soon as the call is connected, whichever path starts the timer.
        AppContext.mediaSound.stopPlay();
        chTime.setVisibility(View.VISIBLE);
        chTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // 主叫方每 60 次计时扣费一次
                if (timeIndex % 60 == 0) {
                    if ("CALL_USER".equals(fromType)) {
                        mCallViewModel.deductionMoney(roomId);
                        timeIndexTemp++;
                        Log.i("PatKerr_deduction", "setStartCallStatus: " + timeIndexTemp);
                    }
                }
                timeIndex++;
            }
        });
        // The base is set to now so the display starts at zero; voice calls pass this base on in
        // CallEvent2.
        chTime.setBase(SystemClock.elapsedRealtime());
        chTime.start();
        currentCallStatus = 2;
    }


    protected void showEvaTagDialog(boolean isAnchor) {
        // callOver always runs first; the rating dialog, and the finish on its dismissal, happen
        // only when the price is non-empty.
        callOver();
        if (StringUtils.isNotEmpty(dataBean.getPrice())) {
            new EvaluateZhuboDialog.Builder(this)
                    .setAvator(dataBean.getAvatar())
                    .setNickName(dataBean.getNickName())
                    .setCallType(dataBean.getType())
                    .setPriceDesc(String.format(getString(R.string.call_talk_price), Integer.parseInt(dataBean.getPrice())))
                    .setCallTime(dataBean.getCallLong())
                    .setCallNingmeng(dataBean.getSpeedNm())
                    .isAnchor(isAnchor)
                    .setDefaultStar(3.0f)
                    .setAutoDismiss(true)
                    .setOnClickListener(new EvaluateZhuboDialog.OnListener() {
                        @Override
                        public void onReport(BaseDialog dialog) {
                            mCallViewModel.getReportTag();
                        }

                        @Override
                        public void onCommit(StarBar starBar, BaseDialog dialog) {
                            AppContext.isInCallVoice = false;
                            AppContext.isInCallVideo = false;
                            AppContext.isInCallVoiceMinimize = false;
                            // Both sides clear the global call flags, but only the dialing side
                            // submits a star rating.
                            if (!isAnchor) {
                                mCallViewModel.createEvaluate(roomId, String.valueOf(starBar.getStarMark()));
                            }
                        }
                    })
                    .show()
                    .addOnDismissListener(dialog -> finish());
        }
    }


    /**
     * Labels are built in the same order as datas, so the clicked menu position maps straight back
     * to its report tag id.
     */
    private void reportData(List<voiceTagBean.DataBean> datas) {
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            strings.add(datas.get(i).getTae_value());
        }
        new MenuDialog.Builder(this)
                // 设置标题
                .setTitle("举报")
                // 设置列表
                .setList(strings)
                // 设置监听器
                .setItemClickListener((dialog, position, string) -> {
                    voiceTagBean.DataBean bean = datas.get(position);
                    mCallViewModel.reportCreate(roomId, mOtherUserId, bean.getTae_id());
                })
                .show();
    }


    /**
     * 礼物列表展示
     */
    private void setGiftListData(ChatGiftBean.DataBean data) {
        // On the answering side a type 1 result plays the first gift's animation; the list must
        // then hold at least one item.
        if ("CALL_ANCHOR".equals(fromType)) {
            if (data.getType() == 1) {
                SVGADialog.Companion.newInstance(data.getList().get(0).getMedia()).show(getSupportFragmentManager(), "BaseCallActivity");
            }
        }
        // Type 1 is a single newest-gift fetch, prepended at position 0; every other type follows
        // the paging branch.
        if (data.getType() == 1) {
            adapter.addData(0, data.getList());
            recyclerManager.scrollToPositionWithOffset(0, 0);
        } else {
            // The first page replaces the data, and an empty result clears it. Example: page 1
            // returns items, page becomes 2, and the next load-more asks for page 2.
            if (page == 1) {
                if (Utils.checkEmpty(data.getList())) {
                    adapter.setNewData(null);
                } else {
                    adapter.setNewData(data.getList());
                    adapter.loadMoreComplete();
                    page++;
                }
                recyclerManager.scrollToPositionWithOffset(0, 0);
            } else {
                if (Utils.checkEmpty(data.getList())) {
                    // An empty later page ends load-more for good, so no further page requests are
                    // made from scrolling.
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.addData(data.getList());
                    adapter.loadMoreComplete();
                    page++;
                }
            }
        }
    }


    private void setGiftListDataError(Integer type) {
        // Any error, whatever its type, ends the load-more state rather than retrying.
        adapter.loadMoreEnd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("PatKerr-call", "onResume: ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("PatKerr-call", "onStop: ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("PatKerr-call", "onPause: ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("PatKerr-call", "onDestroy: ");
        // Unregistering here stops events reaching a destroyed screen, and stopping playback ends
        // any ring still sounding.
        EventBus.getDefault().unregister(this);
        AppContext.mediaSound.stopPlay();
    }
}
