/*
 * Requests one page of orders and publishes either the list or a failure signal to LiveData that
 * OrderActivity observes.
 */
package com.lordenia.zy.simonhome.ui.activity.vip

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.element.beans.OrderData
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.KBaseObserver

class OrderViewModel : ViewModel() {
    val orderData = MutableLiveData<List<OrderData.DataBean>>()
    val orderErrorData = MutableLiveData<Any>()
    fun getOrder(page: Int) {
        RetrofitClient.api().getOrder(page).subscribe(KBaseObserver({ orderData.value = it.data },
                { _, message ->
                    MyToast.showMessage(message)
                    // The empty string only signals the failure. The observer ignores the value.
                    orderErrorData.value = ""
                }
        ))
    }
}
