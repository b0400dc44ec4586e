/*
 * Requests one page of bill records of a given type and posts the response's data payload to
 * BillData, which BillDetailActivity observes. Only the success path sets a value here.
 */
package com.lordenia.zy.simonhome.ui.activity.wallet;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lordenia.zy.simonhome.element.beans.BillDetailBean;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;

/**
 * @describe: 明细
 */
public class BillDetailViewModel extends ViewModel {
    /**
     * Package-private, so activities in this package observe it directly.
     */
    MutableLiveData<BillDetailBean.DataBean> BillData = new MutableLiveData<>();

    public void getIncomeList(int page, int type) {
        RetrofitClient.api().getBillDetail(page, type).subscribe(new BaseObserver<BillDetailBean>() {
            @Override
            protected void onSuccess(BillDetailBean billDetailBean) {
                BillData.setValue(billDetailBean.getData());
            }
        });
    }

}
