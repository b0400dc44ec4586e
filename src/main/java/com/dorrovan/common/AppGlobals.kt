/*
 * Keeps process-wide state: the Application, looked up lazily by reflection, and mutable room
 * fields any caller may overwrite.
 */
package com.dorrovan.common

import android.app.Application

object AppGlobals {
    private var application: Application? = null
        get() {
            // The lookup runs only while field is null, so after a failed lookup the next read
            // tries again.
            if (field == null) {
                try {
                    val application =
                        Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                            .invoke(null)
                    field = application as Application
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return field
        }

    fun get(): Application? = application

    var roomSelfRole = 2

    var isSelfOnHostSeat = false

    var hostUserId = "0"

    var pkId = "0"
}
