/*
 * Holds state shared across the streamer-authentication screens and exposes two LiveData signals:
 * skipNextData emits -1 whenever skipNext is called, and nextData emits 200 once postAuthType's
 * request returns status 200. authState, curPosition and lastFragment are plain public fields that
 * callers read and write directly.
 */
package com.lordenia.zy.simonhome.ui.activity.mengchat;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.ProcessObserver;

public class StreamerAuthViewModel extends ViewModel {
    public int authState = 0;           /*认证状态*/
    public int curPosition = 0;
    public boolean lastFragment;

    public MutableLiveData<Integer> skipNextData = new MutableLiveData<>();
    public void skipNext(){
        skipNextData.setValue(-1);
    }

    public MutableLiveData<Integer> nextData = new MutableLiveData<>();
    public void postAuthType(int type){
        RetrofitClient.api().postAuth(type).subscribe(new ProcessObserver<AnyResult>() {
            @Override
            protected void onSuccess(@NonNull AnyResult t) {
                // Any other status leaves nextData untouched, so observers get no signal on
                // failure.
                if (t.getStatus() == 200){
                    nextData.setValue(t.getStatus());
                }

            }
        });

    }
}
