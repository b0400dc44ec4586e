/*
 * Supplies AudioRoomViewModel as a no-argument function. Each call goes through a
 * ViewModelProvider scoped to the fragment, so repeated calls return the same stored instance.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.fragment

import androidx.lifecycle.ViewModelProvider
import com.lordenia.zy.simonhome.ui.activity.fm.view_model.AudioRoomViewModel

internal class AudioRoomViewModelInitializer(
    private val audioFragment: AudioManinFragment,
) : () -> AudioRoomViewModel {
    override fun invoke(): AudioRoomViewModel {
        return ViewModelProvider(audioFragment).get(AudioRoomViewModel::class.java)
    }
}
