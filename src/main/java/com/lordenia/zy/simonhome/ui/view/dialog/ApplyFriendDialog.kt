/*
 * Builds a dialog from the MyDialogFragment builder with a message, a text field filtered by
 * LengthFilter.lengthResult(40), and a confirm button. Setters return the builder for chaining.
 * The confirm lambda receives the dialog and the field's current text. The field takes focus when
 * the dialog shows, and InputUtils.dismissDelayIfShow is called with a delay of 100 after the
 * dialog is dismissed.
 */
package com.lordenia.zy.simonhome.ui.view.dialog

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.utils.InputUtils
import com.lordenia.zy.simonhome.utils.LengthFilter

class ApplyFriendDialog {

    class Builder(activity: FragmentActivity) : MyDialogFragment.Builder<Builder>(activity),
            BaseDialog.OnDismissListener, BaseDialog.OnShowListener {


        private val tvContent: TextView by lazy { findViewById<TextView>(R.id.tvContent) }
        private val etContent: TextView by lazy { findViewById<TextView>(R.id.etContent) }
        private val tvConfirm: TextView by lazy { findViewById<TextView>(R.id.tvConfirm) }

        init {
            // This must run before the filter line below, because the lazy etContent lookup needs
            // this layout to be in place.
            setContentView(R.layout.dialog_apply_friend)
            setAnimStyle(R.style.IOSAnimStyle)
            etContent.setFilters(arrayOf(LengthFilter.lengthResult(40)))
            addOnDismissListener(this)
            addOnShowListener(this)
        }

        fun setContent(content: String) =
                this.apply {
                    tvContent.text = content
                }

        fun setConfirmText(str: String) =
                this.apply {
                    tvConfirm.text = str
                }

        fun setConfirmListener(l: (dialog: BaseDialog, content: String) -> Unit) =
                this.apply {
                    tvConfirm.setOnClickListener {
                        // Reads the field when the button is tapped, not when the listener is set.
                        l(getDialog(), etContent.text.toString())
                    }
                }

        override fun onDismiss(dialog: BaseDialog) {
            InputUtils.dismissDelayIfShow(getActivity(), 100L)
        }

        override fun onShow(dialog: BaseDialog) {
            etContent.requestFocus()
        }

    }

}
