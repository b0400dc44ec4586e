/*
 * Posts an auth type to the server and exposes the result through the public authTypeData. A 200
 * response publishes the result object itself. For type 5 only, status 201 publishes a newly
 * constructed AnyResult, whether 201 arrives as a successful response or as an error code.
 */
package com.lordenia.zy.simonhome.ui.fragment.streamerauth;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;

public class StreamerProtocolViewModel extends ViewModel {
    public MutableLiveData<AnyResult> authTypeData;
    public StreamerProtocolViewModel() {
        authTypeData = new MutableLiveData<>();
    }
    public void postAuth(int type) {
        RetrofitClient.api().postAuth(type)
                .subscribe(new BaseObserver<AnyResult>() {
                    @Override
                    protected void onSuccess(@NonNull AnyResult value) {
                        if (value.getStatus() == 200) {
                            authTypeData.setValue(value);
                        } else if (type == 5 && value.getStatus() == 201){
                            // Observers receive a newly constructed AnyResult here rather than the
                            // server response, so its fields carry no server data.
                            authTypeData.setValue(new AnyResult());
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // The default error handling runs first, even in the type 5 with code 201
                        // case that is published afterwards.
                        super.onError(code, msg);
                        if (type == 5 && code == 201){
                            authTypeData.setValue(new AnyResult());
                        }
                    }
                });
    }
}
