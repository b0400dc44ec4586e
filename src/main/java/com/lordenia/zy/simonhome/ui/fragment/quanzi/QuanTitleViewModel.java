/*
 * Fetches the quan config over the network and publishes it through LiveData, so observers get a
 * value only after getQuanConfig succeeds.
 */
package com.lordenia.zy.simonhome.ui.fragment.quanzi;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;

public class QuanTitleViewModel extends ViewModel {

    /**
     * Stays empty until the first successful fetch. Each later call replaces the value, and
     * setValue requires the main thread.
     */
    MutableLiveData<QuanConfig> quanConfigMutableLiveData = new MutableLiveData<>();

    void getQuanConfig() {
        RetrofitClient.api().getQuanConfig()
                .subscribe(new BaseObserver<QuanConfig>() {
                    @Override
                    protected void onSuccess(QuanConfig quanConfig) {
                        quanConfigMutableLiveData.setValue(quanConfig);
                    }
                });

    }
}
