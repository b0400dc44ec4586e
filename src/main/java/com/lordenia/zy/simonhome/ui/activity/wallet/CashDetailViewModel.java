/*
 * Fetches one page of withdrawal records and posts the response's payload to cashData, which
 * CashDetailActivity observes. Only the success callback is overridden, so only success sets a
 * value.
 */
package com.lordenia.zy.simonhome.ui.activity.wallet;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lordenia.zy.simonhome.element.beans.CashDetailBean;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;

public class CashDetailViewModel extends ViewModel {
    MutableLiveData<CashDetailBean.DataBean> cashData = new MutableLiveData<>();

    public void getIncomeList(int page) {
        RetrofitClient.api().getCashList(page).subscribe(new BaseObserver<CashDetailBean>() {
            @Override
            protected void onSuccess(CashDetailBean cashDetailBean) {
                cashData.setValue(cashDetailBean.getData());
            }
        });
    }

}
