/*
 * Passes the application to ContextHolder.init once the app is created.
 */
package com.velvadex.lib_base.bases

import android.app.Application
import sdk.core.util.storage.ContextHolder

open class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        ContextHolder.init(this)
    }
}
