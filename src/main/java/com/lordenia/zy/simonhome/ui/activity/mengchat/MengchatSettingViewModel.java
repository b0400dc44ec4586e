/*
 * Exposes three LiveData fields, each filled by one API call: center data, a marker value after
 * the read-cancel call, and the auth application state. Callers invoke the method and observe the
 * matching field.
 */
package com.lordenia.zy.simonhome.ui.activity.mengchat;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lordenia.zy.simonhome.element.beans.MengchaAuthBean;
import com.lordenia.zy.simonhome.element.beans.MengchatBean;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.net.observer.ProcessObserver;

public class MengchatSettingViewModel extends ViewModel {

    public MutableLiveData<MengchatBean.DataBean> zhuboCenterData = new MutableLiveData<>();
    public MutableLiveData<Integer> cancelData = new MutableLiveData<>();

    public MutableLiveData<MengchaAuthBean.DataBean> authData = new MutableLiveData<>();

    public void getZhuboCenter() {
        RetrofitClient.api()
                .getZhuboCenter()
                .subscribe(new ProcessObserver<MengchatBean>() {
                    @Override
                    protected void onSuccess(MengchatBean mengchatBean) {
                        // Only a status of 200 publishes; postValue allows delivery from a
                        // background thread.
                        if (mengchatBean.getStatus() == 200) {
                            zhuboCenterData.postValue(mengchatBean.getData());
                        }
                    }
                });
    }

    public void redcancel() {
        RetrofitClient.api()
                .v10ReadCancel()
                .subscribe(new BaseObserver<AnyResult>() {
                    @Override
                    protected void onSuccess(AnyResult anyResult) {
                        // Publishes 0 on any successful response without checking its status;
                        // setValue must be called on the main thread.
                        cancelData.setValue(0);
                    }
                });
    }

    //获取认证申请状态
    public void getAuthState() {
        RetrofitClient.api().getAuthView().subscribe(new BaseObserver<MengchaAuthBean>() {
            @Override
            protected void onSuccess(MengchaAuthBean mengchaAuthBean) {
                // The auth data is published without a status check.
                authData.setValue(mengchaAuthBean.getData());
            }
        });
    }
}
