/*
 * Binds each post bean into a recycled list row: the author header and badges, an optional source
 * circle, mention-aware text that collapses past five lines, an image grid, liker avatars, up to
 * three comments and clickable topics. BaseQuickAdapter calls convert for every row, and convert
 * hands each region of the row to a private helper in turn. The adapter keeps two pieces of state
 * across rows: the topic listener and the isAnim flag for the one-time tip. setTopicClickListener
 * should be called before rows bind, because each topic span captures the listener when it is
 * created.
 */
package com.lordenia.zy.simonhome.element.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorrovan.common.loading.ScreenUtils
import com.dorrovan.common.widget.CircleImageView
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.ClickableColorSpan
import com.lordenia.zy.simonhome.element.MyData
import com.lordenia.zy.simonhome.element.PingTellBean
import com.lordenia.zy.simonhome.element.beans.UserAllQuanBean
import com.lordenia.zy.simonhome.element.kextend.gone
import com.lordenia.zy.simonhome.element.kextend.hide
import com.lordenia.zy.simonhome.element.kextend.setDrawableLeft
import com.lordenia.zy.simonhome.element.kextend.show
import com.lordenia.zy.simonhome.net.Requester
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity
import com.lordenia.zy.simonhome.ui.activity.quanzi.CircleActivity
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity
import com.lordenia.zy.simonhome.ui.view.MyGridView
import com.lordenia.zy.simonhome.ui.view.eastat.SpanTextView
import com.lordenia.zy.simonhome.utils.Utils

import org.jetbrains.anko.append

/**
 * Rows are inflated from layoutResId by the base adapter, and gridItemListener is passed unchanged
 * to every row's MyGridImageAdapter.
 */
class QuanZhuYeListAdapter(
    private val context: Context,
    layoutResId: Int,
    private val gridItemListener: MyGridImageAdapter.GridItemListener
) : BaseQuickAdapter<UserAllQuanBean.DataBean, BaseViewHolder>(layoutResId) {

    /**
     * Read only while setTopic builds spans, so rows bound before setTopicClickListener keep a
     * null listener until they rebind.
     */
    private var listener: ClickableColorSpan.TopicClickListener? = null

    override fun convert(
        viewHolder: BaseViewHolder?,
        bean: UserAllQuanBean.DataBean
    ) {
        // Asserts that the holder is non-null, so a null holder throws here instead of failing
        // later inside a helper.
        viewHolder!!
        // The tip is only considered for posts written by the current user; showTip then narrows
        // this to the first row.
        if (bean.tiezi_info.user_id == MainActivity.getUid()) {
            showTip(viewHolder)
        }
        val secretCircleInfo = bean.tiezi_info.secret_circle_info
        val llFrom = viewHolder.getView<LinearLayout>(R.id.ll_item_from_layout)
        // The source block appears only for posts carrying secret_circle_info. Otherwise it is set
        // to GONE so that a recycled row does not show another post's circle.
        if (secretCircleInfo != null) {
            llFrom.visibility = View.VISIBLE
            Glide.with(context).load(secretCircleInfo.cover)
                .into(viewHolder.getView<ImageView>(R.id.round_cover))
            viewHolder.setText(R.id.tv_circle_name, "From ${secretCircleInfo.name}")
            viewHolder.setText(R.id.tv_describe, secretCircleInfo.describe)
            // Tapping the source block opens CircleActivity with the circle id under the
            // SECRET_CIRCLE_ID extra.
            llFrom.setOnClickListener {
                context.startActivity(
                    Intent(context, CircleActivity::class.java)
                        .putExtra("SECRET_CIRCLE_ID", secretCircleInfo.id)
                )
            }
        } else {
            llFrom.visibility = View.GONE
        }

        Glide.with(context).load(bean.tiezi_info.avatar)
            .into(viewHolder.getView<ImageView>(R.id.img_header))
        viewHolder.setText(
            R.id.tvTime,
            bean.tiezi_info.add_time
        )
        viewHolder.setText(R.id.tv_name, bean.tiezi_info.nick_name)

        setVipLevel(viewHolder, bean)

        // BaseViewHolder.setGone shows the view when the flag is true and hides it as GONE when
        // false, so each icon appears when its field is anything other than "0".
        viewHolder.setGone(R.id.ivTop, bean.tiezi_info.quan_ding != "0")
        viewHolder.setGone(R.id.ivTopIcon, bean.tiezi_info.is_ding != "0")
        viewHolder.setGone(R.id.iv_lock, bean.tiezi_info.is_hide != "0")


        //性别
        val drawable =
            if (bean.tiezi_info.sex == "1") R.mipmap.icon_male else R.mipmap.icon_female
        Glide.with(mContext).load(drawable).into(viewHolder.getView<ImageView>(R.id.img_gender))
        //用户类型
        setUserType(viewHolder, bean)

        //地址
        setLocation(viewHolder, bean)
        //文章内容
        setContent(viewHolder, bean)
        //图片
        addGridView(viewHolder, bean)
        viewHolder.setText(R.id.tvComNum, bean.tiezi_info.comment)
        viewHolder.setText(R.id.tvZanNum, bean.tiezi_info.zan)

        // An is_zan value of 1 puts the thumb icon left of the like count; any other value uses
        // the plain icon.
        if (bean.tiezi_info.is_zan == 1) {
            viewHolder.getView<TextView>(R.id.tvZanNum) setDrawableLeft R.mipmap.icon_thumb
        } else {
            viewHolder.getView<TextView>(R.id.tvZanNum) setDrawableLeft R.mipmap.icon_zan
        }

        // Builds the label from the raw zan string plus a fixed suffix, so "12" becomes "12人赞".
        viewHolder.setText(R.id.tvAllZan, bean.tiezi_info.zan + "人赞")
        addZanView(viewHolder, bean)
        //评论列表
        setComment(viewHolder, bean)
        //话题
        setTopic(viewHolder, bean)

        // An auth_level of "5" selects the real-auth badge and "10" the official badge; any other
        // value, including null, removes the badge with GONE.
        if (bean.tiezi_info.auth_level == "5") {
            viewHolder.setImageResource(R.id.ivRenZ, R.mipmap.icon_real_auth_14)
            viewHolder.setGone(R.id.ivRenZ, true)
        } else if (bean.tiezi_info.auth_level == "10") {
            viewHolder.setImageResource(R.id.ivRenZ, R.mipmap.icon_offical_auth_14)
            viewHolder.setGone(R.id.ivRenZ, true)
        } else {
            viewHolder.setGone(R.id.ivRenZ, false)
        }

        // Registers child clicks, which the base adapter forwards to its item-child click listener
        // together with the row position.
        viewHolder.addOnClickListener(R.id.tvZanNum, R.id.tvComNum, R.id.tvCare, R.id.llAllZan, R.id.img_header, R.id.ivMenu)
    }

    /**
     * Adapter-wide flag. It turns true when the fade-in starts and turns false again only after
     * the fade-out ends, so a new tip animation cannot start while one is running.
     */
    private var isAnim: Boolean = false
    /**
     * Tag that marks the inflated tip view, so a rebind of the same row finds the tip and does not
     * add a second one.
     */
    private val tipTag = "quan_top_tip"
    private fun showTip(viewHolder: BaseViewHolder?) {
        if (viewHolder == null) {
            return
        }

        // Proceeds only for the first row, only while the MyData first-visit flag is still true,
        // and only when the row root can take children.
        if (viewHolder.layoutPosition != 0 || !MyData.getBoolean("是否第一次进入自己主页") || viewHolder.itemView !is ViewGroup) {
            return
        }

        if (viewHolder.itemView.findViewWithTag<View>(tipTag) != null) {
            return
        }

        // The cast is nullable, so if the layout root is not an ImageView the tip is silently
        // skipped.
        val iv = View.inflate(mContext, R.layout.quan_top_tip, null) as ImageView? ?: return
        iv.tag = tipTag

        val viewGroup = viewHolder.itemView as ViewGroup
        // Copies the row root's own layout params, then overrides the size and constraints. The
        // 148×42 dp tip is pinned below ivMenu and aligned to its right edge.
        val lp = ConstraintLayout.LayoutParams(viewGroup.layoutParams)
        lp.width = ScreenUtils.dp2px(148f)
        lp.height = ScreenUtils.dp2px(42f)
        lp.topToBottom = R.id.ivMenu
        lp.rightToRight = R.id.ivMenu
        iv.layoutParams = lp

        // Added while hidden; startAnimation reveals it after a delay.
        iv.hide()
        viewGroup.addView(iv)
        startAnimation(iv)
    }

    /**
     * Timeline: wait 200 ms, show the view and play the in-animation, hold for 2500 ms, then play
     * the out-animation, and finally set the view to GONE.
     */
    private fun startAnimation(iv: ImageView) {
        if (isAnim) {
            return
        }
        val animation_in = AnimationUtils.loadAnimation(mContext, R.anim.dialog_start_in2)
        val animation_out = AnimationUtils.loadAnimation(mContext, R.anim.dialog_end_in2)

        // The delayed post lets the newly added view be laid out before it appears.
        iv.postDelayed({
            iv.show()
            isAnim = true
            iv.startAnimation(animation_in)
        },200L)

        animation_in.setAnimationListener(object: Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                // Keeps the tip on screen for 2.5 s after the fade-in before the fade-out begins.
                iv.postDelayed({ iv.startAnimation(animation_out) }, 2500L)
            }

            override fun onAnimationStart(animation: Animation?) {}

        })
        animation_out.setAnimationListener(object: Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                iv.gone()
                isAnim = false
            }

            // The first-visit flag is cleared and the server is notified as soon as the fade-out
            // begins, so the tip never shows again even if the row is recycled mid-animation.
            override fun onAnimationStart(animation: Animation?) {
                MyData.put("是否第一次进入自己主页", false)
                Requester.cancelTopTip()
            }

        })
    }

    fun setTopicClickListener(listener: ClickableColorSpan.TopicClickListener) {
        this.listener = listener
    }

    /**
     * Each topic title becomes a ClickableColorSpan carrying the topic id and the current
     * listener, and titles are separated by two spaces. An empty list hides the view entirely.
     */
    private fun setTopic(viewHolder: BaseViewHolder, bean: UserAllQuanBean.DataBean) {
        val tvTopics = viewHolder.getView<TextView>(R.id.tvTopic)
        val talkList = bean.talklist
        val builder = SpannableStringBuilder()
        if (!Utils.checkEmpty(talkList)) {
            tvTopics.show()
            for (topicTalk in talkList) {
                val topicName = topicTalk.title
                builder.append(topicName, ClickableColorSpan(topicTalk.id, listener))
                builder.append("  ")
            }
            tvTopics.text = builder
        } else {
            tvTopics.gone()
        }

        // LinkMovementMethod is what routes taps to the clickable spans; without it the spans are
        // drawn but not clickable.
        tvTopics.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun setFollow(viewHolder: BaseViewHolder, bean: UserAllQuanBean.DataBean) {
        if (bean.tiezi_info.user_id == MainActivity.getUid()) {
            viewHolder.setVisible(R.id.tvCare, false)
        } else {
            val tv: TextView? = viewHolder.getView<TextView>(R.id.tvCare)
            tv?.show()
            if (bean.tiezi_info.is_sub == 0) {
                tv?.setDrawableLeft(R.mipmap.icon_care)
                tv?.text = "关注"
            } else {
                tv?.setCompoundDrawables(null, null, null, null)
                tv?.text = "已关注"
            }
        }
    }

    private fun setLocation(viewHolder: BaseViewHolder, bean: UserAllQuanBean.DataBean) {
        // An empty area_name makes tvLoc INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        if (Utils.checkEmpty(bean.tiezi_info.area_name)) {
            viewHolder.setVisible(R.id.tvLoc, false)
        } else {
            viewHolder.setVisible(R.id.tvLoc, true)
            viewHolder.setText(R.id.tvLoc, bean.tiezi_info.area_name)
        }
    }

    /**
     * "S" and "M" map to their own grade icons, and every other value, including null, falls back
     * to the third icon.
     */
    private fun setUserType(viewHolder: BaseViewHolder, bean: UserAllQuanBean.DataBean) {
        val imgGrade = viewHolder.getView<ImageView>(R.id.img_grade)
        val userType = bean.tiezi_info.user_type
        if (userType == "S") {
            imgGrade.setImageResource(R.mipmap.icon_s)
        } else if (userType == "M") {
            imgGrade.setImageResource(R.mipmap.icon_m)
        } else {
            imgGrade.setImageResource(R.mipmap.icon_wei)
        }
    }

    /**
     * A vip_level of "1" shows the month icon and "2" the year icon. Any other value hides the
     * image as GONE, whereas both shown branches use setVisible.
     */
    private fun setVipLevel(viewHolder: BaseViewHolder, bean: UserAllQuanBean.DataBean) {
        val vipLevel = bean.tiezi_info.vip_level
        if (vipLevel == "1") {
            viewHolder.setVisible(R.id.img_vip, true)
            Glide.with(mContext).load(R.mipmap.icon_find_vip_month)
                .into(viewHolder.getView<ImageView>(R.id.img_vip))
        } else if (vipLevel == "2") {
            viewHolder.setVisible(R.id.img_vip, true)
            Glide.with(mContext).load(R.mipmap.icon_find_vip_year)
                .into(viewHolder.getView<ImageView>(R.id.img_vip))
        } else {
            viewHolder.setGone(R.id.img_vip, false)
        }
    }

    /**
     * Rewrites the stored content for whisper mentions, sets the text, measures it after layout
     * for collapsing, and then overlays mention links.
     */
    private fun setContent(viewHolder: BaseViewHolder, bean: UserAllQuanBean.DataBean) {
        val tvContext =
            viewHolder.getView<SpanTextView>(R.id.tvContext)
        val currentUserId = MyData.getString("user_id", "")
        var tellType = "1"

        // The mention type of the whole post is taken from the first tell_list entry, and a null
        // or empty list defaults to "1".
        var tell =
            if (bean.tell_list != null && bean.tell_list.size > 0) (bean.tell_list[0] as PingTellBean).qct_type else "1"
        tellType = tell
        val tellChar = if (tellType == "1") "@" else "悄悄@"
        if (bean.tell_list != null) {
            // For whisper posts ("2") the text depends on who is viewing. Say content is "悄悄@Bob
            // hi". If Bob is viewing, it becomes "悄悄@你 hi". If a third user who is not the author
            // is viewing, "悄悄@Bob " is removed, leaving "hi". The author sees the text unchanged.
            for (i in bean.tell_list.size - 1 downTo 0) {
                val pingBean = bean.tell_list[i] as PingTellBean
                if (tellType == "2") {
                    if (pingBean.qct_user_id == currentUserId) {
                        // The replacement is written back into the bean, so the next binding of
                        // the same bean starts from the rewritten text.
                        bean.tiezi_info.content = bean.tiezi_info.content.replace(
                            pingBean.qct_nickname + " ",
                            "你 ",
                            ignoreCase = false
                        )
                    } else if (pingBean.qct_user_id != currentUserId && currentUserId != bean.tiezi_info.user_id) {
                        bean.tiezi_info.content = bean.tiezi_info.content.replace(
                            tellChar + pingBean.qct_nickname + " ",
                            "",
                            ignoreCase = false
                        )
                    }
                }
            }
        }
        val tvAll = viewHolder.getView<TextView>(R.id.tvAll)
        // A trailing space is added, so a mention at the very end still matches patterns that end
        // in a space.
        tvContext.text = bean.tiezi_info.content + " "
        // lineCount is only valid once the text has been laid out, so the check waits for the
        // posted callback.
        tvContext.post {
            val lineCount = tvContext.lineCount
            if (lineCount > 5) {
                tvContext.maxLines = 5
            }

            //确定是否需要展开
            if (lineCount > 5) {
                tvAll.show()
                tvAll.text = "展开"
            } else {
                tvAll.gone()
            }
            // The toggle switches between 5 lines with "展开" and 500 lines with "收起". For example,
            // an 8-line post opens at 5 lines and shows all 8 after one tap.
            tvAll.setOnClickListener {
                //展开全文
                if (tvContext.maxLines > 5) { //收起
                    tvAll.text = "展开"
                    tvContext.maxLines = 5
                } else { //展开
                    tvAll.text = "收起"
                    tvContext.maxLines = 500
                }
            }
        }
        //@注解
        if (bean.tell_list != null) {
            // Normal mentions are coloured and linked for everyone. Whisper mentions are linked as
            // "你" for the mentioned viewer, and by nickname only for the author; third users have
            // no link because that text was removed above.
            for (i in bean.tell_list.size - 1 downTo 0) {
                val pingBean = bean.tell_list[i] as PingTellBean
                if (pingBean.qct_type == "1") {
                    tvContext.setSpanTextLink(
                        "@" + pingBean.qct_nickname + " ",
                        pingBean.qct_user_id,
                        false,
                        "#E2A01D"
                    )
                } else {
                    if (pingBean.qct_user_id == currentUserId) {
                        tvContext.setSpanTextLink(
                            "悄悄@" + "你 ",
                            pingBean.qct_user_id,
                            false,
                            "#999999"
                        )
                    }
                    if (currentUserId == bean.tiezi_info.user_id) {
                        tvContext.setSpanTextLink(
                            "悄悄@" + pingBean.qct_nickname + " ",
                            pingBean.qct_user_id,
                            false,
                            "#999999"
                        )
                    }
                }
            }
        }
        // Link taps open the tapped user's profile only on normal-mention posts; taps on whisper
        // posts do nothing.
        tvContext.setOnTextLinkClickListener { _, _, _, userId ->
            if (tellType == "1") {
                context.startActivity(
                    Intent(context, ZhuYeActivity::class.java).putExtra(
                        "userId",
                        userId
                    )
                )
            }
        }
    }

    private fun addGridView(viewHolder: BaseViewHolder, bean: UserAllQuanBean.DataBean) {
        //图片
        val mGridView =
            viewHolder.getView<MyGridView>(R.id.gridView)
        // Column count is the image count capped at 3, so 2 images give 2 columns and 7 images
        // give 3.
        if (bean.tiezi_info.images.size >= 3) {
            mGridView.setNumColumns(3)
        } else {
            mGridView.setNumColumns(bean.tiezi_info.images.size)
        }
        // A new grid adapter is created on every bind, so recycled rows never keep the previous
        // post's images.
        val myGridImageAdapter = MyGridImageAdapter(
            bean.tiezi_info.images,
            context,
            gridItemListener
        )
        mGridView.adapter = myGridImageAdapter
    }

    private fun addZanView(viewHolder: BaseViewHolder, bean: UserAllQuanBean.DataBean) {
        val llZan = viewHolder.getView<LinearLayout>(R.id.llAllZan)
        // Clears the old avatars before adding new ones so a recycled row does not pile them up.
        // At most six are shown, so 9 likers give 6 avatars.
        if (bean.zan_list.size != 0) {
            llZan.removeAllViews()
            llZan.show()
            viewHolder.setGone(R.id.tvAllZan, true)
            val length =
                if (bean.zan_list.size >= 6) 6 else bean.zan_list.size
            for (i in 0 until length) {
                // Inflated with no parent, so the avatar item's root layout params from XML are
                // not applied.
                val v = LayoutInflater.from(mContext).inflate(R.layout.item_zan_header, null)
                val img =
                    v.findViewById<CircleImageView>(R.id.img_top_header)
                Glide.with(mContext).load((bean.zan_list[i] as UserAllQuanBean.DataBean.ZanListBean).avatar)
                    .into(img)
                llZan.addView(v)
            }
        } else {
            viewHolder.setGone(R.id.tvAllZan, false)
            llZan.gone()
        }
    }

    private fun setComment(viewHolder: BaseViewHolder, bean: UserAllQuanBean.DataBean) {

        val llComment = viewHolder.getView<LinearLayout>(R.id.llCommList)
        // Shows at most three comments; an empty list hides the comment block as GONE.
        if (!Utils.checkEmpty(bean.commentlist)) {//有回复
            llComment.removeAllViews()
            val length = if (bean.commentlist.size >= 3) 3 else bean.commentlist.size
            for (i in 0 until length) {
                val v = View.inflate(context, R.layout.item_comment, null) as TextView
                val userSpan = bean.commentlist[i].nick_name + ":"
                // A comment addressed to the post author renders as "name:content", with only the
                // name coloured and the colon left plain.
                if (bean.tiezi_info.user_id == bean.commentlist[i].to_user_id) {
                    val spannableString = SpannableString(userSpan + bean.commentlist[i].content)
                    spannableString.setSpan(
                        ForegroundColorSpan(Color.parseColor("#E29D15")),
                        0,
                        bean.commentlist[i].nick_name.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    v.text = spannableString
                } else {
                    val targetSpan = "回复"
                    val currentSpan = bean.commentlist[i].nick_name
                    val destSpan = bean.commentlist[i].to_user_nickname
                    val contentSpan = bean.commentlist[i].content
                    // A reply to anyone else renders as "name回复target:content". With "Ann" and
                    // "Li", the first span covers 0..3, and the second starts after the
                    // two-character 回复 and covers 5..7.
                    val totalSpan = currentSpan + targetSpan + destSpan + ":" + contentSpan

                    val spannableString = SpannableString(totalSpan)
                    spannableString.setSpan(
                        ForegroundColorSpan(Color.parseColor("#E29D15")),
                        0,
                        currentSpan.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    spannableString.setSpan(
                        ForegroundColorSpan(Color.parseColor("#E29D15")),
                        currentSpan.length + targetSpan.length,
                        currentSpan.length + targetSpan.length + destSpan.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    v.text = spannableString
                }
                // Inserting at index i keeps the comments in list order, since the container was
                // cleared above.
                llComment.addView(v, i)
            }
            viewHolder.setVisible(R.id.llCommList, true)
        } else {
            viewHolder.setGone(R.id.llCommList, false)
        }
    }
}
