package com.velvadex.common.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.velvadex.common.CommonApp

/** Started by a tap on the widget: opens the app's main activity and stops. */
class MainService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A service has no task of its own, so the activity is started with
        // FLAG_ACTIVITY_NEW_TASK.
        startActivity(Intent(this, CommonApp.getInstance().getMainActivityClass()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        // With startId, the service stops only if no later start has arrived.
        stopSelf(startId)
        // If the process is killed, the service is not restarted.
        return START_NOT_STICKY
    }
}
