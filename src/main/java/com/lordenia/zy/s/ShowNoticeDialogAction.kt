/*
 * Dialog click handler that only dismisses the given dialog, ignoring the clicked view.
 */
package com.lordenia.zy.s

import android.view.View
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog

object ShowNoticeDialogAction : (BaseDialog, View) -> Unit {
    override fun invoke(baseDialog: BaseDialog, it: View) {
        baseDialog.dismiss()
    }
}
