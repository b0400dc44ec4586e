/*
 * Sends a withdrawal request with the given amounts through the shared Retrofit API and subscribes
 * with AnyToastObserver, so any feedback on the result comes from that observer rather than from
 * the caller.
 */
package com.lordenia.zy.simonhome.ui.fragment.wallet;

import androidx.lifecycle.ViewModel;

import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.AnyToastObserver;

public class MyIncomeViewModel extends ViewModel {



    public void postCash(String money, String type, String zhubo_ningmeng, String gift_ningmeng,String zhubo_video_ningmeng) {
        RetrofitClient.api().postCashInfo(money,type,zhubo_ningmeng,gift_ningmeng,zhubo_video_ningmeng)
                .subscribe(new AnyToastObserver());
    }
}
