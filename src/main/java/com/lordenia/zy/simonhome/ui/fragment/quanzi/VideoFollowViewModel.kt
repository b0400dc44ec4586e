/*
 * Fetches post lists and video lists from the RetrofitClient API and sends like and follow
 * requests, publishing each outcome through the MutableLiveData fields that a screen observes.
 * Each public method starts one request and subscribes a BaseObserver, whose callbacks write to
 * the fields for that request, so results arrive later and the methods themselves return nothing.
 * List requests are split into a data field and an Int error field. Like and follow results are
 * posted as AnyResult with the caller's list position attached. Like and follow outcomes are also
 * reported through UmengUtils, with true or false for success.
 */
package com.lordenia.zy.simonhome.ui.fragment.quanzi

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.element.beans.QuanListBean
import com.lordenia.zy.simonhome.element.beans.QuanVideoListBean
import com.lordenia.zy.simonhome.element.beans.QuanVideoResponseBean
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver
import com.lordenia.zy.simonhome.utils.UmengUtils

/**
 * 关注
 */
class VideoFollowViewModel : ViewModel() {
    /**
     * Receives only the data part of a post list response whose status was 200.
     */
    val quanData = MutableLiveData<QuanListBean.DataBean>()
    /**
     * Holds either a non-200 server status or the errorCode passed to onError, so observers can
     * tell them apart only by value.
     */
    val quanErrData = MutableLiveData<Int>()
    /**
     * Each AnyResult posted here carries the row position given to postZan, so the observer knows
     * which item to update.
     */
    val zanData = MutableLiveData<AnyResult>()
    val followData = MutableLiveData<AnyResult>()

    /**
     * Video list counterparts of quanData and quanErrData, filled only by getVideoList.
     */
    val quanVideoData = MutableLiveData<QuanVideoListBean>()
    val quanVideolErrData = MutableLiveData<Int>()


    /**
     * type defaults to 1 but comes before parameters without defaults, so a caller who omits it
     * must pass page and quanId by name.
     */
    fun getQuanList(
        type: Int = 1, page: Int, quanId: String
    ) {
        RetrofitClient.api()
            .getNewQuanList(type, page, quanId)
            .subscribe(object : BaseObserver<QuanListBean>() {
                override fun onSuccess(t: QuanListBean) {
                    when (t.status) {
                        200 -> {
                            // Setting value requires the main thread, so this relies on the
                            // observable delivering onSuccess there.
                            quanData.value = t.data
                        }
                        else -> {
                            quanErrData.value = t.status
                        }
                    }
                }

                override fun onError(errorCode: Int, errorMessage: String?) {
                    super.onError(errorCode, errorMessage)
                    quanErrData.value = errorCode
                }
            })
    }


    //点赞
    fun postZan(context: Context, quanId: String, position: Int) {
        // No onError override here, so zanData changes only when a response reaches onSuccess.
        RetrofitClient.api()
            .postComm(quanId)
            .subscribe(object : BaseObserver<AnyResult>() {
                override fun onSuccess(t: AnyResult) {
                    // The position is attached whatever the status, and the toast shows the server
                    // message for failures too.
                    t.setAnyData<Int>(position)
                    zanData.value = t
                    MyToast.showMessage(t.message)
                    if (t.status == 200) {
                        UmengUtils.btnClicklike(
                            context,
                            "post",
                            "post_id",
                            quanId,
                            true
                        )
                    } else {
                        UmengUtils.btnClicklike(
                            context,
                            "post",
                            "post_id",
                            quanId,
                            false
                        )
                    }
                }
            })
    }


    //关注与取消关注
    fun postFollow(context: Context, uid: String, position: Int) {
        RetrofitClient.api()
            .postFollow(uid)
            .subscribe(object : BaseObserver<AnyResult>() {
                override fun onSuccess(t: AnyResult) {
                    // Only statuses 200 and 210 post to followData; any other, for example 500,
                    // leaves it unchanged and only logs a failed follow.
                    if (t.status == 200) {
                        t.setAnyData<Int>(position)
                        followData.value = t
                        UmengUtils.btnClickfollow(
                            context,
                            uid,
                            "momentlist",
                            true
                        )
                    } else if (t.status == 210) {
                        // For 210 a new AnyResult is posted instead of the server's, with only its
                        // status and position set here.
                        followData.value = AnyResult().apply {
                            status = 210
                            setAnyData<Int>(position)
                        }
                        UmengUtils.btnClickfollow(
                            context,
                            uid,
                            "momentlist",
                            false
                        )
                    } else {
                        UmengUtils.btnClickfollow(
                            context,
                            uid,
                            "momentlist",
                            false
                        )
                    }
                }
            })
    }
    /**
     * order is passed through unchanged; non-200 statuses and request errors both land in
     * quanVideolErrData.
     */
    fun getVideoList(
        page: Int, order: String
    ) {
        RetrofitClient.api()
            .getQuanVideoList(page, order)
            .subscribe(object : BaseObserver<QuanVideoResponseBean>() {
                override fun onSuccess(t: QuanVideoResponseBean) {
                    when (t.status) {
                        200 -> {
                            quanVideoData.value = t.data
                        }
                        else -> {
                            quanVideolErrData.value = t.status
                        }
                    }
                }

                override fun onError(errorCode: Int, errorMessage: String?) {
                    super.onError(errorCode, errorMessage)
                    quanVideolErrData.value = errorCode
                }
            })
    }
}
