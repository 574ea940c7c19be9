/*
 * Sends two install-referrer broadcasts to the test application and checks that InstallTracker's
 * count rises by exactly two once the main looper delivers them.
 */
package com.velvadex.clean

import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sdk.core.manager.install.InstallTracker

/** The install-referrer broadcast, with and without its extra, reaches the tracker. */
@RunWith(RobolectricTestRunner::class)
class InstallReferrerTest {
    @Test
    fun referrerBroadcastsReachTracker() {
        val app = RuntimeEnvironment.getApplication()
        // Measures the change rather than the absolute count, so counts left by earlier broadcasts
        // do not matter.
        val before = InstallTracker.getReferrersReceived()
        app.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=test"))
        app.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(before + 2, InstallTracker.getReferrersReceived())
    }
}
