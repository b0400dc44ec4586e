/*
 * Builds a confirmation dialog with a content line, cancel and confirm buttons and an optional
 * hint button, all set up through chainable setters. Each listener receives the dialog and the
 * clicked view.
 */
package com.lordenia.zy.simonhome.ui.view.dialog

import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.lordenia.zy.simonhome.R

class ConfirmDialog {
    //Builder 内部类中增加成员变量并初始化
    class Builder(activity: FragmentActivity) : MyDialogFragment.Builder<Builder>(activity) {
        /**
         * lazy delays findViewById until first use, which comes in init after setContentView. A
         * plain initializer would run before the layout is set, since property initializers run
         * ahead of the later init block.
         */
        private val tvContent by lazy { findViewById<TextView>(R.id.tvContent) }
        private val tvCancel by lazy { findViewById<TextView>(R.id.tvCancel) }
        private val tvConfirm by lazy { findViewById<TextView>(R.id.tvConfirm) }
        private val tvOpenVip by lazy { findViewById<TextView>(R.id.tvOpenVip) }
        //初始化 Builder 内部类的构造函数
        init {
            setContentView(R.layout.dialog_confirm)
            setAnimStyle(R.style.IOSAnimStyle)

            // Default cancel action. setCancelListener replaces it, so after that the dialog
            // closes only if the callback dismisses it.
            tvCancel.setOnClickListener {
                dismiss()
            }
        }
        fun setContent(content: String): Builder {
            tvContent.text = content
            return this
        }
        fun setCancelText(str: String): Builder {
            tvCancel.text = str
            return this
        }
        fun setConfirmText(str: String): Builder {
            tvConfirm.text = str
            return this
        }
        fun setCancelListener(l: ((dialog: BaseDialog, view: View) -> Unit)): Builder {
            tvCancel.setOnClickListener {
                l(getDialog(), tvCancel)
            }
            return this
        }
        fun setConfirmListener(l: ((dialog: BaseDialog, view: View) -> Unit)): Builder {
            // Confirm gets no listener from init, so it has a click action only after this call.
            tvConfirm.setOnClickListener {
                l(getDialog(), tvConfirm)
            }
            return this
        }
        /**
         * 提示按钮
         */
        fun setHintListener(l: ((dialog: BaseDialog, view: View) -> Unit)): Builder {
            tvOpenVip.setOnClickListener {
                l(getDialog(), tvOpenVip)
            }
            // The hint button is made visible only once a listener is attached.
            tvOpenVip.visibility = View.VISIBLE
            return this
        }
    }
}
