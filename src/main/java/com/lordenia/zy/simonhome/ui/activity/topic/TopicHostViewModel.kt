/*
 * Loads one page of a topic's posts and publishes the result through LiveData. A successful
 * response goes to the new or hot list, depending on type, and also to the header. An error goes
 * to the matching error stream, and completion reports the error code that was recorded.
 * refreshHeader reloads only the header from page 1 of the new list, and followTopic forwards the
 * follow response. topicId supplies the default id, so it must be set before any call that omits
 * id.
 */
package com.lordenia.zy.simonhome.ui.activity.topic

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.element.beans.TopicListBean
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver

const val TOPIC_NEW = 1
const val TOPIC_HOT = 2

class TopicHostViewModel : ViewModel() {
    var topicId: String = ""
    //帖子头数据
    val topicHeadData = MutableLiveData<TopicListBean.DataBean>()
    //最新帖子列表数据
    val topicNewData = MutableLiveData<TopicListBean.DataBean>()
    val topicNewErrData = MutableLiveData<Int>()
    //最热帖子列表数据
    val topicHotData = MutableLiveData<TopicListBean.DataBean>()
    val topicHotErrData = MutableLiveData<Int>()
    //请求完成返回数据
    val topicCompleteData = MutableLiveData<Int>()
    //关注帖子回调
    val followTopicData = MutableLiveData<AnyResult>()
    //帖子回调刷新
    val refreshData = MutableLiveData<Int>()

    /**
     * On success, any type other than TOPIC_NEW is treated as hot, but on error only TOPIC_NEW and
     * TOPIC_HOT publish a code. For example, type 3 fills topicHotData on success and no error
     * stream on failure.
     */
    fun getTargetTopicList(id: String = topicId, page: Int, type: Int) {
        // This stays 0 unless onError runs, so topicCompleteData carries either 0 or the last
        // error code of this request.
        var emptyFlag = 0
        RetrofitClient.api().getTargetTopicList(id, page, type).subscribe(object : BaseObserver<TopicListBean>() {
            override fun onSuccess(t: TopicListBean) {
                // When the status is not 200, no LiveData is set and only the server message is
                // shown.
                if (t.status == 200) {
                    if (type == TOPIC_NEW) {
                        topicNewData.value = t.data
                    } else {
                        topicHotData.value = t.data
                    }
                    topicHeadData.value = t.data
                } else
                    MyToast.showMessage(t.message)
            }

            override fun onError(errorCode: Int, errorMessage: String?) {
                emptyFlag = errorCode
                if (type == TOPIC_NEW) {
                    topicNewErrData.value = errorCode
                } else if (type == TOPIC_HOT) {
                    topicHotErrData.value = errorCode
                }
                // Code 400 is reported only through the error streams; every other code is also
                // passed to the base handler.
                if (errorCode != 400) super.onError(errorCode, errorMessage)
            }

            override fun onComplete() {
                super.onComplete()
                topicCompleteData.value = emptyFlag
            }

        })
    }

    fun refreshHeader(id: String = topicId) {
        // There is no status check here, so the data of any successful response replaces the
        // header.
        RetrofitClient.api().getTargetTopicList(id, 1, TOPIC_NEW).subscribe(object : BaseObserver<TopicListBean>() {
            override fun onSuccess(t: TopicListBean) {
                topicHeadData.value = t.data
            }
        })
    }

    fun followTopic(tid: String) {
        RetrofitClient.api().followTopic(tid).subscribe(object : BaseObserver<AnyResult>() {
            override fun onSuccess(t: AnyResult) {
                followTopicData.value = t
            }
        })
    }
}
