/*
 * Fetches a page of bill-detail records for a given page and type, and splits the outcome across
 * two LiveData fields: the data payload on success and the error code on failure. IncomeActivity
 * observes both, resetting its refresh and load-more state from the error field.
 */
package com.lordenia.zy.simonhome.ui.activity.wallet;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lordenia.zy.simonhome.element.beans.BillDetailBean;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;

public class IncomeViewModel extends ViewModel {
    /**
     * Receives each successful page. A failed request posts its code to incomeErrData instead, and
     * the page counter stays put.
     */
    MutableLiveData<BillDetailBean.DataBean> incomeData = new MutableLiveData<>();
    MutableLiveData<Integer> incomeErrData = new MutableLiveData<>();

    public void getIncomeList(int page,int type) {
        RetrofitClient.api().getBillDetail(page,type).subscribe(new BaseObserver<BillDetailBean>() {
            @Override
            protected void onSuccess(BillDetailBean billDetailBean) {
                incomeData.setValue(billDetailBean.getData());
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                // The base class handler runs first, and then the code is posted for the
                // activity's error observer.
                super.onError(errorCode, errorMessage);
                incomeErrData.setValue(errorCode);
            }
        });
    }


}
