/*
 * Broadcast receiver that logs the intent's "referrer" extra, then notifies InstallTracker; the
 * referrer value itself is not passed along.
 */
package com.velvadex.common

import sdk.core.manager.install.InstallTracker
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class SingleInstallBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Log.d("dev", "SingleInstallBroadcastReceiver->onReceive->第18行:${intent.getStringExtra("referrer")}")
        InstallTracker.onReferrerReceived()
    }
}
