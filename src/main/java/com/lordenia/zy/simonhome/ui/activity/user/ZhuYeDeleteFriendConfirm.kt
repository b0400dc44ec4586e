/*
 * Dialog click handler that dismisses the dialog and then asks the activity's view model to delete
 * the friend, without showing loading.
 */
package com.lordenia.zy.simonhome.ui.activity.user

import android.view.View
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog

class ZhuYeDeleteFriendConfirm(private val activity: ZhuYeActivity) : (BaseDialog, View) -> Unit {

    override fun invoke(d: BaseDialog, v: View) {
        d.dismiss()
        activity.viewModel.deleteFriend()
    }
}
