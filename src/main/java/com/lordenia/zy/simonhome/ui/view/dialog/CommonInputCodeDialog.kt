/*
 * Builds a dialog where a code is typed across four EditText boxes, and hands the joined code to
 * an OnListener. The init block gives every box a TextWatcher. On input it moves focus forward, on
 * deletion it moves focus back, and it then calls getVerifyCode. getVerifyCode joins all boxes and
 * enables the positive button only when the joined text reaches four characters. The positive
 * click passes the stored code. show and dismiss wrap the base dialog with a keyboard show and
 * hide on the first box.
 */
package com.lordenia.zy.simonhome.ui.view.dialog

import android.text.Editable
import android.text.TextWatcher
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


class CommonInputCodeDialog {

    interface OnListener {

        fun onPositiveClick(dialog: BaseDialog, content: String)
    }

    class Builder(activity: FragmentActivity) : MyDialogFragment.Builder<Builder>(activity), View.OnClickListener {

        private val tvTitle: TextView

        private val mNegativeView: Button

        private val mPositiveView: Button

        private val etInput1: EditText
        private val etInput2: EditText

        private val etInput3: EditText

        private val etInput4: EditText

        private var mListener: OnListener? = null
        /**
         * Last joined code of four or more characters. getVerifyCode writes it only when the
         * length check passes, so clearing a box later leaves the earlier value in place.
         */
        private var code: String? = null

        private var mAutoDismiss: Boolean = true
        /**
         * Order matters here. The list index is the box position the watchers use to pick the next
         * or previous box. Index 0 is the box that the hint, text and keyboard calls use.
         */
        internal val editTextList = mutableListOf<EditText>()

        init {
            setContentView(R.layout.dialog_common_input_code_layout)
            setAnimStyle(R.style.IOSAnimStyle)

            tvTitle = findViewById<TextView>(R.id.tv_title)
            mNegativeView = findViewById<Button>(R.id.btn_negative)
            mPositiveView = findViewById<Button>(R.id.btn_positive)
            etInput1 = findViewById<EditText>(R.id.et_input1)
            etInput2 = findViewById<EditText>(R.id.et_input2)
            etInput3 = findViewById<EditText>(R.id.et_input3)
            etInput4 = findViewById<EditText>(R.id.et_input4)

            mNegativeView.setOnClickListener(this)
            mPositiveView.setOnClickListener(this)


            editTextList.add(etInput1)
            editTextList.add(etInput2)
            editTextList.add(etInput3)
            editTextList.add(etInput4)
            setCanceledOnTouchOutside(false)//点击外面取消
            editTextList.forEachIndexed { index, editText ->
                editText.requestFocus()
                // Each watcher captures its own index from forEachIndexed, so the shared handler
                // code knows which neighbour to focus.
                editText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // Example: typing into index 1 focuses index 2. Typing into index 3 keeps
                        // focus there, so index + 1 never runs past the list.
                        if (s != null && s.length > 0) { // 按下一个按键
                            when (index) {
                                3 -> {
                                    editTextList[index].requestFocus()
                                }
                                else -> {
                                    editTextList[index].clearFocus()
                                    editTextList[index + 1].requestFocus()
                                }
                            }
                        } else { // 删除一个字符
                            // Emptying index 2 moves focus to index 1. At index 0 focus stays, so
                            // index - 1 never goes below zero.
                            when (index) {
                                0 -> {
                                    editTextList[index].requestFocus()
                                }
                                else -> {
                                    editTextList[index].clearFocus()
                                    editTextList[index - 1].requestFocus()
                                }
                            }

                        }
                        // Runs after every change, so the positive button state follows the
                        // current contents.
                        getVerifyCode()
                    }

                })

            }
            // Default label set in init. A later setPositiveText on the builder replaces it.
            mPositiveView.text = "验证并注销"
            // The first pass runs with the boxes still empty, so the positive button starts
            // disabled. This overrides the clickable state that setOnClickListener turned on
            // above.
            getVerifyCode()
        }


        fun setTitle(@StringRes id: Int = RES_NULL, text: CharSequence = ""): Builder {
            tvTitle.text = if (id == RES_NULL) text else getString(id)
            return this
        }

        fun setInputHint(@StringRes id: Int = RES_NULL, text: CharSequence = ""): Builder {
            // Only the first box gets the hint.
            editTextList[0].hint = if (id == RES_NULL) text else getString(id)
            return this
        }

        fun setInputText(@StringRes id: Int = RES_NULL, text: CharSequence = ""): Builder {
            // setText fires the first box's watcher. A non-empty value therefore moves focus to
            // index 1 and reruns getVerifyCode.
            editTextList[0].setText(if (id == RES_NULL) text else getString(id))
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
         * With auto-dismiss on, the dialog closes before either branch runs.
         */
        override fun onClick(v: View) {
            if (mAutoDismiss) {
                dismiss()
            }

            when (v) {
                mPositiveView -> {
                    if (mListener != null) {
                        // The listener is optional. Without one, a positive click only does the
                        // auto-dismiss.
                        mListener!!.onPositiveClick(getDialog(), code.toString())
                    }
                }
                mNegativeView -> {
                    dismiss()
                }
            }
        }

        internal fun getVerifyCode() {
            val stringBuilder = StringBuilder()
            editTextList.forEach {
                stringBuilder.append(it.text.toString())
            }
            // Example: "1","2","3","" joins to "123", length 3, so the button turns gray and
            // unclickable. "1","2","3","4" gives "1234", which is stored in code, and the button
            // turns yellow and clickable.
            if (stringBuilder.toString().length < 4) {
                mPositiveView.setBackgroundResource(R.drawable.btn_shallow_gray_round)
                mPositiveView.isClickable = false

            } else {
                code = stringBuilder.toString()
                mPositiveView.setBackgroundResource(R.drawable.btn_yellow_round)
                mPositiveView.isClickable = true
            }
        }

        override fun show(): BaseDialog {
            // Requests the keyboard on the first box, then runs the base show.
            KeyboardUtil.showKeyboardWithCallback(editTextList[0], null)
            return super.show()
        }

        override fun dismiss() {

            // Hides the soft keyboard through the first box before the base dismiss.
            KeyboardUtil.hideKeyboard(context, editTextList[0])
            super.dismiss()
        }
    }

}
