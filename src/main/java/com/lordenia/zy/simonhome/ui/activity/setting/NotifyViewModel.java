/*
 * Holds the notification-setting requests for NotifyActivity and exposes the results as two
 * LiveData streams. pushConfigData carries the server's switch values. changeCheckData carries a
 * code from 0 to 6 naming which switch to flip. Each setter sends the inverted state of the switch
 * and posts its code only on status 200. Any other status shows the server message as a toast and
 * posts nothing, so the switch keeps its old state.
 */
package com.lordenia.zy.simonhome.ui.activity.setting;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.element.beans.PushConfigBean;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.ProcessObserver;

/**
 * <pre>
 *     desc   : 消息提醒设置页面的viewModel
 * </pre>
 */
public class NotifyViewModel extends ViewModel {

    /**
     * Package-private so NotifyActivity can observe both streams directly. It stays empty until a
     * successful getPushView reply arrives.
     */
    MutableLiveData<PushConfigBean.DataBean> pushConfigData =
            new MutableLiveData<>();//控制开关数据

    //控制开关状态
    MutableLiveData<Integer> changeCheckData =
            new MutableLiveData<>();


    public void getPushView() {
        RetrofitClient.api()
                .getPushConfig()
                .subscribe(new ProcessObserver<PushConfigBean>() {
                    @Override
                    protected void onSuccess(PushConfigBean bean) {
                        // Only status 200 publishes data; any other status is dropped without a
                        // message, unlike the setters below.
                        if (bean.getStatus() == 200) {
                            pushConfigData.setValue(bean.getData());
                        }
                    }
                });
    }

    public void setPushMsgDesc(boolean isChecked) {
        // The argument is inverted: passing true (switch shown on) sends 0 and passing false sends
        // 1, so the server gets the state the switch is moving to.
        RetrofitClient.api()
                .setPushMsgDesc(!isChecked ? 1 : 0)
                .subscribe(new ProcessObserver<AnyResult>() {
                    @Override
                    protected void onSuccess(AnyResult anyResult) {
                        if (anyResult.getStatus() != 200)
                            MyToast.showMessage(anyResult.getMessage());
                        else {
                            // The code 1 makes NotifyActivity flip "show details" and pass the new
                            // value on to the Rong IM client.
                            changeCheckData.setValue(1);
                        }
                    }
                });
    }

    public void setPushAddFriends(boolean isChecked) {
        RetrofitClient.api()
                .setPushAddFriends(!isChecked ? 1 : 0)
                .subscribe(new ProcessObserver<AnyResult>() {
                    @Override
                    protected void onSuccess(AnyResult anyResult) {
                        if (anyResult.getStatus() != 200)
                            MyToast.showMessage(anyResult.getMessage());
                        else {
                            changeCheckData.setValue(2);
                        }
                    }
                });
    }

    public void setPushDynamic(boolean isChecked) {
        RetrofitClient.api()
                .setPushDynamic(!isChecked ? 1 : 0)
                .subscribe(new ProcessObserver<AnyResult>() {
                    @Override
                    protected void onSuccess(AnyResult anyResult) {
                        if (anyResult.getStatus() != 200)
                            MyToast.showMessage(anyResult.getMessage());
                        else {
                            changeCheckData.setValue(3);
                        }
                    }
                });
    }

    public void setPushVoice(boolean isChecked) {
        RetrofitClient.api()
                .setPushVoice(!isChecked ? 1 : 0)
                .subscribe(new ProcessObserver<AnyResult>() {
                    @Override
                    protected void onSuccess(AnyResult anyResult) {
                        if (anyResult.getStatus() != 200)
                            MyToast.showMessage(anyResult.getMessage());
                        else {
                            changeCheckData.setValue(4);
                        }
                    }
                });
    }

    public void setPushVarine(boolean isChecked) {
        RetrofitClient.api()
                .setPushVarine(!isChecked ? 1 : 0)
                .subscribe(new ProcessObserver<AnyResult>() {
                    @Override
                    protected void onSuccess(AnyResult anyResult) {
                        if (anyResult.getStatus() != 200)
                            MyToast.showMessage(anyResult.getMessage());
                        else {
                            changeCheckData.setValue(5);
                        }
                    }
                });
    }

    /**
     * The same type value goes into all four arguments of the request. NotifyActivity sends 0 when
     * the master switch turns on and 1 when it turns off. Success posts 0, which flips the master
     * switch and sets the three child switches to match.
     */
    public void setPushSwitch(int type) {
        RetrofitClient.api()
                .closePushNoticeSwitch(type, type, type, type)
                .subscribe(new ProcessObserver<AnyResult>() {
                    @Override
                    protected void onSuccess(AnyResult anyResult) {
                        if (anyResult.getStatus() != 200)
                            MyToast.showMessage(anyResult.getMessage());
                        else {
                            changeCheckData.setValue(0);
                        }
                    }
                });
    }

    /**
     * This always sends 0. Success posts code 6, which only turns the master switch off and leaves
     * the child switches unchanged.
     */
    public void closeMsgRemind() {
        RetrofitClient.api()
                .closeMsgRemind(0)
                .subscribe(new ProcessObserver<AnyResult>() {
                    @Override
                    protected void onSuccess(AnyResult anyResult) {
                        if (anyResult.getStatus() != 200)
                            MyToast.showMessage(anyResult.getMessage());
                        else {
                            changeCheckData.setValue(6);
                        }
                    }
                });
    }


}
