/*
 * Builds an input dialog with a title, one EditText and positive and negative buttons, and reports
 * the typed text through OnListener. The setters set labels, hint and initial text and return the
 * builder for chaining. onClick handles both buttons. show and dismiss wrap the base dialog with a
 * keyboard show and hide on the input.
 */
package com.lordenia.zy.simonhome.ui.view.dialog

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity

import com.lordenia.zy.simonhome.R

import iknow.android.utils.KeyboardUtil

@Suppress("PrivatePropertyName")
private const val RES_NULL: Int = -1


class CommonInputDialog {

    interface OnListener {

        fun onPositiveClick(dialog: BaseDialog, content: String)
    }

    class Builder(activity: FragmentActivity) : MyDialogFragment.Builder<Builder>(activity), View.OnClickListener {

        private val tvTitle: TextView

        private val mNegativeView: Button

        private val mPositiveView: Button

        private val etInput: EditText

        private var mListener: OnListener? = null

        /**
         * True by default, so any button click closes the dialog before its own branch runs.
         */
        private var mAutoDismiss: Boolean = true

        init {
            setContentView(R.layout.dialog_common_input_layout)
            setAnimStyle(R.style.IOSAnimStyle)

            tvTitle = findViewById<TextView>(R.id.tv_title)
            mNegativeView = findViewById<Button>(R.id.btn_negative)
            mPositiveView = findViewById<Button>(R.id.btn_positive)
            etInput = findViewById<EditText>(R.id.et_input)

            mNegativeView.setOnClickListener(this)
            mPositiveView.setOnClickListener(this)
            setCanceledOnTouchOutside(false)//点击外面取消
        }


        fun setTitle(@StringRes id: Int = RES_NULL, text: CharSequence = ""): Builder {
            tvTitle.text = if (id == RES_NULL) text else getString(id)
            return this
        }

        fun setInputHint(@StringRes id: Int = RES_NULL, text: CharSequence = ""): Builder {
            etInput.hint = if (id == RES_NULL) text else getString(id)
            return this
        }

        fun setInputText(@StringRes id: Int = RES_NULL, text: CharSequence = ""): Builder {
            // Fills the field. The hint shows only while the field is empty.
            etInput.setText(if (id == RES_NULL) text else getString(id))
            return this
        }


        fun setPositiveText(@StringRes id: Int = RES_NULL, text: CharSequence = ""): Builder {
            mPositiveView.text = if (id == RES_NULL) text else getString(id)
            return this
        }

        fun setNegativeText(@StringRes id: Int = RES_NULL, text: CharSequence = ""): Builder {
            mNegativeView.text = if (id == RES_NULL) text else getString(id)
            return this
        }

        fun setAutoDismiss(autoDismiss: Boolean): Builder {
            mAutoDismiss = autoDismiss
            return this
        }

        fun setOnclickListener(listener: OnListener): Builder {
            mListener = listener
            return this
        }

        /**
         * Dismiss comes first when mAutoDismiss is set. The input text is still read afterwards in
         * the positive branch.
         */
        override fun onClick(v: View) {
            if (mAutoDismiss) {
                dismiss()
            }

            when (v) {
                mPositiveView -> {
                    if (mListener != null) {
                        // Text is read at click time with no length check, so the listener may
                        // receive an empty string.
                        mListener!!.onPositiveClick(getDialog(), etInput.text.toString())
                    }
                }
                // The negative button dismisses even when auto-dismiss is turned off.
                mNegativeView -> {
                    dismiss()
                }
            }
        }

        override fun show(): BaseDialog {
            // Asks for the keyboard on etInput, then shows the dialog.
            KeyboardUtil.showKeyboardWithCallback(etInput, null)
            return super.show()
        }

        override fun dismiss() {

            // Hides the keyboard from etInput before the base dismiss.
            KeyboardUtil.hideKeyboard(context, etInput)
            super.dismiss()
        }
    }

}
