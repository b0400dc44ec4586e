/*
 * Handles the actions a user takes on a followed-video feed: liking, deleting and following an
 * author. Each request pairs its outcome with the adapter position it came from, so the observer
 * can update that one row. Like and delete always post the response after toasting a message
 * chosen by status. Follow posts only for statuses 200 and 210; any other status shows the server
 * message and leaves followData unchanged.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi

import android.annotation.SuppressLint
import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver
import com.lordenia.zy.simonhome.net.observer.ProcessObserver

import kotlin.Pair

class VideoFollowPlayViewModel : ViewModel() {
    /**
     * Holds the server response paired with the list position the like came from.
     */
    val likeQuanVideoData = MutableLiveData<Pair<AnyResult, Int>>()
    /**
     * Holds the server response paired with the list position of the deleted item.
     */
    val deleteQuanVideoData = MutableLiveData<Pair<AnyResult, Int>>()
    /**
     * The first element is the status code (200 or 210), not the full response.
     */
    val followData = MutableLiveData<Pair<Int, Int>>()
    /**
     * 喜欢跟随的视频
     */
    fun likeQuanVideo(id: Int, position: Int) {
        RetrofitClient.api().quanVideoLike(id).subscribe(object : ProcessObserver<AnyResult>("") {
            override fun onSuccess(data: AnyResult) {
                // Status 200 and status 202 get fixed messages, and any other status shows the
                // server message. For example, status 202 at position 2 toasts and then posts
                // Pair(data, 2).
                if (data.status == 200) {
                    MyToast.showMessage("点赞成功！")
                } else if (data.status == 202) {
                    MyToast.showMessage("点赞取消！")
                } else {
                    MyToast.showMessage(data.message)
                }
                // Posted whatever the status, so the observer must check data.status before
                // changing the row.
                likeQuanVideoData.value = Pair(data, position)
            }

        })

    }

    /**
     * 删除跟随的视频
     */
    fun deleteQuanVideo(id: Int, position: Int) {
        RetrofitClient.api().deleteQuanVideo(id).subscribe(object : ProcessObserver<AnyResult>("") {
            override fun onSuccess(data: AnyResult) {
                // A status other than 200 still posts the pair, so the observer should remove the
                // row only when it sees 200.
                if (data.status == 200) {
                    MyToast.showMessage("删除成功！")
                } else {
                    MyToast.showMessage(data.message)
                }
                deleteQuanVideoData.value = Pair(data, position)
            }

        })
    }

    /**
     * 关注用户
     */
    @SuppressLint("CheckResult")
    fun postFollow(context: Context, uid: String, position: Int) {
        RetrofitClient.api().postFollow(uid).subscribe(object : BaseObserver<AnyResult>() {
            override fun onSuccess(t: AnyResult) {
                // Only 200 and 210 reach the LiveData. For example, status 210 at position 3 posts
                // Pair(210, 3), and a status of 500 only shows a toast.
                if (t.status == 200) followData.value = Pair(t.status, position)
                else if (t.status == 210) followData.value = Pair(210, position)
                else MyToast.showMessage(t.message)
            }
        })
    }
}
