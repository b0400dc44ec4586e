/*
 * Binds one community post per row of a BaseQuickAdapter list. convert fills in the author
 * details, badges, follow state, location, text, image grid, counts, liker avatars, comment
 * previews and topics. It hands each part to a private helper that reads item.tiezi_info or one of
 * the item's lists. Most helpers both fill and hide their views, because holders are reused across
 * rows and a view hidden for one post must be shown again for the next. Taps are not handled here:
 * convert registers child-click ids for the list's owner, and image taps go to the
 * GridItemListener passed to MyGridImageAdapter.
 */
package com.lordenia.zy.simonhome.element.adapter

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorrovan.common.widget.CircleImageView
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.ClickableColorSpan
import com.lordenia.zy.simonhome.element.beans.QuanInfoBean
import com.lordenia.zy.simonhome.element.kextend.gone
import com.lordenia.zy.simonhome.element.kextend.setDrawableLeft
import com.lordenia.zy.simonhome.element.kextend.show
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity
import com.lordenia.zy.simonhome.ui.view.MyGridView
import com.lordenia.zy.simonhome.utils.Utils

import org.jetbrains.anko.append

import kotlin.math.min

/**
 * context is used for the avatar load and for inflating comment rows, while the other loads use
 * the base class's mContext; gridItemListener is handed to every row's image grid.
 */
class QuanNormalListAdapter(private val context:Context, layoutResId:Int, private val gridItemListener: MyGridImageAdapter.GridItemListener):BaseQuickAdapter<QuanInfoBean,BaseViewHolder>(layoutResId){
    override fun convert(helper: BaseViewHolder?, item: QuanInfoBean) {
        // helper is forced non-null, so a null holder throws here before any view is bound.
        helper!!.getView<ImageView>(R.id.imgHeader).let {
            Glide.with(context).load(item.tiezi_info.avatar).into(it)
        }

        helper.setText(R.id.tvTime, item.tiezi_info.add_time)
        helper.setText(R.id.tvName, item.tiezi_info.nick_name)

        setVipLevel(helper,item)

        helper.getView<ImageView>(R.id.imgSex).let {
            // sex "1" selects the male icon; any other value, including an empty one, selects the
            // female icon.
            Glide.with(mContext).load(if (item.tiezi_info.sex=="1") R.mipmap.icon_male else R.mipmap.icon_female).into(it)
        }

        setUserType(helper,item)

        setFollow(helper,item)

        setLocation(helper,item)

        setContent(helper,item)

        addGridView(helper,item)

        //评论
        helper.setText(R.id.tvComNum,item.tiezi_info.comment)
        //赞
        helper.setText(R.id.tvZanNum,item.tiezi_info.zan)
        // is_zan equal to 1 puts the thumb icon beside the like count; any other value puts the
        // zan icon there.
        if (item.tiezi_info.is_zan==1) helper.getView<TextView>(R.id.tvZanNum).setDrawableLeft(R.mipmap.icon_thumb) else helper.getView<TextView>(R.id.tvZanNum).setDrawableLeft(R.mipmap.icon_zan)
        // zan is concatenated as a string with a fixed suffix for the liker summary, which
        // addZanView later shows or hides.
        helper.setText(R.id.tvAllZan,item.tiezi_info.zan+"人赞")

        addZanView(helper,item)

        setComment(helper,item)

        setTopic(helper,item)

        // BaseQuickAdapter routes these ids to its item-child click listener, so the list's owner
        // decides what a tap on like, comment, follow, the liker row or the avatar does.
        helper.addOnClickListener(R.id.tvZanNum,R.id.tvComNum,R.id.tvCare,R.id.llAllZan,R.id.imgHeader)
    }

    //@#话题
    private fun setTopic(helper: BaseViewHolder, item: QuanInfoBean) {
        val topicList = item.talklist
        val tvTopics = helper.getView<TextView>(R.id.tvTopics)
        // Utils.checkEmpty decides between building the topic text and hiding the view.
        if (!Utils.checkEmpty(topicList)){
            tvTopics.show()
            val content = SpannableStringBuilder()
            for (talkBean in topicList){
                // Each title gets its own ClickableColorSpan built from that topic's id.
                val span = ClickableColorSpan(talkBean.id){
                }
                content.append(talkBean.title,span)
                // Two unstyled spaces separate the titles; each span covers only its title.
                content.append("  ")
            }
            tvTopics.text = content
        }else{
            tvTopics.gone()
        }
        // Clickable spans only receive taps with LinkMovementMethod set; it is set in both
        // branches.
        tvTopics.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun setFollow(helper: BaseViewHolder, item: QuanInfoBean) {
        //自己
        if (item.tiezi_info.user_id == MainActivity.getUid()){
            // The author's own post gets no follow button. setVisible(false) leaves it invisible
            // but still taking layout space, and the return skips the text setup.
            helper.setVisible(R.id.tvCare,false)
            return
        }
        val tvCare = helper.getView<TextView>(R.id.tvCare)
        // The button is shown again because the reused holder may have been hidden by the own-post
        // branch for an earlier row.
        tvCare?.show()
        //未关注
        if (item.tiezi_info.is_sub == 0){
            tvCare?.setDrawableLeft(R.mipmap.icon_care)
            tvCare?.text = "关注"
        }else{
            // A followed author (any is_sub other than 0) drops every compound drawable, so only
            // the text remains.
            tvCare?.setCompoundDrawables(null,null,null,null)
            tvCare?.text = "已关注"
        }
    }

    private fun setLocation(helper: BaseViewHolder, item: QuanInfoBean) {
        if (Utils.checkEmpty(item.tiezi_info.area_name)){
            // An empty area name makes the label invisible rather than gone, so it keeps its
            // layout space.
            helper.setVisible(R.id.tvLocation,false)
        }else{
            helper.setVisible(R.id.tvLocation,true)
            helper.setText(R.id.tvLocation,item.tiezi_info.area_name)
        }
    }

    private fun setUserType(helper: BaseViewHolder, item: QuanInfoBean) {
        // user_type "S" and "M" each load their own badge into this one ImageView; any other value
        // removes it.
        val imgSSFlag = helper.getView<ImageView>(R.id.imgSSFlag)
        when(item.tiezi_info.user_type){
            "S" -> {
                imgSSFlag.show()
                Glide.with(mContext).load(R.mipmap.icon_s).into(imgSSFlag)
            }
            "M" -> {
                imgSSFlag.show()
                Glide.with(mContext).load(R.mipmap.icon_m).into(imgSSFlag)
            }
            else -> {
                imgSSFlag.gone()
            }
        }
    }

    private fun setVipLevel(helper: BaseViewHolder, item: QuanInfoBean) {
        // vip_level "1" and "2" pick the month or year badge; other values make the badge gone,
        // unlike the location label, which stays in the layout.
        when(item.tiezi_info.vip_level){
            "1" -> {
                helper.setVisible(R.id.imgVip,true)
                Glide.with(mContext).load(R.mipmap.icon_find_vip_month).into(helper.getView<ImageView>(R.id.imgVip))
            }
            "2" -> {
                helper.setVisible(R.id.imgVip,true)
                Glide.with(mContext).load(R.mipmap.icon_find_vip_year).into(helper.getView<ImageView>(R.id.imgVip))
            }
            else -> {
                helper.setGone(R.id.imgVip,false)
            }
        }
    }

    private fun setContent(helper: BaseViewHolder, item: QuanInfoBean) {
        val tvContent = helper.getView<TextView>(R.id.tvContent)
        tvContent.text = item.tiezi_info.content
        // lineCount is only valid after layout, so the check runs in a posted runnable once the
        // new text has been measured.
        tvContent.post {
            val lineCount = tvContent.lineCount//拿到textView的行数
            if (lineCount > 3) {//如果大于限定行数就做处理
                tvContent.maxLines = 3
            }
            // setGone(id, true) shows the view, so the expand label appears only for long text.
            // Five laid-out lines cap the content at three and show the label; two lines hide it.
            helper.setGone(R.id.tvAll,lineCount > 3)
        }
    }

    private fun addGridView(helper: BaseViewHolder, item: QuanInfoBean) {
        val myGridView: MyGridView = helper.getView(R.id.gvImages)
        // Columns follow the image count up to three: two images give two columns, seven give
        // three.
        if (item.tiezi_info.images.size >= 3){
            myGridView.numColumns = 3
        }else{
            myGridView.numColumns = item.tiezi_info.images.size
        }
        // A new adapter is built on every bind from this row's image list and the shared grid
        // listener.
        val gridAdapter = MyGridImageAdapter(item.tiezi_info.images, context, gridItemListener)
        myGridView.adapter = gridAdapter
    }

    private fun addZanView(helper: BaseViewHolder, item: QuanInfoBean) {
        val llAllZan = helper.getView<LinearLayout>(R.id.llAllZan)
        if (item.zan_list.size != 0){
            // Old avatars are removed first, since the reused layout may still hold those of
            // another post.
            llAllZan.removeAllViews()
            val start = 0
            // At most six liker avatars are inflated; for example, 10 likers give indices 0 to 5.
            val end = min(6, item.zan_list.size)
            for (i in start until end) {
                val v = LayoutInflater.from(mContext).inflate(R.layout.item_zan_header, null)
                val image = v.findViewById<View>(R.id.img_top_header) as CircleImageView
                val imUrl = (item.zan_list[i] as QuanInfoBean.ZanListBean).avatar
                Glide.with(mContext).load(imUrl).into(image)
                llAllZan.addView(v)
            }
            helper.setVisible(R.id.tvAllZan,true)
            llAllZan.show()
        }else{
            // With no likers, both the summary text and the avatar row are gone.
            helper.setGone(R.id.tvAllZan,false)
            llAllZan.gone()
        }
    }

    private fun setComment(helper: BaseViewHolder, item: QuanInfoBean) {

        val llCommList = helper.getView<LinearLayout>(R.id.llCommList)
        if (item.commentlist.size != 0){
            // The list is cleared before refilling, for the same reuse reason as the liker row.
            llCommList.removeAllViews()
            val start = 0
            // Only the first three comments are previewed.
            val end = min(3, item.commentlist.size)
            for ((index,i) in (start until end).withIndex()) {
                val view = View.inflate(context,R.layout.item_comment, null) as TextView
                // A comment addressed to the post author shows as name:content. Otherwise a
                // two-character connector and the addressee's name are inserted after the
                // commenter's name.
                if (item.tiezi_info.user_id == item.commentlist[i].to_user_id){
                    val spanable = SpannableString("${item.commentlist[i].nick_name}:${item.commentlist[i].content}")
                    val span = ForegroundColorSpan(Color.parseColor("#E29D15"))
                    // Only the commenter's name is coloured, from 0 to its length.
                    spanable.setSpan(span, 0, item.commentlist[i].nick_name.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    view.text = spanable
                }else{
                    val spanable = SpannableString("${item.commentlist[i].nick_name}回复${item.commentlist[i].to_user_nickname}:${item.commentlist[i].content}")
                    val span1 = ForegroundColorSpan(Color.parseColor("#E29D15"))
                    val span2 = ForegroundColorSpan(Color.parseColor("#E29D15"))
                    spanable.setSpan(span1, 0, item.commentlist[i].nick_name.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    // The second span skips the name plus the two-character connector; for
                    // example, names "Al" and "Bo" colour the ranges 0–2 and 4–6.
                    spanable.setSpan(span2, item.commentlist[i].nick_name.length+2, item.commentlist[i].nick_name.length+2+item.commentlist[i].to_user_nickname.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    view.text = spanable
                }
                // index equals i because the range starts at 0, so rows are added in comment
                // order.
                llCommList.addView(view,index)
            }
            helper.setVisible(R.id.llCommList,true)
        }else{
            // No comments makes the whole list gone.
            helper.setGone(R.id.llCommList,false)
        }

    }
}
