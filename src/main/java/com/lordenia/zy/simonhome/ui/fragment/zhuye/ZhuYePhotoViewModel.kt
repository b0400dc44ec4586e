/*
 * Runs like, photo-upload and photo-delete requests through Retrofit and publishes each result on
 * its own LiveData for the screen to observe. zan publishes the raw AnyResult, and postPictureWall
 * publishes the returned image list. deleteImage publishes the list position the caller passed in,
 * so the caller can remove that item locally. Upload and delete show a success toast.
 */
package com.lordenia.zy.simonhome.ui.fragment.zhuye

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dorrovan.common.loading.LoadingHelper
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.element.beans.UploadLifePhotoCallBack
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver
import com.lordenia.zy.simonhome.net.observer.KBaseObserver
import com.lordenia.zy.simonhome.utils.Utils

class ZhuYePhotoViewModel: ViewModel() {

    val zanData = MutableLiveData<AnyResult>()

    val postImageData = MutableLiveData<List<String>>()

    /**
     * Holds the position argument given to deleteImage, not data from the server.
     */
    val deleteImageData = MutableLiveData<Int>()

    fun zan(userId: String?) {
        RetrofitClient.api().Zan(userId).subscribe(KBaseObserver {
            zanData.value = it
        })
    }

    fun postPictureWall(image: String) {
        val sb = StringBuilder()
        sb.append(Utils.bitmapToStringAdd2(image))
        sb.append("&&")
        val images = sb.toString()
        // Cuts off the two characters just appended, so finalImages equals the converted string
        // itself: "abc" becomes "abc&&" and then "abc" again.
        val finalImages = images.substring(0, sb.length - 2)

        RetrofitClient.api().postPictureWall(finalImages).subscribe(object : BaseObserver<UploadLifePhotoCallBack>() {
            override fun onSuccess(t: UploadLifePhotoCallBack) {
                postImageData.value = t.data
                MyToast.showMessage("上传成功")
            }

            override fun onComplete() {
            }

            // On failure the base error handling runs first, then the loading indicator is
            // dismissed.
            override fun onError(errorCode: Int, errorMessage: String?) {
                super.onError(errorCode, errorMessage)
                LoadingHelper.dismiss()
            }
        })
    }

    fun deleteImage(url: String?, position: Int) {
        RetrofitClient.api().deletePictureWall(url).subscribe(object : BaseObserver<UploadLifePhotoCallBack>() {
            override fun onSuccess(t: UploadLifePhotoCallBack) {
                MyToast.showMessage("删除成功")
                deleteImageData.value = position
            }
        })
    }
}
