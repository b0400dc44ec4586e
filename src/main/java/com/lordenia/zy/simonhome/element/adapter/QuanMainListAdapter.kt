/*
 * Binds a mixed feed of posts and adverts into a RecyclerView through the quick-adapter base
 * class, which picks a layout per item type and calls convert to fill each row. For a post,
 * convert fills the header and counters itself, then hands author badges, the follow button,
 * location, text with mentions, the image grid, liker avatars, comments and topic tags to private
 * helpers in a fixed order. Three listeners set from outside are shared by all rows. The topic and
 * grid listeners are captured when a row is bound, so they must be set before rows are bound. The
 * gift listener is read only when the gift icon is tapped. fromType is fixed at construction and
 * switches each post row between a follow button and a more icon.
 */
package com.lordenia.zy.simonhome.element.adapter

import android.content.Context
import android.content.Intent
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorrovan.common.widget.CircleImageView
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.ClickableColorSpan
import com.lordenia.zy.simonhome.element.MyData
import com.lordenia.zy.simonhome.element.beans.AdvertBean
import com.lordenia.zy.simonhome.element.beans.QuanInfoBean
import com.lordenia.zy.simonhome.element.kextend.gone
import com.lordenia.zy.simonhome.element.kextend.setDrawableLeft
import com.lordenia.zy.simonhome.element.kextend.show
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity
import com.lordenia.zy.simonhome.ui.activity.quanzi.CircleActivity
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity
import com.lordenia.zy.simonhome.ui.view.MyGridView
import com.lordenia.zy.simonhome.ui.view.eastat.SpanTextView
import com.lordenia.zy.simonhome.utils.Utils

import org.jetbrains.anko.append

class QuanMainListAdapter(
    private val context: Context,
    private val fromType: Int = FROM_OTHER
) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {
    private var listener: ClickableColorSpan.TopicClickListener? = null
    private var gridItemListener: MyGridImageAdapter.GridItemListener? = null
    private var clickGiftLisenter: ClickGiftLisenter? = null

    /**
     * Each item's getItemType must return one of these ids so the base class can pick the matching
     * layout.
     */
    init {
        addItemType(CONTENT_TYPE, R.layout.item_quan_list)
        addItemType(TOP_TYPE, R.layout.top_recommed_view)
        addItemType(ADV_TYPE, R.layout.item_quan_adv)
    }

    /**
     * The branch depends on both the type id and the runtime class, so an item whose id and class
     * disagree falls through to the log branch; TOP_TYPE rows get their layout inflated but
     * nothing bound here.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        if (item.getItemType() == CONTENT_TYPE && item is QuanInfoBean) {
            val bean = item
            // A post from a secret circle shows a From header that opens CircleActivity with that
            // circle's id; otherwise the header is hidden, which matters because the view may be
            // recycled from a row that showed it.
            val secretCircleInfo = bean.tiezi_info.secret_circle_info
            val llFrom = helper.getView<LinearLayout>(R.id.ll_item_from_layout)
            if (secretCircleInfo != null){
                llFrom.visibility = View.VISIBLE
                Glide.with(context).load(secretCircleInfo.cover).into(helper.getView<ImageView>(R.id.round_cover))
                helper.setText(R.id.tv_circle_name, "From "+secretCircleInfo.name)
                helper.setText(R.id.tv_describe, secretCircleInfo.describe)
                llFrom.setOnClickListener{
                    context.startActivity(
                        Intent(
                            context,
                            CircleActivity::class.java
                        ).putExtra("SECRET_CIRCLE_ID", secretCircleInfo.id)
                    )
                }
            }else{
                llFrom.visibility = View.GONE
            }


            Glide.with(context).load(bean.tiezi_info.avatar).into(helper.getView<ImageView>(R.id.header))
            val giftNum = helper.getView<TextView>(R.id.gift_num)
            // A zero or negative count shows a single space instead of a number.
            if (bean.tiezi_info.gift_num > 0) {
                giftNum.text = "" + bean.tiezi_info.gift_num
            } else {
                giftNum.text = " "
            }
            helper.setText(R.id.tv_gift_time, "" + bean.tiezi_info.gift_num)
            helper.setText(R.id.tv_gift_time, bean.tiezi_info.add_time)
            helper.setText(R.id.tv_name, bean.tiezi_info.nick_name)
            setVipLevel(helper, bean)
            val sexResourceId = if (bean.tiezi_info.sex == "1") R.mipmap.icon_male
            else R.mipmap.icon_female
            Glide.with(mContext).load(sexResourceId).into(helper.getView<ImageView>(R.id.sex))

            // auth_level "5" gets the real-name badge and "10" the official one; any other value
            // hides the badge, so a recycled row does not keep a stale icon.
            if (bean.tiezi_info.auth_level == "5") {
                helper.setImageResource(R.id.imgIcon, R.mipmap.icon_real_auth_14)
                helper.setGone(R.id.imgIcon, true)
            } else if (bean.tiezi_info.auth_level == "10") {
                helper.setImageResource(R.id.imgIcon, R.mipmap.icon_offical_auth_14)
                helper.setGone(R.id.imgIcon, true)
            } else {
                helper.setGone(R.id.imgIcon, false)
            }
            // The pin icon shows when the post is pinned either globally or within its circle.
            helper.setGone(
                R.id.ivTop,
                bean.tiezi_info.is_ding == "1" || bean.tiezi_info.quan_ding == "1"
            )
            // Besides filling its views, setContent rewrites tiezi_info.content in place for
            // private mentions.
            setUserType(helper, bean)
            setFollow(helper, bean)
            setLocation(helper, bean)
            setContent(helper, bean)
            addGridView(helper, bean)

            helper.setText(R.id.tvComNum, bean.tiezi_info.comment)
            helper.setText(R.id.tvZanNum, bean.tiezi_info.zan)
            // is_zan of 1 marks the viewer's own like and switches the icon; the count text comes
            // straight from zan.
            if (bean.tiezi_info.is_zan == 1) {
                val tvZanNum = helper.getView<TextView>(R.id.tvZanNum)
                tvZanNum.setDrawableLeft(R.mipmap.icon_thumb)
            } else {
                val tvZanNum = helper.getView<TextView>(R.id.tvZanNum)
                tvZanNum.setDrawableLeft(R.mipmap.icon_zan)
            }

            helper.setText(R.id.tvAllZan, bean.tiezi_info.zan + "人点赞")
            addZanView(helper, bean)
            setComment(helper, bean)
            setTopic(helper, bean)
            // Taps on these children are not handled here; they are reported through the base
            // class's item-child click callback for the host to act on.
            helper.addOnClickListener(
                R.id.tvZanNum,
                R.id.tvComNum, R.id.tvFollow, R.id.llAllZan, R.id.header
                , R.id.iv_more
            )
            // setGone shows the view when passed true, so the divider is shown only for beans
            // whose isHide is false.
            helper.setGone(R.id.divider3, !bean.isHide)

        } else if (item.getItemType() == ADV_TYPE && item is AdvertBean) {
            val bean = item
            Glide.with(context).load(bean.a_attach).into(helper.getView<ImageView>(R.id.ivContent))
            Glide.with(context).load(bean.a_avatar).into(helper.getView<ImageView>(R.id.header))
            var title: String? = bean.a_title
            var desc: String? = bean.a_desc
            // Title and description are cut to 12 characters plus an ellipsis, e.g. a 15-character
            // title becomes its first 12 characters followed by ..., 15 in all; null or empty
            // values leave the view hidden below.
            if (!title.isNullOrEmpty() && title.length > 12) {
                title = title.substring(0, 12)
                title = "$title..."
            }
            if (!desc.isNullOrEmpty() && desc.length > 12) {
                desc = desc.substring(0, 12)
                desc = "$desc..."
            }
            helper.setText(R.id.tvTopic, title)
            helper.setText(R.id.tvDesc, desc)
            helper.setGone(R.id.tvTopic, !title.isNullOrEmpty())
            helper.setGone(R.id.tvDesc, !desc.isNullOrEmpty())
            helper.setText(R.id.tv_name, bean.a_nickname)
            // Only the dismiss button is routed to the child click callback; removing the advert
            // is left to the host.
            helper.addOnClickListener(R.id.ivDismiss)
        }else{
            Log.d("fragment_mine_2","")
        }
    }


    /**
     * The listener is handed to each ClickableColorSpan when a row is bound, so rows bound before
     * this call keep the old value until they are bound again.
     */
    fun setTopicClickListener(listener: ClickableColorSpan.TopicClickListener) {
        this.listener = listener
    }

    /**
     * Passed into each row's MyGridImageAdapter at bind time, so it reaches only rows bound after
     * this call.
     */
    fun setGridImageClickListener(listener: MyGridImageAdapter.GridItemListener?) {
        this.gridItemListener = listener
    }

    /**
     * Builds one clickable colored span per topic title, separated by two spaces, each carrying
     * the topic id and the current listener.
     */
    private fun setTopic(helper: BaseViewHolder, item: QuanInfoBean) {
        val talkList = item.talklist
        val tvTopic = helper.getView<TextView>(R.id.tvTopic)
        if (!Utils.checkEmpty(talkList)) {
            tvTopic.show()
            val stringBuilder = SpannableStringBuilder()
            talkList.forEach {
                val name = it.title
                stringBuilder.append(name, ClickableColorSpan(it.id, listener))
                stringBuilder.append("  ")
            }
            tvTopic.text = stringBuilder
        } else {
            tvTopic.gone()
        }
        // LinkMovementMethod is what lets the spans receive taps; it is set even when the view is
        // hidden.
        tvTopic.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * On the viewer's own post outside a circle, the follow button is hidden and the method
     * returns before iv_more is touched, so that icon keeps whatever state the recycled view had.
     */
    private fun setFollow(helper: BaseViewHolder, item: QuanInfoBean) {
        if (item.tiezi_info.user_id == MainActivity.getUid() && fromType == FROM_OTHER) {
            helper.setVisible(R.id.tvFollow, false)
            return
        }
        val tvFollow = helper.getView<TextView>(R.id.tvFollow)
        val ivMore = helper.getView<ImageView>(R.id.iv_more)
        tvFollow?.show()
        // Inside a circle the more icon replaces the follow button, though the button's text and
        // icon are still updated below.
        if (fromType == FROM_CIRCLE) {
            ivMore.visibility = View.VISIBLE
            tvFollow.visibility = View.GONE
        } else {
            ivMore.visibility = View.GONE
            tvFollow.visibility = View.VISIBLE
        }
        // is_sub of 0 means not followed and shows the care icon with 关注; any other value clears
        // the drawables and shows 已关注.
        if (item.tiezi_info.is_sub == 0) {
            tvFollow?.setDrawableLeft(R.mipmap.icon_care)
            tvFollow?.text = "关注"
        } else {
            tvFollow?.setCompoundDrawables(null, null, null, null)
            tvFollow?.text = "已关注"
        }
    }

    /**
     * An empty area name hides the location with setVisible, which keeps its space in the layout
     * instead of collapsing it.
     */
    private fun setLocation(helper: BaseViewHolder, item: QuanInfoBean) {
        if (Utils.checkEmpty(item.tiezi_info.area_name)) {
            helper.setVisible(R.id.tvLocation, false)
        } else {
            helper.setVisible(R.id.tvLocation, true)
            helper.setText(R.id.tvLocation, item.tiezi_info.area_name)
        }
    }

    /**
     * S and M map to their own icons; any other user_type gets the default icon.
     */
    private fun setUserType(helper: BaseViewHolder, item: QuanInfoBean) {
        val ivType = helper.getView<ImageView>(R.id.ivUserType)
        val type = item.tiezi_info.user_type
        when (type) {
            "S" -> {
                ivType.setImageResource(R.mipmap.icon_s)
            }
            "M" -> {
                ivType.setImageResource(R.mipmap.icon_m)
            }
            else -> {
                ivType.setImageResource(R.mipmap.icon_wei)
            }
        }
    }

    /**
     * vip_level "1" loads the monthly badge and "2" the yearly one; any other value removes the
     * badge from the layout.
     */
    private fun setVipLevel(helper: BaseViewHolder, item: QuanInfoBean) {
        val type = item.tiezi_info.vip_level
        when (type) {
            "1" -> {
                helper.setVisible(R.id.vipLevel, true)
                Glide.with(mContext).load(R.mipmap.icon_find_vip_month)
                    .into(helper.getView<ImageView>(R.id.vipLevel))
            }
            "2" -> {
                helper.setVisible(R.id.vipLevel, true)
                Glide.with(mContext).load(R.mipmap.icon_find_vip_year)
                    .into(helper.getView<ImageView>(R.id.vipLevel))
            }
            else -> {
                helper.setGone(R.id.vipLevel, false)
            }
        }
    }

    /**
     * The listener is read each time the gift icon is tapped, so setting it later also reaches
     * rows already bound.
     */
    fun setClickLayoutLisenter(clickGiftLisenter: ClickGiftLisenter?) {
        this.clickGiftLisenter = clickGiftLisenter
    }

    private fun setContent(helper: BaseViewHolder, item: QuanInfoBean) {
        val tvContent = helper.getView<SpanTextView>(R.id.tvContent)//动态内容

        val tvPosition = helper.getView<TextView>(R.id.live_content)//动态内容

        // If the content holds the live-room marker, the plain text view is made invisible and a
        // second view shows the content as HTML with the first marker colored.
        val content = item.tiezi_info.content
        val index = content.indexOf("点击进入直播间")
        if (index != -1) {

            tvContent.visibility = View.INVISIBLE
            tvPosition.visibility = View.VISIBLE
            // The text before the first marker is kept, the marker is added back in color, and the
            // text after it follows.
            val tieStr = item.tiezi_info.content.substring(
                0,
                index
            )
            // For content "abc点击进入直播间def", tieStr is "abc" and the result is abc, then the colored
            // marker, then def.
            val str =
                tieStr + "<font color='#F9BC02'>点击进入直播间</font>" +
                    item.tiezi_info.content.substring(index + "点击进入直播间".length)
            tvPosition.text = Html.fromHtml(str)
        } else {
            tvContent.visibility = View.VISIBLE
            tvPosition.visibility = View.INVISIBLE
            tvContent.text = item.tiezi_info.content
        }
        // type and isGive come from the first mention only and apply to the whole post; with no
        // mentions type stays "1" and the prefix stays "@".
        val userId = MyData.getString("user_id", "")
        var type = "1"
        var isGive = "@"
        if (item.tellList != null && item.tellList.size > 0) {
            type = item.tellList[0].qct_type
            isGive = if (type != "1")
                "悄悄@"
            else
                "@"
        }
        // For a private post (type "2"), the mentioned viewer sees their nickname replaced by 你,
        // and a viewer who is neither the mentioned user nor the author has the whole 悄悄@nickname
        // mention removed, e.g. "悄悄@nick hi" becomes "hi" for a third party. The change is written
        // back to the bean, so later binds start from the rewritten text. An empty list gives the
        // range -1 downTo 0, which runs no iterations.
        if (item.tellList != null) {
            for (i in item.tellList.size - 1 downTo 0) {
                val bean = item.tellList[i]
                if (type == "2") {
                    if (bean.qct_user_id == userId) {
                        item.tiezi_info.content =
                            item.tiezi_info.content.replace(bean.qct_nickname + " ", "你 ")
                    } else if (bean.qct_user_id != userId && userId != item.tiezi_info.user_id) {
                        item.tiezi_info.content =
                            item.tiezi_info.content.replace(isGive + bean.qct_nickname + " ", "")
                    }
                }
            }
        }
        // The gift tap passes this post's tiezi_info to whatever listener is set at the moment of
        // the tap.
        helper.getView<ImageView>(R.id.send_gift).setOnClickListener {
            clickGiftLisenter?.click(item.tiezi_info)
        }
        val tvAll = helper.getView<TextView>(R.id.tvAll)
        // With the trailing space, a mention at the very end still matches the span patterns
        // below, each of which ends in a space.
        tvContent.text = item.tiezi_info.content + " "
        // The line count is only known after layout, so the fold check is posted to the view;
        // maxLines is set to 100 and lowered to 5 only when the text ran past 5 lines.
        tvContent.post {
            val lineCount = tvContent.getLineCount()
            tvContent.maxLines = 100
            if (lineCount > 5) {//超过5行则折叠
                tvContent.maxLines = 5
            }
            if (lineCount > 5) {//超过5行则显示展开按钮
                tvAll.show()
                tvAll.text = "展开"
            } else {
                tvAll.gone()
            }
            // The toggle keys off maxLines: above 5 it folds back to 5, otherwise it expands to
            // 500.
            tvAll.setOnClickListener {
                if (tvContent.maxLines > 5) {
                    tvAll.text = "展开"
                    tvContent.maxLines = 5
                } else {
                    tvAll.text = "收起"
                    tvContent.maxLines = 500
                }
            }
        }
        // Public mentions are linked in gold; a private mention is linked in grey only for the
        // mentioned viewer (as 悄悄@你) and for the author (as the full nickname), matching the text
        // rewritten above.
        if (item.tellList != null) {
            for (i in item.tellList.size - 1 downTo 0) {
                val bean = item.tellList[i]
                if (bean.qct_type == "1") {
                    tvContent.setSpanTextLink(
                        "@" + bean.qct_nickname + " ",
                        bean.qct_user_id,
                        false, "#E2A01D"
                    )
                } else {
                    if (bean.qct_user_id == userId) {
                        tvContent.setSpanTextLink(
                            "悄悄@" + "你 ",
                            bean.qct_user_id,
                            false, "#999999"
                        )
                    }
                    if (userId == item.tiezi_info.user_id) {
                        tvContent.setSpanTextLink(
                            "悄悄@" + bean.qct_nickname + " ",
                            bean.qct_user_id,
                            false, "#999999"
                        )
                    }
                }
            }
        }
        // Link taps open the profile only when the first mention was public; the lambda's userId
        // is the tapped link's id, not the viewer's.
        tvContent.setOnTextLinkClickListener { _, _, _, userId ->
            if (type == "1") {
                context.startActivity(
                    Intent(context, ZhuYeActivity::class.java)
                        .putExtra("userId", userId)
                )
            }
        }
    }

    /**
     * Column count is the image count capped at 3, e.g. 2 images give 2 columns and 7 give 3; a
     * fresh grid adapter is made on every bind.
     */
    private fun addGridView(helper: BaseViewHolder, item: QuanInfoBean) {
        val gridView = helper.getView<MyGridView>(R.id.gvImage)
        if (item.tiezi_info.images.size >= 3) {
            gridView.numColumns = 3
        } else {
            gridView.numColumns = item.tiezi_info.images.size
        }
        gridView.adapter =
            MyGridImageAdapter(item.tiezi_info.images, context, gridItemListener)
    }

    /**
     * Shows at most 6 liker avatars; old children are removed first because a recycled row still
     * holds the previous post's avatars.
     */
    private fun addZanView(helper: BaseViewHolder, item: QuanInfoBean) {
        val llAllZan = helper.getView<LinearLayout>(R.id.llAllZan)
        if (item.zan_list.size != 0) {
            // Recycled views may have been hidden by an item without likes
            helper.setGone(R.id.tvAllZan, true)
            llAllZan.show()
            llAllZan.removeAllViews()
            val l = Math.min(6, item.zan_list.size)
            for (i in 0 until l) {
                val zanItem = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_zan_header, null)
                val ivHeader = zanItem.findViewById<CircleImageView>(R.id.img_top_header)
                Glide.with(mContext).load(item.zan_list[i].avatar).into(ivHeader)
                llAllZan.addView(zanItem)
            }
        } else {
            helper.setGone(R.id.tvAllZan, false)
            llAllZan.gone()
        }
    }

    /**
     * Each bind builds a new CommentNewAdapter and layout manager for the nested list, passing the
     * author's id along; with no comments the list is removed from the layout.
     */
    private fun setComment(helper: BaseViewHolder, item: QuanInfoBean) {
        val llCommList = helper.getView<RecyclerView>(R.id.llCommList)
        if (item.commentlist.size != 0) {
            val list = item.commentlist
            val adapter =
                CommentNewAdapter(R.layout.item_comment, list, item.tiezi_info.user_id)
            llCommList.layoutManager = LinearLayoutManager(context)
            llCommList.setHasFixedSize(true)
            llCommList.adapter = adapter
            llCommList.visibility = View.VISIBLE
        } else {
            llCommList.visibility = View.GONE
        }
    }

    /**
     * Implemented by the host to handle a tap on a post's gift icon; the bean is the post's
     * tiezi_info.
     */
    fun interface ClickGiftLisenter {
        fun click(bean: QuanInfoBean.TieziInfoBean?)
    }

}


/**
 * FROM_CIRCLE makes post rows show the more icon in place of the follow button; FROM_OTHER, the
 * default, also hides the follow button on the viewer's own posts.
 */
const val FROM_OTHER:Int = -1
const val FROM_CIRCLE: Int = 1
//列表item类型
const val CONTENT_TYPE:Int =0
const val TOP_TYPE = 1
const val ADV_TYPE = 2
