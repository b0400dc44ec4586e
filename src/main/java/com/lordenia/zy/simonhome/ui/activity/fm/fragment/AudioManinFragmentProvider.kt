/*
 * Function object that builds the main-panel AudioMainProvider from the fragment's user id and
 * room id, with a new provider on each call.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.fragment

import com.lordenia.zy.simonhome.ui.activity.fm.providers.AudioMainProvider

internal class AudioManinFragmentProvider(private val fragment: AudioManinFragment) :
    () -> AudioMainProvider {
    override fun invoke(): AudioMainProvider {
        // 创建主面板Provider
        return AudioMainProvider(fragment.mSelfUserId, fragment.roomId,
            AudioManinFragmentProviderListener(fragment)
        )
    }
}
