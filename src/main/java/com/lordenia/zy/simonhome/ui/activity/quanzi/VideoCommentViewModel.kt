/*
 * Runs the comment requests for one short video and publishes each result through its own LiveData
 * for the screen to observe. getCommentListByVideo posts a response only when its status is 200.
 * For any other status or a request error it shows the message as a toast instead. The like and
 * publish requests post whatever response BaseObserver hands to onSuccess, without checking the
 * status, so observers must inspect it themselves.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi

import android.annotation.SuppressLint

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.element.beans.CommentBeanForVideo
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver
import com.lordenia.zy.simonhome.net.observer.KBaseObserver

class VideoCommentViewModel : ViewModel() {
    /**
     * Updated only by getCommentListByVideo, and only for responses with status 200.
     */
    val commentDetailData = MutableLiveData<CommentBeanForVideo>()
    val videoPraiseData = MutableLiveData<AnyResult>()
    val publishModelData = MutableLiveData<AnyResult>()

    @SuppressLint("CheckResult")
    fun getCommentListByVideo(page: String, videoId: String) {
        // The API takes videoId before page, the reverse of this method's parameter order.
        RetrofitClient.api().getCommentListByVideo(videoId, page)
            .subscribe(KBaseObserver({
                if (it.status == 200) {
                    // Assigning value directly, rather than posting it, replaces the previous
                    // page's data at once for observers.
                    commentDetailData.value = it
                } else {
                    MyToast.showMessage(it.message)
                }
            }, { _, errorMsg -> MyToast.showMessage(errorMsg) }))

    }
    /**
     * 点赞
     */
    @SuppressLint("CheckResult")
    fun postPraise(videoCommentId: String, clickOnState: String) {
        // Both arguments are forwarded unchanged; the meaning of clickOnState is left to the
        // server.
        RetrofitClient.api().videoCommentLike(videoCommentId, clickOnState)
            .subscribe(object : BaseObserver<AnyResult>() {
                override fun onSuccess(t: AnyResult) {
                    videoPraiseData.value = t
                }

            })
    }

    /**
     * 发布评论
     */
    @SuppressLint("CheckResult")
    fun publishComment(map:Map<String,String>){
        // The map is sent as given, so the caller must supply every field the server expects.
        RetrofitClient.api().publishCommentForVideo(map)
            .subscribe(object :BaseObserver<AnyResult>(){
            override fun onSuccess(t: AnyResult) {
                publishModelData.value=t
            }

        })
    }
}
