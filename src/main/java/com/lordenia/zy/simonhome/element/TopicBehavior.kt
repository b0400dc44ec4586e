/*
 * Animates a collapsing topic header and its publish button. Layout passes retry until the header
 * views are placed, then measure their gaps once and add an AppBarLayout offset listener that
 * slides the follow icon and text rows up, fades the secondary texts and moves the title sideways
 * in proportion to the offset. Separately, nested pre-scroll steps past offsetY pixels hide or
 * show the publish button.
 */
package com.lordenia.zy.simonhome.element

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.lordenia.zy.simonhome.R
import kotlin.math.abs
import kotlin.math.max

class TopicBehavior(var context: Context?, attrs: AttributeSet?) :
        AppBarLayout.Behavior(context, attrs) {

    private var fbFaBu: FloatingActionButton? = null

    private var tvTitle: TextView? = null
    private var tvTopicNum: TextView? = null
    private var tvTopicOwner: TextView? = null
    private var tvFollowNum: TextView? = null
    private var tvDesc: TextView? = null

    private var ivBack: ImageView? = null

    private var ivFollow: ImageView? = null
    private val location = intArrayOf(0, 0)
    private var ivFollowDist = 0
    private var textCenterX = 0
    private var centerX = 0
    private var ablMoveDistance = 0f
    private var rateY = 0f
    private var rateX = 0f
    private var initFinish = false

    private var offsetY = 10

    override fun onLayoutChild(
            parent: CoordinatorLayout,
            abl: AppBarLayout,
            layoutDirection: Int
    ): Boolean {
        // super runs first so the bar is laid out before init reads screen positions.
        val onLayoutChild = super.onLayoutChild(parent, abl, layoutDirection)
        init(parent, abl)
        return onLayoutChild
    }

    private fun init(parent: CoordinatorLayout, abl: AppBarLayout) {
        if (initFinish) return
        val viewGroup = parent.parent as ViewGroup
        ivBack = viewGroup.findViewById(R.id.iv_community_back)
        ivBack?.getLocationOnScreen(location)
        // 布局前过滤一遍
        if (location[0] == 0 && location[0] == location[1]) return
        // Reached once the back icon's screen position is not (0,0); before that init returns
        // early and retries on the next layout.
        initFinish = true

        val location2 = intArrayOf(0, 0)
        tvTitle = viewGroup.findViewById(R.id.tv_community_title)
        tvTopicNum = viewGroup.findViewById(R.id.tv_community_title_num)
        tvFollowNum = viewGroup.findViewById(R.id.tv_community_follow_num)
        tvTopicOwner = viewGroup.findViewById(R.id.tv_community_owner)
        tvDesc = viewGroup.findViewById(R.id.tv_community_desc)

        ivFollow = viewGroup.findViewById(R.id.iv_community_follow)
        ivFollow?.getLocationOnScreen(location2)
        fbFaBu = viewGroup.findViewById(R.id.fb_topic)



        // Vertical gap the header rows travel over a full collapse, e.g. follow icon at y=300 and
        // back icon at y=60 gives 240.
        ivFollowDist = location2[1] - location[1]
        // 延时处理结果值
        tvTitle?.post {
            // Posted to run after the current layout; the title's midpoint is its x plus half its
            // text width, e.g. x=100 with 200 px of text gives 200.
            textCenterX = (tvTitle!!.x + tvTitle!!.paint.measureText(tvTitle!!.text.toString()) / 2)
                    .toInt()
            centerX = max(ivBack!!.right / 2, parent.width / 2 - textCenterX - (ivBack!!.right / 2))
            // Rates are pixels of travel per pixel of offset, e.g. a 240 px gap over a 480 px
            // range gives rateY 0.5; both stay 0 until this block runs.
            ablMoveDistance = abl.totalScrollRange.toFloat()
            // 控件移动比例值计算
            rateY = ivFollowDist / ablMoveDistance
            rateX = centerX / ablMoveDistance
        }

        // 标题栏View的过渡动画
        abl.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, i ->
            // 标签头、关注按钮下移动画
            ivFollow?.translationY = rateY * i.toFloat()
            // Offset i runs from 0 when expanded to minus the scroll range, so these shifts point
            // upward.
            tvTitle?.translationY = rateY * i.toFloat()
            tvTopicNum?.translationY = rateY * i.toFloat()
            tvFollowNum?.translationY = rateY * i.toFloat()
            tvTopicOwner?.translationY = rateY * i.toFloat()
            tvDesc?.translationY = rateY * i.toFloat()
            // 话题名称字体缓缓消失、移动
            val alpha = max(0f, 1 - abs(i / ablMoveDistance))
            // Alpha falls linearly from 1 at offset 0 to 0 at full collapse, e.g. 0.5 at half the
            // range; the title's alpha is not touched.
            tvTopicNum?.alpha = alpha
            tvFollowNum?.alpha = alpha
            tvTopicOwner?.alpha = alpha
            tvDesc?.alpha = alpha

            // With i negative, the title slides right, up to centerX when collapsed.
            tvTitle?.translationX = -rateX * i
        })
    }

    override fun onNestedPreScroll(
            coordinatorLayout: CoordinatorLayout,
            child: AppBarLayout,
            target: View,
            dx: Int,
            dy: Int,
            consumed: IntArray,
            type: Int
    ) {
        hideAndShow(dy)
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
    }

    private var nestMove: Float = 0f

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        abl: AppBarLayout,
        target: View,
        type: Int
    ) {
        nestMove = 0f
        super.onStopNestedScroll(coordinatorLayout, abl, target, type)
    }

    /**
     * 根据滑动距离dy隐藏或显示发布按钮
     */
    private fun hideAndShow(dy: Int) {
        nestMove += dy
        // Only single steps beyond offsetY pixels in either direction hide or show the button;
        // smaller steps change nothing.
        if (dy > offsetY) {
            fbFaBu?.hide(object : FloatingActionButton.OnVisibilityChangedListener() {
                override fun onHidden(fab: FloatingActionButton) {
                    super.onHidden(fab)
                    fab.visibility = View.INVISIBLE
                }
            })
        }

        if (dy < -offsetY) {
            fbFaBu?.show()
        }
    }
}
