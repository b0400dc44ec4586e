/*
 * Renders wall posts in a multi-type list, choosing a layout per itemType and filling avatars,
 * names, message text, a voice-length label and a like control from each WallItemBean. Types 1 and
 * 4 share one layout and differ by tag image, background, name color and whether the
 * nature/sex/age group shows. Type 2 shows one user, and type 3 shows two avatars and two names.
 * Each bind keeps its own like state and count in local variables that the ll_like tap toggles,
 * and every tap is reported through the LikeListener set by setOnLikeListener. Avatar and voice
 * taps are only registered as child clicks, so the adapter's child-click listener handles them.
 */
package com.lordenia.zy.simonhome.element.adapter

import android.os.SystemClock
import android.widget.Chronometer
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.beans.WallItemBean

/**
 * Passing null as the data starts the adapter with an empty list; items are supplied later through
 * the base adapter.
 */
class WallAdapter : BaseMultiItemQuickAdapter<WallItemBean, BaseViewHolder>(null) {
    init {
        // These numbers must match the cases in convert, because item.itemType picks both the
        // inflated layout and the branch that fills it.
        addItemType(1, R.layout.item_love_wall_chat_normal)
        addItemType(2, R.layout.item_love_wall_secret)
        addItemType(3, R.layout.item_love_wall_vip)
        // Type 4 reuses the type 1 layout, and convert tells the two apart by tag image,
        // background, name color and the nature/sex/age group.
        addItemType(4, R.layout.item_love_wall_chat_normal)
    }

    /**
     * Receives the post id and the state held before the tap: 1 for a tap that turns the icon to
     * liked, 0 for one that turns it back.
     */
    interface LikeListener {
        fun likeState(wallId: String, likeState: Int)
    }

    /**
     * Stays null until setOnLikeListener is called; while it is null, like taps still update the
     * row but report nothing.
     */
    private var listener: WallAdapter.LikeListener? = null

    fun setOnLikeListener(likeListener: LikeListener) {
        this.listener = likeListener
    }

    /**
     * Picks a branch by itemType; a value other than 1 to 4 leaves the row as inflated, with
     * nothing bound.
     */
    override fun convert(helper: BaseViewHolder?, item: WallItemBean) {
        when (item.itemType) {
            1 -> {
                Glide.with(mContext).load(item.userAvatar).into(helper?.getView<ImageView>(R.id.iv_avatar)!!)
                helper?.setText(R.id.tv_msg, item.content)
                helper?.setText(R.id.tv_name, item.userNickname)
                helper?.setText(R.id.tv_nature, item.userAttr)
                helper?.setText(R.id.tv_age, item.userAge)

                //男用1，其余为女
                var drawableId: Int = if (item.userSex == "1")
                    R.mipmap.icon_male
                else
                    R.mipmap.icon_female

                // The sex icon is a local drawable resource, loaded through Glide like the remote
                // avatar.
                Glide.with(mContext)
                    .load(drawableId)
                    .into(helper?.getView<ImageView>(R.id.iv_sex)!!)

                // setGone with true keeps the group visible; type 4 passes false to hide it.
                helper?.setGone(R.id.group_nature_sex_age, true)
                // White name text here, against type 4's theme color, is one of the marks that set
                // the two shared-layout types apart.
                helper?.setTextColor(R.id.tv_name, mContext.resources.getColor(R.color.white))
                Glide.with(mContext)
                    .load(R.mipmap.icon_wall_chat_normal_tag)
                    .into(helper?.getView<ImageView>(R.id.iv_tag)!!)

                Glide.with(mContext)
                    .load(R.mipmap.bg_wall_chat_normal_common)
                    .into(helper?.getView<ImageView>(R.id.iv_bg_holder)!!)

                // The play icon is reset on each bind, so a recycled row starts from the play
                // image.
                helper?.setImageResource(R.id.iv_voice, R.mipmap.icon_wall_voice_play_bg)

                val mVoiceTextView: Chronometer? = helper?.getView(R.id.tv_voice_duration)
                // Setting base to now minus the voice length makes the chronometer's elapsed time
                // equal that length; for voiceSeconds "12" the base is 12,000 ms before now.
                // voiceSeconds must be a decimal integer, or parseInt throws
                // NumberFormatException.
                mVoiceTextView?.base = SystemClock.elapsedRealtime() - Integer.parseInt(item.voiceSeconds) * 1000
                // The text is then replaced with a plain seconds label, "12s" for the same value.
                mVoiceTextView?.text = Integer.parseInt(item.voiceSeconds).toString() + "s"
                // Stopping keeps the chronometer from ticking, so the fixed label is not
                // overwritten.
                mVoiceTextView?.stop()

                // The voice block is shown, and iv_voice registered as a child click, only when
                // voiceUrl is non-empty; otherwise the block is gone and no voice tap is
                // registered.
                if (item.voiceUrl.isNotEmpty()) {
                    helper?.setGone(R.id.root_voice, true)
                    helper?.addOnClickListener(R.id.iv_voice)
                } else {
                    helper?.setGone(R.id.root_voice, false)
                }
                // Avatar taps are passed to the adapter's child-click listener, not handled here.
                helper?.addOnClickListener(R.id.iv_avatar)

                helper?.setText(R.id.tv_like_count, item.praises)

                // A click_on_state of "0" shows the not-liked icon; any other value shows the
                // liked one.
                if (item.click_on_state == "0")
                    helper?.setImageDrawable(R.id.iv_like, mContext.getDrawable(R.mipmap.icon_like))
                else
                    helper?.setImageDrawable(R.id.iv_like, mContext.getDrawable(R.mipmap.icon_liked))

                // likeState holds what the next tap will send: 1 while the icon shows not liked, 0
                // while it shows liked.
                var likeState: Int = if (item.click_on_state == "0") 1 else 0
                // praises must be a decimal integer string, or parseInt throws
                // NumberFormatException during binding.
                var likeNumber: Int = Integer.parseInt(item.praises)
                // Each bind sets a new listener on ll_like, replacing the one on the recycled
                // view, so only this item's closure handles taps. The closure changes its captured
                // likeState and likeNumber, not the bean, so rebinding the row resets the icon and
                // count from click_on_state and praises.
                helper?.setOnClickListener(
                    R.id.ll_like,
                    {
                        // The listener gets the state before it is flipped. Trace with
                        // click_on_state "0" and praises "5": the first tap sends 1 and shows
                        // liked with 6, and the second sends 0 and shows not liked with 5.
                        listener?.likeState(item.id, likeState)
                        //0是点赞成功，1取消点赞
                        if (likeState == 1) {
                            likeState = 0
                            helper?.setImageDrawable(R.id.iv_like, mContext.getDrawable(R.mipmap.icon_liked))
                            likeNumber += 1
                            helper?.setText(R.id.tv_like_count, likeNumber.toString())
                        } else {
                            likeState = 1
                            helper?.setImageDrawable(R.id.iv_like, mContext.getDrawable(R.mipmap.icon_like))
                            likeNumber -= 1
                            helper?.setText(R.id.tv_like_count, likeNumber.toString())
                        }
                    }
                )
            }
            // Type 2 fills avatar, name and message but sets no tag, background or sex icon and
            // registers no avatar click; its voice and like handling match type 1.
            2 -> {
                Glide.with(mContext).load(item.userAvatar).into(helper?.getView<ImageView>(R.id.iv_avatar)!!)
                helper?.setText(R.id.tv_msg, item.content)
                helper?.setText(R.id.tv_name, item.userNickname)
                helper?.setImageResource(R.id.iv_voice, R.mipmap.icon_wall_voice_play_bg)

                val mVoiceTextView: Chronometer? = helper?.getView(R.id.tv_voice_duration)
                // Same voice-length setup as type 1, with the same need for an integer
                // voiceSeconds.
                mVoiceTextView?.base = SystemClock.elapsedRealtime() - Integer.parseInt(item.voiceSeconds) * 1000
                mVoiceTextView?.text = Integer.parseInt(item.voiceSeconds).toString() + "s"
                mVoiceTextView?.stop()

                if (item.voiceUrl.isNotEmpty()) {
                    helper?.setGone(R.id.root_voice, true)
                    helper?.addOnClickListener(R.id.iv_voice)
                } else {
                    helper?.setGone(R.id.root_voice, false)
                }

                helper?.setText(R.id.tv_like_count, item.praises)

                if (item.click_on_state == "0")
                    helper?.setImageDrawable(R.id.iv_like, mContext.getDrawable(R.mipmap.icon_like))
                else
                    helper?.setImageDrawable(R.id.iv_like, mContext.getDrawable(R.mipmap.icon_liked))

                var likeState: Int = if (item.click_on_state == "0") 1 else 0
                var likeNumber: Int = Integer.parseInt(item.praises)
                helper?.setOnClickListener(
                    R.id.ll_like,
                    {
                        listener?.likeState(item.id, likeState)
                        //0是点赞成功，1取消点赞
                        if (likeState == 1) {
                            likeState = 0
                            helper?.setImageDrawable(R.id.iv_like, mContext.getDrawable(R.mipmap.icon_liked))
                            likeNumber += 1
                            helper?.setText(R.id.tv_like_count, likeNumber.toString())
                        } else {
                            likeState = 1
                            helper?.setImageDrawable(R.id.iv_like, mContext.getDrawable(R.mipmap.icon_like))
                            likeNumber -= 1
                            helper?.setText(R.id.tv_like_count, likeNumber.toString())
                        }
                    }
                )
            }
            // Type 3 shows two people, the posting user and the object user, each with an avatar
            // and a name; no avatar click is registered.
            3 -> {
                Glide.with(mContext).load(item.userAvatar).into(helper?.getView<ImageView>(R.id.iv_avatar_first)!!)
                Glide.with(mContext).load(item.objectAvatar).into(helper?.getView<ImageView>(R.id.iv_avatar_second)!!)
                helper?.setText(R.id.tv_msg, item.content)
                helper?.setText(R.id.tv_name_first, item.userNickname)
                helper?.setText(R.id.tv_name_second, item.objectNickname)

                helper?.setImageResource(R.id.iv_voice, R.mipmap.icon_wall_voice_play_bg)

                val mVoiceTextView: Chronometer? = helper?.getView(R.id.tv_voice_duration)
                mVoiceTextView?.base = SystemClock.elapsedRealtime() - Integer.parseInt(item.voiceSeconds) * 1000
                mVoiceTextView?.text = Integer.parseInt(item.voiceSeconds).toString() + "s"
                mVoiceTextView?.stop()

                if (item.voiceUrl.isNotEmpty()) {
                    helper?.setGone(R.id.root_voice, true)
                    helper?.addOnClickListener(R.id.iv_voice)
                } else {
                    helper?.setGone(R.id.root_voice, false)
                }

                helper?.setText(R.id.tv_like_count, item.praises)

                if (item.click_on_state == "0")
                    helper?.setImageDrawable(R.id.iv_like, mContext.getDrawable(R.mipmap.icon_like))
                else
                    helper?.setImageDrawable(R.id.iv_like, mContext.getDrawable(R.mipmap.icon_liked))

                var likeState: Int = if (item.click_on_state == "0") 1 else 0
                var likeNumber: Int = Integer.parseInt(item.praises)
                // The like toggle works as in type 1 and reports this post's item.id.
                helper?.setOnClickListener(
                    R.id.ll_like,
                    {
                        listener?.likeState(item.id, likeState)
                        //0是点赞成功，1取消点赞
                        if (likeState == 1) {
                            likeState = 0
                            helper?.setImageDrawable(R.id.iv_like, mContext.getDrawable(R.mipmap.icon_liked))
                            likeNumber += 1
                            helper?.setText(R.id.tv_like_count, likeNumber.toString())
                        } else {
                            likeState = 1
                            helper?.setImageDrawable(R.id.iv_like, mContext.getDrawable(R.mipmap.icon_like))
                            likeNumber -= 1
                            helper?.setText(R.id.tv_like_count, likeNumber.toString())
                        }
                    }
                )
            }
            // Type 4 uses the shared layout with the official tag and background, and colors the
            // name with the theme color.
            4 -> {
                Glide.with(mContext).load(item.userAvatar).into(helper?.getView<ImageView>(R.id.iv_avatar)!!)
                helper?.setText(R.id.tv_msg, item.content)
                helper?.setText(R.id.tv_name, item.userNickname)

                // Hidden here because type 4 binds no attribute, sex or age values into that
                // group.
                helper?.setGone(R.id.group_nature_sex_age, false)
                helper?.setTextColor(R.id.tv_name, mContext.resources.getColor(R.color.theme_color_y))
                Glide.with(mContext)
                    .load(R.mipmap.icon_wall_offical_tag)
                    .into(helper?.getView<ImageView>(R.id.iv_tag)!!)

                Glide.with(mContext)
                    .load(R.mipmap.bg_wall_offical)
                    .into(helper?.getView<ImageView>(R.id.iv_bg_holder)!!)

                helper?.setImageResource(R.id.iv_voice, R.mipmap.icon_wall_voice_play_bg)

                val mVoiceTextView: Chronometer? = helper?.getView(R.id.tv_voice_duration)
                mVoiceTextView?.base = SystemClock.elapsedRealtime() - Integer.parseInt(item.voiceSeconds) * 1000
                mVoiceTextView?.text = Integer.parseInt(item.voiceSeconds).toString() + "s"
                mVoiceTextView?.stop()

                if (item.voiceUrl.isNotEmpty()) {
                    helper?.setGone(R.id.root_voice, true)
                    helper?.addOnClickListener(R.id.iv_voice)
                } else {
                    helper?.setGone(R.id.root_voice, false)
                }

                // As in type 1, avatar taps are left to the adapter's child-click listener.
                helper?.addOnClickListener(R.id.iv_avatar)

                helper?.setText(R.id.tv_like_count, item.praises)

                if (item.click_on_state == "0")
                    helper?.setImageDrawable(R.id.iv_like, mContext.getDrawable(R.mipmap.icon_like))
                else
                    helper?.setImageDrawable(R.id.iv_like, mContext.getDrawable(R.mipmap.icon_liked))

                var likeState: Int = if (item.click_on_state == "0") 1 else 0
                var likeNumber: Int = Integer.parseInt(item.praises)
                // The same per-bind toggle as type 1: a tap on a post shown as not liked sends 1
                // and raises the count by one.
                helper?.setOnClickListener(
                    R.id.ll_like,
                    {
                        listener?.likeState(item.id, likeState)
                        //0是点赞成功，1取消点赞
                        if (likeState == 1) {
                            likeState = 0
                            helper?.setImageDrawable(R.id.iv_like, mContext.getDrawable(R.mipmap.icon_liked))
                            likeNumber += 1
                            helper?.setText(R.id.tv_like_count, likeNumber.toString())
                        } else {
                            likeState = 1
                            helper?.setImageDrawable(R.id.iv_like, mContext.getDrawable(R.mipmap.icon_like))
                            likeNumber -= 1
                            helper?.setText(R.id.tv_like_count, likeNumber.toString())
                        }
                    }
                )
            }
        }

    }
}
