/*
 * Wraps three network calls for the real-name verification screen: fetching the current
 * verification detail, fetching a video token and submitting a video URL. Each call publishes its
 * outcome to its own LiveData for the screen to observe.
 */
package com.lordenia.zy.simonhome.ui.activity.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.element.beans.RealAuthBean
import com.lordenia.zy.simonhome.element.beans.VideoTokenBean
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.BaseDataResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver
import com.lordenia.zy.simonhome.net.observer.ProcessObserver

class RealAuthViewModel : ViewModel() {

    val authDetailLiveData = MutableLiveData<BaseDataResult<RealAuthBean>>()
    /**
     * Receives only the data part of the token response, and only when the response status is 200.
     */
    var tokenData = MutableLiveData<VideoTokenBean.DataBean>()
    /**
     * Carries only a signal. It is set to 0 both on a non-200 token status and on a failed
     * request, so observers should react to the emission, not to the value.
     */
    var tokenErrorData = MutableLiveData<Int>()
    val authRealData = MutableLiveData<AnyResult>()

    fun getRealAuthDetail() {
        RetrofitClient.api().realAuthDetail
            .subscribe(object : ProcessObserver<BaseDataResult<RealAuthBean>>("") {
                override fun onSuccess(data: BaseDataResult<RealAuthBean>) {
                    authDetailLiveData.value = data
                }
            })
    }

    fun getVideoToken() {
        RetrofitClient.api().videoToken
            .subscribe(object : BaseObserver<VideoTokenBean>() {
                override fun onSuccess(bean: VideoTokenBean) {
                    if (bean.status == 200) {
                        tokenData.value = bean.data
                    } else {
                        tokenErrorData.value = 0
                        MyToast.showMessage(bean.message)
                    }
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    // Runs the base handler first, then signals the failure the same way as a
                    // non-200 status, toasting the error message instead.
                    super.onError(errorCode, errorMessage)
                    tokenErrorData.value = 0
                    MyToast.showMessage(errorMessage)
                }
            })
    }

    fun postRealAuth(videoUrl:String) {
        RetrofitClient.api().postRealAuth(videoUrl)
            .subscribe(object : ProcessObserver<AnyResult>("") {
                override fun onSuccess(data: AnyResult) {
                    authRealData.value = data
                }
            })
    }
}
