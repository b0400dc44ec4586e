/*
 * Receives the outcome of the video upload started in updataVideo. On success it dismisses loading
 * and, on the UI thread, posts the video through createQuanVideo. The post carries the editor
 * text, a URL built from the object key and a base64 thumbnail taken from videoPath. If no
 * thumbnail string comes back, an empty one is sent. On a client or service error it dismisses
 * loading and shows a failure toast.
 */
package com.lordenia.zy.s

import android.widget.EditText
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.dorrovan.common.loading.LoadingHelper
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.utils.PictureSelectUtils
import com.ypx.imagepicker.utils.PBitmapUtils

class VideoUploadCallback(private val activity: FabuActivity) : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
        LoadingHelper.dismiss()
        activity.runOnUiThread {
            // The text is read when the upload finishes, so edits made during the upload are what
            // gets posted.
            activity.viewModel.createQuanVideo(
                activity.findViewById<EditText>(R.id.etContent).text?.toString()!!,
                "https://media-bucket.example/" + request.objectKey,
                PictureSelectUtils.bitmapToBase64(PBitmapUtils.getVideoThumb(activity.videoPath)) ?: ""
            )
        }
    }

    override fun onFailure(request: PutObjectRequest, clientExcepion: ClientException?, serviceException: ServiceException?) {
        // 请求异常
        clientExcepion?.printStackTrace()
        // A client failure also prints its trace. Loading is dismissed and the toast shown
        // for both client and service errors.
        if (clientExcepion != null || serviceException != null) {
            // 服务异常
            LoadingHelper.dismiss()
            MyToast.showMessage("视频上传失败")
        }
    }

}
