/*
 * Builds three tab entries for the tab layout, each with a null title and two mipmap icons, and
 * creates a new list on every call.
 */
package com.lordenia.zy.simonhome.ui.activity.user

import com.flyco.tablayout.listener.CustomTabEntity
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.beans.TabEntity

object ZhuYeTabEntitiesProvider : () -> ArrayList<CustomTabEntity> {

    override fun invoke(): ArrayList<CustomTabEntity> {
        val list: ArrayList<CustomTabEntity> = ArrayList()
        // Entry 0 sits at the same index as ZhuYePhotoFragment in ZhuYeFragmentListProvider.
        list.add(
            TabEntity(
                null,
                R.mipmap.geren_icon_picture_yew,
                R.mipmap.icon_picture
            )
        )
        // Entry 1 sits at the same index as ZhuYeMineFragment.
        list.add(
            TabEntity(
                null,
                R.mipmap.icon_jiesao,
                R.mipmap.sman_icon_geren
            )
        )
        // Entry 2 sits at the same index as ZhuYeQuanZiAndVideoFragment.
        list.add(
            TabEntity(
                null,
                R.mipmap.sman_icon_mengquan_yellow,
                R.mipmap.icon_mengquan
            )
        )
        return list
    }
}
