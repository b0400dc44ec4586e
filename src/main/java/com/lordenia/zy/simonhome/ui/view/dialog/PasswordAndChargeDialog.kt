/*
 * Builds a modal password dialog for joining a room by paying lemons. The Builder inflates the
 * layout, binds its views and routes both buttons to its own onClick in init. Setters fill the
 * highlighted title and live time, and store the listener and auto-dismiss flag. Confirm passes
 * the typed password to OnListener, and cancel closes the dialog. show and dismiss bracket the
 * dialog with showing and hiding the keyboard for the password field.
 */
package com.lordenia.zy.simonhome.ui.view.dialog

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.lordenia.zy.simonhome.R

import iknow.android.utils.KeyboardUtil

class PasswordAndChargeDialog {
    interface OnListener{
        /**
         * 确定按钮被点击了
         *
         * @param dialog        对话框
         * @param password        用户输入密码
         */
        fun onConfirm(dialog: BaseDialog, password: String)
    }
   class Builder(activity: FragmentActivity): MyDialogFragment.Builder<Builder>(activity),
        View.OnClickListener{
       private val tvTitleTip: TextView
       private val tvLiveTime: TextView
       private val leftButton: LinearLayout
       private val mCancelView: TextView
       private val mConfirmView: TextView
       private val etInput: EditText
       /**
        * When true, every button click closes the dialog first; set it to false to keep the dialog
        * open so the confirm listener can decide.
        */
       private var mAutoDismiss = true
       private var mListener: OnListener? = null
        init {
                // The content view must be set before the findViewById calls below, because they
                // look up views inside it.
                setContentView(R.layout.dialog_password_charge_layout)
                setAnimStyle(R.style.IOSAnimStyle)
                tvTitleTip = findViewById(R.id.tv_title_tip)
                tvLiveTime = findViewById(R.id.tv_live_time)
                leftButton = findViewById(R.id.leftButton)
                mCancelView = findViewById(R.id.btnLeft)
                mConfirmView = findViewById(R.id.btnRight)
                etInput = findViewById(R.id.et_input_password)
                mCancelView.setOnClickListener(this)
                mConfirmView.setOnClickListener(this)
                // 设置点击外部是否可关闭
                setCanceledOnTouchOutside(false)
            }
        fun setLemonNum(lemonNum: String):Builder{
            var str = "输入密码并支付【${lemonNum} 柠檬】即可加入房间"
            val spannableStr = SpannableString(str)
            // 应用ForegroundColorSpan到特定文本范围
            spannableStr.setSpan(
                ForegroundColorSpan(getColor(R.color.yellow_text)),
                7,
                str.length-6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvTitleTip.text = spannableStr
            return this
        }

        fun setLiveTime(liveTime: String): Builder {
            tvLiveTime.text = "（已直播：" + liveTime+"）"
            return this
        }

        fun setAutoDismiss(dismiss: Boolean): Builder {
            mAutoDismiss = dismiss
            return this
        }

        fun setListener(listener: OnListener): Builder{
            mListener = listener
            return this
        }

        override fun onClick(v: View) {
            if (mAutoDismiss) {
                dismiss()
            }
            // Cancel always dismisses, even with auto-dismiss off. Confirm with no listener set
            // does nothing beyond the optional dismiss.
            when(v){
                mConfirmView->{
                    mListener?.onConfirm(getDialog(),etInput.text.toString())
                }
                mCancelView-> {
                    dismiss()
                }
            }
        }

        override fun show(): BaseDialog {
           KeyboardUtil.showKeyboardWithCallback(etInput,null)
            return super.show()
        }

        override fun dismiss() {
            KeyboardUtil.hideKeyboard(context,etInput)
            super.dismiss()
        }
    }
}
