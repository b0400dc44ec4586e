/*
 * Binds one playable short-video page per item: text, author details, counts, the follow and like
 * icons, and a JzvdStd player set up from the item's video and cover. Taps on the title, avatar,
 * follow, like, comment, back and the own-video menu are registered as child clicks for the list's
 * owner to handle. setVideoPlayer also changes Jzvd's static settings, so every bind rewrites them
 * for all players in the process.
 */
package com.lordenia.zy.simonhome.element.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lordenia.zy.simonhome.AppContext
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.MyData
import com.lordenia.zy.simonhome.element.beans.QuanVideoBean

class QuanVideoPlayAdapter : BaseQuickAdapter<QuanVideoBean, BaseViewHolder>(R.layout.item_quan_video_play){
    override fun convert(holder: BaseViewHolder, item: QuanVideoBean) {

        // TextUtils.isEmpty covers null as well as empty content, so the title is never set to
        // null.
        holder.setText(R.id.tv_title, if (TextUtils.isEmpty(item.content))
            ""
        else
            item.content)

        holder.addOnClickListener(R.id.tv_title)

        val ivAvatar = holder.getView<ImageView>(R.id.iv_user_avatar)
        Glide.with(mContext).load(item.userAvatar).into(ivAvatar)
        holder.addOnClickListener(R.id.iv_user_avatar)


        val nickName = String.format("@%s", item.userNickname)
        holder.setText(R.id.tv_name, nickName)


        holder.setText(R.id.tv_nature, item.userAttr)

        holder.setText(R.id.tv_age, item.userAge)

        holder.setText(R.id.tv_zan_num, item.zanNum)

        holder.setText(R.id.tv_comment_num, item.commentNum)
        // A followed author (isSub 1) makes the follow icon invisible; its click id is registered
        // either way.
        if (item.isSub == 1) {
            holder.setVisible(R.id.iv_follow, false)
        } else {
            holder.setVisible(R.id.iv_follow, true)
        }
        holder.addOnClickListener(R.id.iv_follow)

        if (item.isZan == 1) {
            holder.setImageResource(R.id.iv_zan, R.mipmap.icon_quan_video_liked)
        } else {
            holder.setImageResource(R.id.iv_zan, R.mipmap.icon_quan_video_unliked)
        }
        holder.addOnClickListener(R.id.iv_zan)

        holder.addOnClickListener(R.id.iv_comment)

        Glide.with(mContext)
                .load(if (item.userSex == "1") R.mipmap.icon_male else R.mipmap.icon_female)
                .into(holder.getView(R.id.iv_sex))

        holder.addOnClickListener(R.id.iv_back)

            // The menu is shown and clickable only when the stored user_id matches the video's
            // userId; setGone with true makes it visible.
            if (MyData.getString("user_id") == item.userId) {
                holder.setGone(R.id.iv_more, true)
                holder.addOnClickListener(R.id.iv_more)
            }else{
                holder.setGone(R.id.iv_more, false)
            }

            setVideoPlayer(holder, item)
        }

     private fun setVideoPlayer(holder: BaseViewHolder, item: QuanVideoBean) {
        val player = holder.getView<JzvdStd>(R.id.short_video_player)

        player.posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER)

        Glide.with(mContext)
                .load(item.videoImage)
                .centerCrop()
                .into(player.posterImageView)

        // The player gets the URL returned by the app proxy for videoUrl, not videoUrl itself.
        val playUrl = AppContext.getProxy().getProxyUrl(item.videoUrl).toString()


        // These are static flags: playback progress is not saved, and the Wi-Fi tip dialog counts
        // as already shown.
        Jzvd.SAVE_PROGRESS = false
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true

        val dataSource = JZDataSource(playUrl)
        // Looping makes each video restart when it ends.
        dataSource.looping = true

        player.setUp(dataSource, Jzvd.SCREEN_NORMAL)
        player.fullscreenButton.setVisibility(View.GONE)
        // The display type is static and applies to every Jzvd player.
        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER)

    }
  }
