/*
 * Binds a comment thread list with two row kinds: full comment rows and a show-more row. convert
 * fills each comment row from a CommentBean.DataBean, then calls setContent to rewrite mention
 * text and add links, and setImageView to show the optional picture, sized with dp2px. The row
 * whose quan_comment_id equals intentCommentId gets a fading background highlight. Every bind
 * resets colors, background and visibility because holders are reused, and defaultTextColors is
 * the only state kept across binds.
 */
package com.lordenia.zy.simonhome.element.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.MyData
import com.lordenia.zy.simonhome.element.PingTellBean
import com.lordenia.zy.simonhome.element.beans.CommentBean
import com.lordenia.zy.simonhome.element.kextend.gone
import com.lordenia.zy.simonhome.element.kextend.show
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity
import com.lordenia.zy.simonhome.ui.view.RoundImage
import com.lordenia.zy.simonhome.ui.view.eastat.SpanTextView

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textColor

/**
 * The list starts empty (null data). intentCommentId is read on each bind, so a new value only
 * affects rows bound after the change.
 */
class DetailCommentAdapter(private val context: Context,var intentCommentId:String) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

    /**
     * Captured once from the first bound comment text view, so colors that setContent turned grey
     * on a reused view can be put back.
     */
    private var defaultTextColors: ColorStateList? = null

    init {
        // Each item's itemType picks its layout, so every item must report one of these two codes.
        addItemType(COMMENT_CONTENT_TYPE, R.layout.item_detail_replay)
        addItemType(SHOW_MORE_TYPE, R.layout.item_show_more)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // Both checks are needed. An item typed as a comment that is not a DataBean falls to the
        // else branch and only gets the showMore click.
        if (item.itemType == COMMENT_CONTENT_TYPE && item is CommentBean.DataBean){
            val content = helper.getView<SpanTextView>(R.id.reply_content)
            // Reads the default once, then reapplies it on every bind, which undoes the grey set
            // at the end of setContent.
            val colors = defaultTextColors ?: content.textColors.also { defaultTextColors = it }
            content.setTextColor(colors)
            Glide.with(context).load(item.avatar).into(helper.getView<ImageView>(R.id.reply_avatar))
            helper.setText(R.id.reply_username,item.nick_name)
            helper.setText(R.id.reply_time,item.add_time)
            val container = helper.getView<ConstraintLayout>(R.id.ll_reply_container)
            // Reset to white first, so a reused holder does not keep a color left by an earlier
            // highlight.
            container.backgroundColor = Color.parseColor("#ffffff")
            //高亮目标评论
            if (intentCommentId==item.quan_comment_id){
                // Fades from a pale tint to white over 3000 ms. ArgbEvaluator blends each color
                // channel separately; interpolating the raw ints would pass through unrelated
                // colors.
                val colorAnim = ObjectAnimator.ofInt(container, "backgroundColor", 0xFFF5EED1.toInt(),
                        0xFFFFFFFF.toInt())
                colorAnim.duration = 3000
                colorAnim.setEvaluator(ArgbEvaluator())
                colorAnim.start()
                colorAnim.addListener(object:AnimatorListenerAdapter(){
                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        container.backgroundColor = Color.parseColor("#ffffff")
                    }
                })
                // Keeps this holder out of the recycle pool, so the running animator cannot
                // repaint a row that was rebound to another comment.
                helper.setIsRecyclable(false)

            }
            // No reply prefix when there is no target nickname or the user answers their own
            // comment.
            if (item.to_user_nickname.isEmpty() || item.user_id == item.to_user_id) {
                content.text = "${item.content} "
            } else {
                // Builds the reply description, then the target nickname, a colon, the content and
                // a trailing space, and links only the nickname to to_user_id.
                content.text = "${item.to_user_nickname_desc}${item.to_user_nickname}: ${item.content} "
                content.setSpanTextLink(item.to_user_nickname,item.to_user_id,false,"#E29D15")
            }
            // The first mention entry decides the comment's mode. An empty list counts as "1", a
            // public mention.
            val qct_type = if (item.tell_list.isNotEmpty()) item.tell_list[0].qct_type else "1"
            setContent(content,item,qct_type)
            // The link id is passed on as the "userId" extra. In "2" comments only the
            // reply-target nickname opens a profile.
            content.setOnTextLinkClickListener { v, text, start, id ->
                if (text==item.to_user_nickname||qct_type=="1")
                context.startActivity(Intent(context,ZhuYeActivity::class.java).putExtra("userId",id))
            }
            setImageView(helper,item)

            val isMaster = helper.getView<TextView>(R.id.isMaster)
            if (item.is_quan_create_by == 1) isMaster.show() else isMaster.gone()

            val isVip = helper.getView<ImageView>(R.id.user_vip)
            if (item.vip_level == 0) isVip.gone() else {
                isVip.show()
                if (item.vip_level == 1) {
                    Glide.with(context).load(R.mipmap.icon_find_vip_month).into(isVip)
                } else {
                    Glide.with(context).load(R.mipmap.icon_find_vip_year).into(isVip)
                }
            }

            val isMan = helper.getView<ImageView>(R.id.user_man)
            if (item.sex == "2") {
                isMan.setImageResource(R.mipmap.icon_female)
            } else {
                isMan.setImageResource(R.mipmap.icon_male)
            }

            val imageView = helper.getView<ImageView>(R.id.user_rank)
            if (item.user_type == "S") {
                imageView.setImageResource(R.mipmap.icon_s)
            } else if (item.user_type == "M") {
                imageView.setImageResource(R.mipmap.icon_m)
            } else {
                imageView.setImageResource(R.mipmap.icon_wei)
            }

            val view = helper.getView<TextView>(R.id.zan_count)
            val icZan = helper.getView<ImageView>(R.id.icon_zan)
            if (item.zan != "0") {
                view.text = item.zan
            } else {
                view.text = ""
            }
            if (item.is_zan == 1) {
                icZan.setImageResource(R.mipmap.icon_zan_24_h)
            } else {
                icZan.setImageResource(R.mipmap.icon_zan_line_20__nor)
            }
            // These child views are reported through the library's item child click listener,
            // which the host registers.
            helper.addOnClickListener(R.id.ll_action,R.id.reply_avatar,R.id.widthImage,R.id.heightImage)
        }else{
            helper.addOnClickListener(R.id.showMore)
        }
    }
    private fun setImageView(helper: BaseViewHolder,item: CommentBean.DataBean){
        val widthImage = helper.getView<RoundImage>(R.id.widthImage)
        val heightImage = helper.getView<RoundImage>(R.id.heightImage)
        if (item.image_path.isNotEmpty()) {
             // An image_ratio above 1 uses widthImage at its layout size. Other values use
             // heightImage with a fixed box.
             if(item.image_ratio > 1){
                 widthImage.show()
                 heightImage.gone()
                 Glide.with(context).load(item.image_path).into(widthImage)
             }else {
                 widthImage.gone()
                 heightImage.show()
                 var width = 0
                 var height = 0
                 // A ratio of 1 gives a 142×142 dp square. Anything lower, for example 0, gives a
                 // 142×200 dp portrait box.
                 if (item.image_ratio == 1) {
                     width = dp2px(142f)
                     height = dp2px(142f)
                 } else {
                     width = dp2px(142f)
                     height = dp2px(200f)
                 }
                 // The layout params are assigned back so the view applies the new size before
                 // Glide loads into it.
                 var layoutParams = heightImage.layoutParams
                 layoutParams.width = width
                 layoutParams.height = height
                 heightImage.layoutParams = layoutParams
                 Glide.with(context).load(item.image_path).into(heightImage)
             }

        } else {
            widthImage.gone()
            heightImage.gone()
        }
    }
    /**
     * Converts using the display density and truncates. At density 2.0, 142 dp becomes 284 px.
     */
    fun dp2px(dpValue: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context?.resources?.displayMetrics).toInt()
    }
    private fun setContent(content:SpanTextView,item: CommentBean.DataBean,qct_type:String){
        // The stored id of the current user decides which quiet mentions they may see.
        val user_id = MyData.getString("user_id", "")
        if(item.tell_list!=null&&item.tell_list.size>0){
           //获取被@的qct_type 1:@用户 2:悄悄@
            val STYLE = if(qct_type=="1") "@" else "悄悄@"
            // This first pass only edits text in "2" comments. The mentioned user sees their
            // nickname replaced with the second-person marker. A viewer who is neither author nor
            // mentioned has each prefix, nickname and space removed. The author's text stays as it
            // is.
            item.tell_list.reversed().forEach{
                if(qct_type=="2"){
                    if(user_id == it.qct_user_id){//当前用户是被@对象
                        content.text = content.text.toString().replace("${it.qct_nickname}","你 ")
                    }else if(user_id !=item.user_id&&user_id !=it.qct_user_id){//当前用不是楼主 且不是被@对象
                        content.text = content.text.toString().replace("$STYLE${it.qct_nickname} ","")//去除所有被@过的用户
                    }
                }
            }
            // Set only when a quiet mention is shown to this viewer as the target or the author.
            var do_span = false
            // Links are added after the text edits, so they match the final wording. Public
            // entries always get an amber link. Quiet ones get a grey link only for the target or
            // the author, and other viewers get none.
            item.tell_list.reversed().forEach {
                when {
                    it.qct_type=="1" -> {//@
                        content.setSpanTextLink("@${it.qct_nickname} ",it.qct_user_id,false,"#E2A01D")
                    }
                    user_id == it.qct_user_id -> {//悄悄@当前用户
                        do_span = true
                        content.setSpanTextLink("悄悄@你 ",it.qct_user_id,false,"#999999")
                    }
                    user_id == item.user_id ->{//楼主悄悄@其他用户
                        do_span = true
                        content.setSpanTextLink("悄悄@${it.qct_nickname} ",it.qct_user_id,false,"#999999")
                    }
                }
            }
            // A quiet comment with nothing visible to this viewer has its whole text replaced with
            // a grey notice.
            if(qct_type=="2"&&!do_span){
                content.text = "该条评论为${STYLE}内容，仅限被@的用户可见~"
                content.textColor = Color.parseColor("#999999")
            }
        }
    }
}
