/*
 * Shows a full-screen camera preview for the auth video using the android.hardware.Camera API.
 * initView adds a SurfaceView at index 0 of ll, starts faceView's animation, and observes the view
 * model's auth detail. Once initData's request returns, the detail's randNum is shown as a short
 * toast. The camera is opened and starts previewing in surfaceCreated, then is stopped and
 * released in surfaceDestroyed, and isPreview links the two callbacks.
 */
package com.lordenia.zy.simonhome.ui.activity.home

import android.graphics.PixelFormat
import android.hardware.Camera
import android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK
import android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT
import android.hardware.Camera.open
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cc.shinichi.library.tool.ui.ToastUtil
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.MyActivity
import com.lordenia.zy.simonhome.element.beans.RealAuthBean
import com.lordenia.zy.simonhome.net.BaseDataResult
import kotlinx.android.synthetic.main.activity_real_auth_video_record.*
import java.io.IOException

class RealAuthVideoRecordActivity : MyActivity() {
    /**
     * True only after startPreview succeeds and until surfaceDestroyed; it decides whether
     * surfaceDestroyed stops and releases the camera.
     */
    private var isPreview = false
    /**
     * Stays uninitialised if open throws, which is why the error path checks isInitialized before
     * releasing.
     */
    private lateinit var camera: Camera

    private val viewModel: RealAuthViewModel by lazy {
        ViewModelProvider(this).get(RealAuthViewModel::class.java)
    }
    override fun initView() {

        val surfaceView = SurfaceView(this)
        val parentParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        parentParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        surfaceView.layoutParams = parentParams
        // Index 0 puts the preview beneath the views already inside ll.
        ll.addView(surfaceView, 0)
        val holder: SurfaceHolder = surfaceView.getHolder()
        holder.setFormat(PixelFormat.TRANSPARENT)
        // The camera is not opened here; it waits for the surfaceCreated callback so a valid
        // surface exists for setPreviewDisplay.
        holder.addCallback(mSurfaceCallback)

        faceView.startAnimator()

        initDataObserver()
        initListener()
    }

    override fun initData() {
        viewModel.getRealAuthDetail()
    }

    private fun setData(result: BaseDataResult<RealAuthBean>) {
        // Shows the fetched randNum as a short toast on each detail update.
        ToastUtil.getInstance()._short(this, result.data.randNum.toString())
    }
    private fun initDataObserver(){
        viewModel.authDetailLiveData.observe(this, Observer {
            setData(it)
        })
    }

    private fun initListener(){

    }
    private val mSurfaceCallback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
            try {
                // Use the front camera when the device has more than one
                if (Camera.getNumberOfCameras() > 1) {
                    camera = open(CAMERA_FACING_FRONT)
                } else {
                    camera = open(CAMERA_FACING_BACK)
                }
                camera.setDisplayOrientation(90)
                camera.setPreviewDisplay(surfaceHolder)
                camera.startPreview()
                // Set last, so it becomes true only if opening, orientation, display and
                // startPreview all succeeded.
                isPreview = true
            } catch (e: Exception) {
                e.printStackTrace()
                // After a failure isPreview stays false, so surfaceDestroyed will not try to stop
                // or release this camera again.
                if (::camera.isInitialized) camera.release()
            }
        }

        // Left empty: the preview is not reconfigured when the surface size or format changes.
        override fun surfaceChanged(surfaceHolder: SurfaceHolder, format: Int, width: Int, height: Int) {}
        override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {
            // isPreview is true only after camera was opened, so the lateinit is set here.
            if (isPreview) {
                isPreview = false
                try {
                    camera.stopPreview()
                    camera.release()
                } catch (e: Exception) {
                    // Errors from stopPreview or release are only logged; isPreview is already
                    // false so no retry happens.
                    e.printStackTrace()
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_real_auth_video_record
    }
}
