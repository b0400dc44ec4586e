/*
 * Encodes an image file as Base64 and uploads it for photo authentication, reporting the outcome
 * as an integer in photoAuthData. If the encoding comes back empty, a toast is shown and no
 * request is made. On success the response status is published. An error with code 220 is
 * published through the same value, so observers handle both outcomes in one place; every other
 * error goes to the observer's default handling.
 */
package com.lordenia.zy.simonhome.ui.fragment.streamerauth;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.ProcessObserver;
import com.lordenia.zy.simonhome.utils.PictureSelectUtils;
import com.lordenia.zy.simonhome.utils.Utils;
import com.dorrovan.common.utils.MyToast;

public class StreamerPhotoAuthViewModel extends ViewModel {
    MutableLiveData<Integer> photoAuthData;

    public StreamerPhotoAuthViewModel() {
        photoAuthData = new MutableLiveData<>();
    }

    public void postIdInfo(String path) {
        String base64 = PictureSelectUtils.INSTANCE.getBase64(path);
        if (Utils.checkEmpty(base64)) {
            MyToast.showMessage("图片转码失败");
        } else {
            // The second argument is fixed at 2, whereas the voice upload passes 3 in the matching
            // position.
            RetrofitClient.api().postPhotoAuth(base64, 2)
                    .subscribe(new ProcessObserver<AnyResult>() {
                        @Override
                        protected void onSuccess(@NonNull AnyResult anyResult) {
                            photoAuthData.setValue(anyResult.getStatus());
                        }

                        @Override
                        protected void onError(int code, String msg) {
                            if (code == 220) {
                                photoAuthData.setValue(code);
                            } else {
                                super.onError(code, msg);
                            }
                        }
                    });
        }
    }
}
