/*
 * Places two widgets for MyAppWidgetProvider, sends the enabled and update broadcasts and follows
 * a tap on each widget to the start of MainActivity. A tap goes first to MainService, which the
 * test starts by hand with the intent it captured. The service must then start the activity and
 * stop itself. The enabled count is read before the broadcast and compared as a difference, so
 * increments from earlier tests in the same JVM do not matter.
 */
package com.velvadex.clean

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.velvadex.common.R
import com.velvadex.common.service.MainService
import com.velvadex.common.view.MyAppWidgetProvider
import helpers.app.widget.events.WidgetEventHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Two widgets placed; enabling is reported, each widget's tap opens the main activity. */
@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    @Test
    fun widgetTapOpensMainActivity() {
        val app = RuntimeEnvironment.getApplication()
        val provider = ComponentName(app, MyAppWidgetProvider::class.java)
        val manager = AppWidgetManager.getInstance(app)
        val ids = intArrayOf(7, 8)
        // Binding registers the ids with the provider in the shadow manager, so getViewFor can
        // return their views later.
        ids.forEach { manager.bindAppWidgetIdIfAllowed(it, provider) }
        val enabled = WidgetEventHandler.INSTANCE.enabledCount
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(provider))
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids))
        // Idling runs the broadcast receivers before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        // Two widgets are placed, but one ENABLED broadcast counts once.
        assertEquals(enabled + 1, WidgetEventHandler.INSTANCE.enabledCount)

        for (id in ids) {
            // The shadow returns the view built from the remote views the provider last set for
            // this id.
            val view = shadowOf(manager).getViewFor(id)
            assertEquals(R.id.ll_widget_id, view.id)
            view.performClick()
            // Each call takes the next started service from the queue, so each pass of the loop
            // reads its own tap.
            val serviceIntent = shadowOf(app).nextStartedService
            assertEquals(MainService::class.java.name, serviceIntent.component?.className)
            // The service is created, then onStartCommand runs with flags 0 and start id 1.
            val service = Robolectric.buildService(MainService::class.java, serviceIntent).create().startCommand(0, 1).get()
            val started = shadowOf(app).nextStartedActivity
            assertEquals(MainActivity::class.java.name, started.component?.className)
            // The activity is started from a service, not an activity, and that requires
            // FLAG_ACTIVITY_NEW_TASK.
            assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
            assertTrue(shadowOf(service).isStoppedBySelf)
        }
    }
}
