/*
 * Saves a bundled image resource into the device's shared image collection after asking for
 * storage write permission. savePic decodes the resource and picks a save path by API level.
 * saveImage29 inserts an empty MediaStore row and streams JPEG bytes into it; saveImage uses the
 * older insertImage helper. Both report the result with a toast.
 */
package com.lordenia.zy.simonhome.ui.activity.setting

import android.Manifest
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import android.view.View

import com.dorrovan.common.utils.MyToast
import com.tbruyelle.rxpermissions2.RxPermissions
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.MyActivity
import com.lordenia.zy.simonhome.utils.StringUtils

import java.io.FileNotFoundException

class DownloadActivity : MyActivity() {
    override fun initView() {
    }

    override fun getLayoutId(): Int = R.layout.activity_download

    override fun initData() {
    }

    fun savePic(view: View) {
        // A denied permission emits false, and nothing happens: no save and no toast.
        RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe { b ->
                if (b) {
                    val bitmap = BitmapFactory.decodeResource(
                        this.resources, R.mipmap.img_download
                    )
                    // P is API 28, so this branch covers API 29 and later.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        saveImage29(bitmap)
                    } else {
                        saveImage(bitmap)
                    }
                }
            }
    }

    private fun saveImage29(toBitmap: Bitmap) {
        // No display name or MIME type is supplied; the returned Uri is where the bytes are
        // written.
        val insertUri = contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            ContentValues()
        )
        try {
            // use closes the stream even if compress throws; compress returns false when encoding
            // fails, and 90 is the JPEG quality on a 0–100 scale.
            val outputStream = contentResolver.openOutputStream(insertUri!!, "rw")

            // 将得到的bitmap直接写入到输出流
            if (outputStream!!.use { toBitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }) {
                MyToast.showMessage("图片保存成功,已更新到相册")
                Log.e("保存成功", "success")
            } else {
                MyToast.showMessage("保存失败")
                Log.e("保存失败", "fail")
            }
        } catch (e: FileNotFoundException) {
            MyToast.showMessage("保存失败")
            e.printStackTrace()
        }
    }

    private fun saveImage(toBitmap: Bitmap) {
        val url = MediaStore.Images.Media.insertImage(
            contentResolver, toBitmap,
            "西檬", "扫码获取西檬下载地址"
        )
        // insertImage returns the new item's URI as a string, or null when the insert fails, which
        // this emptiness check catches.
        if (!StringUtils.isEmpty(url)) {
            MyToast.showMessage("图片保存成功,已更新到相册")
            Log.e("打印保存路径", "$url-")
        } else {
            MyToast.showMessage("图片保存失败!")
        }
    }
}
