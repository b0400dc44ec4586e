/*
 * Turns an over-drag on a fully expanded collapsing app bar into a pull-to-refresh gesture, and
 * fades header texts as the bar collapses. Nested pre-scrolls either pass to the default behavior
 * or shift the CoordinatorLayout's top and enlarge the header image. On release, a 300 ms animator
 * springs the layout and image back. If the layout was pulled below zero, it also starts the
 * spinner and invokes the app bar's refreshListener. The refreshStart, refreshComplete and reset
 * hooks on the app bar are bound to this behavior on first layout, and a bottom bar slides with
 * the accumulated scroll on its own track.
 */
package com.lordenia.zy.simonhome.element

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.kextend.refreshComplete
import com.lordenia.zy.simonhome.element.kextend.refreshListener
import com.lordenia.zy.simonhome.element.kextend.refreshStart
import com.lordenia.zy.simonhome.element.kextend.reset
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * @description 首页滑动行为
 */
@SuppressWarnings("all")
class ZhuYeBehavior : AppBarLayout.Behavior {
  //界面-------------------------
  var context: Context? = null
  private var mImageView: ImageView? = null
  private var rlBottom: LinearLayout? = null
  private var tvTitle: TextView? = null
  private var tvLocation: TextView? = null
  private var tvIntro: TextView? = null
  private var colsLayout: CollapsingToolbarLayout? = null
  private var mLoadingView: ImageView? = null
  
  //属性-------------------------
  /**
   * 较大的广告图拖拽，引入比值，减轻拖拽的速度
   */
  private val ratio = 3f
  /**
   * Resting top of the CoordinatorLayout, captured once in init. Every pull offset is measured
   * from it, and anim returns to it.
   */
  private var parentTop = 0
  private var ablMoveDistance = 0
  private var appBarHeight = 0
  private var mLastScale = 0f
  private var isAnim = false
  /**
   * Accumulated pull in raw scroll pixels, kept at or below 0. The on-screen offset is this value
   * divided by ratio, and anim resets it to 0 when it ends.
   */
  private var mTotalDy = 0f
  /**
   * nestMove is clamped between maxShow and maxHide, so the bottom bar moves at most 300 px, half
   * of maxHide.
   */
  private var maxHide = 600f
  private var maxShow = 0f
  private var nestMove = 0f   // 滚动的距离
  private var minDrug = 0f
  private var maxDrug = 0f
  private var imageScaleRatio = 0f
  private var initFinish = false
  private var isLoading = false
  /**
   * Spins one full turn per second around its own centre and repeats until dismiss clears it.
   */
  private val rotateAnimation by lazy {
    RotateAnimation(
      0f,
      359f,
      Animation.RELATIVE_TO_SELF,
      0.5f,
      Animation.RELATIVE_TO_SELF,
      0.5f
    ).apply {
      duration = 1000
      interpolator = LinearInterpolator()
      repeatCount = Animation.INFINITE
      repeatMode = Animation.RESTART
    }
  }
  
  constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
    this.context = context
    // 需在 context 赋值之后计算
    maxDrug = -dp2px(50f).toFloat()
  }
  
  override fun onLayoutChild(
    parent: CoordinatorLayout,
    abl: AppBarLayout,
    layoutDirection: Int
  ): Boolean {
    // super runs first so the app bar is laid out before init reads its height and total scroll
    // range.
    val onLayoutChild=super.onLayoutChild(parent, abl, layoutDirection)
    init(parent, abl)
    return onLayoutChild
  }
  
  private fun init(parent: CoordinatorLayout,abl:AppBarLayout) {
    if (initFinish) {
      return
    }
    mImageView = parent.findViewById(R.id.imageview_biger)
    colsLayout = parent.findViewById(R.id.colsLayout)
    tvLocation = parent.findViewById(R.id.tv_location)
    tvIntro = parent.findViewById(R.id.tv_intro)
    // These views are looked up in the CoordinatorLayout's own parent, which must therefore be a
    // ViewGroup.
    mLoadingView = (parent.parent as ViewGroup).findViewById(R.id.loadingView)
    tvTitle = (parent.parent as ViewGroup).findViewById(R.id.tv_title)
    rlBottom = (parent.parent as ViewGroup).findViewById(R.id.rlBottom)
    tvTitle?.alpha = 0f
    parentTop = parent.top
    // Example with parentTop 0 and 50 dp = 150 px: maxDrug becomes -450 and imageScaleRatio
    // becomes -1350.
    maxDrug = (maxDrug + parentTop) * ratio
    minDrug = parentTop * ratio
    imageScaleRatio = maxDrug * 3f
    appBarHeight = abl.height
    abl.refreshComplete = {
      loadingComplete()
    }
    // 获取totalScrollRange高度
    ablMoveDistance = abl.getTotalScrollRange()
    abl.addOnOffsetChangedListener { v: AppBarLayout?, verticalOffset: Int ->
      // 当前折叠进度0->1
      val offsetRatio = abs(verticalOffset).toFloat() / ablMoveDistance
      tvLocation?.setAlpha(1 - offsetRatio)
      tvIntro?.setAlpha(1 - offsetRatio)
      // Title alpha stays 0 up to half collapse, then equals the progress. At 0.8, offSet is -0.8,
      // which gives alpha 0.8.
      val offSet = if (offsetRatio > 0.5f) (-offsetRatio) else offsetRatio
      // 渐变color进度0->1 变换交叉点=0.5
      tvTitle?.setAlpha(max(0f, -min(0f, offSet)))
    }
    abl.reset = {
      reSet(parent, abl)
    }
    abl.refreshStart = {
      loadingStart()
    }
    initFinish = true
  }
  
  private fun loadingComplete() {
    // The spinner stays visible for 1600 ms after completion before it is hidden.
    mLoadingView?.postDelayed({
      dismiss()
    }, 1600)
  }
  private fun dismiss() {
    mLoadingView?.clearAnimation()
    mLoadingView?.visibility = View.INVISIBLE
    isLoading = false
  }
  
  private fun loadingStart() {
    isLoading = true
    mLoadingView?.visibility = View.VISIBLE
    mLoadingView?.startAnimation(rotateAnimation)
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
    // 向上滑动  dy > 0
    // 向下滑动  dy < 0
    if (isAnim || isLoading) {
      return
    }
    bottomBtChange(dy)
    if (coordinatorLayout.top > parentTop) {
      move(coordinatorLayout,dy)
    } else if (coordinatorLayout.top == parentTop) {
      // A pull starts only when the bar is fully expanded and the finger drags down. Once the top
      // has left parentTop, the first branch keeps handling the gesture.
      if (child.bottom == appBarHeight && dy < 0) {
        move(coordinatorLayout,dy)
      } else {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
      }
    }
  }
  
  /**
   * 底部导航栏动画
   * @param dy Int
   */
  private fun bottomBtChange(dy: Int) {
    nestMove += dy
    if (nestMove > maxHide) {
      nestMove = maxHide
    }
    if (nestMove < maxShow) {
      nestMove = maxShow
    }
    rlBottom?.translationY = nestMove / 2
  }
  
  private fun move(coordinatorLayout: CoordinatorLayout,dy:Int){
    // Clamps the pull between the lower limit and 0. With maxDrug -450, the top can move at most
    // 150 px below parentTop.
    mTotalDy = min(0f, max((mTotalDy + dy), if (isLoading) minDrug else maxDrug))
    coordinatorLayout.top = (-mTotalDy / ratio + parentTop).toInt()
    // Scale grows linearly with the pull. At mTotalDy -450 and imageScaleRatio -1350, the scale is
    // 1.333.
    mLastScale = max(1f, abs(mTotalDy / imageScaleRatio) + 1f)
    mImageView?.scaleX = mLastScale
    mImageView?.scaleY = mLastScale
  }
  
  override fun onStopNestedScroll(
    coordinatorLayout: CoordinatorLayout,
    abl: AppBarLayout,
    target: View,
    type: Int
  ) {
    // Springs back before super finishes the default handling. reSet does nothing if the top is
    // already at rest or an animation is running.
    reSet(coordinatorLayout,abl)
    super.onStopNestedScroll(coordinatorLayout, abl, target, type)
  }
  
  /**
   * 松手恢复默认大小
   * @param coordinatorLayout CoordinatorLayout
   * @param abl AppBarLayout
   */
  private fun reSet(coordinatorLayout: CoordinatorLayout,abl:AppBarLayout) {
    if (coordinatorLayout.top != parentTop && !isAnim) {
      anim(coordinatorLayout,abl)
    }
  }
  
  private fun anim(coordinatorLayout: CoordinatorLayout,abl:AppBarLayout){
    isAnim = true
    val abs = abs(parentTop - coordinatorLayout.top)
    val originTop = coordinatorLayout.top
    val scaleStep = mLastScale - 1
    // Only a pull that leaves the absolute top above zero triggers a refresh, and not while one is
    // already loading.
    if (originTop > 0 && !isLoading) {
      loadingStart()
    }
    val animator = ValueAnimator.ofFloat(0f, 1f)
    animator.duration = 300
    animator.addUpdateListener {
      val fraction = it.animatedValue as Float
      // Interpolates linearly from the released top back to parentTop, never overshooting above
      // it, while the scale shrinks by the same fraction toward 1.
      coordinatorLayout.top = max(parentTop, (originTop - abs * fraction).toInt())
      val scale = max(1f, mLastScale - scaleStep * fraction)
      mImageView?.scaleX = scale
      mImageView?.scaleY = scale
    }
    animator.addListener(object : AnimatorListenerAdapter() {
      override fun onAnimationEnd(animation: Animator) {
        isAnim = false
        mTotalDy = 0f
        // The refresh callback fires only after the spring-back ends. The caller later signals the
        // end through the refreshComplete hook.
        if (originTop > 0 && isLoading) {
          val refreshListener = abl.refreshListener
          refreshListener?.invoke()
        }
      }
    })
    animator.start()
  }
  
  
  /**
   * Requires the context passed to the constructor to be non-null, because the display metrics are
   * unwrapped with !!.
   */
  fun dp2px(dpValue: Float): Int {
    val scale =
      context?.resources?.displayMetrics
    return TypedValue
      .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue!!, scale!!).toInt()
  }
}
