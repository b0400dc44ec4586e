/*
 * Binds short-video cards: the cover, author avatar, text, name, attribute and sex icon, plus the
 * like icon and count. Card taps go through the child-click id root_view. Like taps go to the
 * LikeListener set with setOnLikeListener; with none set, a like tap does nothing.
 */
package com.lordenia.zy.simonhome.element.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.beans.QuanVideoBean

class QuanVideoAdapter : BaseQuickAdapter<QuanVideoBean, BaseViewHolder>(R.layout.item_quan_video) {
    private var listener: LikeListener? = null

    fun setOnLikeListener(likeListener: LikeListener) {
        listener = likeListener
    }

    override fun convert(holder: BaseViewHolder?, item: QuanVideoBean?) {
        val ivCover = holder?.getView<ImageView>(R.id.iv_cover)
        Glide.with(mContext).load(item?.videoImage).into(ivCover!!)

        val ivAvatar = holder?.getView<ImageView>(R.id.iv_avatar)
        Glide.with(mContext).load(item?.userAvatar).into(ivAvatar!!)

        holder?.setText(R.id.tv_content, item?.content)

        holder?.setText(R.id.tv_name, item?.userNickname)

        holder?.setText(R.id.tv_nature, item?.userAttr)

        val ivSex = holder?.getView<ImageView>(R.id.iv_sex)
        // userSex "1" shows the male icon; anything else, or a null item, shows the female icon.
        Glide.with(mContext)
                .load(if (item?.userSex == "1") R.mipmap.icon_male else R.mipmap.icon_female)
                .into(ivSex!!)

        holder?.addOnClickListener(R.id.root_view)

        // Only isZan == 0 shows the unliked icon. Any other value, or a null item, shows the
        // liked icon.
        if (item?.isZan == 0) {
            holder!!.setImageDrawable(R.id.iv_like, mContext.getDrawable(R.mipmap.icon_quan_video_unliked))
        } else {
            holder!!.setImageDrawable(R.id.iv_like, mContext.getDrawable(R.mipmap.icon_liked_yellow))
        }
        holder?.setText(R.id.tv_like_count, item?.zanNum)
        // The lambda captures this bind's item and reads the position only when tapped, reporting
        // the holder's adapter position minus one; for example, 4 becomes 3.
        holder!!.setOnClickListener(R.id.ll_like) { v ->
            val position = holder.getAdapterPosition() - 1
            val id: String? = item?.id
            // id is forced non-null and parsed with toInt, which throws for a null or non-numeric
            // id.
            listener?.likeState(id!!.toInt(), position)
        }
    }

    interface LikeListener {
        fun likeState(videoId: Int, position: Int)
    }
}
