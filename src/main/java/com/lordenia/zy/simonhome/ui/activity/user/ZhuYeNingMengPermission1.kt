/*
 * Permission callback that calls checkNingMeng with mode 1 for the bean's user only when every
 * requested permission is granted, and closes the activity otherwise.
 */
package com.lordenia.zy.simonhome.ui.activity.user

import com.hjq.permissions.OnPermission
import com.lordenia.zy.simonhome.element.beans.AnchorDialogBean

class ZhuYeNingMengPermission1(private val activity: ZhuYeActivity, private val bean: AnchorDialogBean.DataBean) : OnPermission {

    override fun hasPermission(granted: MutableList<String>, all: Boolean) {
        if (all) {
            activity.viewModel.checkNingMeng(bean.userId, 1)
        } else {
            activity.finish()
        }
    }

    override fun noPermission(denied: MutableList<String>, quick: Boolean) {
        activity.finish()
    }
}
