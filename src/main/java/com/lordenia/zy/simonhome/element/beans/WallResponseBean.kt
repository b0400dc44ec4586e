package com.lordenia.zy.simonhome.element.beans

import com.lordenia.zy.simonhome.net.BaseResult

import java.io.Serializable

/**
 * @packageName: com.lordenia.zy.simonhome.element.beans
 * @description: 首页墙响应数据
 */
class WallResponseBean (
    var data: WallListBean
): BaseResult(), Serializable
