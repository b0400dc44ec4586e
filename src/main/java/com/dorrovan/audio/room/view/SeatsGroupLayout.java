/*
 * Drives a voice room's seat grid: one host seat and eight numbered seats inflated from a layout,
 * plus a PK overlay with a score bar, two team gift-rank lists and a chronometer. Seats are filled
 * one at a time through bindSeatInfo, in bulk through updateSeatInfo, or from a PK snapshot
 * through addPkInfo. Each path writes a seatIndex onto the VCUserInfo before binding it and then
 * reports occupied seats to the registered SeatChangeListener. addPkInfo sets the PK state
 * (pkDataBean, redNum, blueNum, rank lists and adapters), and the refresh methods and the
 * countdown's tick handler rely on that state. showPkOrNormalUI switches between the PK and normal
 * views.
 */
package com.dorrovan.audio.room.view;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrovan.audio.room.R;
import com.dorrovan.audio.room.adapter.PkGiftRankAdapter;
import com.dorrovan.audio.room.adapter.PkGiftRankAdapterKt;
import com.dorrovan.audio.room.view.core.IAction;
import com.dorrovan.common.AppGlobals;
import com.lordenia.zy.simonhome.ui.activity.fm.beans.PKInfoBean;

import java.util.ArrayList;
import java.util.List;

public class SeatsGroupLayout extends FrameLayout {

    private ImageView ivVs;
    private TextView tvPunish;
    private Chronometer chCountdown;
    private PKProcessbar processBar;
    /**
     * Horizontal lists of each team's top gift senders; addPkInfo creates their layout managers
     * and adapters.
     */
    private RecyclerView rvRed, rvBlue;
    private View viewBg;
    private Group mGroupIds, mGroupView;
    private SeatLayout mHostSeatLayout; // host seat
    private final List<SeatLayout> mSeatInfoList = new ArrayList<>(); // the 8 non-host seats
    private Context mContext;
    /**
     * Last PK snapshot passed to addPkInfo; when the PK countdown ends, the tick handler reads its
     * punish time from here.
     */
    private PKInfoBean.DataBean pkDataBean;
    public TextView tvEndPk;
    /**
     * Team scores parsed in addPkInfo and replaced by the refresh methods; comparing them picks
     * the red-win, blue-win or draw background.
     */
    private int redNum;
    private int blueNum;

    // mic list index shown on each of the 8 seats in PK mode
    private int[] pkOrderMicList = new int[]{1, 2, 5, 6, 3, 4, 7, 8};

    /**
     * onSeatChange receives the shared currentUsersFromSeat list, which is cleared right after the
     * callback returns, so a listener that keeps the reference will see it emptied and must copy
     * it.
     */
    public interface SeatChangeListener {
        void onSeatChange(List<VCUserInfo> vcUserInfoList);
        void onSeatHostChange(VCUserInfo vcUserInfo);
    }
    private SeatChangeListener seatChangeListener;

    public SeatsGroupLayout(Context context) {
        this(context, null);
    }

    public SeatsGroupLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * Scratch buffer filled by bindSeatInfo and updateSeatInfo and cleared after each onSeatChange
     * call; it never holds the host.
     */
    private final List<VCUserInfo> currentUsersFromSeat = new ArrayList<>();
    /**
     * These lists belong to this view and are handed to the adapters; the refresh methods change
     * them in place and then notify the adapters.
     */
    private final List<PKInfoBean.DataBean.MemberTop3Bean> redTeamMemberTop3 = new ArrayList<>();
    private final List<PKInfoBean.DataBean.MemberTop3Bean> blueTeamMemberTop3 = new ArrayList<>();
    private PkGiftRankAdapter redPkGiftRankAdapter;

    private PkGiftRankAdapter bluePkGiftRankAdapter;

    /**
     * Both shorter constructors delegate here, so initView runs exactly once per instance.
     */
    public SeatsGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // With attachToRoot set to true, the children are added directly to this FrameLayout,
        // which lets the findViewById calls below resolve them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_voice_chat_seat_group, this, true);
        ivVs=findViewById(R.id.iv_vs);
        tvPunish=findViewById(R.id.tv_punish);
        chCountdown = findViewById(R.id.ch_countdown);
        processBar=findViewById(R.id.pk_sb);
        rvRed = findViewById(R.id.rv_left);
        rvBlue = findViewById(R.id.rv_right);
        tvEndPk=findViewById(R.id.tv_end_pk);

        mGroupIds=findViewById(R.id.group_ids);
        mGroupView=findViewById(R.id.group_view);
        viewBg=findViewById(R.id.view_bg);
        mHostSeatLayout = findViewById(R.id.seat_group_host);
        // The order of these adds sets seat numbering: seat_group_num_0 is seat 1 in bindSeatInfo
        // and list position 0 everywhere else.
        mSeatInfoList.add((SeatLayout) findViewById(R.id.seat_group_num_0));
        mSeatInfoList.add((SeatLayout) findViewById(R.id.seat_group_num_1));
        mSeatInfoList.add((SeatLayout) findViewById(R.id.seat_group_num_2));
        mSeatInfoList.add((SeatLayout) findViewById(R.id.seat_group_num_3));
        mSeatInfoList.add((SeatLayout) findViewById(R.id.seat_group_num_4));
        mSeatInfoList.add((SeatLayout) findViewById(R.id.seat_group_num_5));
        mSeatInfoList.add((SeatLayout) findViewById(R.id.seat_group_num_6));
        mSeatInfoList.add((SeatLayout) findViewById(R.id.seat_group_num_7));
    }

    /**
     * The host always gets seatIndex "0"; the passed object is changed in place before binding.
     */
    public void bindHostInfo(VCUserInfo vcUserInfo) {
        vcUserInfo.seatIndex = "0";
        mHostSeatLayout.bind(vcUserInfo);
        if (seatChangeListener != null) seatChangeListener.onSeatHostChange(vcUserInfo);
    }

    /**
     * index is 1-based, so valid values are 1 to 8. For example, index 3 binds seat_group_num_2
     * with seatIndex "3", while 0 or 9 throws IndexOutOfBoundsException.
     */
    public void bindSeatInfo(int index, VCUserInfo vcUserInfo) {
        SeatLayout seatLayout = mSeatInfoList.get(index - 1);
        vcUserInfo.seatIndex = String.valueOf(index);
        seatLayout.bind(vcUserInfo);
        // Only seats with a non-empty user id are buffered, and the buffer keeps growing across
        // calls until seat 8 is bound.
        if (!seatLayout.getUserId().isEmpty()) currentUsersFromSeat.add(seatLayout.getUserInfo());
        // When seats are bound in ascending order, one full pass ends at index 8 and sends a
        // single onSeatChange. The flush only happens when a listener is set.
        if (index >= 8 && seatChangeListener != null) {
            // last seat bound: report all occupied seats
            seatChangeListener.onSeatChange(currentUsersFromSeat);
            currentUsersFromSeat.clear();
        }
    }

    /**
     * The host is checked first; otherwise the eight seats are scanned and the first match is
     * updated. An unknown userId changes nothing.
     */
    public void updateVolume(String userId, int volume) {
        if (!mHostSeatLayout.getUserId().equals(userId)) {
            for (int i = 0; i < mSeatInfoList.size(); i++) {
                SeatLayout seatLayout = mSeatInfoList.get(i);
                if (seatLayout.getUserId().equals(userId)) {
                    seatLayout.updateVolume(volume);
                    return;
                }
            }
        } else {
            mHostSeatLayout.updateVolume(volume);
        }
    }

    public void updateSeatInfo(List<VCUserInfo> vcUserInfoList, int micStatus) {
        // With micStatus 33 the list is read by position through pkOrderMicList; any other value
        // matches entries to seats by micId.
        if (micStatus == 33) { // PK mode: seats follow pkOrderMicList
            for (int i = 0; i < pkOrderMicList.length; i++) {
                int index = pkOrderMicList[i];
                SeatLayout seatLayout = mSeatInfoList.get(i);
                // vcUserInfoList needs at least nine entries here, because the highest index read
                // is 8.
                VCUserInfo tempInfo = vcUserInfoList.get(index);
                // In this branch seatIndex is the mic id, not the 1-based view position used in
                // the normal branch.
                tempInfo.seatIndex = tempInfo.micId;
                seatLayout.bind(tempInfo);
                // The add icon is set after bind so it replaces whatever avatar bind loaded for an
                // empty seat.
                if (tempInfo.userId.isEmpty()) {
                    seatLayout.getCivAvatar().setImageResource(R.mipmap.icon_add);
                }
            }
        } else {
            // Each entry is matched to the first seat with the same micId; entries that match no
            // seat are skipped. A match on the third seat gets seatIndex "3" and is applied with
            // updateSeat rather than bind.
            for (VCUserInfo vcUserInfo : vcUserInfoList) {
                for (int i = 0; i < mSeatInfoList.size(); i++) {
                    SeatLayout seatLayout = mSeatInfoList.get(i);
                    if (seatLayout.getMicId().equals(vcUserInfo.micId)) {
                        vcUserInfo.seatIndex = String.valueOf(i + 1);
                        seatLayout.updateSeat(vcUserInfo);
                        break;
                    }
                }
            }
        }
        // The report is built from all eight seat views after the update in either mode, so it
        // reflects the current seats rather than the input list.
        for (SeatLayout seatLayout : mSeatInfoList) {
            if (!seatLayout.getUserId().isEmpty()) currentUsersFromSeat.add(seatLayout.getUserInfo());
        }
        if (seatChangeListener != null) {
            seatChangeListener.onSeatChange(currentUsersFromSeat);
            currentUsersFromSeat.clear();
        }
    }

    public void updateHostSeatInfo(VCUserInfo vcUserInfo) {
        vcUserInfo.seatIndex = "0";
        mHostSeatLayout.bind(vcUserInfo);
        if (seatChangeListener != null) seatChangeListener.onSeatHostChange(vcUserInfo);
    }

    /**
     * Returns the host's mic id if the host matches, otherwise the first matching seat's, and ""
     * when no seat holds userId.
     */
    public String getMicIdByUserId(String userId) {
        if (mHostSeatLayout.getUserId().equals(userId)) {
            Log.i("SeatsTrace", "mHostSeatLayout: " + mHostSeatLayout.getMicId());
            return mHostSeatLayout.getMicId();
        } else {
            for (SeatLayout seatLayout : mSeatInfoList) {
                if (seatLayout.getUserId().equals(userId)) {
                    Log.i("SeatsTrace", "seatLayout: " + seatLayout.getMicId());
                    return seatLayout.getMicId();
                }
            }
        }
        return "";
    }

    /**
     * The same action instance is shared by the host seat and all eight seats.
     */
    public void setAllSeatClick(IAction<VCUserInfo> action) {
        mHostSeatLayout.setSeatClick(action);
        for (SeatLayout seatLayout : mSeatInfoList) {
            seatLayout.setSeatClick(action);
        }
    }

    /**
     * Builds a new list on each call, unlike the shared buffer, so callers may keep it; the host
     * is left out.
     */
    public List<VCUserInfo> getCurrentUsersFromSeat() {
        List<VCUserInfo> vcUserInfoList = new ArrayList<>();
        for (SeatLayout seatLayout : mSeatInfoList) {
            if (!seatLayout.getUserId().isEmpty()) vcUserInfoList.add(seatLayout.getUserInfo());
        }
        return vcUserInfoList;
    }

    public VCUserInfo getHostFromSeat() {
        return mHostSeatLayout.getUserInfo();
    }
    /**
     * Hiding the PK view also stops the chronometer so its ticks end; the listener and base are
     * left as they are.
     */
    public void showPkOrNormalUI(boolean showPk){
        if(showPk){
            mGroupIds.setVisibility(VISIBLE);
            viewBg.setVisibility(VISIBLE);
            mGroupView.setVisibility(GONE);

        }else{
            mGroupIds.setVisibility(GONE);
            viewBg.setVisibility(View.INVISIBLE);
            mGroupView.setVisibility(VISIBLE);
            chCountdown.stop();
        }
    }
    /**
     * time is a whole number of seconds as text; Long.parseLong throws on non-numeric input. isPk
     * true shows the VS icon, and false shows the result background for the punishment phase.
     */
    private void startCountdown(String time, boolean isPk){
        if(isPk){
            ivVs.setVisibility(VISIBLE);
            tvPunish.setVisibility(GONE);
            viewBg.setBackgroundResource(R.mipmap.img_bg_pk_vs2);

        }else{
            ivVs.setVisibility(GONE);
            tvPunish.setVisibility(VISIBLE);
            if(redNum>blueNum){
                viewBg.setBackgroundResource(R.mipmap.img_pk_red_win);
            }else if(redNum<blueNum){
                viewBg.setBackgroundResource(R.mipmap.img_pk_blue_win);
            }else{
                viewBg.setBackgroundResource(R.mipmap.img_pk_draw);
            }
        }
        // For example, "90" becomes 90000 ms, and the base is set 90000 ms ahead of
        // elapsedRealtime so the chronometer counts down to it.
        long ltime = Long.parseLong(time) * 1000;
        if (ltime > 0) {
            chCountdown.setVisibility(VISIBLE);
            // setCountDown exists only from API 24; below that the chronometer is made visible but
            // never started.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                chCountdown.setBase(SystemClock.elapsedRealtime() + ltime);
                chCountdown.setCountDown(true);
                chCountdown.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                    @Override
                    public void onChronometerTick(Chronometer chronometer) {
                        // Milliseconds left until the base; at zero or below, the current phase
                        // has ended.
                        long time = chronometer.getBase() - SystemClock.elapsedRealtime();
                        if (time <= 0) {
                            // PK time over: show result and start the punishment countdown
                            if(isPk){
                                ivVs.setVisibility(GONE);
                                tvPunish.setVisibility(VISIBLE);
                                if(redNum>blueNum){
                                    viewBg.setBackgroundResource(R.mipmap.img_pk_red_win);
                                }else if(redNum<blueNum){
                                    viewBg.setBackgroundResource(R.mipmap.img_pk_blue_win);
                                }else{
                                    viewBg.setBackgroundResource(R.mipmap.img_pk_draw);
                                }
                                // Restarting with the punish time replaces the base and the tick
                                // listener, so the PK-phase branch does not run again.
                                startCountdown(pkDataBean.getPkPunishTimeLong(),false);
                            }else{
                                chCountdown.stop();
                                chCountdown.setVisibility(INVISIBLE);
                            }
                        }

                    }
                });
                chCountdown.start();
            }
        } else {
            chCountdown.setVisibility(INVISIBLE);
        }
    }

    /**
     * Phase choice: a PK time above 0 starts the PK countdown; otherwise a punish time above 0
     * starts the punishment countdown; otherwise only the result is shown. For example, PK time
     * "0" with punish time "30" shows the result background and a 30-second countdown.
     */
    public void addPkInfo(PKInfoBean.DataBean it) {
        redTeamMemberTop3.clear();
        blueTeamMemberTop3.clear();
        pkDataBean=it;
        processBar.setBarResource(R.mipmap.icon_bar);
        // Integer.parseInt throws NumberFormatException if a team total is not a plain integer.
        redNum=Integer.parseInt(it.getRedTeamNum());
        blueNum=Integer.parseInt(it.getBlueTeamNum());
        processBar.setPKValue(redNum,blueNum );
        String pkTimeLong = it.getPkTimeLong();
        if(Integer.parseInt(pkTimeLong)>0){
            startCountdown(pkTimeLong,true);
        }else{
            if(Integer.parseInt(it.getPkPunishTimeLong())>0){
                startCountdown(it.getPkPunishTimeLong(),false);
            }else{
                ivVs.setVisibility(GONE);
                tvPunish.setVisibility(VISIBLE);
                if(redNum>blueNum){
                    viewBg.setBackgroundResource(R.mipmap.img_pk_red_win);
                }else if(redNum<blueNum){
                    viewBg.setBackgroundResource(R.mipmap.img_pk_blue_win);
                }else{
                    viewBg.setBackgroundResource(R.mipmap.img_pk_draw);
                }
                chCountdown.setVisibility(INVISIBLE);
            }
           }
        redTeamMemberTop3.addAll(it.getRedTeamMemberTop3());
        blueTeamMemberTop3.addAll(it.getBlueTeamMemberTop3());
        // Each call builds new adapters around the same list instances, so later refresh calls
        // that change those lists reach the current adapters.
        redPkGiftRankAdapter = new PkGiftRankAdapter(redTeamMemberTop3, mContext,PkGiftRankAdapterKt.ADAPTER_RED);
        bluePkGiftRankAdapter = new PkGiftRankAdapter(blueTeamMemberTop3, mContext,PkGiftRankAdapterKt.ADAPTER_BLUE);
        // The red list uses reverseLayout, so it fills from the right and mirrors the blue list,
        // which fills from the left.
        rvRed.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,true));
        rvBlue.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        rvRed.setAdapter(redPkGiftRankAdapter);
        rvBlue.setAdapter(bluePkGiftRankAdapter);
        // The end-PK control is shown only when AppGlobals reports that the current user holds the
        // host seat.
        if(AppGlobals.INSTANCE.isSelfOnHostSeat()){
            tvEndPk.setVisibility(VISIBLE);
        }else{
           tvEndPk.setVisibility(INVISIBLE);
        }
        // Mic-list entry 0 always becomes the host seat; entries 1 to 8 go to the seat views
        // through pkOrderMicList.
        PKInfoBean.DataBean.MicListBean mMicListBean = it.getMicList().get(0);
        VCUserInfo seatInfo = getSeatInfo(it.getRoomId(),mMicListBean);
        bindHostInfo(seatInfo);
        for(int i=0;i <pkOrderMicList.length;i++){
            int index = pkOrderMicList[i];
            PKInfoBean.DataBean.MicListBean micListBean = it.getMicList().get(index);
            seatInfo = getSeatInfo(it.getRoomId(),micListBean);
            SeatLayout seatLayout = mSeatInfoList.get(i);
            // As in updateSeatInfo's PK branch, seatIndex is the mic id.
            seatInfo.seatIndex=seatInfo.micId;
            Log.i("SeatsTrace","addPkInfo: "+seatInfo.seatIndex+" userID\uff1a"+seatInfo.userId);
            seatLayout.bind(seatInfo);
            if(seatInfo.userId.isEmpty()){
                seatLayout.getCivAvatar().setImageResource(R.mipmap.icon_add);
            }
        }
    }
    /**
     * addPkInfo must have run first, because redPkGiftRankAdapter is only created there. The blue
     * total keeps its last value.
     */
    public void refreshRedPkInfo(List<PKInfoBean.DataBean.MemberTop3Bean> memberTop3Bean, int currentRedNum){
        redTeamMemberTop3.clear();
        redNum=currentRedNum;
        processBar.setPKValue(currentRedNum,blueNum );
        redTeamMemberTop3.addAll(memberTop3Bean);
        redPkGiftRankAdapter.notifyDataSetChanged();
    }
    /**
     * addPkInfo must have run first, because bluePkGiftRankAdapter is only created there; the red
     * total keeps its last value.
     */
    public void refreshBluePkInfo(List<PKInfoBean.DataBean.MemberTop3Bean> memberTop3Bean,int currentBlueNum){
        blueTeamMemberTop3.clear();
        blueNum=currentBlueNum;
        processBar.setPKValue(redNum,blueNum );
        blueTeamMemberTop3.addAll(memberTop3Bean);
        bluePkGiftRankAdapter.notifyDataSetChanged();
    }
    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void addSeatChangeListener(SeatChangeListener listener) {
        seatChangeListener = listener;
    }

    /**
     * Copies a mic entry into a new VCUserInfo, taking micId straight from the entry's id.
     */
    private VCUserInfo getSeatInfo(String roomId,PKInfoBean.DataBean.MicListBean it) {
        VCUserInfo mInfo = new VCUserInfo();
        mInfo.seatStatus = it.getStatus();
        mInfo.userId = it.getUserId();
        mInfo.roomId = roomId;
        mInfo.userName = it.getNickName();
        mInfo.avatar = it.getAvatar();
        mInfo.charmValue = it.getCharmNum();
        mInfo.speechCountdown = it.getSpeechCountdown();
        mInfo.remarkName = it.getMicTitle();
        mInfo.micId=it.getId();
        return mInfo;
    }
    /**
     * Same copy as getSeatInfo, except that mic ids 3 and 5 swap, as do 4 and 6. For example, id
     * "5" gives micId "3", and any other id is kept as it is.
     */
    private VCUserInfo getSeatInfoForPk(String roomId,PKInfoBean.DataBean.MicListBean it) {
        VCUserInfo mInfo = new VCUserInfo();
        mInfo.seatStatus = it.getStatus();
        mInfo.userId = it.getUserId();
        mInfo.roomId = roomId;
        mInfo.userName = it.getNickName();
        mInfo.avatar = it.getAvatar();
        mInfo.charmValue = it.getCharmNum();
        mInfo.speechCountdown = it.getSpeechCountdown();
        mInfo.remarkName = it.getMicTitle();
        switch (it.getId()){
            case "3":
                mInfo.micId="5";
                break;
            case "4":
                mInfo.micId="6";
                break;
            case "5":
                mInfo.micId="3";
                break;
            case "6":
                mInfo.micId="4";
                break;
            default:
                mInfo.micId=it.getId();
        }
        return mInfo;
    }
}
