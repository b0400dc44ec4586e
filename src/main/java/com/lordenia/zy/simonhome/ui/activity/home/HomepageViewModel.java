/*
 * Loads the user configuration and three separate user lists from the network and publishes each
 * result in its own LiveData for the screen to observe. The three getRecomendUser methods send the
 * same request with the same eight parameters and differ only in which LiveData receives the
 * response. Each of them also sets refreshCompleteData to 1 when a request for page "1" completes,
 * so the screen can end a refresh whichever list was reloaded.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;

public class HomepageViewModel extends ViewModel {
    MutableLiveData<UserConfigBean> userConfigBeanMutableLiveData = new MutableLiveData<>();
    MutableLiveData<UserListBean> userInfoBeanMutableLiveData = new MutableLiveData<>();
    MutableLiveData<UserListBean> userInfoBeanMutableLiveData1 = new MutableLiveData<>();
    MutableLiveData<UserListBean> userInfoBeanMutableLiveData2 = new MutableLiveData<>();
    /**
     * Shared by all three list loaders, and its value is always 1; observers still react each
     * time, because LiveData dispatches every setValue even when the value is unchanged.
     */
    MutableLiveData<Integer> refreshCompleteData = new MutableLiveData<>();

    void getUserConfig() {
        RetrofitClient.api().getUserConfig().subscribe(new BaseObserver<UserConfigBean>() {
            @Override
            protected void onSuccess(UserConfigBean userConfigBean) {
                userConfigBeanMutableLiveData.setValue(userConfigBean);
            }
        });
    }

    void getRecomendUser(String type,String sex,String user_type,String page,String is_distance,String age_min,String age_max,String active_time) {
        RetrofitClient.api().getUserList(type,sex,user_type,page,is_distance,age_min,age_max,active_time).subscribe(new BaseObserver<UserListBean>() {
            @Override
            protected void onSuccess(UserListBean userInfoBean) {
                userInfoBeanMutableLiveData.setValue(userInfoBean);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Only the first page counts as a refresh: a request for page "2" delivers its
                // list but sends no refresh signal.
                if(page.equals("1"))
                refreshCompleteData.setValue(1);
            }
        });
    }

    void getRecomendUser1(String type,String sex,String user_type,String page,String is_distance,String age_min,String age_max,String active_time) {
        RetrofitClient.api().getUserList(type,sex,user_type,page,is_distance,age_min,age_max,active_time).subscribe(new BaseObserver<UserListBean>() {
            @Override
            protected void onSuccess(UserListBean userInfoBean) {
                userInfoBeanMutableLiveData1.setValue(userInfoBean);
                // Logs the message of every successful response for this list under the tag
                // "ioioio".
                Log.i("ioioio",userInfoBean.getMessage());
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Same rule as in getRecomendUser: only page "1" signals refresh completion.
                if(page.equals("1"))
                refreshCompleteData.setValue(1);
            }
        });
    }

    void getRecomendUser2(String type,String sex,String user_type,String page,String is_distance,String age_min,String age_max,String active_time) {
        RetrofitClient.api().getUserList(type,sex,user_type,page,is_distance,age_min,age_max,active_time).subscribe(new BaseObserver<UserListBean>() {
            @Override
            protected void onSuccess(UserListBean userInfoBean) {
                userInfoBeanMutableLiveData2.setValue(userInfoBean);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Same page "1" rule as the other two loaders, sharing the same
                // refreshCompleteData.
                if(page.equals("1"))
                refreshCompleteData.setValue(1);
            }
        });
    }
}
