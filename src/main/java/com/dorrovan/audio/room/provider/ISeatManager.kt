/*
 * Seat control actions: mic mute, seat lock, stepping down and up.
 */
package com.dorrovan.audio.room.provider

interface ISeatManager {
    fun micStatus(isCloseMic: Boolean)

    fun seatStatus(isLockSeat: Boolean)

    fun downSeat()//下麦

    fun upSeat()//上麦
}
