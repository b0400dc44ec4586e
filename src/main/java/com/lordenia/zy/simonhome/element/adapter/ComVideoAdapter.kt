/*
 * Binds a two-type comment list: type 0 rows show a full reply (avatar, name, time, badges, like
 * count, optional picture), and type 1 rows are a "show more" row that only registers a click.
 * convert casts each item to CommentItemBean and fills the row. setContent then rewrites and
 * colours the @-mentions in the text, and setImageView sizes and loads the first attached picture.
 * The row whose id equals intentCommentId gets a fading background highlight. Taps on avatar,
 * pictures, action area and show-more reach the adapter's child-click listener through
 * addOnClickListener rather than being handled here.
 */
package com.lordenia.zy.simonhome.element.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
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
import com.lordenia.zy.simonhome.element.beans.CommentItemBean
import com.lordenia.zy.simonhome.element.kextend.gone
import com.lordenia.zy.simonhome.element.kextend.show
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity
import com.lordenia.zy.simonhome.ui.view.RoundImage
import com.lordenia.zy.simonhome.ui.view.eastat.SpanTextView

/**
 * Starts with no data (null passed to the base adapter), so items must be supplied later through
 * the base adapter's data methods.
 */
class ComVideoAdapter(private val context: Context, intentCommentId: String) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null){

    /**
     * Mutable, so the highlighted comment can be changed after construction; only rows bound after
     * the change pick it up.
     */
    var intentCommentId = intentCommentId

    init {

        // Item type 0 maps to the reply layout and type 1 to the show-more layout; itemType values
        // on the beans must use these numbers.
        addItemType(0, R.layout.item_detail_replay)
        addItemType(1, R.layout.item_show_more)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // Any item that is not a CommentItemBean throws ClassCastException here, including
        // show-more rows, which must therefore also be CommentItemBean instances.
        val commentBean = item as CommentItemBean
        if (commentBean.itemType == 0) {
            val user = commentBean.user
            val tv = helper.getView<SpanTextView>(R.id.reply_content)
            // Reset on every bind because setContent may turn the text grey for hidden whispered
            // comments, and a recycled view would otherwise keep that colour.
            tv.setTextColor(Color.parseColor("#333333"))
            Glide.with(context).load(user.avatar).into(helper.getView<ImageView>(R.id.reply_avatar))
            helper.setText(R.id.reply_username, user.nick_name)

            //时间
            helper.setText(R.id.reply_time, commentBean.beforeTime)
            val container =
                    helper.getView<ConstraintLayout>(R.id.ll_reply_container)
            // Cleared first so a recycled container does not keep a colour left by an earlier
            // highlight animation.
            container.setBackgroundColor(Color.parseColor("#ffffff"))
            if (intentCommentId.equals(commentBean.id)) {
                // Animates the view's backgroundColor property through setBackgroundColor over
                // 3000 ms; ArgbEvaluator blends each colour channel instead of interpolating the
                // raw int values.
                var valueAnimator :ObjectAnimator = ObjectAnimator.ofInt(
                    container,
                    "backgroundColor",
                    -659759,
                    -0x1
                )
                valueAnimator.duration = 3000
                valueAnimator.setEvaluator(ArgbEvaluator())
                valueAnimator.start()
                valueAnimator.addListener(object : AnimatorListenerAdapter(){
                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        container.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                })
                // Keeps this holder out of the recycle pool so the running animation is not shown
                // on a view reused for another comment.
                helper.setIsRecyclable(false)
            }
            // Mention type defaults to "1" (public @) and only changes when the comment mentions
            // users; both setContent and the click listener read it.
            var tell_type = "1"

            //内容
            if (user.nick_name.isNotEmpty() && commentBean.user_id != commentBean.to_user_id) {
                // A trailing space is appended to the content before links are applied; when the
                // author is not replying to themselves, the nickname becomes a link carrying
                // to_user_id.
                tv.setText(commentBean.content + " ")
                //回复
                tv.setSpanTextLink(
                    user.nick_name,
                        commentBean.to_user_id,
                    false,
                    "#E29D15"
                )
            } else {
                tv.setText(commentBean.content + " " )
            }
            if (commentBean.tell_user.isNotEmpty()) {
                tell_type = commentBean.tell_type
            }
            setContent(tv, commentBean, tell_type)
            // Read-only copy captured by the click lambda below.
            val tell_type1 = tell_type

            // Opens the profile screen with the link's second string as userId, but only when the
            // first string equals the author's nickname or the mentions are public.
            tv.setOnTextLinkClickListener{_, s, _, s2 ->
                if (s.equals(user.nick_name) || tell_type1 == "1") {
                    context.startActivity(
                        Intent(context, ZhuYeActivity::class.java).putExtra(
                            "userId",
                            s2
                        )
                    )
                }
            }

            setImageView(helper,commentBean)

            var isMaster = helper.getView<TextView>(R.id.isMaster)
            // Badge is shown only for the exact value "1"; any other value hides it.
            if(commentBean.is_master == "1"){
                isMaster.show()
            }else{
                isMaster.gone()
            }

            //vip
            val vip = helper.getView<ImageView>(R.id.iv_vip_username)
            // "0" hides the VIP icon, "1" loads the monthly icon, and any other value loads the
            // yearly icon.
            if (user.vip_level == "0") {
                vip.gone()
            } else {
                vip.show()
                if(user.vip_level == "1"){
                    Glide.with(context).load(R.mipmap.icon_find_vip_month).into(vip)
                }else{
                    Glide.with(context).load(R.mipmap.icon_find_vip_year).into(vip)
                }
            }

            val sex = helper.getView<ImageView>(R.id.iv_sex)
            // Only "2" selects the female icon; every other value, empty included, falls back to
            // male.
            if (user.sex == "2") {
                sex.setImageResource(R.mipmap.icon_female)
            } else {
                sex.setImageResource(R.mipmap.icon_male)
            }

            val type = helper.getView<ImageView>(R.id.iv_type)
            // "S" and "M" have their own icons; any other user_type falls back to the third icon.
            if (user.user_type == "S") {
                type.setImageResource(R.mipmap.icon_s)
            } else if (user.user_type == "M") {
                type.setImageResource(R.mipmap.icon_m)
            } else {
                type.setImageResource(R.mipmap.icon_wei)
            }
            val zan = helper.getView<TextView>(R.id.tv_zan_num)
            val icon = helper.getView<ImageView>(R.id.iv_zan)
            // A count of "0" shows as blank rather than the digit.
            if (commentBean.praises != "0") {

                zan.setText(commentBean.praises)
            } else {
                zan.setText("")
            }

            // Only state 1 shows the filled icon; every other value shows the outline icon.
            if (commentBean.click_on_state == 1)
                icon.setImageResource(R.mipmap.icon_zan_24_h)
            else
                icon.setImageResource(R.mipmap.icon_zan_line_20__nor)


            // Clicks on these views are forwarded to the adapter's child-click listener instead of
            // being handled inside this adapter.
            helper.addOnClickListener(R.id.ll_action,R.id.reply_avatar,R.id.widthImage,R.id.heightImage)
        }else{
            helper.addOnClickListener(R.id.showMore)
        }
    }


    /**
     * Only the first image is shown. Type above 1 uses widthImage at its layout size. Type 1 uses
     * heightImage at 142×142 dp, and any lower type uses heightImage at 142×200 dp.
     */
    private fun setImageView(helper: BaseViewHolder,commentBean:CommentItemBean){
        var widthImage = helper.getView<RoundImage>(R.id.widthImage)
        var heightImage =  helper.getView<RoundImage>(R.id.heightImage)
        if (commentBean.images.isEmpty()) {
            widthImage.gone()
            heightImage.gone()
            return
        }
        // An empty path hides both views, just as an empty list does.
        if (!commentBean.images[0].path.isEmpty()) {
            var image = commentBean.images[0]
            if (image.type > 1) {
                widthImage.show()
                heightImage.gone()
                Glide.with(context).load(image.path).into(widthImage)
            } else {
                widthImage.gone()
                heightImage.show()
                var width = 0
                var height = 0
                if (image.type ==1) {
                    //正方向
                    width = dp2px(142F)
                    height = dp2px(142F)
                } else {
                    //高图
                    width = dp2px(142F)
                    height = dp2px(200F)
                }
                // Size is set on every bind because a recycled view keeps whatever width and
                // height it had before.
                var params = heightImage.getLayoutParams()
                params.width = width
                params.height = height
                heightImage.setLayoutParams(params)
                Glide.with(context).load(image.path).into(heightImage)
            }
        } else {
            widthImage.gone()
            heightImage.gone()
        }
    }


    /**
     * The result is truncated toward zero by toInt: 142 dp at density 1.5 gives 213.0 → 213 px,
     * and at density 2.0 gives 284 px.
     */
    fun dp2px(dpValue: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dpValue,
            context.resources?.displayMetrics
        ).toInt()
    }

    /**
     * Runs two reverse passes over tell_user. When tellType is "2" (whispered), the first pass
     * rewrites the text. The second pass colours the mention links. If no whispered mention is
     * visible to the viewer, the whole text is replaced by a notice.
     */
    private fun setContent(content: SpanTextView, item: CommentItemBean, tellType: String){
        val userId = MyData.getString("user_id", "")
        var hasVisibility = false
        if (item.tell_user != null && item.tell_user.size > 0) {
            // Prefix used only for stripping text in the first pass; the second pass builds its
            // own prefixes.
            val s = if (tellType.equals("1")) "@" else "悄悄@"
            for (i in item.tell_user.indices.reversed()) {
                val user = item.tell_user[i]
                if (tellType.equals("2")) {
                    // Replaces every occurrence of the viewer's nickname with "你 ". For example,
                    // "悄悄@A hi" becomes "悄悄@你  hi", so the "悄悄@你 " link below can match it.
                    if (user.user_id == userId) {
                        content.setText(
                            content.getText().toString().replace(
                                user.nick_name,
                                "你 ",
                                false
                            )
                        )
                    } else {
                        // A viewer who is neither the author nor this user has the "悄悄@name " text
                        // removed entirely.
                        if (userId != item.user_id && user.user_id != userId) {
                            content.setText(
                                content.getText().toString().replace(
                                    s + user.nick_name + " ",
                                    "",
                                    false
                                )
                            )
                        }
                    }
                }
            }
            //处理高亮文字
            for (i in item.tell_user.indices.reversed()) {
                val user = item.tell_user[i]
                // This pass checks item.tell_type directly instead of the tellType parameter.
                if (item.tell_type == "1") {
                    content.setSpanTextLink(
                        "@" + user.nick_name + " ",
                        user.user_id,
                        false,
                        "#E2A01D"
                    )
                } else {
                    if (userId == user.user_id) {
                        content.setSpanTextLink(
                            "悄悄@" + "你" + " ",
                            user.user_id,
                            false,
                            "#999999"
                        )
                        // Records that at least one whispered mention is visible to this viewer,
                        // which prevents the notice below.
                        hasVisibility = true
                    } else if (userId == item.user_id) {
                        content.setSpanTextLink(
                            "悄悄@" + user.nick_name + " ",
                            user.user_id,
                            false,
                            "#999999"
                        )
                        hasVisibility = true
                    }
                }
            }
            // Overwrites everything set above, including links, with a grey notice saying the
            // whisper is visible only to mentioned users.
            if (tellType.equals("2") && !hasVisibility) {
                content.setText("该条评论为悄悄@内容，仅限被@的用户可见~")
                content.setTextColor(Color.parseColor("#999999"))
            }
        }
    }
}
