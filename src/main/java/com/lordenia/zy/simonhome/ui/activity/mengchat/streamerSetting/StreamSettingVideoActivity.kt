/*
 * Shows, replaces or clears a streamer's intro video, then uploads a newly picked file to OSS and
 * saves its object key. On open, a worker thread pulls the first frame of the "url" extra and
 * posts it to the handler, which draws it into the thumbnail. Picking a file through
 * VideoSelectActivity rewrites url and sets newVideoMark. The title-bar action then asks the view
 * model for a token, tokenData starts the upload, and infoData finishes the screen. The fields
 * url, newVideoMark and map are shared by the listeners, the observers and the upload callbacks.
 */
package com.lordenia.zy.simonhome.ui.activity.mengchat.streamerSetting

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dorrovan.common.loading.LoadingHelper
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.AppContext
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyActivity
import com.lordenia.zy.simonhome.element.beans.VideoTokenBean
import com.lordenia.zy.simonhome.element.kextend.hide
import com.lordenia.zy.simonhome.element.kextend.show
import com.lordenia.zy.simonhome.ui.activity.video.VideoPlayerActivity
import com.lordenia.zy.simonhome.ui.activity.video.VideoSelectActivity
import com.lordenia.zy.simonhome.ui.view.floatWindow.SystemUtils
import kotlinx.android.synthetic.main.activity_stream_setting_video.*
import org.jetbrains.anko.startActivity
import java.io.IOException

class StreamSettingVideoActivity : KMyActivity(R.layout.activity_stream_setting_video) {
    /**
     * Set only by the picker callback and reset to null by the delete button.
     */
    var newVideoMark: String? = null
    /**
     * Resolved lazily, so the provider is first queried when initDataObserver registers observers
     * or a listener calls into it.
     */
    private val viewModel : StreamerSettingDataViewModel by lazy {
        ViewModelProvider(activity as ViewModelStoreOwner).get(StreamerSettingDataViewModel::class.java)
    }

    /**
     * Reused for each save; the keys type and video_intro are overwritten rather than cleared.
     */
    val map = HashMap<String, String>()

    /**
     * Holds either the incoming remote URL or a local path from the picker; an empty string means
     * no video is selected.
     */
    var url = ""
    override fun initView() {
        // The caller must pass a "url" extra; an empty value is allowed and leaves the placeholder
        // layout in place.
        url = intent?.getStringExtra("url")!!
        //创建线程
        Thread {
            // what is 0 to match the handler's check; obj stays null if extraction throws, and the
            // message is still sent after the finally block.
            val message = Message.obtain()
            message.what = 0
            val media = MediaMetadataRetriever()
            try {
                Log.e("test11",url)
                // The header-map overload of setDataSource lets the retriever read a network URL;
                // no headers are sent.
                media.setDataSource(url,HashMap())
                message.obj = media.frameAtTime
            }catch (e :Exception) {
                e.printStackTrace()
                Log.e("test11",e.toString())
            }finally {
                media.release()
            }
            handler.sendMessage(message)
        }.start()
        tvLabel3.setSpanTextLink("非本人会导致后期无法正常提取佣金","",false,"#FE474C")
        if (url.isNotEmpty()){
            setPhotoView(true)
            val ivPlay = findViewById<ImageView>(R.id.ivPlay)
            ivPlay.show()
            val ivDelete = findViewById<ImageView>(R.id.ivDelete)
            ivDelete.show()
        }
    }

    private val handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            // The worker thread can finish after the user leaves, so frames are not loaded into a
            // finishing or destroyed activity.
            if (msg.what == 0 && !isFinishing && !isDestroyed) {
                Glide.with(activity).load(msg.obj)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
                    .apply(RequestOptions.skipMemoryCacheOf(false))
                    .into(ivAddPhoto)
            }
        }
    }

    /**
     * true sizes the thumbnail to 200x300 dp for a video frame, and false sizes it to 110x110 dp
     * for the add-photo placeholder. The params object is assigned back so the new size takes
     * effect.
     */
    fun setPhotoView(isNeedUrl:Boolean) {
        val ivAddPhoto = findViewById<ImageView>(R.id.ivAddPhoto).layoutParams
        if (isNeedUrl) {
            ivAddPhoto.width = SystemUtils.dip2px(this, 200f)
            ivAddPhoto.height = SystemUtils.dip2px(this, 300f)
        } else {
            ivAddPhoto.width = SystemUtils.dip2px(this, 110f)
            ivAddPhoto.height = SystemUtils.dip2px(this, 110f)
        }
        findViewById<ImageView>(R.id.ivAddPhoto).layoutParams = ivAddPhoto
    }

    override fun initData() {
        initDataObserver()
        initListener()
    }



    private fun initDataObserver(){
        // Any emission finishes the activity; the value is not inspected.
        viewModel.infoData.observe(this, Observer {
            finish()
        })
        viewModel.tokenData.observe(this, Observer {
            updataVideo(it)
        })
        // A failed token request only hides the loading dialog, so the user can tap the title bar
        // again.
        viewModel.tokenErrorData.observe(this, Observer {
            tokenErrorData()
        })
    }

    /**
     * Builds STS credentials from the token, creates the client on a worker thread, then starts
     * the async put from the UI thread. On success, it stores uploadPath plus the file name as
     * video_intro.
     */
    private fun updataVideo(bean : VideoTokenBean.DataBean) {

        val credentialProvider = OSSStsTokenCredentialProvider(
            bean.credentials.accessKeyId, bean.credentials.accessKeySecret, bean.credentials.securityToken
        )


        // Takes the last path segment as the file name; trailing empty pieces are dropped first.
        // For example, "/sdcard/DCIM/a.mp4/" gives the key uploadPath + "a.mp4".
        val split = url.split(("/").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        //创建线程
        Thread {
            val oss: OSS =
                OSSClient(AppContext.getInstance().applicationContext, "https://oss-cn-hangzhou.aliyuncs.com", credentialProvider)
            //不要在当前线程执行
            runOnUiThread {
                // The third argument is the local file path to upload, so url must be a path from
                // the picker here and not a remote URL.
                oss.asyncPutObject(
                    PutObjectRequest(
                        "smonhome",
                        bean.uploadPath + split[split.size - 1],
                        url
                    ),
                    object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                        override fun onSuccess(
                            request: PutObjectRequest,
                            result: PutObjectResult
                        ) {
                            LoadingHelper.dismiss()
                            map["type"] = "3"
                            // Only the object key is saved, not a full download URL.
                            map["video_intro"] = bean.uploadPath + split[split.size - 1]
                            viewModel.setStreamerData(map)
                        }

                        // 请求异常。
                        override fun onFailure(
                            request: PutObjectRequest,
                            clientExcepion: ClientException?,
                            serviceException: ServiceException?
                        ) {
                            // 本地异常，如网络异常等。
                            clientExcepion?.printStackTrace()
                            // 服务异常。
                            if (clientExcepion != null || serviceException != null) {
                                // The loading dialog is dismissed only when at least one exception
                                // is present.
                                LoadingHelper.dismiss()
                                MyToast.showMessage("视频上传失败")
                            }
                        }
                    })
            }
        }.start()
    }

    private fun tokenErrorData(){
        LoadingHelper.dismiss()
    }

    private fun initListener() {
        ivAddPhoto.setOnClickListener {
            // A visible delete icon serves as the "video present" flag: a tap plays the video,
            // otherwise it opens the picker.
            if (ivDelete.visibility == View.VISIBLE) {
                if (url.isNotEmpty()){
                    startActivity<VideoPlayerActivity>("url" to url)
                }
            } else {
                // The result code is ignored; only a non-null result Intent is used.
                startActivityForResult(Intent(activity, VideoSelectActivity::class.java)){ _: Int, data: Intent? ->
                    if (data != null) {
                        // "path" feeds the upload, while "uri" is used only for the preview image
                        // below.
                        url = data.getStringExtra("path")!!
                        setPhotoView(true)
                        // A non-null newVideoMark marks a freshly picked video, so the title bar shows the
                        // upload loading instead of finishing.
                        newVideoMark = "1"
                        Glide.with(activity).load(Uri.parse(data.getStringExtra("uri")))
                            .into(ivAddPhoto)
                        val ivPlay = findViewById<ImageView>(R.id.ivPlay)
                        ivPlay.show()
                        val ivDelete = findViewById<ImageView>(R.id.ivDelete)
                        ivDelete.show()
                    }
                }
            }
        }
        // Returns to the empty state: square placeholder, hidden icons, empty url and no pending
        // upload.
        ivDelete.setOnClickListener {
            setPhotoView(false)
            val ivDelete = findViewById<ImageView>(R.id.ivDelete)
            ivDelete.hide()
            val ivPlay = findViewById<ImageView>(R.id.ivPlay)
            ivPlay.hide()
            ivAddPhoto.setImageResource(R.mipmap.btn_addphoto)
            url = ""
            newVideoMark = null
        }
        // A token is requested only for a newly picked video; the upload itself starts only when tokenData emits.
        // With newVideoMark still null, nothing newly picked: finish if a video is shown, otherwise prompt.
        titltBar.setRightTextListener {
            if (newVideoMark == null) {
                if (ivDelete.visibility == View.VISIBLE) {
                    finish()
                }else{
                    MyToast.showMessage("请上传视频")
                }
            } else {
                LoadingHelper.showWith("视频上传中...", true)
                viewModel.getVideoToken()
            }
        }
    }

    @Throws(IOException::class)
    fun getNetVideoBitmap(videoUrl: String): Bitmap? {
        var bitmap: Bitmap? = null
        val retriever = MediaMetadataRetriever()
        try {
            //根据文件路径获取缩略图
            retriever.setDataSource(videoUrl, HashMap())
            //获得第一帧图片
            bitmap = retriever.frameAtTime
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            retriever.release()
        }
        return bitmap
    }
}
