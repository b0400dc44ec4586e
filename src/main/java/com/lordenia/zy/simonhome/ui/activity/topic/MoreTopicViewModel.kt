/*
 * Fetches one page of topics. It publishes either the page data or the error code to the LiveData
 * that MoreTopicActivity observes.
 */
package com.lordenia.zy.simonhome.ui.activity.topic

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lordenia.zy.simonhome.element.beans.RecommendTopicBean
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver

class MoreTopicViewModel : ViewModel() {
    val allTopicData: MutableLiveData<RecommendTopicBean.DataBean> = MutableLiveData()
    val allTopicErrData: MutableLiveData<Int> = MutableLiveData()
    fun getAllTopic(page :Int) {
        RetrofitClient.api().getTopicList(page).subscribe(object :
            BaseObserver<RecommendTopicBean>() {
            override fun onSuccess(t: RecommendTopicBean) {
                // t.data may be null, and MoreTopicActivity.setData treats null like an empty
                // page.
                allTopicData.value = t.data
            }

            override fun onError(errorCode: Int, errorMessage: String?) {
                // BaseObserver's default error handling runs before the code is published.
                super.onError(errorCode, errorMessage)
                allTopicErrData.value = errorCode
            }
        })
    }
}
