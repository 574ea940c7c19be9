/*
 * Checks the app's start-up work under Robolectric, whose test application is a MyApp that has
 * already run onCreate once. Start-up registers activity lifecycle callbacks and records a
 * first-active time in MMKV storage. It reads the OAID only in the main process. Calling onCreate
 * again, first under a different process name and then under the real one, shows what each process
 * does. A second test opens MainActivity and checks that its three tabs switch both the pager page
 * and their icons.
 */
package com.velvadex.clean

import android.app.Application
import android.app.ActivityManager
import android.content.Context
import android.provider.Settings
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import sdk.base.base.OaidStatus
import sdk.core.manager.AppLifecycleCallbacks
import sdk.core.util.storage.MmkvStore

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app = RuntimeEnvironment.getApplication() as MyApp

    @Test
    fun startInitialisesOnceInTheMainProcessOnly() {
        // Reads the platform Application's private callback list by reflection, since no public
        // getter exposes registered callbacks.
        val callbacks = ReflectionHelpers.getField<ArrayList<*>>(app, "mActivityLifecycleCallbacks")
        assertTrue(callbacks.any { it is AppLifecycleCallbacks })
        val first = MmkvStore.mmkv().decodeLong("first_active_time", 0L)
        assertTrue(first > 0)
        assertEquals("", app.getOaid())
        assertFalse(OaidStatus.isOaidReady())

        // Another process of the app: nothing is asked for again.
        Settings.Secure.putString(app.contentResolver, "oaid", "oaid-1")
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processes = am.runningAppProcesses.toList()
        // Replaces the process list with one entry for the same pid under a ':push' name, so the
        // app sees itself running in a non-main process.
        shadowOf(am).setProcesses(listOf(ActivityManager.RunningAppProcessInfo("${app.packageName}:push", processes[0].pid, null)))
        app.onCreate()
        assertEquals("", app.getOaid())

        // A second start of the main process keeps the first active time and stores the OAID.
        shadowOf(am).setProcesses(processes)
        // Lets the clock move on, so a rewritten first-active time would differ from the stored
        // one.
        Thread.sleep(5)
        app.onCreate()
        assertEquals(first, MmkvStore.mmkv().decodeLong("first_active_time", 0L))
        assertEquals("oaid-1", app.getOaid())
        assertTrue(OaidStatus.isOaidReady())
    }

    @Test
    fun mainScreenHasThreeTabsThatSwitchPagesAndIcons() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = activity.findViewById<LinearLayout>(R.id.ll_tab)
        val names = (0 until tabs.childCount).map { (tabs.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf("首页", "天气", "我的"), names)
        // Index 1 of compoundDrawables is the top drawable, where each tab keeps its icon.
        fun icon(i: Int) = shadowOf((tabs.getChildAt(i) as TextView).compoundDrawables[1]).createdFromResId
        assertEquals(R.drawable.tab_home_selected, icon(0))
        assertEquals(R.drawable.tab_weather_normal, icon(1))

        tabs.getChildAt(1).performClick()
        shadowOf(activity.mainLooper).idle()
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.view_pager).currentItem)
        assertTrue(activity.findViewById<android.view.View>(R.id.rv_day).isShown)
        assertEquals(R.drawable.tab_home_normal, icon(0))
        assertEquals(R.drawable.tab_weather_selected, icon(1))
        assertEquals(R.drawable.tab_mine_normal, icon(2))
    }
}
