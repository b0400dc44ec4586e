/*
 * Sends content published from the main panel to the view model as a room-setting commit for the
 * fragment's room, with the other setting arguments left null.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.fragment

import com.lordenia.zy.simonhome.ui.activity.fm.providers.AudioMainProvider

class AudioManinFragmentProviderListener(private val fragment: AudioManinFragment) : AudioMainProvider.MainProviderListener {
    override fun onPublishCallback(content: String) {
        fragment.audioRoomViewModel.commitRoomSetting(
            null, fragment.roomId, null, content, null, null)
    }
}
