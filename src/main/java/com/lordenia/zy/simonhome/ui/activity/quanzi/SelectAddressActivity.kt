/*
 * Lets the user choose whether to show their located city, and returns that choice to the calling
 * screen. initData starts checkLocation. If location services are off, a dialog offers the system
 * settings, and location starts when that screen returns. The location callback fills city and
 * sets one of two flags. The two flags form three states: both false means locating,
 * locationSuccess means a city is ready, and locationFailed means the user may retry. The
 * rlShowYes click reads these flags to decide whether to return, retry or wait. The location
 * client is kept in a field so that onDestroy can release it.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi

import android.content.Intent
import android.provider.Settings
import android.view.View

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyActivity
import com.lordenia.zy.simonhome.element.CommonUserInfo
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog
import com.lordenia.zy.simonhome.utils.LocationUtils
import com.lordenia.zy.simonhome.utils.Utils
import kotlinx.android.synthetic.main.activity_address_isshow2.*

/**
 * 定位地区
 */
class SelectAddressActivity : KMyActivity(R.layout.activity_address_isshow2) {
    //定位到的城市，城市为空时为省份
    private var city: String? = null
    // The shown code never sets this back to false, so once a city is found, later taps on the yes
    // row always return it.
    private var locationSuccess = false//定位成功
    // Cleared by the retry branch before locating again, so further taps only toast until a new
    // callback sets a flag.
    private var locationFailed = false//定位失败

    // Replaced on each startLocation call and stays null if locating never started.
    private var client: AMapLocationClient? = null

    override fun initView() {
        // The boolean extra defaults to false, which leaves the layout's own icon state; true
        // switches the visible check icon to the yes row.
        if (intent.getBooleanExtra("是否显示定位", false)) {
            ivShowNo.visibility = View.GONE
            ivShowYes.visibility = View.VISIBLE
        }

        initListener()
    }

    private fun initListener() {
        rlShowYes.setOnClickListener {
            // Three cases: on success the city goes back to the caller; on failure locating
            // restarts; while still locating only a toast is shown.
            if (locationSuccess) {
                val intent = Intent()
                intent.putExtra("定位省份", city)
                setResult(CommonUserInfo.LOCATION_CHANGE, intent)
                finish()
            } else if (locationFailed) {
                // Reset first, so a tap during the new attempt falls through to the toast branch
                // instead of starting another attempt.
                locationFailed = false
                tvAdsName.text = "正在定位中.."
                checkLocation()

            } else {
                toast("正在定位中..")
            }

        }
        rlShowNo.setOnClickListener {
            // No Intent is attached, so the caller gets null data with the same result code, which
            // sets it apart from a returned city.
            setResult(CommonUserInfo.LOCATION_CHANGE)
            finish()
        }
    }

    override fun initData() {
        checkLocation()
    }

    //检查定位服务
    private fun checkLocation() {
        // The cancel button marks the attempt as failed, which turns the next tap on the yes row
        // into a retry. The confirm button opens the system location settings.
        if (!LocationUtils.isLocServiceEnable(this)) {
            ConfirmDialog.Builder(this)
                .setContent("定位未打开,是否去设置?")
                .setConfirmText("去设置")
                .setCancelListener { dialog, v1 ->
                    dialog.dismiss()
                    locationFailed = true
                    toast("定位失败")
                    tvAdsName.text = "定位失败"


                }
                .setConfirmListener { dialog, v12 ->
                    dialog.dismiss()
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    // The callback ignores the result code and data, so locating starts when
                    // settings closes whether or not the service was turned on.
                    startActivityForResult(intent) { _, _ ->
                        startLocation()
                    }
                }.show()
        } else
            startLocation()

    }

    //开启定位
    fun startLocation() {
        client = LocationUtils.startLocation(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        {
            // Falls back to province when the city is null or empty. For example, city "" with
            // province P gives P.
            city = it.city
            if (city.isNullOrEmpty()) {
                city = it.province
            }

            // Only a value that Utils.checkEmpty does not flag counts as success and is shown in
            // tvAdsName.
            if (!Utils.checkEmpty(city)) {
                locationSuccess = true
                tvAdsName.text = city


            } else {
                locationFailed = true
                toast("定位失败")
                tvAdsName.text = "定位失败"
            }


        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call covers the case where startLocation never ran and client is still null.
        client?.onDestroy()
    }
}
