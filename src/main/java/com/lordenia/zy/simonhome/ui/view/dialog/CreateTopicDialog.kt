/*
 * Builds the create-topic dialog from the dialog_create_topic layout, with chainable setters for
 * the message and for the cancel and confirm labels. No click handling is installed at
 * construction, so neither button reacts, not even to close the dialog, until setCancelListener or
 * setConfirmListener attaches a callback that receives the dialog and the tapped view.
 */
package com.lordenia.zy.simonhome.ui.view.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.lordenia.zy.simonhome.R

/**
 * desc   : 创建话题对话框
 */
class CreateTopicDialog {


        class Builder(activity: FragmentActivity) : MyDialogFragment.Builder<Builder>(activity) {

                /**
                 * Resolved lazily, so each lookup happens on first use, after init has set the
                 * layout.
                 */
                private val tvContent: TextView by lazy { findViewById(R.id.tv_content) }
                private val tvCancel: TextView by lazy { findViewById(R.id.tvCancel) }
                private val tvConfirm: TextView by lazy { findViewById(R.id.tvConfirm) }
                private val tvOpenVip: TextView by lazy { findViewById(R.id.tvOpenVip) }
                private val imgCancel: ImageView by lazy { findViewById(R.id.img_cancel) }

                init {
                        setContentView(R.layout.dialog_create_topic)
                        setAnimStyle(R.style.IOSAnimStyle)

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

                /**
                 * 设置取消按钮监听
                 */
                fun setCancelListener(l: (dialog: BaseDialog, view: View) -> Unit): Builder {
                        // The callback decides everything, including whether the dialog closes,
                        // and calling this again replaces the earlier callback.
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
                        // The upgrade link becomes visible only once a handler is attached here,
                        // so it never shows without something to run.
                        tvOpenVip.setOnClickListener { l.invoke(dialog, tvOpenVip) }
                        tvOpenVip.visibility = View.VISIBLE
                        return this
                }

        }
}
