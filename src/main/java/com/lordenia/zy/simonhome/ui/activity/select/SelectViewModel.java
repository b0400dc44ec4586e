/*
 * Loads the current user's info for SelectActivity and publishes its data part through
 * userInfoData, which the activity observes.
 */
package com.lordenia.zy.simonhome.ui.activity.select;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lordenia.zy.simonhome.element.beans.UserInfoBean;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.ProcessObserver;
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity;

public class SelectViewModel extends ViewModel {

    /**
     * Package-private so that SelectActivity can observe it directly.
     */
    MutableLiveData<UserInfoBean.DataBean> userInfoData = new MutableLiveData<>();

    /**
     * Each call sends a new request for MainActivity.getUid(); only a success reaches the
     * LiveData.
     */
    public void refreshUser() {
        RetrofitClient.api()
                .getUserInfo(MainActivity.getUid())
                .subscribe(new ProcessObserver<UserInfoBean>() {
                    @Override
                    protected void onSuccess(UserInfoBean bean) {
                        userInfoData.setValue(bean.getData());
                    }
                });
    }
}
