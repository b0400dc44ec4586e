/*
 * Lets a user write a reason and attach pictures to request joining a secret circle, or lets a
 * circle host review such a request and approve or reject it. initData picks the mode from the
 * "FROM" extra: "FROM_CHECK" shows the stored reason and server pictures read-only with agree and
 * reject buttons, and any other value shows an editable form with a local picture row.
 * localMediaList is the shared state behind the local row, the preview indices, the picker's
 * remaining count and the submitted picture string. Apply mode reports back through setResult, and
 * review mode reports back through EventBus posts.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import cc.shinichi.library.ImagePreview
import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.dorrovan.common.loading.LoadingHelper
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.MyActivity
import com.lordenia.zy.simonhome.element.beans.CheckCircleUserBean
import com.lordenia.zy.simonhome.element.event.QuanApplyStatusEvent
import com.lordenia.zy.simonhome.element.event.RefreshCircleInfo
import com.lordenia.zy.simonhome.element.kextend.usePath
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver
import com.lordenia.zy.simonhome.utils.InputUtils
import com.lordenia.zy.simonhome.utils.PictureSelectUtils
import com.lordenia.zy.simonhome.utils.Utils
import android.content.Intent
import org.greenrobot.eventbus.EventBus

class ApplyJoinSecretCircleActivity : MyActivity() {
    private lateinit var etDescribe: EditText
    private lateinit var tvWordCount: TextView
    private lateinit var llPictures: LinearLayout
    private lateinit var btnSubmit: Button
    /**
     * Pictures picked for the application, in display order; a tile's index in llPictures matches
     * its index here.
     */
    private val localMediaList: MutableList<LocalMedia> = ArrayList()
    /**
     * Filled from the "SECRET_CIRCLE_ID" extra and later parsed with toInt, so it must hold a
     * decimal integer or the requests throw NumberFormatException.
     */
    private var circleId = ""
    private lateinit var llCircleHost: LinearLayout
    private lateinit var btnReject: TextView
    private lateinit var btnAgree: TextView
    /**
     * The request under review, read from the "SECRET_CIRCLE_DATA" extra; only review mode reads
     * its reason, pictures, state and id.
     */
    private var applyData: CheckCircleUserBean.DataBean.ListBean? = null

    override fun initView() {
        etDescribe = findViewById(R.id.et_describe)
        tvWordCount = findViewById(R.id.tv_word_count)
        llPictures = findViewById(R.id.ll_pictures)
        btnSubmit = findViewById(R.id.btn_submit)
        llCircleHost = findViewById(R.id.ll_circle_host)
        btnReject = findViewById(R.id.btn_reject)
        btnAgree = findViewById(R.id.btn_agree)
        etDescribe.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                setButtonStyle()
                // Shows characters typed against the limit, e.g. 12 characters gives "12/100".
                tvWordCount.text = etDescribe.text.length.toString() + "/100"
            }
        })
        btnSubmit.setOnClickListener { submitApply() }
        btnAgree.setOnClickListener(onClick)
        btnReject.setOnClickListener(onClick)
    }

    private fun submitApply() {
        if (etDescribe.text.isEmpty()) {
            Toast.makeText(this, "请输入申请理由！", Toast.LENGTH_SHORT).show()
            return
        }
        // Submission needs at least 10 characters, matching the lower bound that turns the button
        // yellow in setButtonStyle.
        if (etDescribe.text.length < 10) {
            Toast.makeText(this, "最少输入10个字符！", Toast.LENGTH_SHORT).show()
            return
        }

        LoadingHelper.showWith()
        var allPath = ""
        // Each picture is converted by Utils.bitmapToStringAdd and joined with "&&"; the trailing
        // separator is then cut off, so two pictures "a&&b&&" become "a&&b", and no pictures send
        // an empty string.
        if (localMediaList.isNotEmpty()) {
            val buffer = StringBuffer()
            localMediaList.forEach {
                buffer.append(Utils.bitmapToStringAdd(it.usePath) + "&&")
            }
            allPath = buffer.removeRange(buffer.length - 2, buffer.length).toString()
        }
        RetrofitClient.api().joinSecretCircle(circleId.toInt(), etDescribe.text.toString(), allPath).subscribe(object : BaseObserver<AnyResult>() {
            override fun onSuccess(t: AnyResult) {
                // Only status 200 closes the screen with RESULT_OK; the server message is shown in
                // either case.
                if (t.status == 200) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                Toast.makeText(this@ApplyJoinSecretCircleActivity, t.message, Toast.LENGTH_SHORT).show()
            }

            // The loading dialog opened before the request is dismissed here, after the stream
            // completes.
            override fun onComplete() {
                super.onComplete()
                LoadingHelper.dismiss()
            }
        })
    }

    override fun initData() {
        // The circle id extra is required; a missing value fails the non-null assertion at once.
        circleId = intent?.getStringExtra("SECRET_CIRCLE_ID")!!
        val from = intent.getStringExtra("FROM")
        applyData = intent.extras?.getParcelable("SECRET_CIRCLE_DATA")

        if (from == "FROM_CHECK") {
            // The agree and reject bar stays hidden when the request state is 1, so only other
            // states can still be decided.
            llCircleHost.visibility = if (applyData?.state?.toInt() == 1) View.GONE else View.VISIBLE
            btnSubmit.visibility = View.GONE
            etDescribe.setText(applyData?.join_reason)
            // In review mode the reason is shown but cannot be focused, so it cannot be edited.
            etDescribe.isFocusable = false
            setPictures()
        } else {
            setLocalPictures()
            llCircleHost.visibility = View.GONE
            btnSubmit.visibility = View.VISIBLE
        }
    }

    /**
     * Gives each current tile a click that opens a zoomable preview, looking up the picture by the
     * tile's index in join_annex for "FROM_CHECK" or in localMediaList otherwise.
     */
    private fun setBigImage(fromType: String) {
        val childCount = llPictures.childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                Log.i("JordanLee", "setBigImage: $i")
                llPictures.getChildAt(i).setOnClickListener {
                    var picUrl: String = if (fromType == "FROM_CHECK") {
                        applyData?.join_annex!![i]
                    } else {
                        // Safe only because setLocalPictures calls this before adding the
                        // add-picture tile, so every indexed tile has a matching list entry.
                        localMediaList[i].usePath
                    }
                    // Empty paths are skipped instead of being opened in the preview.
                    if (picUrl.isEmpty()) {
                        return@setOnClickListener
                    }
                    ImagePreview
                            .getInstance()
                            .setContext(this)
                            .setImage(picUrl)
                            .setShowDownButton(true)
                            .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                            .setFolderName("BigImageViewDownload")
                            .setZoomTransitionDuration(300)
                            .start()
                }
            }
        }
    }

    /**
     * Rebuilds the picture row from localMediaList: one tile with a delete button per picture,
     * then one empty add tile while fewer than MAX_IMG_COUNT pictures are held.
     */
    private fun setLocalPictures() {
        llPictures.removeAllViews()
        localMediaList.forEach { pic ->
            var picUrl: String = pic.usePath
            val view = LayoutInflater.from(this).inflate(R.layout.item_join_circle_verify, null)
            val ivUpload: ImageView = view.findViewById(R.id.iv_upload)
            val ivClearPic: ImageView = view.findViewById(R.id.iv_clear_pic)
            Glide.with(this).load(picUrl).into(ivUpload)
            ivClearPic.visibility = View.VISIBLE
            // Deleting removes the picture from the list and rebuilds the whole row, which keeps
            // tile indices aligned with localMediaList for the preview clicks.
            ivClearPic.setOnClickListener {
                ivUpload.setImageResource(R.mipmap.icon_add_picture)
                localMediaList.remove(pic)
                ivClearPic.visibility = View.GONE
                setLocalPictures()
            }
            llPictures.addView(view)
        }
        // Must run before the add tile is appended, so that tile gets only the picker click and no
        // preview click.
        setBigImage("FROM_CREATING")
        if (localMediaList.size < MAX_IMG_COUNT) {
            val view = LayoutInflater.from(this).inflate(R.layout.item_join_circle_verify, null)
            val ivUpload: ImageView = view.findViewById(R.id.iv_upload)
            // The picker is asked for only the remaining slots, e.g. with 2 pictures held it may
            // return at most MAX_IMG_COUNT - 2.
            ivUpload.setOnClickListener { PictureSelectUtils.getImg(activity, false, MAX_IMG_COUNT - localMediaList.size) }
            llPictures.addView(view)
        }
    }

    /**
     * Review mode: one tile per server picture URL, without delete buttons or an add tile.
     */
    private fun setPictures() {
        llPictures.removeAllViews()
        applyData?.join_annex?.forEach {
            val view = LayoutInflater.from(this).inflate(R.layout.item_join_circle_verify, null)
            val ivUpload: ImageView = view.findViewById(R.id.iv_upload)
            Glide.with(this).load(it).into(ivUpload)
            llPictures.addView(view)
        }
        setBigImage("FROM_CHECK")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a confirmed result from the picture picker is handled; a cancelled pick leaves the
        // list untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            if (selectList.size > 0) {
                InputUtils.showSoftInputDelay(this, 50)
                // New picks are appended after the existing ones, then the row is rebuilt to show
                // them.
                localMediaList.addAll(PictureSelector.obtainMultipleResult(data))
                setLocalPictures()
            }
        }
    }

    /**
     * Any clicked view other than btn_agree counts as a rejection; only the agree and reject
     * buttons use this listener.
     */
    private val onClick = View.OnClickListener { view ->
        if (view.id == R.id.btn_agree) {
            //通过
            setCheckCircleUser(AGREE)
        } else {
            //拒绝
            setCheckCircleUser(REJECT)
        }
    }

    /**
     * Sends the host's decision for the request's id in this circle; applyData and its id must be
     * present or the assertion throws.
     */
    private fun setCheckCircleUser(state: Int) {
        RetrofitClient.api().setCheckCirCleUser(applyData?.id?.toInt()!!, circleId.toInt(), state)
                .subscribe(object : BaseObserver<AnyResult>() {
                    override fun onSuccess(anyResult: AnyResult) {
                        // On success the decision bar is hidden and two events are posted so other
                        // screens can refresh their circle and apply-status data before this
                        // screen closes.
                        if (anyResult.status == 200) {
                            llCircleHost.visibility = View.GONE
                            EventBus.getDefault().post(RefreshCircleInfo(REFRESH_NOTIFICATION))
                            EventBus.getDefault().post(QuanApplyStatusEvent("0"))
                            if (state == AGREE) {
                                Toast.makeText(this@ApplyJoinSecretCircleActivity, "已通过", Toast.LENGTH_SHORT).show()
                            } else {
                                Toast.makeText(this@ApplyJoinSecretCircleActivity, "已拒绝", Toast.LENGTH_SHORT).show()
                            }
                            finish()
                        } else {
                            Toast.makeText(this@ApplyJoinSecretCircleActivity, anyResult.message, Toast.LENGTH_SHORT).show()
                        }
                    }
                })
    }

    /**
     * 按钮颜色变化
     */
    private fun setButtonStyle() {
        // The range is inclusive, so both 10 and 100 characters give the yellow style; the tag
        // records which style is currently applied.
        if (etDescribe.text.length in 10..100) {
            btnSubmit.setBackgroundResource(R.drawable.btn_yellow_round)
            btnSubmit.tag = "BTN_TAG_YELLOW"
        } else {
            btnSubmit.setBackgroundResource(R.drawable.btn_gray_round)
            btnSubmit.tag = "BTN_TAG_GRAY"
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_apply_join_secret_circle
    }
}
