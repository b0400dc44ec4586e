/*
 * Picks the file path for a picked media item: the plain path, replaced on Android Q and later by
 * androidQToPath, then by compressPath when compressed, and empty when Utils.checkEmpty flags it.
 */
@file:JvmName("LocaMediaKt")

package com.lordenia.zy.simonhome.element.kextend

import android.os.Build
import com.luck.picture.lib.entity.LocalMedia
import com.lordenia.zy.simonhome.utils.Utils

val LocalMedia.usePath: String
    get() {
        var useRealPath = path
        //判断Android10Q版本 如有需要请自行判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            useRealPath = androidQToPath
        }

        if (isCompressed) {
            useRealPath = compressPath
        }
        if (Utils.checkEmpty(useRealPath)) {
            useRealPath = ""
        }
        return useRealPath
    }
