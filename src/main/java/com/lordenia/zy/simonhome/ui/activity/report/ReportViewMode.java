/*
 * Posts a report map to the API and exposes the outcome as two LiveData streams: the result object
 * on success and the error message on failure. The observing activity turns these into a finish or
 * a toast.
 */
package com.lordenia.zy.simonhome.ui.activity.report;

import android.annotation.SuppressLint;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;

import java.util.Map;

public class ReportViewMode extends ViewModel {
    private MutableLiveData<Object> sucData = new MutableLiveData<>();
    private MutableLiveData<String> msg= new MutableLiveData<>();


    /**
     * Values are set with setValue, which must run on the main thread, so this relies on
     * BaseObserver calling back there.
     */
    @SuppressLint("CheckResult")
    public void postReport(Map<String, String> map) {
        RetrofitClient.api().postReport(map).subscribe(new BaseObserver<AnyResult>() {
            @Override
            protected void onSuccess(AnyResult data) {
                sucData.setValue(data);
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                msg.setValue(errorMessage);
            }
        });
    }

    public MutableLiveData<Object> getSucData() {
        return sucData;
    }

    public MutableLiveData<String> getMsg() {
        return msg;
    }
}
