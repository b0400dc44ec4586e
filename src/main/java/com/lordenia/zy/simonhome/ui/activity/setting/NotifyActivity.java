/*
 * Notification settings screen with six switches. Four are loaded from the server through
 * NotifyViewModel, and the sound and second local switch also come from PreferencesUtils. A tap
 * does not flip a switch here; it sends a request through the view model. The view model posts a
 * type code to changeCheckData only on a status-200 reply. changeCheckData then flips the switch
 * and, for the local ones, saves the new value. So the order is: tap, request, reply, flip.
 */
package com.lordenia.zy.simonhome.ui.activity.setting;

import android.util.Log;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyActivity;
import com.lordenia.zy.simonhome.element.beans.PushConfigBean;
import com.lordenia.zy.simonhome.ui.view.view.MySwitchButton;
import com.lordenia.zy.simonhome.utils.NotificationsUtils;
import com.lordenia.zy.simonhome.utils.PreferencesUtils;

import io.rong.imlib.RongIMClient;

public class NotifyActivity extends MyActivity {

    @BindView(R.id.sbOpenVoice)
    MySwitchButton sbOpenVoice;
    @BindView(R.id.sbOpenVarine)
    MySwitchButton sbOpenVarine;
    @BindView(R.id.sbMsgRemind)
    MySwitchButton sbMsgRemind;
    @BindView(R.id.sbShowDesc)
    MySwitchButton sbShowDesc;
    @BindView(R.id.sbAddFriendsRemind)
    MySwitchButton sbAddFriendsRemind;
    @BindView(R.id.sbInteractRemind)
    MySwitchButton sbInteractRemind;
    /**
     * Bound to this activity through ViewModelProvider, so it outlives rotation and keeps its
     * LiveData.
     */
    private NotifyViewModel viewModel;


    @Override
    public void initView() {
        //获取vm
        viewModel = new ViewModelProvider(this).get(NotifyViewModel.class);
        // The server config is fetched only when system notifications are on; otherwise the four
        // server switches keep their layout state.
        if (NotificationsUtils.isNotificationEnabled(this)) {
            viewModel.getPushView();
        }
        // Both local switches default to on when nothing has been saved under "isRing" or
        // "isVarine".
        sbOpenVoice.setChecked(PreferencesUtils.getBoolean(this, "isRing", true), false);
        sbOpenVarine.setChecked(PreferencesUtils.getBoolean(this, "isVarine", true), false);
    }


    @Override
    public void initData() {
        initDataObserver();
        initListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mes_nofity;
    }

    private void initDataObserver() {
        // Both observers use this activity as lifecycle owner, so updates arrive only while it is
        // started and stop on destroy.
        viewModel.pushConfigData.observe(this, dataBean -> {
            initPushData(dataBean);
        });
        viewModel.changeCheckData.observe(this, integer -> {
            changeCheckData(integer);
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-fetching on return makes the switches match the server again, for example after
        // leaving for another screen.
        if (NotificationsUtils.isNotificationEnabled(this)) {
            viewModel.getPushView();
        }
    }

    /**
     * Type codes match the values each NotifyViewModel request posts on success. LiveData delivers
     * every setValue, even a repeated one, so two taps on one switch flip it twice.
     */
    private void changeCheckData(Integer type) {
        switch (type) {
            case 0://响应总开关
                // The master switch is flipped first; the three child switches then copy its new
                // state, so turning it off clears all three.
                sbMsgRemind.setChecked(!sbMsgRemind.isChecked(), false);
                if (sbMsgRemind.isChecked()) {
                    sbShowDesc.setChecked(true, false);
                    sbAddFriendsRemind.setChecked(true, false);
                    sbInteractRemind.setChecked(true, false);
                } else {
                    sbShowDesc.setChecked(false, false);
                    sbAddFriendsRemind.setChecked(false, false);
                    sbInteractRemind.setChecked(false, false);
                }
                break;
            case 1://响应是不是显示消息详情
                sbShowDesc.setChecked(!sbShowDesc.isChecked(), false);
                // After the server call succeeds, the new state of "show details" is also sent to
                // the Rong IM client. Its result is only logged, so the switch stays flipped even
                // if this call fails.
                RongIMClient.getInstance().setPushContentShowStatus(sbShowDesc.isChecked(), new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        Log.e("Notify消息详情 设置成功", sbShowDesc.isChecked() + "");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Log.e("Notify消息详情 设置失败", sbShowDesc.isChecked() + "--" + errorCode.getValue());
                    }
                });
                break;
            case 2://响应好友添加提示
                sbAddFriendsRemind.setChecked(!sbAddFriendsRemind.isChecked(), false);
                break;
            case 3://响应动态提示
                sbInteractRemind.setChecked(!sbInteractRemind.isChecked(), false);
                break;
            case 4://响应新消息声音开关
                sbOpenVoice.setChecked(!sbOpenVoice.isChecked(), false);
                // The new state is saved only after the server accepted it, so initView reads the
                // last confirmed value.
                PreferencesUtils.putBoolean(this, "isRing", sbOpenVoice.isChecked());
                break;
            case 5://响应新消息震动开关
                sbOpenVarine.setChecked(!sbOpenVarine.isChecked(), false);
                PreferencesUtils.putBoolean(this, "isVarine", sbOpenVarine.isChecked());
                break;
            case 6://响应关闭接口返回的消息提示
                sbMsgRemind.setChecked(false, false);
                break;
        }
    }

    /**
     * A value counts as on only when it is exactly "1"; a null dataBean leaves every switch as it
     * was.
     */
    private void initPushData(PushConfigBean.DataBean dataBean) {
        if (dataBean != null) {
            sbMsgRemind.setChecked(dataBean.getNotice_switch().equals("1"), false);
            sbShowDesc.setChecked(dataBean.getRg_msg_switch().equals("1"), false);
            sbAddFriendsRemind.setChecked(dataBean.getAdd_friend_switch().equals("1"), false);
            sbInteractRemind.setChecked(dataBean.getDynamic_switch().equals("1"), false);
        }
    }

    private void initListener() {
        // Turning the master switch on sends 0 and turning it off sends 1. With system
        // notifications disabled, no request is sent and the user is asked to enable them instead.
        sbMsgRemind.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                viewModel.setPushSwitch(0);
            } else {//检查是否开启通知
                if (!NotificationsUtils.isNotificationEnabled(this)) {
                    NotificationsUtils.requestNotify(getApplicationContext());
                } else {
                    viewModel.setPushSwitch(1);
                }
            }
            return true;
        });
        sbShowDesc.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The switch's current state is passed on and the view model inverts it: a switch
            // showing on sends 0, and on success case 1 flips it off.
            viewModel.setPushMsgDesc(sbShowDesc.isChecked());
            return true;
        });
        sbAddFriendsRemind.setOnCheckedChangeListener((buttonView, isChecked) -> {
            viewModel.setPushAddFriends(sbAddFriendsRemind.isChecked());
            return true;
        });
        sbInteractRemind.setOnCheckedChangeListener((buttonView, isChecked) -> {
            viewModel.setPushDynamic(sbInteractRemind.isChecked());
            return true;
        });
        sbOpenVoice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            viewModel.setPushVoice(sbOpenVoice.isChecked());
            return true;
        });
        sbOpenVarine.setOnCheckedChangeListener((buttonView, isChecked) -> {
            viewModel.setPushVarine(sbOpenVarine.isChecked());
            return true;
        });
    }

}
