package com.velvadex.lib_base.utils

import android.content.Context
import device.oaid.AnonymousIdService

/**
 * Asks the device's anonymous-id service for the OAID and hands the answer ("" when the device
 * has none) to the listener.
 */
class OAIDHelper(private val listener: OaidListener) {

    interface OaidListener {
        fun onOaidResult(oaid: String)
    }

    fun getDeviceIds(context: Context) {
        // The answer comes through the callback, possibly after this method has returned.
        AnonymousIdService.requestOaid(context) { listener.onOaidResult(it) }
    }
}
