/*
 * Shows a report menu with four fixed reasons; choosing one forwards the dialog, index and label
 * to the caller's listener, while cancelling only dismisses the dialog and never reaches the
 * caller.
 */
package com.lordenia.zy.simonhome.element

import androidx.fragment.app.FragmentActivity
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog
import com.lordenia.zy.simonhome.ui.view.dialog.MenuDialog

object DialogUtil {

    fun showReportDialog(activity: FragmentActivity, listener :MenuDialog.OnListener<String>) {

        /**
         *   举报
         */
        MenuDialog.Builder(activity)
             .setList(listOf("垃圾信息", "色情" ,"广告", "其他"))
             .setListener(object : MenuDialog.OnListener<String>{
                 override fun onSelected(
                     dialog: BaseDialog?,
                     position: Int,
                     t: String?
                 ) {
                     listener.onSelected(dialog, position, t)
                 }

                 override fun onCancel(dialog: BaseDialog?) {
                     // The caller's onCancel is not forwarded, so cancel handling lives only here.
                     dialog?.dismiss()
                 }
             })
            .show()
    }
}
