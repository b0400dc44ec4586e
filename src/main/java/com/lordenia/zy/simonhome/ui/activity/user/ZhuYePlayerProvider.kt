/*
 * Hands out the player from VoicePlayer.getInstance() each time it is invoked.
 */
package com.lordenia.zy.simonhome.ui.activity.user

import com.lordenia.zy.simonhome.utils.VoicePlayer

object ZhuYePlayerProvider : () -> VoicePlayer {

    override fun invoke(): VoicePlayer {
        return VoicePlayer.getInstance()
    }
}
