/*
 * Shows a modal dialog that takes a four-character code and reports it through OnListener when
 * confirmed. The confirm button stays gray and unclickable until the input holds exactly four
 * characters. Showing the dialog raises the soft keyboard on the input, and every dismissal
 * through this builder hides it again.
 */
package com.lordenia.zy.simonhome.ui.view.dialog

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.ui.view.edittext.VCEditText

import iknow.android.utils.KeyboardUtil

/**
 * desc   : 输入对话框
 */
class InputDialog   {

    interface OnListener {

        /**
         * 点击确定时回调
         *
         * @param dialog            对话框对象
         * @param password          输入的密码
         */
        fun onConfirm(dialog: BaseDialog, password: String)
    }

    class Builder(activity: FragmentActivity) : MyDialogFragment.Builder<Builder>(activity), View.OnClickListener {

        // the layout must be set before the views below are looked up
        init {
            setContentView(R.layout.dialog_input_layout)
            setAnimStyle(R.style.IOSAnimStyle)
        }

        private val tvTitle: TextView =findViewById(R.id.tv_title)

        private val leftButton: LinearLayout =findViewById(R.id.leftButton)
        private val mCancelView: TextView =findViewById(R.id.btnLeft)

        private val mConfirmView: TextView =findViewById(R.id.btnRight)

        private val etInput: VCEditText =findViewById(R.id.vc_edit_text)

        private var mListener: OnListener? = null
        /**
         * When false, confirming leaves the dialog open and the caller must close it, for example
         * from inside onConfirm.
         */
        private var mAutoDismiss = true

        init {
            mCancelView.setOnClickListener(this)
            mConfirmView.setOnClickListener(this)
            // Touches outside the dialog do not close it.
            setCanceledOnTouchOutside(false)
            // This must come after setOnClickListener, which marks a view clickable again;
            // otherwise confirm would respond to an empty input.
            mConfirmView.isClickable=false
            etInput.addTextChangeListener { s ->
                if (s.length==4) {
                    mConfirmView.setBackgroundResource(R.drawable.bg_yellow_on_round);
                    mConfirmView.isClickable=true

                } else {
                    mConfirmView.setBackgroundResource(R.drawable.bg_gray_on_round);
                    mConfirmView.isClickable=false

                }
            }

        }

        fun setTitle(id: Int): Builder {
            tvTitle.text =getString(id)
            return this
        }

        fun setAutoDismiss(dismiss: Boolean): Builder {
            mAutoDismiss = dismiss
            return this
        }

        fun setListener(listener: OnListener): Builder {
            mListener = listener
            return this
        }

        override fun onClick(v: View) {
            if (v === mConfirmView) {
                if (mListener != null) {
                    // Passes the entered code as a string; with no listener set, confirm only
                    // dismisses, and only when auto-dismiss is on.
                    mListener!!.onConfirm(dialog, etInput.getCodeText().toString())
                }
                // Confirm closes the dialog after notifying the listener when auto-dismiss is on.
                if (mAutoDismiss) {
                    dismiss()
                }
            }else if (v === mCancelView) {
                dismiss()
            }

        }

        override fun show(): BaseDialog {
            // 显示软键盘
            KeyboardUtil.showKeyboardWithCallback(etInput, null)
            return super.show()
        }

        override fun dismiss() {
            // 隐藏软键盘
            KeyboardUtil.hideKeyboard(context, etInput)
            super.dismiss()
        }

    }
}
