/*
 * A LinearLayoutManager that adds a PagerSnapHelper, so the list snaps one item at a time like a
 * pager. It reports page events to an optional OnRecyViewListener. A child attaching while it is
 * the only child gives onInitComplete. A child detaching gives onPageRelease, with a direction
 * taken from the sign of the last scroll delta. Scrolling coming to rest with one child laid out
 * gives onPageSelected. Every callback is null-checked, so the manager scrolls normally when no
 * listener is set.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

class ShortVideoLayoutManager(context: Context) : LinearLayoutManager(context) {

    /**
     * Attached in onAttachedToWindow and used to find the view closest to the centre when
     * scrolling changes state.
     */
    private val mPagerSnapHelper = PagerSnapHelper()
    /**
     * Holds the last dy or dx passed to a scroll. It is read only when a child detaches, to tell
     * forward from backward.
     */
    private var mDrift: Int = 0 //位移，用来判断移动方向
    private var mOnRecycleViewListener: OnRecyViewListener? = null
    private var mRecyclerView: RecyclerView? = null


    companion object {
        private const val TAG = "ViewPagerLayoutManager"
    }

    override fun onAttachedToWindow(view: RecyclerView?) {
        super.onAttachedToWindow(view)
        // The snap helper and the child-attach listener are wired only when the manager is
        // attached to a window, so no page callbacks fire before that.
        mPagerSnapHelper.attachToRecyclerView(view)
        mRecyclerView = view
        view?.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        super.onLayoutChildren(recycler, state)

    }

    /**
     * 监听RecyclerView的滑动状态改变 视频播放
     */
    override fun onScrollStateChanged(state: Int) {
        // findSnapView returns the view nearest the centre. The selection is reported only when
        // exactly one child is laid out, meaning a full-page item has settled. isBottom is true
        // for the last item; with itemCount 5, position 4 gives true.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            //页面停止滑动时
            //获取 RecyclerView 中显示在屏幕最中间的View
            val view = mPagerSnapHelper.findSnapView(this)
            if (null != view) {
                val position = getPosition(view)
                if (null != mOnRecycleViewListener && childCount == 1) {
                    mOnRecycleViewListener!!.onPageSelected(position, position == itemCount - 1)
                }
            }
        } else if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            //页面开始滑动时
            val view = mPagerSnapHelper.findSnapView(this)
            if (null != view) {
                val i = getPosition(view)
            }
        } else if (state == RecyclerView.SCROLL_STATE_SETTLING) {
            val view = mPagerSnapHelper.findSnapView(this)
            if (null != view) {
                val i = getPosition(view)
            }

        }
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        // Stored before delegating. For a vertical list, a swipe toward later items gives a
        // positive dy, and a child detaching next is then reported with isNext true.
        mDrift = dy
        return super.scrollVerticallyBy(dy, recycler, state)
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        // The horizontal counterpart of scrollVerticallyBy, so direction tracking works for either
        // orientation.
        mDrift = dx
        return super.scrollHorizontallyBy(dx, recycler, state)
    }


    /**
     * Declared as a property initialised at construction, so it already exists when
     * onAttachedToWindow registers it.
     */
    private val mChildAttachStateChangeListener: RecyclerView.OnChildAttachStateChangeListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewDetachedFromWindow(view: View) {
            if (null != mOnRecycleViewListener) {
                // A zero delta counts as forward, the same as a positive one.
                if (0 <= mDrift) {
                    mOnRecycleViewListener!!.onPageRelease(true, getPosition(view))
                } else {
                    mOnRecycleViewListener!!.onPageRelease(false, getPosition(view))
                }
            }
        }

        override fun onChildViewAttachedToWindow(view: View) {
            // Fires only while the attached view is the only child, as when the first page
            // attaches to an empty list.
            if (null != mOnRecycleViewListener && childCount == 1) {
                mOnRecycleViewListener!!.onInitComplete()
            }
        }
    }

    interface OnRecyViewListener {
        /**
         * 初始化完成，第一个View附加到RecyclerView时调用
         */
        fun onInitComplete()

        /**
         * 当某一View被销毁时调用
         *
         * @param isNext   true 顺序滑动，false 倒序滑动
         * @param position item的索引
         */
        fun onPageRelease(isNext: Boolean, position: Int)

        /**
         * 滑动停止并选中某一View时调用
         *
         * @param position item的索引
         * @param isBottom 是否为最后一个item
         */
        fun onPageSelected(position: Int, isBottom: Boolean)
    }

    fun setOnViewPagerListener(listener: OnRecyViewListener?) {
        // Passing null turns off every page callback, because each one checks the listener first.
        mOnRecycleViewListener = listener
    }
}
