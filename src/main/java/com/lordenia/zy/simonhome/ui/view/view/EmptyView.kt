/*
 * Shows placeholder states over content. The view starts invisible on a white background, and each
 * state method makes it visible, then shows or hides the icon, title, notice and button and sets
 * their text, image and click actions. A state method sets only the properties it touches, so
 * images, text, listeners and the close icon carry over from an earlier state. getDesTextView and
 * getImg hand out the notice and icon so callers can style them.
 */
package com.lordenia.zy.simonhome.ui.view.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.kextend.hide
import com.lordenia.zy.simonhome.element.kextend.show

import kotlinx.android.synthetic.main.rmpty_layout.view.*

/**
 * 异常状态视图
 */

class EmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {


    init {
        inflate(context, R.layout.rmpty_layout, this)
        setBackgroundColor(Color.WHITE)
        visibility = View.INVISIBLE
    }

    /**
     * 加载失败
     */
    fun loadError(title: String = "加载失败", notice: String = "看看其它内容吧~") {
        visibility = VISIBLE
        errorBt.visibility = View.GONE
        // Copies the container's visibility, which the assignment above just made VISIBLE, so the
        // notice shows. Moving this line above that assignment would change the result.
        errorNotice.visibility = visibility
        errorIcon.show()
        errorTitle.show()
        errorIcon.setImageResource(R.mipmap.icon_load_failed)
        errorTitle.setText(title)
        errorNotice.setText(notice)
    }

    /**
     * 网络异常
     */
    fun netError(retry: () -> Unit) {
        visibility = VISIBLE
        errorBt.visibility = View.GONE
        errorNotice.visibility = View.GONE
        errorIcon.show()
        errorTitle.show()
        errorIcon.setImageResource(R.mipmap.icon_net_faild)
        errorTitle.setText("网络异常 ", 0xFF515151.toInt(), "请重试", 0xFF3D7BEB.toInt())

        // Tapping the title runs retry, and this listener stays set after switching to another
        // state.
        errorTitle.setOnClickListener {
            retry()
        }
    }

    fun getDesTextView():TextView{
        return  errorNotice
    }
    fun getImg():ImageView{
        return  errorIcon
    }
    /**
     * 网络异常(带关闭按钮)
     */
    fun netErrorBack(retry: () -> Unit){
        findViewById<ImageView>(R.id.ivClose).show()
        netError(retry)
    }
    fun setCloseListener(l:OnClickListener){
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(l)
    }
    /**
     * 无数据，没有关联的内容
     */
    fun noData(title: String = "暂无相关内容", desc: String = "看看其他内容吧~") {
        visibility = VISIBLE
        // INVISIBLE keeps the button's space in the layout, unlike GONE in the error states. The
        // icon keeps whatever image was last set.
        errorBt.visibility = View.INVISIBLE
        errorIcon.visibility = View.VISIBLE
        errorTitle.visibility = View.VISIBLE
        errorNotice.visibility = View.VISIBLE
        errorTitle.setText(title)
        errorNotice.setText(desc)
    }
    fun noDataIconWithDes(@DrawableRes icon: Int = R.mipmap.icon_nothing, desc: String = "看看其他内容吧~") {
        visibility = VISIBLE
        errorBt.visibility = View.INVISIBLE
        errorIcon.visibility = View.VISIBLE
        errorTitle.visibility = View.VISIBLE
        errorNotice.visibility = View.VISIBLE
        errorIcon.setImageResource(icon)
        // The title is emptied but stays visible, so it still takes part in the layout.
        errorTitle.setText("")
        errorNotice.setText(desc)
    }

    /**
     * 开通VIP
     */
    fun openVip(skip: () -> Unit) {
        visibility = View.VISIBLE
        errorBt.visibility = View.VISIBLE
        errorNotice.visibility = View.GONE
        errorTitle.setText("您暂时还没有订单记录哦~")

        errorBt.setOnClickListener {
            skip()
        }
    }

    /**
     * 清空展示内容,仅保留白色背景
     */
    fun emptyWhite(){
        // show and hide here are the imported extensions, not direct visibility assignments.
        this.show()
        errorIcon.hide()
        errorNotice.hide()
        errorTitle.hide()
        errorBt.hide()
    }
}
