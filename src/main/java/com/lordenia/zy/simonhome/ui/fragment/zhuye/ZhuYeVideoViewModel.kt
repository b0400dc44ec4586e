/*
 * Fetches one page of a user's videos and publishes the outcome through two LiveData fields: page
 * data on status 200, otherwise the status or error code.
 */
package com.lordenia.zy.simonhome.ui.fragment.zhuye

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lordenia.zy.simonhome.element.beans.QuanVideoListBean
import com.lordenia.zy.simonhome.element.beans.QuanVideoResponseBean
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver

class ZhuYeVideoViewModel : ViewModel() {

    public val zhuyeVideoData = MutableLiveData<QuanVideoListBean>()

    public val zhuyeVideolErrData = MutableLiveData<Int>()

    public fun getVideoList(userId: Int, page: Int) {
        RetrofitClient.api().getUserVideoList(userId,page).subscribe(object :
            BaseObserver<QuanVideoResponseBean>() {
            override fun onSuccess(t: QuanVideoResponseBean) {
                if (t.status == 200) {
                    // t.data is published as is, without checking for an empty list; the
                    // observer's setData handles empty pages.
                    zhuyeVideoData.value = t.data
                } else {
                    zhuyeVideolErrData.value = t.status
                }
            }

            override fun onError(errorCode: Int, errorMessage: String?) {
                super.onError(errorCode, errorMessage)
                // Values are set with setValue, so these callbacks must arrive on the main thread.
                zhuyeVideolErrData.value = errorCode
            }
        })
    }

}
