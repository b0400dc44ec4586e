/*
 * Converts the image at the given path to Base64 and uploads it as a photo verification step,
 * publishing the resulting status code to photoAuthData.
 */
package com.lordenia.zy.simonhome.ui.fragment.streamerauth.voiceAuth;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.ProcessObserver;
import com.lordenia.zy.simonhome.utils.PictureSelectUtils;
import com.lordenia.zy.simonhome.utils.Utils;

public class StreamerPhotoAuthViewModel extends ViewModel {

    MutableLiveData<Integer> photoAuthData = new MutableLiveData<>();

    public void postIdInfo(String path) {
        String str = PictureSelectUtils.INSTANCE.getBase64(path);
        // When the encoded string is reported empty, a toast is shown and the method returns. No
        // request is sent and photoAuthData is left unchanged.
        if (Utils.checkEmpty(str)) {
            MyToast.showMessage("图片转码失败");
            return;
        }
        RetrofitClient.api().postPhotoAuth(str, 2).subscribe(new ProcessObserver<AnyResult>() {
            @Override
            protected void onSuccess(AnyResult anyResult) {
                photoAuthData.setValue(anyResult.getStatus());
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                // Error code 220 is treated as a result rather than a failure. It is published
                // just like a success status and skips the base error handling, so observers see
                // 220 in both cases.
                if (errorCode == 220) {
                    photoAuthData.setValue(errorCode);
                } else {
                    super.onError(errorCode, errorMessage);
                }
            }
        });
    }

}
