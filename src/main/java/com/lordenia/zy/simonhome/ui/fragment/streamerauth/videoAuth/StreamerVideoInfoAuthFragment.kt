/*
 * Collects a streamer applicant's real name, ID number, Alipay and WeChat IDs plus two ID-card
 * photos, and passes them to the activity-scoped ApplyStreamerVideoViewModel for the next step.
 * The next button is enabled only while the computed active property holds. Every text watcher,
 * image pick and image removal re-evaluates it. Picked images arrive in onActivityResult, where
 * clickItem decides which slot the path fills. When postInfoAuthData delivers a verify token, a
 * confirmation dialog may start CloudRealIdentityTrigger, and both outcomes report auth type 6 to
 * the host view model.
 */
package com.lordenia.zy.simonhome.ui.fragment.streamerauth.videoAuth

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.alibaba.security.cloud.CloudRealIdentityTrigger
import com.bumptech.glide.Glide
import com.dorrovan.common.loading.LoadingHelper
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyFragment
import com.lordenia.zy.simonhome.element.beans.IdAuthBean
import com.lordenia.zy.simonhome.element.beans.VideoAuthInfoBean
import com.lordenia.zy.simonhome.element.kextend.gone
import com.lordenia.zy.simonhome.element.kextend.kText
import com.lordenia.zy.simonhome.element.kextend.show
import com.lordenia.zy.simonhome.element.rong.RongHelper
import com.lordenia.zy.simonhome.ui.activity.mengchat.streamerApply.ApplyStreamerVideoViewModel
import com.lordenia.zy.simonhome.ui.activity.mengchat.streamerApply.UploadApplyInfoBean
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog4
import com.lordenia.zy.simonhome.utils.PictureSelectUtils
import com.lordenia.zy.simonhome.utils.Utils
import io.rong.imlib.model.Conversation
import kotlinx.android.synthetic.main.fragment_streamer_video_info_auth.*
import org.jetbrains.anko.imageResource

private const val ID_CARD_FRONT = 1
private const val ID_CARD_BACK = 2

/****************
 *  认证填写信息
 **************/
class StreamerVideoInfoAuthFragment : KMyFragment(R.layout.fragment_streamer_video_info_auth) {

    /**
     * Request parameters filled by postInfo; entries stay between calls and are overwritten key by
     * key.
     */
    private val map = hashMapOf<String, String>()
    /**
     * Scoped to the activity, so it is shared with the other step fragments and carries the step
     * flow (lastFragment, skipNext, postAuthType).
     */
    private val hostViewModel: ApplyStreamerVideoViewModel by lazy {
        ViewModelProvider(mActivity).get(ApplyStreamerVideoViewModel::class.java)
    }
    /**
     * Scoped to this fragment, while the photo step takes StreamerVideoAuthViewModel from the
     * activity, so the two steps get separate instances.
     */
    private val viewModel: StreamerVideoAuthViewModel by lazy {
        ViewModelProvider(this).get(
            StreamerVideoAuthViewModel::class.java
        )
    }
    /**
     * Local file paths of the two chosen photos; an empty string means no photo, which backPress
     * and the clear handlers rely on.
     */
    private var idFrontSidePath: String = ""
    private var idBackSidePath: String = ""
    /**
     * Selects which photo slot the next picker result fills: 1 for the front image, any other
     * value for the second image.
     */
    private var clickItem = 1
    /**
     * Time in ms of the last accepted postInfo call, used for a 5-second throttle; the initial 0
     * lets the first call through.
     */
    private var cilckTime = 0L
    /**
     * Verify token stored by setPostInfoAuth before showFaceDialog and read later by
     * startFaceAuth.
     */
    private var token: String? = null

    override fun initView() {
        // On the final step the button reads 完成 instead of its layout text.
        if (hostViewModel.lastFragment) {
            rbNext.text = "完成"
        }
        viewModel.getIdInfo()
    }

    override fun initData() {
        initDataObserver()
        initListener()
    }

    private fun initDataObserver() {
        viewModel.postInfoAuthData.observe(this) {
            setPostInfoAuth(it)
        }
        // Both a final post result and any error close the whole activity, not just this step.
        viewModel.postAuthFinalData.observe(this) {
            mActivity.finish()
        }
        viewModel.infoAuthData.observe(this) {
            setData(it)
        }
        // The host signals progress through nextData, and each emission advances the step without
        // a bean.
        hostViewModel.nextData.observe(this) {
            hostViewModel.skipNext()
        }
        // ID-card errors arrive as text and are shown in a dialog that also offers customer
        // service.
        viewModel.idCradError.observe(this) {
            showIdCrad(it)
        }
        viewModel.errorData.observe(this) {
            mActivity.finish()
        }
    }


    private fun initListener() {
        rbNext.setOnClickListener {
            // Rechecks active at click time, so an incomplete form is not passed on even if the
            // button was clicked.
            if (!active) return@setOnClickListener
            val bean = UploadApplyInfoBean()
            bean.alipayId = etAliPay.kText
            bean.wechatId = etWeChat.kText
            bean.realName = etName.kText
            bean.idNum = etIdNum.kText
            // Both images are sent Base64-encoded, and the bean goes to hostViewModel.skipNext
            // instead of being posted from this fragment.
            bean.idCardImg = PictureSelectUtils.getBase64(idBackSidePath)
            bean.idCardFaceImg = PictureSelectUtils.getBase64(idFrontSidePath)
            hostViewModel.skipNext(bean)
        }
        // Each of the four text watchers only re-evaluates active after an edit, so the button
        // tracks the form.
        etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                rbNext.setEnable(active)
            }
        })
        etIdNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                rbNext.setEnable(active)
            }
        })
        etAliPay.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                rbNext.setEnable(active)
            }
        })
        etWeChat.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                rbNext.setEnable(active)
            }
        })
        // Both photo slots open the same picker, and clickItem records which slot onActivityResult
        // should fill.
        ivIdCardFront.setOnClickListener {
            clickItem = 1
            PictureSelectUtils.getImg(this, false)
        }
        ivIdCardBack.setOnClickListener {
            clickItem = 2
            PictureSelectUtils.getImg(this, false)
        }
        // Clearing a photo hides its cancel icon, which is what active checks. It also restores
        // the placeholder and empties the path.
        ivIdCardCancel.setOnClickListener {
            ivIdCardCancel.gone()
            ivIdCardFront.imageResource = R.mipmap.bg_id_card_nor
            idFrontSidePath = ""
            rbNext.setEnable(active)
        }
        ivHandCancel.setOnClickListener {
            ivHandCancel.gone()
            ivIdCardBack.imageResource = R.mipmap.bg_id_card_hand_nor
            idBackSidePath = ""
            rbNext.setEnable(active)
        }
    }

    /**
     * 激活按钮判断
     */
    private val active
        get() = !etName.kText.isNullOrEmpty() && !etIdNum.kText.isNullOrEmpty() && !etWeChat.kText.isNullOrEmpty() && !etAliPay.kText.isNullOrEmpty()
                && ivHandCancel.isVisible && ivIdCardCancel.isVisible


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result of exactly one image updates a slot; any other count leaves both slots
        // unchanged.
        val list = PictureSelectUtils.decodeImage(data)
        when (list.size) {
            1 -> {
                // clickItem 1 fills the front slot. After tapping ivIdCardBack it is 2, so the
                // path goes to idBackSidePath and ivHandCancel is shown.
                if (clickItem == 1) {
                    idFrontSidePath = list[0]
                    Glide.with(this)
                        .load(idFrontSidePath)
                        .into(ivIdCardFront)
                    ivIdCardCancel.show()
                } else {
                    idBackSidePath = list[0]
                    Glide.with(this)
                        .load(idBackSidePath)
                        .into(ivIdCardBack)
                    ivHandCancel.show()
                }
            }
        }
        // Re-evaluated even when no image was taken, so the button matches the current slots.
        rbNext.setEnable(active)
    }


    /**
     * position is ignored here. A typed name or ID number, or either photo, asks for confirmation
     * before leaving; otherwise the activity closes at once.
     */
    override fun backPress(position: Int) {
        if (haveContent || idFrontSidePath.isNotEmpty() || idBackSidePath.isNotEmpty()) {
            showConfirmDialog()
        } else {
            mActivity.finish()
        }
    }

    /**
     * Only name and ID number count, so Alipay or WeChat text alone does not trigger the confirm
     * dialog.
     */
    private val haveContent
        get() = !etName.kText.isNullOrEmpty() || !etIdNum.kText.isNullOrEmpty()

    private fun postInfo() {
        // Encoding runs before the throttle check, so it happens on every call, including ignored
        // ones.
        val face = PictureSelectUtils.getBase64(idFrontSidePath)
        val hand = PictureSelectUtils.getBase64(idBackSidePath)
        val clickTime = System.currentTimeMillis()
        // Example: if the last accepted call was at 10000 ms, a call at 13000 gives 3000 and is
        // dropped, while one at 15001 passes. The timestamp is stored before the image checks, so
        // a failed encoding also starts the 5-second wait.
        if (clickTime - cilckTime > 5000) {
            cilckTime = clickTime
            map["id_num"] = etIdNum.kText
            map["real_name"] = etName.kText
            map["alipay_id"] = etAliPay.kText
            map["wechat_id"] = etWeChat.kText
            map["type"] = "1"
            map["apply_type"] = "2"
            // Either failed encoding aborts with a toast before postVideoAuth and leaves the
            // earlier map entries in place.
            if (Utils.checkEmpty(face)) {
                MyToast.showMessage("图片转码失败")
                return
            } else {
                map["idcard_img"] = face
            }
            if (Utils.checkEmpty(hand)) {
                MyToast.showMessage("图片转码失败")
                return
            } else {
                map["idcard_face_img"] = hand
            }
            // Passes 0 here, while the photo step passes 2 with its own map.
            viewModel.postVideoAuth(map, 0)
        }
    }

    /**
     * A null bean, a null authToken or is_open equal to 0 all lead straight to skipNext; only
     * otherwise is verifyToken kept and the user asked.
     */
    private fun setPostInfoAuth(it: IdAuthBean.DataBean?) {
        // 需要打开身份认证，去做身份认证的事，
        // 不用做，直接跳下一步
        if (it == null || it.authToken == null || it.authToken.`is_open` == 0) hostViewModel.skipNext() else {
            token = it.authToken.verifyToken
            showFaceDialog()
        }
    }

    private fun showFaceDialog() {
        // true means the dialog closed without confirming, and only then does the dismiss listener
        // report auth type 6.
        var isDismiss = true
        ConfirmDialog4.Builder(mActivity)
            .setContent("实名认证需要打开支付宝进行人脸识别，是否继续")
            .setConfirmText("确定")
            .setConfirmListener { baseDialog, view ->
                isDismiss = false
                // isDismiss is cleared before dismiss because dismissing fires the dismiss
                // listener, which would otherwise post auth type 6 in addition to the one
                // startFaceAuth posts.
                baseDialog.dismiss()
                startFaceAuth()
            }
            .setCancelListener { dialog, view -> dialog.dismiss() }
            .addOnDismissListener {
                if (isDismiss) {
                    hostViewModel.postAuthType(6)
                }
            }
            .show()

    }

    internal fun startFaceAuth() {
        // Requires token from setPostInfoAuth; the callback runs once verification returns.
        CloudRealIdentityTrigger.startVerifyByNative(mActivity, token) { result, s ->
            if (result.audit != 1) {
                // A failed audit only shows a toast; loading and auth type 6 follow for every
                // result.
                toast("认证失败")
            }
            LoadingHelper.show()
            hostViewModel.postAuthType(6)
        }
    }

    private fun showConfirmDialog() {
        // Confirming closes the activity; no cancel listener is set here.
        ConfirmDialog4.Builder(mActivity)
            .setContent("退出后内容不可恢复，是否确定退出？")
            .setConfirmText("确定")
            .setConfirmListener { dialog, view -> mActivity.finish() }
            .show()
    }

    private fun setData(it: VideoAuthInfoBean.DataBean) {
    }

    /**
     * Confirm just dismisses, while the cancel button labelled 客服 opens a private RongHelper chat
     * with a fixed conversation target.
     */
    private fun showIdCrad(it: String) {
        ConfirmDialog4.Builder(mActivity).setContent(it)
            .setCancelText("客服")
            .setConfirmText("确定")
            .setConfirmListener { dialog, view ->
                dialog.dismiss()
            }
            .setCancelListener { dialog, view ->
                RongHelper.chat(mActivity, Conversation.ConversationType.PRIVATE, "31942", "示例管理员")
            }
            .show()
    }
}
