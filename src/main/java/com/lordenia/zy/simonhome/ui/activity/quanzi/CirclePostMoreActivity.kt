/*
 * Options screen for one circle post, offering a pin switch, report and delete. initData reads the
 * post identifiers and pin state from the intent and wires the listeners. Each action sends one
 * API request that carries quanId and circleId parsed as an Int, and branches on status 200. A
 * successful delete returns RESULT_OK and closes the screen. A successful pin change posts
 * RefreshCircleInfo on the default EventBus so other screens can reload.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi

import android.app.Activity
import android.widget.RelativeLayout
import android.widget.Toast

import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.MyActivity
import com.lordenia.zy.simonhome.element.DialogUtil
import com.lordenia.zy.simonhome.element.event.RefreshCircleInfo
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog
import com.lordenia.zy.simonhome.ui.view.dialog.MenuDialog
import com.lordenia.zy.simonhome.ui.view.view.MySwitchButton

import org.greenrobot.eventbus.EventBus

class CirclePostMoreActivity:MyActivity() {
    private lateinit var mySwitchBtn: MySwitchButton
    private lateinit var rlDeleteMoment: RelativeLayout
    private lateinit var rlReport: RelativeLayout
    private var circleId: String = ""
    private var quanId: Int = -1
    private var topType = -1//置顶状态:0 否 1是
    override fun initView(){
        mySwitchBtn = findViewById(R.id.my_switch_btn)
        rlDeleteMoment = findViewById(R.id.rl_delete_moment)
        rlReport = findViewById(R.id.rl_report)
    }

    override fun initData(){
        // The !! throws if the extra is absent. Every request later calls circleId.toInt(), so the
        // text must also be numeric.
        circleId = intent?.getStringExtra(SECRET_CIRCLE_ID)!!
        // A missing extra leaves -1, which is sent to the server unchanged.
        quanId = intent.getIntExtra("圈子详情ID",-1)
        topType = intent.getIntExtra(CIRCLE_TOP_TYPE,CIRCLE_IS_NOT_TOP)
        mySwitchBtn.isChecked = topType == CIRCLE_IS_TOP

        mySwitchBtn.setOnClickListener {
            // The pin value follows the switch's checked state at click time: checked sends
            // CIRCLE_IS_TOP (1), unchecked sends CIRCLE_IS_NOT_TOP (0).
            topType = if (mySwitchBtn.isChecked) CIRCLE_IS_TOP else CIRCLE_IS_NOT_TOP
            setTopItem(topType)
        }
        rlReport.setOnClickListener {
            reportMoment()
        }
        rlDeleteMoment.setOnClickListener {
            deleteMoment()
        }
    }

    /**
     * The screen closes only on status 200. Any other status keeps it open and shows the server
     * message.
     */
    private fun deleteMoment(){
        RetrofitClient.api().deleteCircleMoment(quanId,circleId.toInt())
            .subscribe(object :BaseObserver<AnyResult>(){
                override fun onSuccess(it: AnyResult) {
                    if (it.status == 200){
                        realDelete()
                    }else{
                        Toast.makeText(this@CirclePostMoreActivity,it.message,Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }

    /**
     * The result carries no data; RESULT_OK alone tells the caller the post was removed.
     */
    private fun realDelete(){
        setResult(Activity.RESULT_OK)
        finish()
    }


    private fun reportMoment(){
        DialogUtil.showReportDialog(this, object : MenuDialog.OnListener<String>{
            override fun onSelected(dialog: BaseDialog?, position: Int, data: String?) {
                // The dialog position is zero-based, so the first menu entry is sent as report
                // type 1, the second as 2, and so on.
                realReportMoment(position + 1)
            }

            override fun onCancel(dialog: BaseDialog?) {

            }
        })
    }

    private fun realReportMoment(reportType: Int){
        RetrofitClient.api().reportCircleMoment(quanId,circleId.toInt(),reportType)
            .subscribe(object :BaseObserver<AnyResult>(){
                override fun onSuccess(it: AnyResult) {
                    if (it.status == 200){
                        MyToast.showMessage("举报成功")
                    }else{
                        MyToast.showMessage(it.message)
                    }
                }
            })

    }

    private fun setTopItem(topType: Int){
        RetrofitClient.api().setTopItem(quanId,circleId.toInt(),topType).subscribe(object :BaseObserver<AnyResult>(){
            override fun onSuccess(it: AnyResult) {
                when(it.status){
                    // On 200 the switch keeps its current state and the circle home is told to
                    // refresh. Any other status inverts the switch, undoing the click.
                    200 -> {mySwitchBtn.isChecked = mySwitchBtn.isChecked
                        EventBus.getDefault().post(RefreshCircleInfo(REFRESH_CIRCLE_HOME))
                    }
                    else -> mySwitchBtn.isChecked = !mySwitchBtn.isChecked
                }
                // The server message is shown whatever the status.
                Toast.makeText(this@CirclePostMoreActivity,it.message,Toast.LENGTH_SHORT).show()
            }
        })
    }



    override fun getLayoutId(): Int {
        return R.layout.activity_circle_post_more
    }
}
