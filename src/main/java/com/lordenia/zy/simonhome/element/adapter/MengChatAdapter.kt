/*
 * Binds a mixed list of SecretChatAllTypeBean items. Each item becomes either a user row or an
 * auto-playing ad banner. convert dispatches on itemType. The banner path stores the bound
 * BGABanner in mBanner, gives it the ads and then attaches bannerAdapter and a click delegate. Row
 * taps play the user's voice clip, post an AdapterEvent to start a call, or open ZhuYeActivity.
 */
package com.lordenia.zy.simonhome.element.adapter

import android.content.Intent
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.bingoogolapple.bgabanner.BGABanner

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.AppContext
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.beans.BannerAdBean
import com.lordenia.zy.simonhome.element.beans.SecretChatAllTypeBean
import com.lordenia.zy.simonhome.element.beans.SecretChatBean2
import com.lordenia.zy.simonhome.element.event.AdapterEvent
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity
import com.lordenia.zy.simonhome.ui.view.RoundImage
import com.lordenia.zy.simonhome.utils.AdverToWhereUtils
import com.lordenia.zy.simonhome.utils.ScreeUtils2
import com.lordenia.zy.simonhome.utils.UmengUtils
import com.lordenia.zy.simonhome.utils.VoicePlayer

import org.greenrobot.eventbus.EventBus

class MengChatAdapter: BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

    /**
     * Holds the banner view from the most recent banner bind; setBannerData replaces it each time
     * and initBanner configures it.
     */
    private  var mBanner: BGABanner ?= null

    /**
     * Uptime of the last tap on any row's call button, shared by all rows and used to drop taps
     * less than one second apart.
     */
    private var toCallClickTime = 0L

    /**
     * Five tag backgrounds picked by row position modulo 5, so neighbouring rows get different
     * colours.
     */
    private val getBgTagColor = listOf(
        R.drawable.bg_chat_tag_multi_color1,
        R.drawable.bg_chat_tag_multi_color2,
        R.drawable.bg_chat_tag_multi_color3,
        R.drawable.bg_chat_tag_multi_color4,
        R.drawable.bg_chat_tag_multi_color5
    )

    /**
     * Fills each banner page: the page view inflated from round_image_banner_layout is treated as
     * a RoundImage and Glide loads the ad's attach image into it.
     */
    private val bannerAdapter = BGABanner.Adapter<RoundImage, BannerAdBean> { banner, itemView, `object`, index ->
        Glide.with(mContext)
            .load(`object`?.attach)
            .into(itemView!!)
    }

    init {
        addItemType(LIST_TYPE, R.layout.item_meng_chat_streamer)
        addItemType(BANNER_TYPE, R.layout.item_banner_type_layout)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // Every item is cast to SecretChatAllTypeBean, so any other MultiItemEntity in the list
        // throws ClassCastException here.
        val data = item as SecretChatAllTypeBean
        if (data.itemType == LIST_TYPE) {
            val bean = data.listBean
            setItemData(helper, bean)
        } else if (data.itemType == BANNER_TYPE) {
            Log.i("SeanYuan", "convert: ${data.adBeanList.size}")
            if (data.adBeanList.isNotEmpty()) {
                setBannerData(helper, data.adBeanList)
            }
        }
    }

    /**
     * 设置banner数据
     */
    private fun setBannerData(helper: BaseViewHolder, item: List<BannerAdBean>) {
        mBanner = helper.getView(R.id.bga_banner)
        setBanner(item)
    }

    private fun setBanner(list: List<BannerAdBean>) {
        mBanner?.setData(R.layout.round_image_banner_layout, list, null)
        initBanner()
    }

    private fun initBanner() {
        mBanner?.apply {
            setAutoPlayAble(true)
            setAdapter(bannerAdapter)

            // A page tap converts the ad's type to Int and passes it with typeValue to
            // AdverToWhereUtils.skipSecond.
            setDelegate { _, _, any, current ->
                val data = any as BannerAdBean
                val type = data.type
                AdverToWhereUtils.skipSecond(mContext, type.toInt(), data.typeValue)

                Log.i("SeanYuan", "click: $current")
            }
        }
    }

    /**
     * 设置列表item内容
     */
    private fun setItemData(helper: BaseViewHolder, item: SecretChatBean2.DataBean.ListBean) {
        helper.setText(R.id.tv_nick_name, item.nick_name)
        Glide.with(mContext).load(item.avatar).into(helper.getView(R.id.riv_chat_cover) as RoundImage)
        helper.setText(R.id.tv_age, item.age.toString())
        // user_type is matched in either case; anything other than s or m falls back to icon_wei.
        if (item.user_type.equals("s") || item.user_type.equals("S")) {
            helper.getView<ImageView>(R.id.iv_sex).setImageResource(R.mipmap.icon_s)
        } else if (item.user_type.equals("m") || item.user_type.equals("M")) {
            helper.getView<ImageView>(R.id.iv_sex).setImageResource(R.mipmap.icon_m)
        } else {
            helper.getView<ImageView>(R.id.iv_sex).setImageResource(R.mipmap.icon_wei)
        }
        val zb_voice_seconds = item.zb_voice_seconds
        // zb_voice_seconds is text; "12" picks icon_voice_wave20 and "7" picks icon_voice_wave8.
        if (zb_voice_seconds.toInt() >= 10) {
            helper.getView<ImageView>(R.id.iv_voice_wave).setImageResource(R.mipmap.icon_voice_wave20)
        } else {
            helper.getView<ImageView>(R.id.iv_voice_wave).setImageResource(R.mipmap.icon_voice_wave8)
        }
        helper.setText(R.id.tv_voice_length, item.zb_voice_seconds)
        // An empty zb_tag hides the tag, but it still gets its text and background.
        helper.setVisible(R.id.tvTag, item.zb_tag != "")
        helper.setText(R.id.tvTag, item.zb_tag)
        // Position 7 gives index 2, so that row uses bg_chat_tag_multi_color3.
        helper.setBackgroundRes(R.id.tvTag, getBgTagColor[helper.adapterPosition % 5])
        if (item.sex == 2) {
            helper.setImageResource(R.id.iv_gender, R.mipmap.icon_gender_girl)
        } else {
            helper.setImageResource(R.id.iv_gender, R.mipmap.icon_gender_boy)
        }
        showStatus(helper, item.receive_status)
        // Records the tap through UmengUtils, then plays the clip unless a call is active, in
        // which case only a toast is shown.
        helper.setOnClickListener(R.id.ll_voice) {
            UmengUtils.btnVoicebar(mContext, item.user_id, "voice", "calllist")
            if (!AppContext.isCalling) {
                VoicePlayer.getInstance().prepare(item.zb_voice)
                VoicePlayer.getInstance().play()
            } else {
                MyToast.showMessage(mContext.getString(R.string.calling_please_wait))
            }
        }
        helper.setOnClickListener(R.id.ivToCall) {
            if (AppContext.isChatVoiceRoomMinimize) {
                MyToast.showMessage("派对中，无法操作")
                return@setOnClickListener
            }
            // The timestamp moves on every tap, even ignored ones: taps at 5000 and 5600 ms drop
            // the second and restart the window at 5600.
            val clickTime = SystemClock.uptimeMillis()
            if (clickTime-toCallClickTime>1000) {
                UmengUtils.btnClickcall(mContext, item.user_id, "calllist")
                // Only code 1 and the user id are sent; the EventBus subscriber for AdapterEvent
                // acts on them.
                EventBus.getDefault().post(AdapterEvent(1, item.user_id))
            }
            toCallClickTime = clickTime
        }
        // The avatar and the nickname both open ZhuYeActivity with the user's id under the userId
        // extra.
        helper.setOnClickListener(R.id.riv_chat_cover) {
            val zhuYeIntent = Intent(mContext, ZhuYeActivity::class.java)
            zhuYeIntent.putExtra("userId", item.user_id)
            mContext.startActivity(zhuYeIntent)
        }
        helper.setOnClickListener(R.id.tv_nick_name) {
            val zhuYeIntent = Intent(mContext, ZhuYeActivity::class.java)
            zhuYeIntent.putExtra("userId", item.user_id)
            mContext.startActivity(zhuYeIntent)
        }

        val llComment = helper.getView<LinearLayout>(R.id.ll_comment)
        // Recycled rows keep their earlier stars, so they are cleared before five new ones are
        // added.
        if (llComment.childCount > 0) {
            llComment.removeAllViews()
        }
        // i runs 1 to 5, giving five 12dp stars; star i is filled when i-1 < evaluate_star, so a
        // rating of 3 shows three filled and two gray.
        var i = 0
        do {
            i++
            val iv = ImageView(mContext)
            val imageParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            imageParams.width = ScreeUtils2.dp2px(mContext, 12f)
            imageParams.height = ScreeUtils2.dp2px(mContext, 12f)
            iv.layoutParams = imageParams
            if (i-1 < item.evaluate_star) {
                iv.setImageResource(R.mipmap.icon_comment_star)
            } else {
                iv.setImageResource(R.mipmap.icon_comment_star_gray)
            }
            llComment.addView(iv)
        } while (i <= 4)
    }

    private fun showStatus(helper: BaseViewHolder, status: Int) {
        // All status decorations are hidden first because the holder may come from a row with
        // another status.
        helper.getView<ImageView>(R.id.iv_secret_chat_status).setVisibility(View.INVISIBLE)
        helper.getView<View>(R.id.view_bg_border).setVisibility(View.INVISIBLE)
        helper.getView<TextView>(R.id.tv_off_line_tip).setVisibility(View.INVISIBLE)
        // OFF_LINE gives a gray phone and the offline tip, PARTYING a purple badge and border,
        // ON_LINE only a green phone, and any other value, such as 2 or 3, a blue badge and
        // border.
        if (status == OFF_LINE) {
            helper.setImageResource(R.id.ivToCall, R.mipmap.icon_gray_phone)
            helper.getView<TextView>(R.id.tv_off_line_tip).setVisibility(View.VISIBLE)
            return
        } else if (status == PARTYING) { // 派对中
            helper.setImageResource(R.id.ivToCall, R.mipmap.icon_green_phone)
            helper.setBackgroundRes(R.id.iv_secret_chat_status, R.drawable.bg_purple_2corner_round12)
            helper.setBackgroundRes(R.id.view_bg_border, R.drawable.bg_purple_border_round12)
            helper.getView<ImageView>(R.id.iv_secret_chat_status).setVisibility(View.VISIBLE)
            helper.getView<View>(R.id.view_bg_border).setVisibility(View.VISIBLE)
            return
        } else if (status == ON_LINE) { // 在线
            helper.setImageResource(R.id.ivToCall, R.mipmap.icon_green_phone)
        } else {
            helper.setImageResource(R.id.ivToCall, R.mipmap.icon_green_phone)
            helper.setBackgroundRes(R.id.iv_secret_chat_status, R.drawable.bg_blue_2corner_round12)
            helper.setBackgroundRes(R.id.view_bg_border, R.drawable.bg_blue_border_round12)
            helper.getView<ImageView>(R.id.iv_secret_chat_status).setVisibility(View.VISIBLE)
            helper.getView<View>(R.id.view_bg_border).setVisibility(View.VISIBLE)
        }
    }



}
