/*
 * Binds a mixed feed of community posts and adverts to RecyclerView rows. The constructor maps
 * three item types to row layouts, and convert dispatches on both the type code and the bean
 * class. Post rows pass through the private helpers in turn: header badges, follow button,
 * location, content with mentions, image grid, liker avatars, nested comments and topic links. The
 * topic, grid-image and gift listeners live in fields and are read at bind time, so they should be
 * set before rows are bound. setContent rewrites the bean's content string in place for private
 * mentions.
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
import com.lordenia.zy.simonhome.element.PingTellBean
import com.lordenia.zy.simonhome.element.beans.AdvertBean
import com.lordenia.zy.simonhome.element.beans.QuanInfoBean
import com.lordenia.zy.simonhome.element.kextend.gone
import com.lordenia.zy.simonhome.element.kextend.setDrawableLeft
import com.lordenia.zy.simonhome.element.kextend.show
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity
import com.lordenia.zy.simonhome.ui.view.MyGridView
import com.lordenia.zy.simonhome.ui.view.eastat.SpanTextView
import com.lordenia.zy.simonhome.utils.Utils
import org.jetbrains.anko.append

/**
 * 会友圈帖子列表适配器
 * @param context 上下文
 */
class QuanCircleListAdapter(private val context: Context, var type222: Int) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {
    /**
     * Handed to every ClickableColorSpan built in setTopic; a row bound while this is null keeps a
     * null listener until it is bound again.
     */
    private var listener: ClickableColorSpan.TopicClickListener? = null
    /**
     * Passed into each MyGridImageAdapter created in addGridView, so it has the same bind-time
     * dependency as the topic listener.
     */
    private var gridItemListener: MyGridImageAdapter.GridItemListener? = null

    /**
     * Each type code maps to its row layout; convert also checks the bean class, so a mismatched
     * code and class falls through to the log branch.
     */
    init {
        addItemType(CONTENT_TYPE, R.layout.item_quan_list)
        addItemType(TOP_TYPE, R.layout.top_recommed_view)
        addItemType(ADV_TYPE, R.layout.item_quan_adv)
    }

    /**
     * helper is nullable in the base signature; the !! line throws on null and lets the rest of
     * the method use it as non-null.
     */
    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity) {
        helper!!
        when {
            //贴子列表
            item.itemType == CONTENT_TYPE && item is QuanInfoBean -> {
                val bean = item
                Glide.with(context).load(bean.tiezi_info.avatar).into(helper.getView<ImageView>(R.id.ivHead))
                val giftNum = helper.getView<TextView>(R.id.gift_num)
                // A positive gift count is shown as its number, for example 3 shows "3"; zero or
                // less shows a single space.
                if(bean.tiezi_info.gift_num>0)
                    giftNum.text = ""+bean.tiezi_info.gift_num
                else
                    giftNum.text = " "

                helper.setText(R.id.tvTime, "" + bean.tiezi_info.gift_num)
                helper.setText(R.id.tvTime, bean.tiezi_info.add_time)
                helper.setText(R.id.tvName, bean.tiezi_info.nick_name)

                // 设置vip等级
                setVipLevel(helper, bean)
                //性别图标
                var img = if (bean.tiezi_info.sex == "1") {
                    R.mipmap.icon_male
                } else {
                    R.mipmap.icon_female
                }
                Glide.with(mContext).load(img).into(helper.getView<ImageView>(R.id.ivSex))
                // 实名 官方认证
                if (bean.tiezi_info.auth_level == "5") {
                    // auth_level "5" selects the real-name badge and "10" the official badge; any
                    // other value hides the badge.
                    helper.setImageResource(R.id.ivAuth, R.mipmap.icon_real_auth_14)
                    helper.setGone(R.id.ivAuth, true)
                } else if (bean.tiezi_info.auth_level == "10") {
                    helper.setImageResource(R.id.ivAuth, R.mipmap.icon_offical_auth_14)
                    helper.setGone(R.id.ivAuth, true)
                } else {
                    helper.setGone(R.id.ivAuth, false)
                }
                // The pinned marker shows when either is_ding or quan_ding equals "1".
                helper.setGone(
                    R.id.ivTop,
                    bean.tiezi_info.is_ding == "1" || bean.tiezi_info.quan_ding == "1"
                )

                setUserType(helper,bean)
                //关注状态
                setFollow(helper,bean)
                //位置信息
                setLocation(helper,bean)
                //内容
                setContent(helper,bean)
                //9图
                addGridView(helper,bean)
                //评论数点赞数
                helper.setText(R.id.tvComNum, bean.tiezi_info.comment)
                helper.setText(R.id.tvZanNum, bean.tiezi_info.zan)
                // Only is_zan equal to 1 gets the thumb drawable; every other value gets the plain
                // like icon.
                if (bean.tiezi_info.is_zan == 1) {
                    helper.getView<TextView>(R.id.tvZanNum).setDrawableLeft(R.mipmap.icon_thumb)
                } else
                    helper.getView<TextView>(R.id.tvZanNum).setDrawableLeft(R.mipmap.icon_zan)
                // zan is used as text, so "12" becomes "12人点赞".
                helper.setText(R.id.tvAllZan, bean.tiezi_info.zan + "人点赞")
                //点赞列表
                addZanView(helper,bean)
                setComment(helper,bean)
                setTopic(helper,bean)

                // These ids go to the base adapter's child-click mechanism; whoever sets its
                // child-click listener receives the taps.
                helper.addOnClickListener(
                    R.id.tvZanNum,
                    R.id.tvComNum,
                    R.id.tvQuanName,
                    R.id.llAllZan,
                    R.id.ivHead
                )
                // The divider is shown unless the bean is marked hidden.
                helper.setGone(R.id.divider3, !bean.isHide)
            }
            // Advert rows load the picture and avatar, then shorten title and description.
            item.itemType == ADV_TYPE && item is AdvertBean -> {//广告
                val bean = item
                Glide.with(context).load(bean.a_attach).into(helper.getView<ImageView>(R.id.ivContent))
                Glide.with(context).load(bean.a_avatar).into(helper.getView<ImageView>(R.id.ivHead))
                val title: String? = bean.a_title
                val content: String? = bean.a_desc
                // Text over 12 characters is cut to its first 12 plus "...", so a 15-character
                // title shows 12 characters and "..."; null or empty passes through unchanged and
                // is hidden below.
                val strTitle = if(title.isNullOrEmpty()||title!!.length <=12) title else title.substring(0,12)+"..."
                val strContent = if(content.isNullOrEmpty()||content!!.length <=12) content else content.substring(0,12)+"..."
                helper.setText(R.id.tvTopic, strTitle)
                helper.setText(R.id.tvDesc, strContent)
                helper.setGone(R.id.tvTopic, !title.isNullOrEmpty())
                helper.setGone(R.id.tvDesc, !content.isNullOrEmpty())
                helper.setText(R.id.tvName, bean.a_nickname)
                // On advert rows only the dismiss icon reports child clicks.
                helper.addOnClickListener(R.id.ivDismiss)
            }
            else -> Log.d("fragment_mine_2","")
        }

    }
    /**
     * The listener is captured into spans only when a row is next bound.
     */
    fun setTopicClickListener(listener: ClickableColorSpan.TopicClickListener){
        this.listener = listener
    }
    fun setGridImageClickListener(listener: MyGridImageAdapter.GridItemListener?) {
        this.gridItemListener = listener
    }
    /**
     * Builds one clickable span per talklist entry, each carrying the entry id and the current
     * listener, separated by two spaces.
     */
    private fun setTopic(helper: BaseViewHolder,item:QuanInfoBean){
        val list = item.talklist
        val textView = helper.getView<TextView>(R.id.tvTopic)
        if(!Utils.checkEmpty(list)){
            textView.show()
            val builder = SpannableStringBuilder()
            list.forEach {
                val title = it.title
                builder.append(title, ClickableColorSpan(it.id,listener))
                builder.append("  ")
            }
            textView.text = builder

        }else{
            textView.gone()
        }
        // A LinkMovementMethod is set on every bind so the clickable spans receive touches.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
    /**
     * On the viewer's own post the follow button becomes invisible but keeps its space, since
     * setVisible uses INVISIBLE rather than GONE.
     */
    private fun setFollow(helper: BaseViewHolder, item: QuanInfoBean) {
        if (item.tiezi_info.user_id == MainActivity.getUid()) {
            helper.setVisible(R.id.tvQuanName, false)
            return
        }
        val tvQuanName = helper.getView<TextView>(R.id.tvQuanName)
        tvQuanName?.show()
        // is_sub 0 shows "关注" with the care icon; any other value clears the drawables and shows
        // "已关注".
        if (item.tiezi_info.is_sub == 0) {
            tvQuanName?.setDrawableLeft(R.mipmap.icon_care)
            tvQuanName?.text = "关注"
        } else {
            tvQuanName?.setCompoundDrawables(null, null, null, null)
            tvQuanName?.text = "已关注"
        }
    }

    /**
     * 设置位置信息
     */
    private fun setLocation(helper: BaseViewHolder, item: QuanInfoBean) {
        // An empty area name leaves the address view invisible, still taking space.
        if (Utils.checkEmpty(item.tiezi_info.area_name)) {
            helper.setVisible(R.id.tvAddress, false)
        } else {
            helper.setVisible(R.id.tvAddress, true)
            helper.setText(R.id.tvAddress, item.tiezi_info.area_name)
        }
    }

    /**
     * 设置用户类型图标
     */
    private fun setUserType(helper: BaseViewHolder, item: QuanInfoBean) {
        val iv_type = helper.getView<ImageView>(R.id.iv_type)
        val user_type = item.tiezi_info.user_type

        // "S" and "M" get their own icons; any other value, null included, falls to icon_wei.
        if (user_type == "S") {
            iv_type.setImageResource(R.mipmap.icon_s)
        } else if (user_type == "M") {
            iv_type.setImageResource(R.mipmap.icon_m)
        } else {
            iv_type.setImageResource(R.mipmap.icon_wei)
        }
    }

    /**
     * 设置vip等级
     */
    private fun setVipLevel(helper: BaseViewHolder, item: QuanInfoBean) {
        // vip_level "1" shows the monthly icon and "2" the yearly one; anything else removes the
        // view from layout.
        var vipLevel = item.tiezi_info.vip_level
        if (vipLevel == "1") {
            helper.setVisible(R.id.ivVip, true)
            Glide.with(mContext).load(R.mipmap.icon_find_vip_month)
                .into(helper.getView<ImageView>(R.id.ivVip))
        } else if (vipLevel == "2") {
            helper.setVisible(R.id.ivVip, true)
            Glide.with(mContext).load(R.mipmap.icon_find_vip_year)
                .into(helper.getView<ImageView>(R.id.ivVip))
        } else {
            helper.setGone(R.id.ivVip, false)
        }
    }

    /**
     * Invoked from the send_gift click that setContent installs.
     */
    private var clickGiftLisenter: ClickGiftLisenter? = null

    /**
     * 创建点击监听
     */
    interface ClickGiftLisenter {
        /**
         * Receives the post's info bean when the gift icon is tapped.
         */
        fun click(item: QuanInfoBean.TieziInfoBean)
    }

    /**
     * 初始化点击监听事件
     */
    fun setClickLayoutLisenter(clickLisenter: ClickGiftLisenter?) {
        this.clickGiftLisenter = clickLisenter
    }

    /**
     * 设置内容
     */
    private fun setContent(helper: BaseViewHolder, item: QuanInfoBean) {
        // This local shadows the adapter's context property, so the rest of the method reaches the
        // adapter's Context as this.context.
        var context = helper.getView<SpanTextView>(R.id.tvContent)
        var content = helper.getView<TextView>(R.id.live_content)

        var string = item.tiezi_info.content
        // Content containing the live-room marker goes to live_content as HTML with the marker
        // coloured. tvContent is then invisible but keeps its space, and it is still filled
        // further down.
        if (string.contains("点击进入直播间")) {
            context.visibility = View.INVISIBLE
            content.visibility = View.VISIBLE
            // Colors the marker "点击进入直播间" wherever it appears in the content.
            val substring = item.tiezi_info.content.replace("点击进入直播间", "<font color='#F9BC02'>点击进入直播间</font>")
            content.text =
                Html.fromHtml(substring)
        } else {
            context.visibility = View.VISIBLE
            content.visibility = View.INVISIBLE
            context.text = item.tiezi_info.content
        }

        // The signed-in user's id, or "" when none is stored; compared against mention targets and
        // the post author.
        var userId = MyData.getString("user_id", "")
        var type = "1"
        var tip = "@"
        // The mention type of the first entry is read here; each entry below uses its own type.
        if (item.getTellList() != null && item.getTellList().size > 0) {
            val get_tell_list_bean = item.getTellList()[0] as PingTellBean
            type = get_tell_list_bean.qct_type
            if (type != "1") {
                tip = "悄悄@"
            }
        }

        // For private ("2") mentions the bean's content is rewritten in place. If the viewer is
        // the target, "nickname " becomes "你 ". If the viewer is neither target nor author,
        // "悄悄@nickname " is removed, so "悄悄@Ann hi" becomes "hi" for a third user.
        if(item.tellList!=null) {
            for (i in item.tellList.size - 1 downTo 0) {
                val get_tell_list_bean = item.tellList[i] as PingTellBean
                if(get_tell_list_bean.qct_type=="2") {
                    if (get_tell_list_bean.qct_user_id == userId) {
                        item.tiezi_info.content = item.tiezi_info.content.replace(get_tell_list_bean.qct_nickname + " ", "你 ")
                    } else if (get_tell_list_bean.qct_user_id != userId && userId != item.tiezi_info.user_id) {
                        item.tiezi_info.content = item.tiezi_info.content.replace("悄悄@" + get_tell_list_bean.qct_nickname + " ", "")
                    }
                }
            }
        }

        // Each bind replaces the click handler on the recycled view; with no gift listener set the
        // tap does nothing.
        helper.getView<ImageView>(R.id.send_gift).setOnClickListener {
            if (clickGiftLisenter != null)
                clickGiftLisenter?.click(item.tiezi_info)
        }

        val tvAll = helper.getView<TextView>(R.id.tvAll)
        // tvContent gets the rewritten content plus a trailing space, which replaces the text set
        // in the plain-content branch.
        context.text = item.tiezi_info.content+" "
        // Posted so the line count is read after layout. For example, 8 lines clamp to 5 and show
        // "展开", while 4 lines keep the limit of 100 and hide the toggle.
        context.post {
            // 获取实际的行数
            val lineCount = context.lineCount
            // 重新设置最大显示行数，超过 5 行时限制为 5
            context.maxLines = 100
            if (lineCount > 5) {
                context.maxLines = 5
            }

            if (lineCount > 5) {
                tvAll.show()
                tvAll.text = "展开"
            } else {
                tvAll.gone()
            }

            // Toggles between 5 lines and 500. Tapping at 5 sets 500 and "收起"; tapping again finds
            // 500 > 5 and returns to 5 with "展开".
            tvAll.setOnClickListener {
                if (context.maxLines > 5) {
                    tvAll.text = "展开"
                    context.maxLines = 5
                } else {
                    tvAll.text = "收起"
                    context.maxLines = 500
                }
            }
        }


        // 处理@字样
        if(item.tellList!=null) {
            // Public mentions get gold links whose value is the user id. Private ones get grey
            // links, shown as "悄悄@你 " to their target and with the nickname to the post author,
            // mirroring the rewritten forms above.
            for (i in item.tellList.size - 1 downTo 0) {
                val get_tell_list_bean = item.tellList[i] as PingTellBean
                if (get_tell_list_bean.qct_type == "1") {
                    context.setSpanTextLink("@" + get_tell_list_bean.qct_nickname + " ", get_tell_list_bean.qct_user_id, false, "#E2A01D")
                } else {
                    if (get_tell_list_bean.qct_user_id == userId) {
                        context.setSpanTextLink("悄悄@" + "你 ", get_tell_list_bean.qct_user_id, false, "#999999")
                    }
                    if (userId == item.tiezi_info.user_id) {
                        context.setSpanTextLink("悄悄@" + get_tell_list_bean.qct_nickname + " ", get_tell_list_bean.qct_user_id, false, "#999999")
                    }
                }
            }
        }
        // Profile links open only for users who have a public mention in this post.
        context.setOnTextLinkClickListener { spanView, spanText, position, linkValue ->
            if (item.tellList?.any { it.qct_user_id == linkValue && it.qct_type == "1" } == true) {
                // Uses the adapter's Context, because the local context is the text view, and
                // passes the tapped id as "userId".
                this.context.startActivity(Intent(this.context, ZhuYeActivity::class.java).putExtra("userId", linkValue))
            }
        }
    }

    /**
     * 添加9图
     */
    private fun addGridView(helper: BaseViewHolder, item: QuanInfoBean) {
        // Columns equal the image count capped at 3, so 2 images give 2 columns and 5 give 3. A
        // new grid adapter is created on every bind.
        val gridView = helper.getView<MyGridView>(R.id.gridView)
        if (item.tiezi_info.images.size >=3)
            gridView.numColumns = 3
        else
            gridView.numColumns = item.tiezi_info.images.size
        gridView.adapter = MyGridImageAdapter(item.tiezi_info.images, context,gridItemListener)
    }

    /**
     * 添加头像列表
     */
    private fun addZanView(helper: BaseViewHolder, item: QuanInfoBean) {
        // Shows at most 6 liker avatars, so 9 likers show 6; an empty list hides both the avatar
        // row and the count text.
        val llAll = helper.getView<LinearLayout>(R.id.llAllZan)
        val size = item.zan_list.size
        if (size == 0) {

            helper.setGone(R.id.tvAllZan, false)
            llAll.gone()
        } else {
            // Clearing first stops a recycled row from piling avatars on top of the previous
            // post's.
            llAll.removeAllViews()
            val max = Math.min(6, item.zan_list.size)
            for (i in 0 until max) {
                // Inflating with a null parent means the root layout_ attributes of
                // item_zan_header are not applied when it is added.
                val inflate = LayoutInflater.from(mContext).inflate(R.layout.item_zan_header, null)
                val ivHeader = inflate.findViewById<CircleImageView>(R.id.img_top_header)
                Glide.with(mContext).load((item.zan_list[i] as QuanInfoBean.ZanListBean).avatar).into(ivHeader)
                llAll.addView(inflate)
            }
            helper.setVisible(R.id.tvAllZan, true)
            llAll.show()
        }
    }

    /**
     * Each bind builds a new CommentNewAdapter and layout manager from the post's comments and
     * author id; with no comments the nested list is removed from layout.
     */
    private fun setComment(helper: BaseViewHolder, item: QuanInfoBean) {
        val llCommList = helper.getView<RecyclerView>(R.id.llCommList)
        var size = item.commentlist.size
        if (size == 0) {
            llCommList.visibility = View.GONE
        } else {
            val commentlist = item.commentlist
            val user_id = item.tiezi_info.user_id
            val commentNewAdapter = CommentNewAdapter(R.layout.item_comment, commentlist, user_id)
            llCommList.layoutManager = LinearLayoutManager(context)
            llCommList.setHasFixedSize(true)
            llCommList.adapter = commentNewAdapter
            llCommList.visibility = View.VISIBLE
        }
    }
}
