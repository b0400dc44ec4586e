/*
 * Backs SearchTopicActivity with three LiveData streams, one each for search results,
 * recommendations and topic creation. Only the search subscription is kept in disposable, so
 * disposable() and onCleared can cancel a pending search. Recommendation and creation requests are
 * not tracked this way.
 */
package com.lordenia.zy.simonhome.ui.activity.topic

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lordenia.zy.simonhome.element.beans.RecommendTopicBean
import com.lordenia.zy.simonhome.element.beans.TopicBean
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver
import io.reactivex.disposables.Disposable

class SearchTopicViewModel : ViewModel() {
    val searchTopicData: MutableLiveData<TopicBean.DataBean> = MutableLiveData()
    val recommendTopicData: MutableLiveData<RecommendTopicBean.DataBean> = MutableLiveData()
    val createTopicData: MutableLiveData<AnyResult> = MutableLiveData()

    /**
     * Set in onSubscribe and overwritten by every search, so it only holds the most recent one.
     */
    var disposable: Disposable? = null

    fun getSearchTopic(key: String) {
        RetrofitClient.api().searchTopic(key).subscribe(object :
            BaseObserver<TopicBean>() {
            override fun onSubscribe(d: Disposable) {
                disposable = d
            }

            override fun onSuccess(it: TopicBean) {
                // Stamps the query onto the result, building an empty DataBean when the server
                // returns none. The activity can then compare keyWord against the current text for
                // every reply.
                searchTopicData.value = it.data?.apply {
                    keyWord = key
                } ?: TopicBean.DataBean().apply {
                    keyWord = key
                }
            }
        })
    }

    fun getRecommendTopic() {
        RetrofitClient.api().getRecommendTopic().subscribe(object :
            BaseObserver<RecommendTopicBean>() {
            override fun onSuccess(data: RecommendTopicBean) {
                recommendTopicData.value = data.data
            }
        })
    }

    fun disposable() {
        // Disposes only a subscription that exists and is still active.
        if (disposable != null && disposable?.isDisposed != true) {
            disposable?.dispose()
        }
    }

    /**
     * Cancels a pending search so its callback cannot post after the ViewModel is cleared.
     */
    override fun onCleared() {
        disposable()
        super.onCleared()
    }

    fun createTopic(key :String) {
        RetrofitClient.api().createTopic(key).subscribe(object : BaseObserver<AnyResult>() {
            override fun onSuccess(data: AnyResult) {
                createTopicData.value = data
            }
        })
    }

}
