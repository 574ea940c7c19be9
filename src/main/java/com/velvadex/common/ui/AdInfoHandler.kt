/*
 * Singleton callback of type (ATAdInfo) -> Unit that passes every ad info it receives to
 * AdReport.send.
 */
package com.velvadex.common.ui

import app.core.common.ad.AdReport
import com.anythink.core.api.ATAdInfo

object AdInfoHandler: (ATAdInfo) -> Unit {
    private fun handleAdInfo(info: ATAdInfo) {
        AdReport.send(info)
    }

    override fun invoke(info: ATAdInfo) {
        handleAdInfo(info)
    }
}
