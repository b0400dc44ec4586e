/*
 * Dialog click handler that dismisses the dialog, shows loading and asks the activity's view model
 * to add to the blacklist.
 */
package com.lordenia.zy.simonhome.ui.activity.user

import android.view.View
import com.dorrovan.common.loading.LoadingHelper
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog

class ZhuYeBlackListConfirm(private val activity: ZhuYeActivity) : (BaseDialog, View) -> Unit {

    override fun invoke(d: BaseDialog, v: View) {
        d.dismiss()
        LoadingHelper.show()
        activity.viewModel.addBlackList()
        // The flag is set as soon as the request is sent, not when it succeeds.
        activity.black = 1
    }
}
