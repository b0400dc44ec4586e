/*
 * Builds a confirm dialog from the dialog_confirm2 layout. The Builder sets the layout and
 * animation in its init block, then its chained setters fill in text or swap click handlers on
 * views it looks up lazily. The cancel text and the close image both dismiss by default until a
 * caller replaces the cancel handler.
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
class ConfirmDialog2 {
    class Builder(activity: FragmentActivity) :
        MyDialogFragment.Builder<Builder>(activity) {
        /**
         * Each view is found on first access, so these lookups only work after setContentView in
         * init has run.
         */
        private val tvContent by lazy { findViewById<TextView>(R.id.tvContent) }
        private val tvCancel by lazy { findViewById<TextView>(R.id.tvCancel) }
        private val tvConfirm by lazy { findViewById<TextView>(R.id.tvConfirm) }
        //开通vip
        private val tvOpenVip by lazy { findViewById<TextView>(R.id.tvOpenVip) }
        private val imgCancel by lazy { findViewById<ImageView>(R.id.img_cancel) }

        init {
            // Must come before any lazy view is read, because the listener lines below are the
            // first to touch tvCancel and imgCancel.
            setContentView(R.layout.dialog_confirm2)
            setAnimStyle(R.style.IOSAnimStyle)
            tvCancel.setOnClickListener { dismiss() }
            imgCancel.setOnClickListener { dismiss() }

        }

        fun setContent(content: String): Builder {
            tvContent.text = content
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
         * Replaces the default dismiss handler on tvCancel, since a view keeps one click listener,
         * so the dialog stays open unless the lambda dismisses it; imgCancel still dismisses.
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
         * Also sets tvOpenVip to VISIBLE, so one call both shows the view and gives it its
         * handler.
         */
        fun setHintListener(l: (BaseDialog, View) -> Unit): Builder {
            tvOpenVip.setOnClickListener { l.invoke(getDialog(), tvOpenVip) }
            tvOpenVip.visibility = View.VISIBLE
            return this
        }

    }
}
