/*
 * Shows the user's real-name auth state and starts video recording for it. initView registers with
 * EventBus, sets shared Camera2Config values for a record-only session, and observes the view
 * model's auth detail. initData then requests that detail, and its status picks the button's
 * colour, text and enabled state. Tapping the button asks for microphone, camera and storage
 * permission, and only opens RealAuthRecordActivity when all are granted. A positive
 * AuthRealResultEvent moves the button to the in-progress look and deletes the saved video folder.
 */
package com.lordenia.zy.simonhome.ui.activity.home

import android.Manifest
import android.os.Environment
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.tbruyelle.rxpermissions2.RxPermissions
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.MyActivity
import com.lordenia.zy.simonhome.element.beans.RealAuthBean
import com.lordenia.zy.simonhome.element.event.AuthRealResultEvent
import com.lordenia.zy.simonhome.net.BaseDataResult
import com.lordenia.zy.simonhome.utils.MyObserver
import com.lordenia.zy.simonhome.utils.StorageUtil
import com.lordenia.zy.simonhome.utils.authrecord.Camera2Config
import kotlinx.android.synthetic.main.activity_real_auth_des.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class RealAuthDesActivity : MyActivity() {


    private val viewModel: RealAuthViewModel by lazy {
        ViewModelProvider(this).get(RealAuthViewModel::class.java)
    }

    override fun initView() {
        // Needed for realAuthResultEvent to receive events; it is paired with the unregister in
        // onDestroy so the destroyed activity is not kept as a subscriber.
        EventBus.getDefault().register(this)
        // Static Camera2Config settings are written on every initView, so any other screen using
        // Camera2Config sees these values afterwards.
        Camera2Config.RECORD_MAX_TIME = 15
        Camera2Config.RECORD_MIN_TIME = 3
        Camera2Config.RECORD_PROGRESS_VIEW_COLOR =R.color.colorAccent
        Camera2Config.PREVIEW_MAX_HEIGHT = 1300
        Camera2Config.PATH_SAVE_VIDEO = Environment.getExternalStorageDirectory().absolutePath + "/CameraV2222/"
        Camera2Config.PATH_SAVE_PIC = Environment.getExternalStorageDirectory().absolutePath + "/CameraV2222/" + "CameraV22222222/"
        // Capture off and record on makes this a video-only session.
        Camera2Config.ENABLE_CAPTURE = false
        Camera2Config.ENABLE_RECORD = true
        Camera2Config.ACTIVITY_AFTER_CAPTURE = RealAuthRecordActivity::class.java
        initDataObserver()
        initListener()

    }

    override fun initData() {
        viewModel.getRealAuthDetail()
    }
    private fun initDataObserver(){
        viewModel.authDetailLiveData.observe(this, Observer {
            setData(it)
        })
    }
    private fun initListener(){
        btn_auth.setOnClickListener {
            val rxPermission = RxPermissions(this@RealAuthDesActivity)
            rxPermission.request(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(object : MyObserver<Boolean>(){
                        override fun onSuccess(t: Boolean) {
                            if (t){
                                startActivity<RealAuthRecordActivity>()
                            }else{
                                val toast = Toast.makeText(this@RealAuthDesActivity,"请授予麦克风和相机权限",Toast.LENGTH_SHORT)
                                toast.show()
                            }
                        }

                    })
        }
    }

    private fun setData(result: BaseDataResult<RealAuthBean>) {
        // Only statuses 200, 202 and 203 change the button; any other status leaves it as the
        // layout defined it.
        when(result.status){
            200->{
                btn_auth.setColorNormal(resources.getColor(R.color.tab_yellow))
                btn_auth.setTextColor(resources.getColor(R.color.white))
                btn_auth.text = "开始认证"
                btn_auth.setEnabled(true)
            }
            // Same in-progress look that realAuthResultEvent applies after a successful
            // submission.
            202->{
                btn_auth.setColorNormal(resources.getColor(R.color.real_authing))
                btn_auth.setTextColor(resources.getColor(R.color.theme_color_y))
                btn_auth.text = "认证中"
                btn_auth.setEnabled(false)
            }
            203->{
                btn_auth.setColorNormal(resources.getColor(R.color.color_e6e6e6))
                btn_auth.setTextColor(resources.getColor(R.color.offline))
                btn_auth.text = "已认证"
                btn_auth.setEnabled(false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun realAuthResultEvent(authRealResultEvent:AuthRealResultEvent){
        // A false result is ignored, so the button keeps its current state.
        if (authRealResultEvent.result){
            btn_auth.setColorNormal(resources.getColor(R.color.real_authing))
            btn_auth.setTextColor(resources.getColor(R.color.theme_color_y))
            btn_auth.text = "认证中"
            btn_auth.setEnabled(false)
            // Removes the recordings under the folder set in initView once the result has arrived.
            StorageUtil.delFiles(Camera2Config.PATH_SAVE_VIDEO)
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_real_auth_des
    }
}
