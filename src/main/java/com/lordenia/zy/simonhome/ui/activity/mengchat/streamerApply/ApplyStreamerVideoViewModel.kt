package com.lordenia.zy.simonhome.ui.activity.mengchat.streamerApply

import androidx.lifecycle.MutableLiveData
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver
import com.lordenia.zy.simonhome.ui.activity.mengchat.StreamerAuthViewModel

/**
 * The video-host application's steps: those of StreamerAuthViewModel, plus the info page's
 * answers, which the voice page uploads together with the voice sample.
 */
class ApplyStreamerVideoViewModel : StreamerAuthViewModel() {
    val applyInfoData = MutableLiveData<UploadApplyInfoBean>()

    fun skipNext(bean: UploadApplyInfoBean) {
        applyInfoData.value = bean
        skipNext()
    }

    /** The caller shows the loading dialog; it closes when the call ends. */
    fun uploadApplyInfo(map: Map<String, String>) {
        RetrofitClient.api().uploadApplyInfo(map).subscribe(object : BaseObserver<AnyResult>() {
            override fun onSuccess(t: AnyResult) {
                if (t.status == 200) skipNext() else MyToast.showMessage(t.message)
            }
        })
    }
}
