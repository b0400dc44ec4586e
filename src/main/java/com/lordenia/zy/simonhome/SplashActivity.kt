/*
 * Decides which screen follows launch. With no stored device id it only shows a toast. With a
 * network it registers an observer on the view model and then asks it for a GuiDeBean; without one
 * it goes straight on. A returned record opens GuiDeActivity_Test only when its item id appears in
 * its list and the time window since the stored "appstart" has lapsed; the item image is then
 * fetched on a worker thread, handed to bitmapHandler and written as a PNG. Every other outcome
 * goes through goNextActivity, which picks the main or login screen and finishes this activity.
 */
package com.lordenia.zy.simonhome

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.dorrovan.common.lifecycle.ActivityStack
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.element.CommonUserInfo
import com.lordenia.zy.simonhome.element.MyData
import com.lordenia.zy.simonhome.element.beans.GuiDeBean
import com.lordenia.zy.simonhome.element.rong.RongHelper
import com.lordenia.zy.simonhome.ui.activity.home.GuiDeActivity_Test
import com.lordenia.zy.simonhome.ui.activity.home.GuiDeActivity_ViewModel
import com.lordenia.zy.simonhome.ui.activity.home.LoginAndRegisterActivity
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity
import com.lordenia.zy.simonhome.utils.StateUtils
import com.lordenia.zy.simonhome.utils.Utils
import org.jetbrains.anko.startActivity
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date

class SplashActivity : AppCompatActivity() {

    /**
     * Created on first access, so the view model is only requested when the network branch in
     * onCreate runs.
     */
    private val viewModel: GuiDeActivity_ViewModel by lazy {
        ViewModelProvider(this).get(GuiDeActivity_ViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The early return skips all navigation and never finishes, so this activity stays open
        // showing only the toast.
        if(MyData.getString(CommonUserInfo.DEVICE_ID).isEmpty()){
            MyToast.showMessage("您的设备非法，无法注册")
            return
        }
        if(AppContext.isNetworkAvailable(this)){
            // The observer is tied to this activity's lifecycle and is registered before getinfo()
            // so the posted result reaches setGuiDeInfo.
            viewModel.guiDeBeanMutableLiveData.observe(this){
                setGuiDeInfo(it)
            }
            viewModel.getinfo()
        }else{
            goNextActivity()
        }
    }

    private fun setGuiDeInfo(it: GuiDeBean) {
        // Any status other than 200 falls through to goNextActivity.
        if(it.status==200){
            //获取当前时间
            val date2 = SimpleDateFormat("HH:mm:ss").format(Date(System.currentTimeMillis()))
            val inputSdf = SimpleDateFormat("HH:mm:ss")//当前时间格式
            // Both times are parsed as HH:mm:ss on the same base day, so only the time of day is
            // compared.
            val current_time = inputSdf.parse(date2)
            // With no stored "appstart" midnight is used, so the difference becomes seconds since
            // midnight.
            val app_start = if (TextUtils.isEmpty(MyData.getString("appstart", "")))
                inputSdf.parse("00:00:00")
            else
                inputSdf.parse(MyData.getString(
                    "appstart",
                    ""
                ))
            //获取相差秒数，和时长
            val point_s = (current_time.time - app_start.time).toInt() / 1000
            // Example: appstart 10:00:00 and now 10:00:30 give point_s 30; if the clock has passed
            // midnight since appstart, point_s is negative. parseInt throws on a non-numeric
            // limit_time and nothing here catches it.
            val point_t = Integer.parseInt(it.data.item.limit_time)
            // Lapsed means point_s lies outside 0..point_t. With limit_time "60": point_s 30 is
            // not lapsed and leads to goNextActivity, while 90 or -5 are lapsed.
            val lockLapsed = if(point_s<=point_t&&point_s>=0) false else true
            //检查id是否在list中
            var id_have = false
            // Linear scan that stops at the first matching id.
            for(item in it.data.list){
                if(item.id.equals(it.data.item.id)){
                    id_have = true
                    break
                }
            }
            if (id_have&&lockLapsed){
                if(it.status==200){
                    // The download runs asynchronously, so the next screen starts without waiting
                    // for the saved file and receives the image URL as an extra.
                    imageDownload(it.data.item.image)
                    val date = SimpleDateFormat("HH:mm:ss").format(Date(System.currentTimeMillis()))//开启时间
                    // Storing the new start time restarts the window, so this screen is skipped
                    // until limit_time seconds have passed again.
                    MyData.put("appstart",date)
                    val intent = Intent(this,GuiDeActivity_Test::class.java)
                    intent.putExtra("url",it.data.item.type_value)
                    intent.putExtra("img",it.data.item.image)
                    intent.putExtra("time",it.data.item.seconds)
                    // This path does not finish the splash activity.
                    startActivity(intent)
                }else {
                    goNextActivity()

                }
            }else{
                goNextActivity()

            }
        }else{
            goNextActivity()

        }


    }
    private fun goNextActivity(){
        val uid = MyData.getString("user_id")
        //非首次注册
        if (!Utils.checkEmpty(uid)) {
            // When StateUtils.checkData fails only a toast is shown; MainActivity still opens
            // without connecting RongHelper.
            if(StateUtils.checkData()){
                RongHelper.connect()
            }else{
                MyToast.showMessage("token过期")
            }
            MainActivity.setUid(uid)
            startActivity<MainActivity>()
        } else {
            startActivity<LoginAndRegisterActivity>()
        }
        // Runs after either startActivity call, removing the splash screen from the stack.
        ActivityStack.finishActivity(this)
    }
    /**
     * Network errors are printed and dropped, and a non-200 response sends no message, so nothing
     * is saved in those cases.
     */
    private fun imageDownload(imgUrl: String) {
        object : Thread() {
            override fun run() {
                try {
                    var url = URL(imgUrl)
                    var conn = url.openConnection() as HttpURLConnection
                    try {
                        if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                            var inputStream = conn.inputStream
                            // use closes the stream; a null bitmap from decodeStream is discarded
                            // in the handler.
                            var bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
                            var message = Message()
                            message.what = 1
                            message.obj = bitmap
                            bitmapHandler.sendMessage(message)
                        }
                    } finally {
                        conn.disconnect()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }.start()
    }

    /**
     * Bound to the looper of the thread that constructs the activity, the main thread, so file
     * writing happens there; only what == 1 is handled.
     */
    private val bitmapHandler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    var obj = msg.obj as? Bitmap ?: return
                    var img =
                            Environment.getExternalStorageDirectory().toString() + "/1/guanggao/"
                    var img_path = img + "aiai" + ".png"
                    // mkdirs creates the whole directory tree; its result is not checked, so a
                    // failure only shows up as a logged error in bitmap2Path.
                    if (!File(img).exists()) {
                        File(img).mkdirs()
                    }
                    // The file name is fixed, so each download overwrites the previous image; the
                    // returned path is unused.
                    bitmap2Path(obj, img_path)
                }
            }
        }
    }

    /**
     * Writes a lossless PNG (the quality of 100 does not apply to PNG). Exceptions are logged and
     * the path is returned even if nothing was written.
     */
    private fun bitmap2Path(bitmap: Bitmap, path: String): String {
        try {
            var fos =
                    FileOutputStream(path)
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos.flush()
            } finally {
                // The finally block closes the stream even if compress or flush throws.
                fos.close()
            }
        } catch (e: Exception) {
            Log.e("TAG", "", e)
        }
        return path
    }
}
