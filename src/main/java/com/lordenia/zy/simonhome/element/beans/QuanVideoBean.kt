/*
 * Holds one video post record as mutable constructor properties, all Strings except the Int fields
 * isSub and isZan; Serializable, so instances can go through Java object serialization.
 */
package com.lordenia.zy.simonhome.element.beans

import java.io.Serializable

data class QuanVideoBean(
    var content: String,
    var createdAt: String,
    var id: String,
    var isSub: Int,
    var isTop: String,
    var isZan: Int,
    var userAge: String,
    var userAttr: String,
    var userAvatar: String,
    var userId: String,
    var userNickname: String,
    var userSex: String,
    var videoImage: String,
    var videoUrl: String,
    var zanNum: String,
    var commentNum: String,
    var updatedAt: String,
    var sex: String,
    var status: String
) : Serializable
