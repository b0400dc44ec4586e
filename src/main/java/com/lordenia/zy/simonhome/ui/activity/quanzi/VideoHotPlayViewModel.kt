/*
 * Sends like, delete and follow requests for posts shown in a list, and reports each outcome
 * through LiveData paired with the caller's list position so the screen can update just that row.
 * Each method starts a request, and its observer's onSuccess shows a toast and then sets the
 * matching field. The three fields are independent, so overlapping requests each post their own
 * result in whatever order they complete.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver
import com.lordenia.zy.simonhome.net.observer.ProcessObserver
import kotlin.Pair

class VideoHotPlayViewModel : ViewModel() {

    /**
     * Set for every response that reaches onSuccess, whatever its status, so observers must check
     * the AnyResult status themselves.
     */
    val likeQuanVideoData = MutableLiveData<Pair<AnyResult, Int>>()
    val deleteQuanVideoData = MutableLiveData<Pair<AnyResult, Int>>()
    /**
     * First value is the status, only ever 200 or 210; second is the list position passed to
     * postFollow.
     */
    val followData = MutableLiveData<Pair<Int, Int>>()

    /**
     * 圈子动态点赞
     */
    fun likeQuanVideo(id: Int, position: Int) {
        RetrofitClient.api().quanVideoLike(id)
            .subscribe(object : ProcessObserver<AnyResult>("") {
                override fun onSuccess(data: AnyResult) {
                    when {
                        data.status == 200 -> {
                            MyToast.showMessage("点赞成功！")
                        }
                        data.status == 202 -> {
                            MyToast.showMessage("点赞取消！")
                        }
                        else -> MyToast.showMessage(data.message)
                    }
                    // Set after the toast in all three branches; setValue must run on the main
                    // thread, so onSuccess is expected to run there.
                    likeQuanVideoData.value = Pair(data, position)
                }
            })
    }

    /**
     * 删除圈子动态
     */
    fun deleteQuanVideo(id: Int, position: Int) {
        RetrofitClient.api().deleteQuanVideo(id)
            .subscribe(object : ProcessObserver<AnyResult>("") {
                override fun onSuccess(data: AnyResult) {
                    if (data.status == 200) {
                        MyToast.showMessage("删除成功！")
                    } else {
                        MyToast.showMessage(data.message)
                    }
                    // As with likes, a failed status still posts, so the observer decides from the
                    // result's status whether to remove the row at that position.
                    deleteQuanVideoData.value = Pair(data, position)
                }
            })
    }

    //关注
    fun postFollow(context: Context, uid: String, position: Int) {
        RetrofitClient.api().postFollow(uid).subscribe(object : BaseObserver<AnyResult>() {
            override fun onSuccess(t: AnyResult) {
                if (t.status == 200) {
                    // Other statuses only toast the server message and leave followData unchanged,
                    // so the row keeps its old follow state.
                    followData.value = Pair(200, position)
                } else if (t.status == 210) {
                    followData.value = Pair(210, position)
                } else {
                    MyToast.showMessage(t.message)
                }
            }

        })
    }

}
