/*
 * Sends the network requests behind publishing to a circle: recommended topics, text and video
 * posts, the upload token and the user's profile. Each result is published to a MutableLiveData
 * that the UI observes, and some failures go to separate error LiveData. Every call starts a fresh
 * request with no caching or deduplication. Values are set with setValue, which LiveData only
 * allows on the main thread.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi

import android.net.Uri
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.element.MyData
import com.lordenia.zy.simonhome.element.beans.RecommendTopicBean
import com.lordenia.zy.simonhome.element.beans.UserInfoBean
import com.lordenia.zy.simonhome.element.beans.VideoTokenBean
import com.lordenia.zy.simonhome.element.rong.RongHelper
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver
import com.lordenia.zy.simonhome.net.observer.ProcessObserver

import io.rong.imlib.model.UserInfo

class FabuViewModel : ViewModel() {
    val recommendTopicData = MutableLiveData<RecommendTopicBean.DataBean>()
    val createQuanData = MutableLiveData<AnyResult>()
    /**
     * tokenData and tokenErrorData are var, so replacing them drops observers attached to the old
     * instances.
     */
    var tokenData = MutableLiveData<VideoTokenBean.DataBean>()
    var tokenErrorData = MutableLiveData<Int>()
    val createQuanVideoData = MutableLiveData<AnyResult>()
    val infoData = MutableLiveData<UserInfoBean>()
    val infoErrData = MutableLiveData<Int>()

    fun getRecommendTopic() {
        RetrofitClient.api().recommendTopic
            .subscribe(object : BaseObserver<RecommendTopicBean>() {
                override fun onSuccess(data: RecommendTopicBean) {
                    recommendTopicData.value = data.data
                }
            })
    }


    fun createQuan(map: Map<String, String>) {
        RetrofitClient.api().createQuan(map)
            .subscribe(object : ProcessObserver<AnyResult>("") {
                override fun onSuccess(data: AnyResult) {
                    // The result is published for every status. Status 202 is the only one that
                    // gets no toast.
                    createQuanData.value = data
                    if (data.status != 202)
                        MyToast.showMessage(data.message)
                }
            })
    }

    fun getVideoToken() {
        RetrofitClient.api().videoToken
            .subscribe(object : BaseObserver<VideoTokenBean>() {
                override fun onSuccess(bean: VideoTokenBean) {
                    if (bean.status==200) {
                        tokenData.value = bean.data
                    } else {
                        // Both a non-200 status and a transport error set tokenErrorData to 0, so
                        // observers learn that the request failed but not why.
                        tokenErrorData.value = 0
                        MyToast.showMessage(bean.message)
                    }
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    super.onError(errorCode, errorMessage)
                    tokenErrorData.value =0
                    MyToast.showMessage(errorMessage)
                }
            })
    }
    fun createQuanVideo(content: String, videoUrl: String, videoImage: String) {
        RetrofitClient.api().createQuanVideo(content, videoUrl, videoImage)
            .subscribe(object : ProcessObserver<AnyResult>("") {
                override fun onSuccess(data: AnyResult) {
                    // The server message is shown and the result published whatever the status.
                    MyToast.showMessage(data.message)
                    createQuanVideoData.value = data
                }
            })
    }
    fun getUserInfo() {
        // With no stored user id the request is made for "0".
        RetrofitClient.api().getZhuYeInfo(MyData.getString("user_id", "0"))
            .subscribe(object : BaseObserver<UserInfoBean>() {
                override fun onSuccess(it: UserInfoBean) {
                    // Only a response with both data and user_id present refreshes the chat user
                    // and publishes infoData. Otherwise observers get nothing, not even an error.
                    // The chat id is user_id prefixed with "xm", so user 42 becomes "xm42".
                    if (it.data!=null&&it.data.user_id!=null) {
                        RongHelper.refreshUser(
                            UserInfo(
                                "xm" + it.data.user_id,
                                it.data.nick_name, Uri.parse(it.data.avatar)
                            )
                        )
                        infoData.value = it
                        Log.i("bubu", it.message + it.status + it.data)
                    }
                }

                override fun onError(errorCode: Int, errorMessage: String?) {
                    super.onError(errorCode, errorMessage)
                    // Unlike the token path, the error code itself is passed on to observers.
                    infoErrData.value =errorCode

                }
            })
    }
}
