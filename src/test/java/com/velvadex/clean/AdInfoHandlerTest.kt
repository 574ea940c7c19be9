package com.velvadex.clean

import app.core.common.ad.AdReport
import com.anythink.core.api.ATAdInfo
import com.velvadex.common.ui.AdInfoHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** Ad infos passed to the handler as a function are sent to AdReport, which logs them. */
@RunWith(RobolectricTestRunner::class)
class AdInfoHandlerTest {
    @Test
    fun adInfosAreReported() {
        val infos = listOf(ATAdInfo("p1"), ATAdInfo("p2"))
        // AdInfoHandler is passed straight to forEach as a one-argument function.
        infos.forEach(AdInfoHandler)
        // takeLast, because the report list also holds what earlier tests sent.
        assertEquals(infos, AdReport.getSent().takeLast(2))
        assertEquals(infos.map { "send $it" }, ShadowLog.getLogsForTag("AdReport").map { it.msg }.takeLast(2))
    }
}
