/*
 * Lets the user pick one photo, preview it and submit it as a Base64 avatar through
 * StreamerSettingDataViewModel. A preview comes either from the "url" extra on open or from a
 * picked image returned to onActivityResult, which stores its path in imagePath. The delete button
 * clears both the preview and the path. Saving from the toolbar converts imagePath to Base64 and
 * hands it to the view model, and any value later posted to infoData closes the screen.
 */
package com.lordenia.zy.simonhome.ui.activity.mengchat.streamerSetting

import android.content.Intent
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bumptech.glide.Glide
import com.dorrovan.common.utils.MyToast
import com.dorrovan.common.widget.MyToolBar
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyActivity
import com.lordenia.zy.simonhome.element.kextend.hide
import com.lordenia.zy.simonhome.element.kextend.show
import com.lordenia.zy.simonhome.ui.view.eastat.SpanTextView
import com.lordenia.zy.simonhome.utils.PictureSelectUtils
import com.lordenia.zy.simonhome.utils.Utils

class StreamerSettingPhotoActivity : KMyActivity(R.layout.activity_streamer_setting_photo) {

    /**
     * Set only by onActivityResult and cleared by the delete button; a preview loaded from the url
     * extra leaves it null.
     */
    private var imagePath:String? = null

    /**
     * Reused across save taps, so each submit overwrites the same two keys.
     */
    private val map  = HashMap<String,String>()

    private val viewModel:StreamerSettingDataViewModel by lazy {
        ViewModelProvider(activity as ViewModelStoreOwner).get(StreamerSettingDataViewModel::class.java)
    }

    private val url:String? by lazy {
        intent.getStringExtra("url")
    }

    override fun initView() {
        findViewById<SpanTextView>(R.id.tvLabel3).run {
            this.setSpanTextLink("非本人会导致后期无法正常提取佣金。","",false,"#FE474C")
        }
        (url?.isNotEmpty() == true).let {
            // A null or empty url keeps the default add-photo image and leaves the delete button
            // hidden.
            if (it){
                Glide.with(this).load(url).into(findViewById<ImageView>(R.id.ivAddPhoto))
                findViewById<ImageView>(R.id.ivDelete).show()
            }
        }
    }

    override fun initData() {
        // Every value posted to infoData, whatever its content, closes the activity.
        viewModel.infoData.observe(this){
            finish()
        }
        initListener()
    }

    private fun initListener(){
        findViewById<ImageView>(R.id.ivAddPhoto).setOnClickListener {
            PictureSelectUtils.getImg(this,true)
        }

        findViewById<ImageView>(R.id.ivDelete).setOnClickListener {
            findViewById<ImageView>(R.id.ivDelete).hide()
            imagePath = null
            findViewById<ImageView>(R.id.ivAddPhoto).setImageResource(R.mipmap.btn_addphoto)
        }

        findViewById<MyToolBar>(R.id.titltBar).setRightTextListener {

            val imageBase64 = PictureSelectUtils.getBase64(imagePath)
            // An empty conversion result shows a toast and sends nothing.
            if (Utils.checkEmpty(imageBase64)){
                MyToast.showMessage("图片转码失败")
            }else{
                map["type"] = "1"
                map["avatar_base64"] = imageBase64
                viewModel.setStreamerData(map)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode and resultCode are not checked; the result is used only when decodeImage
        // returns exactly one path, so an empty or multi-item list leaves the current preview as
        // it is.
        val list = PictureSelectUtils.decodeImage(data)
        if (list.size == 1){
             imagePath = list[0]
            Glide.with(this).load(imagePath).into(findViewById<ImageView>(R.id.ivAddPhoto))
            findViewById<ImageView>(R.id.ivDelete).show()
        }
    }
}
