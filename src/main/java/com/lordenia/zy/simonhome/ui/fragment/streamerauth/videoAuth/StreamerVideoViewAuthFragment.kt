/*
 * Lets the user pick a video, shows its thumbnail, and on the next button uploads it to Alibaba
 * Cloud OSS before reporting it to the server. Tapping next asks StreamerVideoAuthViewModel for an
 * STS token. tokenData then drives updataVideo, which uploads the file at path and, on success,
 * sends the object key through postVideoAuth. Success of postVideoAuthData advances the host
 * ApplyStreamerVideoViewModel via skipNext, while postAuthFinalData and errorData close the
 * activity. The path field is shared by the picker, the player launch and the upload.
 */
package com.lordenia.zy.simonhome.ui.fragment.streamerauth.videoAuth

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.bumptech.glide.Glide
import com.dorrovan.common.loading.LoadingHelper
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.AppContext
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyFragment
import com.lordenia.zy.simonhome.element.beans.VideoTokenBean
import com.lordenia.zy.simonhome.element.kextend.hide
import com.lordenia.zy.simonhome.element.kextend.show
import com.lordenia.zy.simonhome.ui.activity.mengchat.streamerApply.ApplyStreamerVideoViewModel
import com.lordenia.zy.simonhome.ui.activity.video.VideoPlayerActivity
import com.lordenia.zy.simonhome.ui.activity.video.VideoSelectActivity
import com.lordenia.zy.simonhome.ui.view.RoundText
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog4
import com.lordenia.zy.simonhome.ui.view.eastat.SpanTextView
import kotlinx.android.synthetic.main.fragment_streamer_video_view_auth.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.jetbrains.anko.internals.AnkoInternals

class StreamerVideoViewAuthFragment : KMyFragment(R.layout.fragment_streamer_video_view_auth), CoroutineScope by CoroutineScope(Dispatchers.Main) {
    /**
     * Scoped to the activity, so every fragment of the apply flow shares this instance and its
     * step state.
     */
    private val hostViewModel by lazy {
        ViewModelProvider(mActivity).get(ApplyStreamerVideoViewModel::class.java)
    }

    internal val viewModel by lazy {
        ViewModelProvider(mActivity).get(StreamerVideoAuthViewModel::class.java)
    }
    /**
     * Request parameters filled in the upload success callback; the same map is reused, so each
     * upload overwrites the same keys.
     */
    internal val map = HashMap<String, String>()
    private var imagePath: String? = null//视频图片

    override fun initView() {
        requireView().findViewById<SpanTextView>(R.id.tvLabel3).setSpanTextLink("非本人会导致后期无法正常提取佣金", "", onlyTextClick = false,
            highLightTextColor = "#FE474C" )


        hostViewModel.run {
            // When this fragment is the last step, the next button is relabeled as a finish
            // action.
            if (lastFragment){
                requireView().findViewById<RoundText>(R.id.rbNext).text = "完成"
            }
        }
    }



    override fun initData() {
        initDataObserver()
        initListener()
    }




    /**
     * ********** viewModel相关 **********
     */
    private fun initDataObserver() {

        //提交视频成功
        viewModel.postVideoAuthData.observe(this, Observer {
            // Runs only after the server accepts the uploaded video's key, moving the host flow to
            // its next step.
            hostViewModel.skipNext()
        })

        //检查审核状态成功
        viewModel.postAuthFinalData.observe(this, Observer {
            mActivity.finish()
        })

        //获取视频Token成功
        viewModel.tokenData.observe(this, Observer {
            updataVideo(it)
        })
        //获取视频Token失败
        viewModel.tokenErrorData.observe(this, Observer {
            // Only the loading dialog is closed here; the next button stays enabled, so the user
            // can tap it again to retry.
            LoadingHelper.dismiss()

        })

        //公共错误
        viewModel.errorData.observe(this, Observer {
            mActivity.finish()
        })
    }

    /**
     * Builds STS credentials from the token and derives the object key as uploadPath plus the file
     * name of path.
     */
    private fun updataVideo(it: VideoTokenBean.DataBean) {

        val credentialProvider = OSSStsTokenCredentialProvider(it.credentials.accessKeyId, it.credentials.accessKeySecret, it.credentials.securityToken)
        // Splitting on "/" leaves the file name last, e.g. "/sdcard/DCIM/a.mp4" gives ["",
        // "sdcard", "DCIM", "a.mp4"], so the key becomes uploadPath + "a.mp4".
        val ss = path.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()


        // The OSSClient is built off the main thread, then the put request is issued from the UI
        // thread; asyncPutObject performs the transfer itself and reports through the callback.
        Thread(Runnable {
            val oss: OSS = OSSClient(
                AppContext.getInstance().applicationContext,
                "https://oss-cn-hangzhou.aliyuncs.com",
                credentialProvider
            )
            requireActivity().runOnUiThread {
                // 构造上传请求
                val put = PutObjectRequest(
                    "smonhome", it.uploadPath + ss!![ss.size - 1], path
                )
                oss.asyncPutObject(
                    put, object :
                        OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                        override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                            LoadingHelper.dismiss()
                            // These fixed values go with the video key in the same request as
                            // video_intro.
                            map["type"] = "4"
                            map["apply_type"] = "2"
                            map["video_intro"] = it.uploadPath + ss[ss.size - 1]


                            viewModel.postVideoAuth(map,3)
                        }

                        override fun onFailure(
                            request: PutObjectRequest,
                            clientException: ClientException?,
                            serviceException: ServiceException?
                        ) { // 请求异常。
                            clientException?.printStackTrace()
                            // The failure toast and dismissal happen only when at least one of the
                            // two exceptions is present.
                            if (clientException != null || serviceException != null) { // 服务异常。
                                LoadingHelper.dismiss()
                                MyToast.showMessage("视频上传失败")
                            }
                        }
                    })
            }
        }).start()
    }

    /**
     * Local path of the chosen video; empty until the picker returns one.
     */
    var path = ""

    private fun initListener() {
        //添加视频
        ivAddPhoto.setOnClickListener {

            // Visibility of the delete icon serves as the "video selected" flag: visible means a
            // tap plays the video, hidden means a tap opens the picker.
            if (ivDelete.visibility == View.VISIBLE){
                //播放视频
                if (path.isNotEmpty()){
                    AnkoInternals.internalStartActivity(requireActivity(), VideoPlayerActivity::class.java, arrayOf("url" to path))
                }
            }else{
                //选择视频
                startActivityForResult(Intent(mActivity, VideoSelectActivity::class.java)) { _, data ->
                    if (data != null) {
                        // The picker result must carry a "path" extra; the !! throws if it is
                        // missing. A null data (for example a cancel) leaves the state unchanged.
                        path = data.getStringExtra("path")!!
                        Glide.with(mActivity).load(Uri.parse(data.getStringExtra("uri"))).into(ivAddPhoto)
                        ivDelete.show()
                        ivPlay.show()

                        rbNext.setEnable(true)
                    }
                }
            }
        }

        //删除视频和图片
        ivDelete.setOnClickListener {
            // Resets the UI to the empty state; next is disabled, so no upload starts until
            // another video is picked.
            ivDelete.hide()
            ivPlay.hide()
            imagePath = null
            ivAddPhoto.setImageResource(R.mipmap.btn_addphoto)
            rbNext.setEnable(false)
        }

        //下一步
        rbNext.setEnableClickListener {
            // The loading dialog stays up through the token fetch and upload. It is dismissed on
            // token error, on upload success, or when the upload fails.
            LoadingHelper.showWith("视频上传中...",true)
            // Starts the token, upload and submit chain wired in initDataObserver.
            viewModel.getVideoToken()
        }
    }

    private fun showConfirmDialog(){
        ConfirmDialog4.Builder(mActivity)
            .setContent("退出后内容不可恢复，是否确定退出？")
            .setConfirmText("确定")
            .setConfirmListener { _, _ ->
                mActivity.finish()
            }
            .show()
    }

    /**
     * Position 0 closes the activity at once; any other position asks for confirmation first,
     * because content entered so far would be lost.
     */
    override fun backPress(position: Int) {
        //返回键
        if (position != 0) {
            showConfirmDialog()
        } else {
            mActivity.finish()
        }
    }
}
