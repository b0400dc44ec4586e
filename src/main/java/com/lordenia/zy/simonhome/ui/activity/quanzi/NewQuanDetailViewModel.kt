/*
 * Backs a moment detail screen: each public method sends one RetrofitClient request and, inside
 * its observer callback, writes the response into a LiveData field that the screen observes.
 * Failures mostly show a MyToast, and some also set an error LiveData. The quanId field is the
 * shared state. getQuanDetail, the comment list, deleteQuan, shareCall and adminDelete read it, so
 * it must be set before they run. getBillBoradList, deleteComment and postZan take their id as a
 * parameter that shadows it. The isNotGetCommentId flag lets getCommentList anchor on a given
 * comment only once.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.element.beans.CommentBean
import com.lordenia.zy.simonhome.element.beans.DetailBeanNew
import com.lordenia.zy.simonhome.element.beans.NewReplayBean
import com.lordenia.zy.simonhome.element.beans.QuanGiftBean
import com.lordenia.zy.simonhome.element.beans.V7CommentBean
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver
import com.lordenia.zy.simonhome.net.observer.KBaseObserver
import com.lordenia.zy.simonhome.net.observer.ProcessObserver
import com.lordenia.zy.simonhome.utils.UmengUtils

class NewQuanDetailViewModel : ViewModel() {
    val quanDetailData: MutableLiveData<DetailBeanNew.DataBean> by lazy { MutableLiveData<DetailBeanNew.DataBean>() }
    /**
     * Holds a failing status or transport code from getQuanDetail, and also the status of a
     * non-200 comment list response.
     */
    val quanDetailErrData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    val quanGiftData: MutableLiveData<QuanGiftBean.DataBean> by lazy { MutableLiveData<QuanGiftBean.DataBean>() }
    /**
     * Always set to an empty string, so only the emission itself signals that the gift list
     * failed.
     */
    val quanGiftErrorData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val commentData: MutableLiveData<V7CommentBean.DataBean> by lazy { MutableLiveData<V7CommentBean.DataBean>() }
    /**
     * Receives only transport-level error codes from the comment list requests.
     */
    val commentErrData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    /**
     * One-shot switch read and cleared by getCommentList. It is public, so a caller can set it
     * back to true to request an anchored page again.
     */
    var isNotGetCommentId = true
    // 删除评论 和位置
    val deleteCommentData: MutableLiveData<AnyResult> by lazy { MutableLiveData<AnyResult>() }
    // 回复评论
    val replayData: MutableLiveData<CommentBean.DataBean> by lazy { MutableLiveData<CommentBean.DataBean>() }
    /**
     * Carries the server message when a reply comes back with a status other than 200.
     */
    val replayErrorData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    // 删除动态
    val deleteQuanData: MutableLiveData<AnyResult> by lazy { MutableLiveData<AnyResult>() }
    // 点赞
    val zanData: MutableLiveData<AnyResult> by lazy { MutableLiveData<AnyResult>() }
    // 关注用户
    val followData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    // 评论点赞
    val zanDataAdd: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    /**
     * zanDataAdd and zanDataCancel carry the list position passed to zanPing, not a count, so the
     * screen knows which row to update.
     */
    val zanDataCancel: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    //  分享
    val shareSussecc: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    /**
     * Empty by default; set this before calling any method that reads it.
     */
    var quanId: String = ""

    /**
     * Requests the moment named by quanId. On failure it toasts the message and emits the code on
     * quanDetailErrData.
     */
    fun getQuanDetail() {
        RetrofitClient.api()
                .getQuanDetail(quanId)
                .subscribe(KBaseObserver<DetailBeanNew>(
                        {
                            // Only status 200 counts as success. Any other status in a delivered
                            // response is treated like an error.
                            if (it.status == 200) {
                                quanDetailData.value = it.data
                            } else {
                                MyToast.showMessage(it.message)
                                quanDetailErrData.value = it.status
                            }
                        },
                        { code, msg ->
                            MyToast.showMessage(msg)
                            // Transport or observer failure: the code from the error lambda goes
                            // out on the same error LiveData.
                            quanDetailErrData.value = code
                        }
                ))
    }

    /**
     * Uses its own quanId argument, not the field, to load the gift list.
     */
    fun getBillBoradList(quanId: String) {
        RetrofitClient.api()
                .getBillBoradList(quanId)
                .subscribe(KBaseObserver<QuanGiftBean>(
                        {
                            if (it.status == 200) {
                                quanGiftData.value = it.data
                            } else {
                                MyToast.showMessage(it.message)
                                quanGiftErrorData.value = ""
                            }
                        },
                        { _, s ->
                            MyToast.showMessage(s)
                            quanGiftErrorData.value = ""
                        }
                ))
    }

    /**
     *  page 页码
     */
    fun getCommentList(page: Int, order: Int, commentId: String) {
        // Example: with commentId "57" and the flag still true, the first call requests the page
        // anchored at comment 57. A later call, or a commentId of "" or "0", falls through to the
        // plain list.
        if (commentId.isNotEmpty() && commentId != "0") {
            if (isNotGetCommentId) {
                // The flag is cleared before the request, so even a failed anchored request is not
                // repeated.
                isNotGetCommentId = false
                RetrofitClient.api()
                        .getCommentListAddCommentId(quanId, order, page, commentId.toInt())
                        .subscribe(KBaseObserver<V7CommentBean>(
                                {
                                    if (it.status == 200) {
                                        commentData.value = it.data
                                    } else {
                                        MyToast.showMessage(it.message)
                                        quanDetailErrData.value = it.status
                                    }
                                },
                                { code, msg ->
                                    MyToast.showMessage(msg)
                                    commentErrData.value = code
                                }
                        ))
                // Stops the plain list request from also running after the anchored one.
                return
            }
        }

        notIdCommentList(page, order)


    }

    /**
     * Plain paged comment request for the field quanId. Success and error handling match the
     * anchored branch.
     */
    private fun notIdCommentList(page: Int, order: Int) {
        RetrofitClient.api()
                .getCommentList(quanId, order, page)
                .subscribe(KBaseObserver<V7CommentBean>(
                        {
                            if (it.status == 200) {
                                commentData.value = it.data
                            } else {
                                MyToast.showMessage(it.message)
                                quanDetailErrData.value = it.status
                            }
                        },
                        { code, msg ->
                            MyToast.showMessage(msg)
                            commentErrData.value = code
                        }
                ))
    }


    /**
     * The id argument, not the field, names the comment to delete. No error lambda is given here.
     */
    fun deleteComment(quanId: String, position: Int) {
        RetrofitClient.api()
                .deleteComment(quanId)
                .subscribe(KBaseObserver<AnyResult>(
                        {
                            if (it.status == 200) {
                                // Attaches the row position to the result so the observer can
                                // remove the matching item.
                                it.anyData = position
                                deleteCommentData.value = it
                            } else {
                                MyToast.showMessage(it.message)
                            }
                        }
                ))
    }

    /**
     * Posts a reply built from the caller's map. A 200 status shows a fixed success toast and
     * emits the new comment data.
     */
    fun replay(map: Map<String, String>) {
        RetrofitClient.api()
                .postReplay(map)
                .subscribe(object : ProcessObserver<NewReplayBean>() {
                    override fun onSuccess(it: NewReplayBean) {
                        if (it.status == 200) {
                            MyToast.showMessage("评论成功")
                            replayData.value = it.data
                        } else {
                            MyToast.showMessage(it.message)
                            var errBean = AnyResult()
                            errBean.message = it.message
                            replayErrorData.value = it.message
                        }
                    }
                })
    }

    /**
     * Deletes the moment named by quanId. Only a 200 result is emitted; any other status is only
     * toasted.
     */
    fun deleteQuan() {
        RetrofitClient.api()
                .deleteQuan(quanId)
                .subscribe(KBaseObserver<AnyResult>(
                        {
                            if (it.status == 200) {
                                deleteQuanData.value = it
                            } else {
                                MyToast.showMessage(it.message)
                            }
                        }
                ))
    }

    // 点赞
    fun postZan(context: Context, quanId: String) {
        // Sends a like for the given id and records the outcome through UmengUtils with a success
        // flag.
        RetrofitClient.api()
                .postComm(quanId)
                .subscribe(object : BaseObserver<AnyResult>() {
                    override fun onSuccess(t: AnyResult) {
                        // The result is emitted and toasted whatever its status, so observers must
                        // check status themselves.
                        zanData.value = t
                        MyToast.showMessage(t.message)
                        if (t.status == 200) {
                            UmengUtils.btnClicklike(context,"comment","comment_id", quanId,true)
                        } else {
                            UmengUtils.btnClicklike(context,"comment","comment_id", quanId,false)
                        }
                    }
                })
    }

    /**
     * Follows a user; followData receives the status code on success.
     */
    fun postFollow(context: Context, uid: String) {
        RetrofitClient.api().postFollow(uid)
                .subscribe(object : BaseObserver<AnyResult>() {
                    override fun onSuccess(t: AnyResult) {
                        if (t.status == 200) {
                            followData.value = t.status
                            UmengUtils.btnClickfollow(context,uid,"momentdetails",true)
                        } else if (t.status == 210) {
                            followData.value = 210
                            UmengUtils.btnClickfollow(context,uid,"momentdetails",true)
                        } else {
                            MyToast.showMessage(t.message)
                            UmengUtils.btnClickfollow(context,uid,"momentdetails",false)
                        }
                    }
                })
    }

    /**
     * Submits a report built from the map. Only toasts are shown; no LiveData is set.
     */
    fun postQuanReport(map: Map<String, String>) {
        RetrofitClient.api()
                .postQuanReport(map)
                .subscribe(object : BaseObserver<AnyResult>() {
                    override fun onSuccess(t: AnyResult) {
                        if (t.status == 200) {
                            MyToast.showMessage("举报成功")
                        } else {
                            MyToast.showMessage(t.message)
                        }
                    }
                })
    }

    /**
     * Toggles a like on a comment. Status 200 emits pos on zanDataAdd and 202 emits it on
     * zanDataCancel. Any other status emits nothing.
     */
    fun zanPing(quanCommentId: String?, pos: Int) {
        RetrofitClient.api().zanComment(quanCommentId)
                .subscribe(object : BaseObserver<AnyResult>() {
                    override fun onSuccess(it: AnyResult) {
                        if (it.status == 200) {
                            zanDataAdd.value = pos
                        } else if (it.status == 202) {
                            zanDataCancel.value = pos
                        }
                        // The server message is toasted in every case, including after a 200 or
                        // 202.
                        MyToast.showMessage(it.message)
                    }
                })
    }

    /**
     * Records the share in analytics before the request, then reports it to the server. quanId
     * must hold a numeric id because it is converted with toInt.
     */
    fun shareCall(context: Context, shareM: String) {
        UmengUtils.btnClickshare(context, "post", quanId, shareM)
        // 分享回调
        RetrofitClient.api().shareQuan(quanId.toInt())
                .subscribe(object : BaseObserver<AnyResult>() {
                    override fun onSuccess(it: AnyResult) {
                        // Emits 0 for any delivered response, whatever its status.
                        shareSussecc.value = 0
                    }
                })
    }

    // 删除改动态
    fun adminDelete() {
        // Admin removal of the moment. It reuses deleteQuanData, so observers get the same signal
        // as from deleteQuan.
        RetrofitClient.api()
                .adminDeleteQuan(quanId)
                .subscribe(KBaseObserver<AnyResult>(
                        {
                            if (it.status == 200) {
                                deleteQuanData.value = it
                            } else {
                                MyToast.showMessage(it.message)
                            }
                        }
                ))
    }
}
