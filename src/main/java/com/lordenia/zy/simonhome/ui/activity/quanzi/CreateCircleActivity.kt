/*
 * Lets the user create a new circle or edit an existing one, choosing the mode from the "FROM"
 * intent extra that initData reads. initView binds the views and wires the click and text
 * listeners, and initData then sets the mode, fills the fields in edit mode, and styles the titles
 * and toolbar icon. The cover chosen in the image picker is held in imgCoverPath; createCircle
 * always encodes it with Utils.bitmapToStringAdd, while completeEdit encodes only a path that does
 * not start with "http". permissionType is exchanged with CirclePermissionActivity, and dissolving
 * a circle returns RESULT_OK with a DISSOLUTION flag.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.dorrovan.common.loading.LoadingHelper
import com.dorrovan.common.utils.MyToast
import com.tbruyelle.rxpermissions2.RxPermissions
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.MyActivity
import com.lordenia.zy.simonhome.element.beans.CircleInfoBean
import com.lordenia.zy.simonhome.element.beans.CreateCircleBean
import com.lordenia.zy.simonhome.element.event.RefreshCircleInfo
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver
import com.lordenia.zy.simonhome.ui.view.RoundImage
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog
import com.lordenia.zy.simonhome.ui.view.dialog.Message3Dialog
import com.lordenia.zy.simonhome.ui.view.dialog.Message5Dialog
import com.lordenia.zy.simonhome.ui.view.imageView.GlideRoundTransform
import com.lordenia.zy.simonhome.utils.PicCropUtils.WXImgPickerPresenter
import com.lordenia.zy.simonhome.utils.Utils
import com.ypx.imagepicker.ImagePicker
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.MimeType
import com.ypx.imagepicker.data.OnImagePickCompleteListener
import org.greenrobot.eventbus.EventBus

class CreateCircleActivity : MyActivity() {
    private lateinit var roundImgCover: RoundImage
    private lateinit var ivEdit: ImageView

    private lateinit var tvTitleName: TextView
    private lateinit var etName: EditText
    private lateinit var tvTitleDescribe: TextView
    private lateinit var etDescribe: EditText
    private lateinit var tvWordCount: TextView

    /**
     * Empty until a cover is picked; in edit mode it starts as the circle's stored cover string,
     * and setButtonStyle and createCircle both treat an empty value as no cover.
     */
    private var imgCoverPath :String = ""
    /**
     * In edit mode it is overwritten from circleData.auth; after the permission screen returns, it
     * takes that screen's "PERMISSION" extra, or -1 if the extra is missing.
     */
    private  var permissionType  = PERMISSION_PUBLIC//圈子权限 1：公开 2：私密
    private  lateinit var llCreateTip:LinearLayout
    private  lateinit var llEdit:LinearLayout
    private lateinit var llPermission:LinearLayout//设置权限
    private lateinit var llManager:LinearLayout//圈子管理
    private lateinit var tvSubtitlePermission:TextView//权限：
    private lateinit var tvDissolution:TextView//解散圈子
    /**
     * initData replaces it with the "FROM" extra; only "EDIT" is tested, so any other value
     * follows the create path.
     */
    private  var fromType = "CREATOR"//"CREATOR"：创建圈子 "EDIT"：修改圈子
    override fun getLayoutId(): Int = R.layout.activity_create_circle

    override fun initView() {
        roundImgCover = findViewById(R.id.round_img)
        ivEdit = findViewById(R.id.iv_edit)

        tvTitleName = findViewById(R.id.tv_title_name)
        etName = findViewById(R.id.et_name)

        tvTitleDescribe = findViewById(R.id.tv_title_describe)
        etDescribe = findViewById(R.id.et_describe)
        tvWordCount = findViewById(R.id.tv_word_count)

        llCreateTip = findViewById(R.id.ll_tip_create)
        llEdit = findViewById(R.id.ll_edit)
        llPermission = findViewById(R.id.ll_permission)
        llManager = findViewById(R.id.ll_circle_manager)
        tvDissolution = findViewById(R.id.tv_dissolution)
        tvSubtitlePermission = findViewById(R.id.tv_subtitle_permission)
        initListener()
    }
    //设置标题样式
    private fun setTextStyle(){
        // "圈子名称" is four characters, so the span over [4,5) colours only the asterisk red; the
        // edit-mode suffix after it keeps the default colour.
        var string = SpannableString("圈子名称*")
        if (fromType=="EDIT")
            string = SpannableString("圈子名称*（不可修改）")
        val span = ForegroundColorSpan(Color.parseColor("#FF0000"))
        //设置指定位置文字的颜色
        string.setSpan(span, 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvTitleName.text = string

        string = SpannableString("圈子描述*")
        val span2 = ForegroundColorSpan(Color.parseColor("#FF0000"))
        //设置指定位置文字的颜色
        string.setSpan(span2, 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
         tvTitleDescribe.text = string
    }

    /**
     * Called from initView, which runs before initData, so these listeners read fromType,
     * circleData and the fields when clicked, not when registered.
     */
    private fun initListener() {
        llPermission.setOnClickListener {//设置权限
            val intent = Intent(this,CirclePermissionActivity::class.java)
            intent.putExtra("PERMISSION",permissionType)
            // The result code is ignored: any non-null result data replaces permissionType and the
            // permission label.
            startActivityForResult(intent){code,data->
                if(data!=null){
                    permissionType = data.getIntExtra("PERMISSION",-1)
                    val name = data.getStringExtra("PERMISSION_NAME")
                    tvSubtitlePermission.text = name
                }
            }
        }
        llManager.setOnClickListener {//圈子管理
            val intent = Intent(this,CircleManagerActivity::class.java)
            intent.putExtra("SECRET_CIRCLE_ID",circleData?.id?.toInt())
            startActivity(intent)
        }
        roundImgCover.setOnClickListener {//点击封面
            selectAlbumPhoto()
        }

        // The same toolbar icon submits in both modes; fromType decides between the update request
        // and the create request.
        myToolBar?.getRightIcon1()?.setOnClickListener {//完成按钮
            if (fromType == "EDIT")
                completeEdit()
            else
                createCircle()
        }
        // Each edit of the name recomputes the toolbar icon, so it turns yellow once cover, name
        // and description are all filled.
        etName.addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                setButtonStyle()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })
        etDescribe.addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                // The counter and icon update only while the text is at most 50 characters; for
                // example, 12 characters show "12/50", and longer text leaves the last value in
                // place.
                val length = p0?.length
                if (length!! <=50){
                    setButtonStyle()
                    tvWordCount.text = "${etDescribe.text.length}/50"
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })
        tvDissolution.setOnClickListener {
            dissolutionCircle()
        }
    }

    /**
     * A cover path starting with "http" is the unchanged remote cover and is sent as an empty
     * string; a newly picked local file is encoded instead. The name is not sent, only id, cover,
     * description and permission as a string.
     */
    private fun completeEdit() {
        var cover = ""
        if (!imgCoverPath.startsWith("http")) {
            cover = Utils.bitmapToStringAdd(imgCoverPath)
        }
        if (etDescribe.text.toString().isEmpty()) {
            Toast.makeText(this,"圈子描述不能为空！",Toast.LENGTH_SHORT).show()
            return
        }
        LoadingHelper.showWith()
        // Requires circleData, which only setEditInfo fills, so this path depends on edit mode.
        // The message toast appears whatever the status; only status 200 sets RESULT_OK and
        // finishes.
        RetrofitClient.api().updateCircle(circleData?.id?.toInt()!!,cover,etDescribe.text.toString(),permissionType.toString())
            .subscribe(object : BaseObserver<AnyResult>() {
                override fun onSuccess(t: AnyResult) {
                    if (t.status==200){
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                    Toast.makeText(this@CreateCircleActivity,t.message,Toast.LENGTH_SHORT).show()
                }
                override fun onComplete() {
                    super.onComplete()
                    LoadingHelper.dismiss()
                }
            })
    }

    /**
     * The "FROM" extra must be present. setTextStyle and setButtonStyle run after fromType is set,
     * because both branch on it.
     */
    override fun initData() {
        fromType = intent.getStringExtra("FROM")!!
        if (fromType =="EDIT")
            setEditInfo()
        else{
            llEdit.visibility = View.GONE
            llCreateTip.visibility = View.VISIBLE
        }
        setTextStyle()
        setButtonStyle()
    }

    private var circleData :CircleInfoBean.DataBean? = null
    /**
     * Reads the circle from the "SECRET_CIRCLE_DATA" parcelable; auth must convert to an Int, and
     * any value other than PERMISSION_PUBLIC shows the private label.
     */
    private fun setEditInfo() {
        circleData = intent.extras?.getParcelable("SECRET_CIRCLE_DATA")
        ivEdit.visibility = View.VISIBLE
        llEdit.visibility = View.VISIBLE
        llCreateTip.visibility = View.GONE
        //auth 圈子权限 1：公开 2：私密
        permissionType = circleData?.auth?.toInt()!!
        if (permissionType==PERMISSION_PUBLIC)
            tvSubtitlePermission.text = "公开"
        else
            tvSubtitlePermission.text = "私密"
        // The name cannot be focused in edit mode, which matches the "not editable" title suffix.
        etName.isFocusable = false
        imgCoverPath =  circleData?.cover.toString()
        etName.setText(circleData?.name)
        etDescribe.setText(circleData?.describe)
        Glide.with(this)
            .load(imgCoverPath)
            .into(roundImgCover)
    }

    //解散圈子
    private fun dissolutionCircle() {
        // Confirming sends deleteCircle with no loading indicator; on status 200 the activity's
        // own launch intent gets DISSOLUTION=true and is returned as result data, so the caller
        // can tell a dissolution from an edit, since both are RESULT_OK.
        Message3Dialog.Builder(this)
            .setMessage("解散后，将删除该圈子\n且3个月内您无法创建其他圈子")
            .setCancel("再想想")
            .setConfirm("同意解散")
            .setListener(object : Message3Dialog.OnListener {
                override fun onConfirm(dialog: BaseDialog?) {
                    RetrofitClient.api().deleteCircle(circleData?.id?.toInt()!!)
                        .subscribe(object : BaseObserver<AnyResult>() {
                            override fun onSuccess(t: AnyResult) {
                                if (t.status==200){
                                    intent.putExtra("DISSOLUTION",true)
                                    setResult(Activity.RESULT_OK,intent)
                                    finish()
                                }
                                Toast.makeText(this@CreateCircleActivity,t.message,Toast.LENGTH_SHORT).show()
                            }
                        })
                }

                override fun onCancel(dialog: BaseDialog?) {

                }
            }).show()
    }

    //设置按钮样式
    fun setButtonStyle() {
        if (fromType == "EDIT"){
            myToolBar?.getRightIcon1()?.setImageResource(R.mipmap.icon_confirm)
            return
        }
        if (imgCoverPath.isEmpty() || etName.text.toString().isEmpty() ||
            etDescribe.text.toString().isEmpty()){
            myToolBar?.getRightIcon1()?.setImageResource(R.mipmap.icon_create_gray)
            return
        }
        myToolBar?.getRightIcon1()?.setImageResource(R.mipmap.icon_create_yellow)
    }

    //图片选择
    private fun selectAlbumPhoto() {
        // The picker opens only if the storage permission is granted; a refusal shows a toast and
        // leaves the cover unchanged.
        val rxPermissions = RxPermissions(this)
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe { aBoolean ->
                if (aBoolean) {
                    ImagePicker.withMulti(WXImgPickerPresenter())//指定presenter
                        //设置需要的选项
                        .mimeTypes(MimeType.ofImage())
                        .setColumnCount(4)
                        .showCamera(true)
                        .setSelectMode(0)
                        .setCropRatio(1,1) //设置固定裁剪框大小
                        //设置结果回调
                        .crop(this,object : OnImagePickCompleteListener {
                            override fun onImagePickComplete(items: ArrayList<ImageItem>) {
                                // Only the first picked item is used; GIFs keep their original
                                // path, and other images use the cropped file's cropUrl.
                                imgCoverPath = if (items[0].mimeType=="image/gif") {
                                    items[0].path
                                }else {
                                    items[0].cropUrl
                                }
                                setButtonStyle()
                                Glide.with(this@CreateCircleActivity)
                                    .load(imgCoverPath)
                                    .centerCrop()
                                    .transform(GlideRoundTransform(this@CreateCircleActivity, 10))
                                    .into(roundImgCover)
                                // The edit badge over the cover shows only when a non-empty path
                                // was obtained.
                                if (imgCoverPath.isNotEmpty())
                                    ivEdit.visibility = View.VISIBLE
                                else {
                                    ivEdit.visibility = View.GONE
                                }
                            }

                        })
                } else {
                    MyToast.showMessage("需要开启相册权限才可以上传图片哦")
                }
            }
    }

    /**
     * Checks run in order: cover, then name, then description. The first empty one shows its toast
     * and returns before the loading indicator appears, so no request is sent.
     */
    private fun createCircle() {
        if (imgCoverPath.isEmpty()) {
            Toast.makeText(this,"请添加封面图片！",Toast.LENGTH_SHORT).show()
            return
        }
        if (etName.text.toString().isEmpty()) {
            Toast.makeText(this,"圈子名称不能为空！",Toast.LENGTH_SHORT).show()
            return
        }
        if (etDescribe.text.toString().isEmpty()) {
            Toast.makeText(this,"圈子描述不能为空！",Toast.LENGTH_SHORT).show()
            return
        }
        LoadingHelper.showWith()
        // Unlike completeEdit, the cover is always encoded here, since in create mode it can only
        // be a locally picked file.
        val cover = Utils.bitmapToStringAdd(imgCoverPath)
        RetrofitClient.api().createCircle(cover,etName.text.toString(),etDescribe.text.toString())
            .subscribe(object : BaseObserver<CreateCircleBean>(){
                override fun onSuccess(t: CreateCircleBean) {
                    if (t.status==200){
                        Message5Dialog.Builder(this@CreateCircleActivity)
                            .setTitle("创建成功")
                            .setMessage("已提交管理员审核\n24小时内将通知您审核结果")
                            .setConfirm("知道了")
                            .setListener {
                                // Posted only when the user dismisses the success dialog, so
                                // subscribers reload the circle list right before the screen
                                // closes.
                                EventBus.getDefault().post(RefreshCircleInfo(REFRESH_CIRCLE_LIST))
                                finish()
                            }.show()
                    }else {
                        Toast.makeText(this@CreateCircleActivity,t.message,Toast.LENGTH_SHORT).show()
                    }
                }
                // The loading indicator started before the request is dismissed here, after
                // onSuccess has run.
                override fun onComplete() {
                    super.onComplete()
                    LoadingHelper.dismiss()
                }
            })
    }
}
