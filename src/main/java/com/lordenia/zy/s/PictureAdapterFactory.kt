/*
 * Builds FabuActivity's picture adapter: item_fabu layout, no initial data, MAX_COUNT capacity.
 */
package com.lordenia.zy.s

import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.adapter.PicFabuAdapter

object PictureAdapterFactory : () -> PicFabuAdapter {
    override fun invoke(): PicFabuAdapter {
        return PicFabuAdapter(R.layout.item_fabu, null, MAX_COUNT)
    }

}
