/*
 * Wraps the PictureSelector library so screens can pick or shoot images or videos, then read back
 * paths and Base64 text. Each launcher builds a selection model in two stages. getModel applies
 * count, preview, compression and video-length settings, then getCropModel adds crop settings only
 * when asked, and the model is launched with PictureConfig.CHOOSE_REQUEST. The caller's result
 * handler passes the returned Intent to decodeImage, and the paths it returns can then go through
 * getBase64. Compressed and cropped files are written under the cache folder from getPath.
 */
package com.lordenia.zy.simonhome.utils

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.util.Base64
import androidx.fragment.app.Fragment
import com.luck.picture.lib.PictureSelectionModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.lordenia.zy.simonhome.AppContext
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.GlideEngine
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

object PictureSelectUtils {
    @JvmOverloads
    fun getImg(
        activity: Activity,
        crop: Boolean = false,
        max: Int = 1,
        min: Int = 1,
        videoMinSec: Int = 5,
        videoMaxSec: Int = 31,
        videoCameraSec: Int = 30,
        mineType: Int = PictureMimeType.ofImage()
    ) {
        getCropModel(
            getModel(
                PictureSelector.create(activity).openGallery(mineType),
                max,
                min, videoMinSec, videoMaxSec, videoCameraSec
            )
                .loadImageEngine(GlideEngine.createGlideEngine()),
            crop
        ).forResult(PictureConfig.CHOOSE_REQUEST)
    }


    /**
     * Same as the Activity version, but the selector is started from the fragment.
     */
    @JvmOverloads
    fun getImg(
        fragment: Fragment,
        crop: Boolean = false,
        max: Int = 1,
        min: Int = 1,
        videoMinSec: Int = 5,
        videoMaxSec: Int = 31,
        videoCameraSec: Int = 30,
        mineType: Int = PictureMimeType.ofImage()
    ) {
        getCropModel(
            getModel(
                PictureSelector.create(fragment).openGallery(mineType),
                max,
                min, videoMinSec, videoMaxSec, videoCameraSec
            )
                .loadImageEngine(GlideEngine.createGlideEngine()),
            crop
        ).forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * 拍照获取图片
     */
    @JvmOverloads
    fun getImageByCamera(
        activity: Activity,
        crop: Boolean = false,
        max: Int = 1,
        min: Int = 1,
        videoMinSec: Int = 5,
        videoMaxSec: Int = 31,
        videoCameraSec: Int = 30,
        mineType: Int = PictureMimeType.ofImage()
    ) {
        // Opens the camera instead of the gallery with the same model settings; with the defaults
        // one photo is taken and returned under CHOOSE_REQUEST.
        getCropModel(
            getModel(
                PictureSelector.create(activity).openCamera(mineType),
                max,
                min, videoMinSec, videoMaxSec, videoCameraSec
            ), crop
        ).forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * 拍照获取图片
     */
    @JvmOverloads
    fun getImageByCamera(
        fragment: Fragment,
        crop: Boolean = false,
        max: Int = 1,
        min: Int = 1,
        videoMinSec: Int = 5,
        videoMaxSec: Int = 31,
        videoCameraSec: Int = 30,
        mineType: Int = PictureMimeType.ofImage()
    ) {
        getCropModel(
            getModel(
                PictureSelector.create(fragment).openCamera(mineType),
                max,
                min, videoMinSec, videoMaxSec, videoCameraSec
            ), crop
        ).forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * 查看大图
     */
    fun showBigImage(activity: Activity, position: Int, selectList: List<LocalMedia>) {
        // Opens a full-screen preview of selectList starting at the item at index position, with
        // the download option turned off.
        PictureSelector.create(activity)
            .themeStyle(R.style.picture_default_style)
            .isNotPreviewDownload(true)
            .loadImageEngine(GlideEngine.createGlideEngine())
            .openExternalPreview(position, selectList)
    }

    /**
     * 获取选择的图片的path
     */
    fun decodeImage(data: Intent?): List<String> {
        val result = PictureSelector.obtainMultipleResult(
            data
        )
        val selectList = ArrayList<String>()
        for (img in result) {
            val s = decodeImage(img)
            // Entries that decode to an empty path are dropped, so the returned list can be
            // shorter than the selection, or empty.
            if (!Utils.checkEmpty(s)) {
                selectList.add(s)
            }
        }
        return selectList
    }

    fun decodeImage(it: LocalMedia): String {
        // Later assignments win: on Android 10 (Q) and above androidQToPath replaces the raw path,
        // and a compressed file's path replaces either one, so a compressed pick on Android 11
        // yields compressPath.
        var path = it.path
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            path = it.androidQToPath
        }
        if (it.isCompressed) {
            path = it.compressPath
        }
        // Whatever Utils.checkEmpty rejects becomes an empty string, which decodeImage(Intent)
        // then filters out.
        if (Utils.checkEmpty(path)) {
            path = ""
        }
        return path
    }


    private fun getModel(
        model: PictureSelectionModel,
        max: Int,
        min: Int,
        videoMinSec: Int,
        videoMaxSec: Int,
        videoCameraSec: Int
    ): PictureSelectionModel {
        // The 1:1 ratio and cut-out quality set here only take effect once getCropModel turns
        // cropping on.
        return model.maxSelectNum(max) // 最大图片选择数量 int
            .minSelectNum(min) // 最小选择数量 int
            .previewImage(true) // 是否可预览图片 true or false
            .previewVideo(true) // 是否可预览视频 true or false
            .enablePreviewAudio(false) // 是否可播放音频 true or false
            .isZoomAnim(true) // 图片列表点击 缩放效果 默认true
            .compress(true)
            .hideBottomControls(false) // 是否显示uCrop工具栏，默认不显示
            .isGif(false) // 是否显示gif图片 true or false
            .compressSavePath(getPath())
            .withAspectRatio(1, 1) // 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
            .openClickSound(false) // 是否开启点击声音 true or false
            .previewEggs(true)
            .cutOutQuality(90) // 裁剪输出质量 默认100
            .videoMinSecond(videoMinSec) // 查询多少秒以内的视频
            .videoMaxSecond(videoMaxSec) // 查询多少秒以内的视频
            .recordVideoSecond(videoCameraSec) // 录制视频秒数 默认60s int
            .minimumCompressSize(200) // 小于200kb的图片不压缩
            .synOrAsy(true) //同步true或异步false 压缩 默认同步
    }

    private fun getCropModel(model: PictureSelectionModel, crop: Boolean): PictureSelectionModel {
        // With crop false the model is returned untouched; otherwise square crop settings are
        // layered on, with a frame the user can drag and resize, and compressSavePath and synOrAsy
        // are set again to the same values getModel used.
        return if (!crop) model else model
            .enableCrop(true) // 是否裁剪 true or false
            .compressSavePath(getPath()) //压缩图片保存地址
            .freeStyleCropEnabled(true) // 裁剪框是否可拖拽 true or false
            .withAspectRatio(1, 1) // 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
            .showCropFrame(false) // 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
            .showCropGrid(false) // 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
            .synOrAsy(true) //同步true或异步false 压缩 默认同步
            .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
            .scaleEnabled(true) // 裁剪是否可放大缩小图片 true or false
            .isDragFrame(true)
    }

    private fun getPath(): String {
        // The folder sits under the app cache folder and is created on every call, because the
        // selector writes compressed files there; the returned string ends with a slash.
        val path =
            AppContext.getInstance().cacheDir.toString() + "/unipiccompress/image/"
        File(path).mkdirs()
        return path
    }


    fun getBase64(path: String?): String {
        // Wraps a single path in a list so both overloads share one encoding loop; null or empty
        // input gives an empty string.
        return if (path.isNullOrEmpty()) "" else getBase64(arrayListOf(path))
    }

    fun getBase64(paths: List<String?>): String {
        val builder = StringBuilder()
        for (path in paths) {
            if (!path.isNullOrEmpty()) {
                // Each encoded image is followed by "&&"; for example, paths [a, null, b] build
                // "A&&B&&" here, and the last two characters are then cut to give "A&&B".
                builder.append(Utils.bitmapToStringAdd2(path)).append("&&")
            }
        }
        // The length is at least two whenever anything was appended, since each entry adds the
        // separator; with no usable paths the result is an empty string.
        return if (builder.length >= 2) builder.substring(
            0,
            builder.length - 2
        ) else ""
    }


    /**
     * bitmap转base64数据
     */
    fun bitmapToBase64(bitmap: Bitmap): String? {
        var result: String? = null
        var baos: ByteArrayOutputStream? = null
        try {
            baos = ByteArrayOutputStream()
            // Encodes at JPEG quality 100, so any transparency is lost; Base64.DEFAULT also
            // inserts line breaks into the output.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            baos.flush()
            baos.close()
            val bitmapBytes = baos.toByteArray()
            result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                baos?.flush()
                baos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return result
    }
}
