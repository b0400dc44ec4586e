/*
 * Turns payment outcomes into delayed calls: each report waits one second on the main thread
 * before reaching success or fail. Subclasses must supply success and may override fail.
 */
package com.lordenia.zy.simonhome.utils;

import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public abstract class PayCallBackDelay implements PayCallBack {

    @Override
    public void next() {
        // Both the timer's success and its error lead to success, so a payment reported as good
        // always reaches success after the wait.
        Observable.timer(1000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    protected void onSuccess(Long aLong) {
                        success();
                    }

                    @Override
                    protected void onError(int errorCode, String errorMessage) {
                        success();
                    }
                });
    }

    @Override
    public void error(final String msg) {
        // msg is final so the inner observer can capture it; either timer outcome delivers it to
        // fail.
        Observable.timer(1000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    protected void onSuccess(Long aLong) {
                        fail(msg);
                    }

                    @Override
                    protected void onError(int errorCode, String errorMessage) {
                        fail(msg);
                    }
                });
    }

    public abstract void success();

    /**
     * By default a failure shows msg as a toast.
     */
    public void fail(String msg) {
        MyToast.showMessage(msg);
    }
}
