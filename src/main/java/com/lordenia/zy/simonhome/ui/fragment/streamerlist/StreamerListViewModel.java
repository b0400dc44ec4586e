/*
 * Loads one page of streamers and splits the outcome between two LiveData fields: the data goes to
 * streamerData when the status is 200, and an integer code goes to streamerErrorData otherwise.
 * Both non-200 responses and request errors end up in streamerErrorData, so a single observer can
 * handle every failure.
 */
package com.lordenia.zy.simonhome.ui.fragment.streamerlist;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lordenia.zy.simonhome.element.beans.StreamerListBean;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.ProcessObserver;

public class StreamerListViewModel extends ViewModel {
    MutableLiveData<StreamerListBean.DataBean> streamerData;
    MutableLiveData<Integer> streamerErrorData;

    public StreamerListViewModel() {
        streamerData = new MutableLiveData<>();
        streamerErrorData = new MutableLiveData<>();
    }

    /**
     * The API call takes its parameters in a different order: size comes first and findType
     * second, so swapping them here would send the wrong values.
     */
    public void getStreamerList(int findType, String keyword, int page, int size, int storeId) {
        RetrofitClient.api().getStreamerList(size, findType, keyword, page, storeId)
                .subscribe(new ProcessObserver<StreamerListBean>() {
                    @Override
                    protected void onSuccess(@NonNull StreamerListBean streamerListBean) {
                        if (streamerListBean.getStatus() == 200) {
                            streamerData.setValue(streamerListBean.getData());
                        } else {
                            streamerErrorData.setValue(streamerListBean.getStatus());
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // The default error handling runs before the code is published.
                        super.onError(code, msg);
                        streamerErrorData.setValue(code);
                    }
                });
    }
}
