package com.lordenia.zy.simonhome.ui.activity.mengchat;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lordenia.zy.simonhome.element.beans.CallListBean;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;

public class CallHistoryViewModel extends ViewModel {
    MutableLiveData<CallListBean.DataBean> callData = new MutableLiveData<>();
    MutableLiveData<Integer> callErrData = new MutableLiveData<>();

    public void getCallList() {
        RetrofitClient.api().getCallHistoryList().subscribe(new BaseObserver<CallListBean>() {
            @Override
            protected void onSuccess(CallListBean callListBean) {
                // setValue must run on the main thread, so this relies on the observer calling
                // back there. A null data value only stops the refresh and shows the empty view.
                callData.setValue(callListBean.getData());
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                callErrData.setValue(errorCode);
            }
        });
    }
}
