/*
 * Builds a titled confirm dialog from the dialog_confirm4 layout. Init sets the layout and
 * animation, then makes the cancel text dismiss; this variant has no close image or extra link.
 * Chained setters fill in title, message and button texts, or replace the cancel and confirm
 * handlers.
 */
package com.lordenia.zy.simonhome.ui.view.dialog

import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import com.lordenia.zy.simonhome.R

/**
 * 通用确定弹窗
 */
class ConfirmDialog4 {
    class Builder(activity: FragmentActivity) :
        MyDialogFragment.Builder<Builder>(activity) {
        /**
         * Resolved lazily on first access, after init has set the layout.
         */
        private val tvContent by lazy { findViewById<TextView>(R.id.tvContent) }
        private val tvCancel by lazy { findViewById<TextView>(R.id.tvCancel) }
        private val tvConfirm by lazy { findViewById<TextView>(R.id.tvConfirm) }
        private val tvTitle by lazy { findViewById<TextView>(R.id.tvTitle) }
        init {
            setContentView(R.layout.dialog_confirm4)
            setAnimStyle(R.style.IOSAnimStyle)
            // tvCancel is the only view this builder wires to dismiss by default.
            tvCancel.setOnClickListener { dismiss() }
        }

        fun setContent(content: String): Builder {
            tvContent.text = content
            return this
        }
        fun setTitle(content: String): Builder {
            tvTitle.text = content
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
         * Replacing this handler removes the default dismiss, so the lambda decides whether the
         * dialog closes.
         */
        fun setCancelListener(l: (BaseDialog, View) -> Unit): Builder {
            tvCancel.setOnClickListener { l.invoke(getDialog(), tvCancel) }
            return this
        }

        /**
         * The confirm text has no default handler, so taps do nothing until this is called.
         */
        fun setConfirmListener(l: (BaseDialog, View) -> Unit): Builder {
            tvConfirm.setOnClickListener { l.invoke(getDialog(), tvConfirm) }
            return this
        }
    }
}
