/*
 * Builds Glide RequestOptions that show a fixed mipmap image while loading; placeHolder takes the
 * image id and sets no error image, while each numbered variant uses one image for both
 * placeholder and error.
 */
package com.lordenia.zy.simonhome.element

import com.bumptech.glide.request.RequestOptions
import com.lordenia.zy.simonhome.R

object MyOptions {

    fun placeHolder(id: Int = R.mipmap.icon_net_faild): RequestOptions {
        return RequestOptions().placeholder(id)
    }

    fun placeHolder2(): RequestOptions {
        return RequestOptions().placeholder(R.mipmap.img_default).error(R.mipmap.img_default)
    }

    fun placeHolder3(): RequestOptions {
        return RequestOptions().placeholder(R.mipmap.adv_placeholder).error(R.mipmap.adv_placeholder)
    }

    fun placeHolder4(): RequestOptions {
        return RequestOptions().placeholder(R.mipmap.icon_gift_normal).error(R.mipmap.icon_gift_normal)
    }
}
