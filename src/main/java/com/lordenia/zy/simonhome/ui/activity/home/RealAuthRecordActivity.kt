/*
 * Records a short front-camera video with sound, uploads it and submits its storage key to the
 * server. The surface callback opens the camera once the round preview exists and frees it when
 * the surface goes away. The record button toggles between startRecord and stopRecord, and a
 * delayed task stops a recording at the longest time. stopRecord drops videos under the shortest
 * time, and otherwise asks the view model for an upload token. The token's arrival runs upload,
 * whose success posts the key; the server's 200 reply posts the event and closes the screen.
 */
package com.lordenia.zy.simonhome.ui.activity.home

import android.hardware.Camera
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.SurfaceHolder
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.dorrovan.common.loading.LoadingHelper
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.MyActivity
import com.lordenia.zy.simonhome.element.beans.VideoTokenBean
import com.lordenia.zy.simonhome.element.event.AuthRealResultEvent
import com.lordenia.zy.simonhome.ui.view.view.RoundSurfaceView
import com.lordenia.zy.simonhome.utils.authrecord.Camera2Config
import kotlinx.android.synthetic.main.activity_real_auth_record.*
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * Real-person verification: the user reads the number from the server aloud while the front
 * camera records (between Camera2Config's shortest and longest time). The video goes to the file
 * storage with a token from the server, its address to the server; the screen before hears the
 * result through AuthRealResultEvent.
 */
class RealAuthRecordActivity : MyActivity() {

    private val viewModel: RealAuthViewModel by lazy {
        ViewModelProvider(this).get(RealAuthViewModel::class.java)
    }
    /**
     * Non-null only between a successful open and the surface's destruction; startRecord returns
     * early without it.
     */
    private var camera: Camera? = null
    /**
     * Index of the chosen camera, also used to pick its recording profile.
     */
    private var cameraId = 0
    private var holder: SurfaceHolder? = null
    /**
     * Non-null exactly while recording; the record button reads it to choose between start and
     * stop.
     */
    private var recorder: MediaRecorder? = null
    /**
     * The last file recorded; it is kept after a stop so upload can send it, and deleted when too
     * short.
     */
    private var videoFile: File? = null
    private var startTime = 0L
    /**
     * Main-looper handler, so the timed stop runs on the UI thread next to the views.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single Runnable instance, so releaseRecorder and onDestroy can remove the same object that
     * was posted.
     */
    private val stopAtMaxTime = Runnable { stopRecord() }

    override fun getLayoutId(): Int {
        return R.layout.activity_real_auth_record
    }

    override fun initView() {
        // the circle the progress ring is drawn around: 170dp wide, 30dp from the top
        val size = (170 * resources.displayMetrics.density).toInt()
        val surfaceView = RoundSurfaceView(this)
        // The preview is a size-by-size square; at density 3.0 that is 510 px a side.
        flPreview.addView(surfaceView, FrameLayout.LayoutParams(size, size))
        // The camera waits for surfaceCreated, because setPreviewDisplay needs a live holder.
        surfaceView.holder.addCallback(surfaceCallback)
        ivRecord.setOnClickListener {
            if (recorder == null) startRecord() else stopRecord()
        }
        initDataObserver()
    }

    override fun initData() {
        viewModel.getRealAuthDetail()
    }

    private fun initDataObserver() {
        viewModel.authDetailLiveData.observe(this, Observer {
            // Shows no number when the detail or its number is missing, since the null chain
            // yields null text.
            tvNum.text = it.data?.randNum?.toString()
        })
        viewModel.tokenData.observe(this, Observer { upload(it) })
        // A failed token fetch only hides the loading dialog.
        viewModel.tokenErrorData.observe(this, Observer { LoadingHelper.dismiss() })
        viewModel.authRealData.observe(this, Observer {
            LoadingHelper.dismiss()
            if (it.status == 200) {
                EventBus.getDefault().post(AuthRealResultEvent(true))
                finish()
            } else {
                MyToast.showMessage(it.message)
            }
        })
    }

    private val surfaceCallback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
            holder = surfaceHolder
            openCamera()
        }

        override fun surfaceChanged(surfaceHolder: SurfaceHolder, format: Int, width: Int, height: Int) {}

        override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {
            // The recorder is stopped before the camera it uses is released.
            releaseRecorder()
            camera?.stopPreview()
            camera?.release()
            camera = null
            holder = null
        }
    }

    private fun openCamera() {
        val info = Camera.CameraInfo()
        // The last front-facing camera found wins; if there is none, cameraId keeps its value,
        // which is 0 at first.
        for (i in 0 until Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(i, info)
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i
            }
        }
        try {
            camera = Camera.open(cameraId)
            camera?.apply {
                setDisplayOrientation(90)
                setPreviewDisplay(holder)
                startPreview()
            }
        } catch (e: Exception) {
            // A failed open or preview leaves camera null, so startRecord returns at once.
            camera?.release()
            camera = null
            MyToast.showMessage("无法打开相机")
        }
    }

    private fun startRecord() {
        val camera = camera ?: return
        // Falls back to the app's cache directory when no save path is set.
        val dir = File(Camera2Config.PATH_SAVE_VIDEO ?: cacheDir.path)
        dir.mkdirs()
        val file = File(dir, "${System.currentTimeMillis()}.mp4")
        // The camera has to be unlocked before MediaRecorder can use it; the failure path locks it
        // again.
        camera.unlock()
        val mediaRecorder = MediaRecorder()
        try {
            mediaRecorder.setCamera(camera)
            // These calls keep MediaRecorder's required order: sources, then profile, then output
            // file, then prepare and start.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER)
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA)
            // The camera's low-quality profile sets format, size and bit rate in one call.
            mediaRecorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_LOW))
            // Tags the video with a 270-degree rotation for playback.
            mediaRecorder.setOrientationHint(270)
            mediaRecorder.setOutputFile(file.path)
            mediaRecorder.setPreviewDisplay(holder?.surface)
            mediaRecorder.prepare()
            mediaRecorder.start()
        } catch (e: Exception) {
            mediaRecorder.release()
            camera.lock()
            MyToast.showMessage("录制失败")
            return
        }
        // State is set only after start succeeded, so a failed start leaves recorder null.
        recorder = mediaRecorder
        videoFile = file
        startTime = SystemClock.elapsedRealtime()
        progressView.setIsStart(true)
        ivRecord.setImageResource(R.mipmap.icon_voice_pause)
        // E.g. a longest time of 10 stops the recording after 10000 ms.
        handler.postDelayed(stopAtMaxTime, Camera2Config.RECORD_MAX_TIME * 1000L)
    }

    private fun stopRecord() {
        // Measured before release; e.g. 2900 ms gives 2 through integer division, and that 2 is
        // compared with the minimum.
        val seconds = (SystemClock.elapsedRealtime() - startTime) / 1000
        val stopped = releaseRecorder()
        // No file means nothing has been recorded yet.
        val file = videoFile ?: return
        // A failed stop means the file holds no usable video, so it is dropped like a short one.
        if (!stopped || seconds < Camera2Config.RECORD_MIN_TIME) {
            file.delete()
            MyToast.showMessage("录制时间太短，请重新录制")
            return
        }
        LoadingHelper.showWith("视频上传中...", true)
        // The upload itself starts when the token arrives on tokenData.
        viewModel.getVideoToken()
    }

    /** Stops the recording if one runs; true when a whole video was written. */
    private fun releaseRecorder(): Boolean {
        val mediaRecorder = recorder ?: return false
        // Cancels the timed stop so it cannot fire during a later recording.
        handler.removeCallbacks(stopAtMaxTime)
        // Cleared before stop(), so a throwing stop still leaves the activity out of the recording
        // state.
        recorder = null
        var stopped = true
        try {
            mediaRecorder.stop()
        } catch (e: RuntimeException) {
            stopped = false
        }
        mediaRecorder.release()
        // Takes the camera back from the recorder so the preview can continue.
        camera?.lock()
        progressView.reset()
        ivRecord.setImageResource(R.mipmap.icon_wall_publish_record)
        return stopped
    }

    private fun upload(token: VideoTokenBean.DataBean) {
        val file = videoFile ?: return
        // The object key is the server's path prefix followed by the file name, e.g. prefix
        // "auth/" and "123.mp4" give "auth/123.mp4".
        val key = token.uploadPath + file.name
        // Uses the short-term STS credentials from the token reply.
        val credentials = OSSStsTokenCredentialProvider(
            token.credentials.accessKeyId, token.credentials.accessKeySecret, token.credentials.securityToken
        )
        // The client is built off the main thread, and its callbacks run on a background thread,
        // so both results return through runOnUiThread.
        Thread {
            // A system property can override the endpoint.
            val endpoint = System.getProperty("simonhome.oss.endpoint", "https://oss-cn-hangzhou.aliyuncs.com")
            val oss = OSSClient(applicationContext, endpoint, credentials)
            oss.asyncPutObject(PutObjectRequest("smonhome", key, file.path),
                object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                    override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                        // The server gets the storage key, not the local path.
                        runOnUiThread { viewModel.postRealAuth(key) }
                    }

                    override fun onFailure(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
                        runOnUiThread {
                            LoadingHelper.dismiss()
                            MyToast.showMessage("视频上传失败")
                        }
                    }
                })
        }.start()
    }

    override fun onDestroy() {
        // Drops a pending timed stop so it cannot run on a destroyed activity.
        handler.removeCallbacks(stopAtMaxTime)
        super.onDestroy()
    }
}
