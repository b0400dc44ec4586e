/*
 * Handles the admin-delete confirmation prompt: confirming calls the activity view model's
 * adminDelete and closes the dialog, and cancelling only closes it.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi

import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog
import com.lordenia.zy.simonhome.ui.view.dialog.Message3Dialog

class AdminDeleteListener(private val activity: NewQuanDetailActivity) : Message3Dialog.OnListener {
    override fun onConfirm(dialog: BaseDialog) {
        activity.viewModel.adminDelete()
        dialog.dismiss()
    }

    override fun onCancel(dialog: BaseDialog) {
        dialog.dismiss()
    }
}
