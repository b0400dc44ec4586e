/*
 * Keeps the audio fragment's seat flags, the global host id and the microphone in step with seat
 * updates from a SeatsGroupLayout. The host callback records who holds the host seat and whether
 * that is the local user. The seat-list callback looks for the local user among the ordinary
 * seats. In both, a seat status of "2" closes the mic through the AIDL interface, shows the closed
 * icon and stores "0" in currentMicStatus; any other status opens the mic and stores "1". The mic
 * button stays visible only while the local user holds a seat or the host seat.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.fragment

import android.util.Log
import android.view.View
import com.dorrovan.audio.room.view.SeatsGroupLayout
import com.dorrovan.audio.room.view.VCUserInfo
import com.dorrovan.common.AppGlobals
import com.lordenia.zy.simonhome.R

internal class AudioManinSeatChangeListener(
    private val audioFragment: AudioManinFragment,
) : SeatsGroupLayout.SeatChangeListener {
    override fun onSeatHostChange(vcUserInfo: VCUserInfo?) {

        if (vcUserInfo?.userId?.isEmpty()!!){
            audioFragment.isSelfOnHostSeat = false
        }
        AppGlobals.hostUserId = vcUserInfo.userId.toString()
        // The global flag and the fragment flag both get the result of this same comparison.
        AppGlobals.isSelfOnHostSeat = audioFragment.mSelfUserId == vcUserInfo.userId
        audioFragment.isSelfOnHostSeat = audioFragment.mSelfUserId == vcUserInfo.userId
        if (audioFragment.isSelfOnHostSeat){
            audioFragment.currentMicStatus = if (vcUserInfo?.seatStatus.equals("2")){
                audioFragment.iMyAidlInterface?.openOrCloseMic(false)
                audioFragment.ivMic.setImageResource(R.mipmap.icon_close_mic)
                "0"
            }else{
                audioFragment.iMyAidlInterface?.openOrCloseMic(true)
                audioFragment.ivMic.setImageResource(R.mipmap.icon_open_mic3)
                "1"
            }
            audioFragment.ivMic.visibility = View.VISIBLE
        }else{
            audioFragment.iMyAidlInterface?.openOrCloseMic(false)
            audioFragment.ivMic.visibility = View.GONE
        }
    }

    override fun onSeatChange(vcUserInfoList: MutableList<VCUserInfo>?) {
        // The flag is reset before the scan, so a user who has left every seat ends up false. The
        // loop stops at the first match.
        audioFragment.isSelfOnSeat = false
        val size = vcUserInfoList!!.size
        if (size > 0) {
            for (i in 0 until size) {
                Log.i("JonLee_AudioMain", "initListener: ${vcUserInfoList[i].userName}")

                if (audioFragment.mSelfUserId == vcUserInfoList[i].userId) {
                    audioFragment.isSelfOnSeat = true
                    audioFragment.currentMicStatus = if (vcUserInfoList[i].seatStatus.equals("2")){
                        audioFragment.iMyAidlInterface?.openOrCloseMic(false)
                        audioFragment.ivMic.setImageResource(R.mipmap.icon_close_mic)
                        "0"
                    }else{
                        audioFragment.iMyAidlInterface?.openOrCloseMic(true)
                        audioFragment.ivMic.setImageResource(R.mipmap.icon_open_mic3)
                        "1"
                    }
                    break
                }

            }
        }
        // This check also reads isSelfOnHostSeat, which onSeatHostChange sets, so the host keeps
        // the mic button even when absent from this list.
        if (!audioFragment.isSelfOnSeat && !audioFragment.isSelfOnHostSeat) {
            audioFragment.iMyAidlInterface?.openOrCloseMic(false)
            audioFragment.ivMic.visibility = View.GONE
        }else{
            audioFragment.ivMic.visibility = View.VISIBLE
        }

    }

}
