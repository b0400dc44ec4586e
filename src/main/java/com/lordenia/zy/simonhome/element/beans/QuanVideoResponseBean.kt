/*
 * Extends BaseResult with a mutable data property holding a QuanVideoListBean.
 */
package com.lordenia.zy.simonhome.element.beans

import com.lordenia.zy.simonhome.net.BaseResult

import java.io.Serializable

class QuanVideoResponseBean(
    var data: QuanVideoListBean
) :
    BaseResult(), Serializable
