/*
 * Builds the same kind of confirm dialog from the dialog_confirm3 layout, with a setter that can
 * hide the close image. Init sets the layout and animation, then gives both the cancel text and
 * the close image a plain dismiss. The chained setters write text, change the close image's
 * visibility or replace click handlers.
 */
package com.lordenia.zy.simonhome.ui.view.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import com.lordenia.zy.simonhome.R

/**
 * 通用确定弹窗
 */
class ConfirmDialog3 {
    class Builder(activity: FragmentActivity) :
        MyDialogFragment.Builder<Builder>(activity) {
        /**
         * Lazy lookups resolve on first use, which must follow setContentView in init.
         */
        private val tvContent by lazy { findViewById<TextView>(R.id.tvContent) }
        private val tvCancel by lazy { findViewById<TextView>(R.id.tvCancel) }
        private val tvConfirm by lazy { findViewById<TextView>(R.id.tvConfirm) }
        //开通vip
        private val tvOpenVip by lazy { findViewById<TextView>(R.id.tvOpenVip) }
        private val imgCancel by lazy { findViewById<ImageView>(R.id.img_cancel) }


        init {
            // Runs before the click listeners below, which are the first reads of the lazy views.
            setContentView(R.layout.dialog_confirm3)
            setAnimStyle(R.style.IOSAnimStyle)
            tvCancel.setOnClickListener { dismiss() }
            imgCancel.setOnClickListener { dismiss() }

        }

        fun setContent(content: String): Builder {
            tvContent.text = content
            return this
        }

        /**
         * Expects a View visibility constant; for example, View.GONE hides the close image and
         * frees its space, leaving tvCancel as the remaining view that dismisses by default.
         */
        fun setCancelShow(visible:Int): Builder {
            imgCancel.visibility = visible
            return this
        }
        fun setCancelText(str:String): Builder {
            tvCancel.text = str
            return this
        }

        fun setConfirmText(str:String): Builder {
            tvConfirm.text = str
            return this
        }

        /**
         * Overrides the default dismiss on tvCancel, so the lambda must close the dialog itself if
         * that is wanted.
         */
        fun setCancelListener(l: (BaseDialog, View) -> Unit): Builder {
            tvCancel.setOnClickListener { l.invoke(getDialog(), tvCancel) }
            return this
        }

        fun setConfirmListener(l: (BaseDialog, View) -> Unit): Builder {
            tvConfirm.setOnClickListener { l.invoke(getDialog(), tvConfirm) }
            return this
        }
        /**
         * Shows tvOpenVip as well as wiring its click.
         */
        fun setHintListener(l: (BaseDialog, View) -> Unit): Builder {
            tvOpenVip.setOnClickListener { l.invoke(getDialog(), tvOpenVip) }
            tvOpenVip.visibility = View.VISIBLE
            return this
        }

    }
}
