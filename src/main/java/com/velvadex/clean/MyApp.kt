/*
 * Concrete application that gives CommonApp a default config provider, its main activity class and
 * a fixed version string.
 */
package com.velvadex.clean

import sdk.core.base.DefaultConfigProvider
import sdk.core.manager.ConfigProvider
import com.velvadex.common.CommonApp

class MyApp: CommonApp() {

    override fun createInitializer(): ConfigProvider {
        return DefaultConfigProvider()
    }

    override fun getMainActivityClass() = MainActivity::class.java

    /**
     * getLocalConfig uses this as the fallback localVersionName.
     */
    override fun getVersionName() = "2022.05.31"
}
