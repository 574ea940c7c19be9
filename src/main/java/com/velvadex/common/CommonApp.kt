/*
 * Base application that runs setup only in the main process. That setup initializes MMKV storage,
 * registers activity lifecycle callbacks, starts an asynchronous OAID lookup and records the first
 * launch time. It also holds shared in-memory state (local config, event config, link configs and
 * OAID). Other code reads that state through a lazily resolved singleton taken from ContextHolder.
 * Subclasses supply the config provider, the main activity class and the version name.
 */
package com.velvadex.common

import sdk.base.base.OaidStatus
import sdk.core.manager.AppLifecycleCallbacks
import sdk.core.manager.ConfigProvider
import sdk.core.util.storage.ContextHolder
import sdk.core.util.storage.MmkvStore
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Process
import com.velvadex.common.bean.ConfigBean
import com.velvadex.common.bean.EventConfigBean
import com.velvadex.common.bean.LinkConfigBean
import com.velvadex.lib_base.bases.BaseApplication
import com.velvadex.lib_base.utils.OAIDHelper

// 公共App基类
abstract class CommonApp: BaseApplication() {

    abstract fun createInitializer(): ConfigProvider
    abstract fun getMainActivityClass(): Class<out Activity?>
    abstract fun getVersionName(): String
    /**
     * Null until setLocalConfig is called, and getLocalConfig falls back to a default while it is
     * null.
     */
    private var localConfig: ConfigBean.LocalConfig? = null
    private var eventConfig: EventConfigBean? = null
    private var linkConfigs: List<LinkConfigBean>? = null
    fun setLocalConfig(config: ConfigBean.LocalConfig) {
        localConfig = config
    }

    fun getEventConfig() = eventConfig

    fun getLinkConfigs() = linkConfigs

    /**
     * Stays empty until the OAIDHelper callback in onCreate delivers a value.
     */
    private var oaid: String = "" //获取到的OAID
    fun setOaid(oaid: String) {
        this.oaid = oaid
    }

    fun getOaid() = oaid

    fun getLocalConfig(): ConfigBean.LocalConfig {
        // When no config was set, a new default is built on each call, using packageName and the
        // subclass version name, for example "2022.05.31" from MyApp.
        return localConfig ?: ConfigBean.LocalConfig(localVersionCode = packageName, localVersionName = getVersionName())
    }
    companion object {
        /**
         * The property is resolved on first access by casting ContextHolder's context, and the
         * cast throws if that context is not a CommonApp. The JvmName keeps the generated getter
         * from clashing with getInstance().
         */
        @get:JvmName("lazyInstance") private val instance by lazy { ContextHolder.getContext() as CommonApp }
        fun getInstance(): CommonApp {
            return instance
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    /**
     * Finds the running process whose pid equals this one. It returns null when the list is null
     * or empty, or when nothing matches.
     */
    fun getProcessName(context: Context): String? {
        val activityManager = context.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        if (activityManager.runningAppProcesses != null) {
            val runningAppProcessInfoList = activityManager.runningAppProcesses
            if (runningAppProcessInfoList.isNotEmpty()) {
                for (processInfo in activityManager.runningAppProcesses) {
                    if (processInfo.pid == Process.myPid()) {
                        return processInfo.processName
                    }
                }
            }
        }
        return null
    }

    fun setLinkConfigs(list: List<LinkConfigBean>?) {
        this.linkConfigs = list
    }

    override fun onCreate() {
        super.onCreate()

        //如果是子进程，则不进行初始化
        val currentProcessName = getProcessName(this)
        val mainProcessName = packageName // 这通常跟应用程序包名相同
        //子进程
        if (!currentProcessName.equals(mainProcessName)) {
            return
        }
        // MMKV must be initialized before the first-launch check below reads from it.
        MmkvStore.init(this)
        //注册Activity生命周期回调
        registerActivityLifecycleCallbacks(AppLifecycleCallbacks())
        //获取oaid
        OAIDHelper(object : OAIDHelper.OaidListener {
            // The result may arrive after onCreate returns, and OaidStatus is marked ready only
            // for a non-empty id.
            override fun onOaidResult(oaid: String) {
                setOaid(oaid)
                if (oaid.isNotEmpty()) {
                    OaidStatus.setOaidReady(true)
                }
            }
        }).getDeviceIds(this)

        //记录首次启动时间
        if (MmkvStore.mmkv().decodeLong("first_active_time", 0L) == 0L) {
            MmkvStore.mmkv().encode("first_active_time", System.currentTimeMillis())
        }
    }
}
