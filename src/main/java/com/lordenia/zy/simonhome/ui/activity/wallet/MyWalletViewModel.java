/*
 * Holds the wallet balance as LiveData: getWalletInfo asks the server for it, and on success puts
 * the reply's data into walletData, which observers read through getWalletData.
 */
package com.lordenia.zy.simonhome.ui.activity.wallet;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lordenia.zy.simonhome.element.beans.MyWalletBean;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;

/**
 * The wallet screen's balance, shared by its lemon and income tabs (scoped to the activity).
 */
public class MyWalletViewModel extends ViewModel {
    private final MutableLiveData<MyWalletBean.DataBean> walletData = new MutableLiveData<>();

    public MutableLiveData<MyWalletBean.DataBean> getWalletData() {
        return walletData;
    }

    public void getWalletInfo() {
        RetrofitClient.api().getWalletInfo().subscribe(new BaseObserver<MyWalletBean>() {
            @Override
            protected void onSuccess(MyWalletBean bean) {
                // setValue may only be called on the main thread, and observers get the data
                // object exactly as the reply carries it, null included.
                walletData.setValue(bean.getData());
            }
        });
    }
}
