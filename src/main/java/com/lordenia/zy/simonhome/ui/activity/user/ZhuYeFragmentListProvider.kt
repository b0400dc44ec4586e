/*
 * Supplies a freshly built list of three page fragments on every call, so no fragment instance is
 * shared between calls.
 */
package com.lordenia.zy.simonhome.ui.activity.user

import androidx.fragment.app.Fragment
import com.lordenia.zy.simonhome.ui.fragment.zhuye.ZhuYeMineFragment
import com.lordenia.zy.simonhome.ui.fragment.zhuye.ZhuYePhotoFragment
import com.lordenia.zy.simonhome.ui.fragment.zhuye.ZhuYeQuanZiAndVideoFragment

object ZhuYeFragmentListProvider : () -> ArrayList<Fragment> {

    override fun invoke(): ArrayList<Fragment> {
        // Insertion order fixes the page index: photo at 0, mine at 1, QuanZi-and-video at 2.
        val list: ArrayList<Fragment> = ArrayList()
        list.add(ZhuYePhotoFragment())
        list.add(ZhuYeMineFragment())
        list.add(ZhuYeQuanZiAndVideoFragment())
        return list
    }
}
