/*
 * Builds a confirmation dialog from the dialog_confirm5 layout with a title, a message, cancel and
 * confirm labels, a close icon and an optional upgrade link. Each setter writes straight into its
 * view and returns the builder, so calls chain before the dialog is shown. The cancel text and the
 * close icon dismiss by default, and the listener setters attach callbacks that receive the dialog
 * and the tapped view.
 */
package com.lordenia.zy.simonhome.ui.view.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.lordenia.zy.simonhome.R

/**
 * desc   : 确认对话框
 */
class ConfirmDialog5 {

    class Builder(activity: FragmentActivity) : MyDialogFragment.Builder<Builder>(activity) {
        /**
         * Each view is looked up lazily on first access, and the init block makes that first
         * access happen only after setContentView has installed the layout.
         */
        private val tvtitle: TextView by lazy { findViewById(R.id.tv_title) }
        private val tvContent: TextView by lazy { findViewById(R.id.tv_content) }
        private val tvCancel: TextView by lazy { findViewById(R.id.tvCancel) }
        private val tvConfirm: TextView by lazy { findViewById(R.id.tvConfirm) }
        private val tvOpenVip: TextView by lazy { findViewById(R.id.tvOpenVip) }
private val imgCancel:ImageView by lazy{findViewById(R.id.img_cancel)}
        init {
            setContentView(R.layout.dialog_confirm5)
            setAnimStyle(R.style.IOSAnimStyle)
            // This is only the default handler: setCancelListener replaces it, because a view
            // keeps one click listener, so a custom cancel callback must dismiss the dialog itself
            // if it should close.
            tvCancel.setOnClickListener { dismiss() }
            imgCancel.setOnClickListener { dismiss() }

        }
        fun setContent(content:String):Builder{
            tvContent.text=content
            return this
        }
        fun setTitle(title:String):Builder{
            tvtitle.text=title
            return this
        }

        /**
         * Takes a View visibility constant such as View.GONE and applies it to the close icon
         * only, not to the cancel text.
         */
        fun setCancelShow(visible:Int):Builder{
            imgCancel.visibility =visible
            return this
        }
        fun setCancelText(str: String):Builder{
            tvCancel.text=str
            return this
        }
        fun setConfirmText(str: String):Builder{
            tvConfirm.text=str
            return this
        }

        /**
         * 设置取消按钮监听
         */
        fun setCancelListener(l: (dialog: BaseDialog, view: View) -> Unit): Builder {
            tvCancel.setOnClickListener { l.invoke(dialog, tvCancel) }
            return this
        }

        /**
         * 设置确认按钮监听
         */
        fun setConfirmListener(l: (dialog: BaseDialog, view: View) -> Unit): Builder {
            tvConfirm.setOnClickListener { l.invoke(dialog, tvConfirm) }
            return this
        }

        /**
         * 点击开通全功能
         */
        fun setHintListener(l: (dialog: BaseDialog, view: View) -> Unit): Builder {
            tvOpenVip.setOnClickListener { l.invoke(dialog, tvOpenVip) }
            tvOpenVip.visibility = View.VISIBLE
            return this
        }

    }
}
