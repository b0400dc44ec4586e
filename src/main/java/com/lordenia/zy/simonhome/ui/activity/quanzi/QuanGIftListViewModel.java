/*
 * Fetches one page of gift entries for a group through the Retrofit API. On status 200 it
 * publishes the data part through ListData. Any other status shows the server's message as a
 * toast.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.element.beans.QuanGiftBean;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.ProcessObserver;

public class QuanGIftListViewModel extends ViewModel {
    /**
     * Holds only the latest page: each successful call replaces the previous value rather than
     * appending to it. setValue must run on the main thread.
     */
    MutableLiveData<QuanGiftBean.DataBean> ListData = new MutableLiveData<>();

    public void getQuanGiftList(String quanId, int page) {
        RetrofitClient.api().getBillBoradListDesc(quanId, page)
                .subscribe(new ProcessObserver<QuanGiftBean>() {
                    @Override
                    protected void onSuccess(QuanGiftBean result) {
                        if (result.getStatus() == 200)
                            ListData.setValue(result.getData());
                        else
                            MyToast.showMessage(result.getMessage());
                    }

                });

    }
}
