/*
 * Sends a map of identity details to the server and publishes the returned data through
 * infoAuthData. When the response status is 200, the observer sets infoAuthData; any other status
 * shows the response message as a toast and leaves the LiveData unchanged.
 */
package com.lordenia.zy.simonhome.ui.fragment.streamerauth;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lordenia.zy.simonhome.element.beans.IdAuthBean;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.ProcessObserver;
import com.dorrovan.common.utils.MyToast;

import java.util.Map;

public class StreamerInfoAuthViewModel extends ViewModel {
    MutableLiveData<IdAuthBean.DataBean> infoAuthData;

    public StreamerInfoAuthViewModel() {
        infoAuthData = new MutableLiveData<>();
    }

    public void postIdInfo(Map<String, String> param) {
        RetrofitClient.api().postIdAuth(param)
                .subscribe(new ProcessObserver<IdAuthBean>() {
                    @Override
                    protected void onSuccess(@NonNull IdAuthBean idAuthBean) {
                        // setValue must run on the main thread, and only a status of 200 reaches
                        // observers.
                        if (idAuthBean.getStatus() == 200)
                            infoAuthData.setValue(idAuthBean.getData());
                        else
                            MyToast.showMessage(idAuthBean.getMessage());
                    }
                });
    }
}
