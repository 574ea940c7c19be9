/*
 * Covers the settings path from the mine tab, whose rows open FeedActivity and FuckActivity, plus
 * the Wi-Fi detail screen, its password dialog, ConnectActivity's network setup and two small
 * screens. Each screen is built with Robolectric's ActivityController. Where a click should open
 * another screen, the test pops the started intent from the shadow application, since Robolectric
 * records such intents without launching them. The detail screen does one of three things: it
 * hides its connect button for the connected SSID, starts ConnectActivity at once, or first asks
 * for a password.
 */
package com.velvadex.clean

import android.content.Context
import android.net.wifi.WifiManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.velvadex.common.ui.ConnectActivity
import com.velvadex.common.ui.FeedActivity
import com.velvadex.common.ui.FuckActivity
import com.velvadex.common.ui.ProxyTranslateActivity
import com.velvadex.common.ui.SecondActivity
import com.velvadex.common.ui.SettingsActivity
import com.velvadex.common.ui.WifiInfoActivity
import com.wifi.wifimanager.IWifi
import com.wifi.wifimanager.ScannedWifi
import obfuscation.strings.runtime.StringDecoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Pops the next started intent and returns its target class name, or null when nothing was
     * started.
     */
    private fun startedClass() = shadowOf(app).nextStartedActivity?.component?.className

    /**
     * Lets WifiInfoActivity.start build the launch intent for the network from a host activity,
     * then creates the detail screen from that same intent.
     */
    private fun wifiInfo(wifi: IWifi): WifiInfoActivity {
        WifiInfoActivity.start(Robolectric.buildActivity(SecondActivity::class.java).setup().get(), wifi)
        return Robolectric.buildActivity(WifiInfoActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun mineOpensSettingsWhoseRowsOpenFeedAndFaq() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<ViewGroup>(R.id.ll_tab).getChildAt(2).performClick()
        // Idles the main looper so the tab switch completes before the settings entry is clicked.
        shadowOf(main.mainLooper).idle()
        main.findViewById<View>(R.id.tv_settings).performClick()
        assertEquals(SettingsActivity::class.java.name, startedClass())

        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.ll_feed).performClick()
        assertEquals(FeedActivity::class.java.name, startedClass())
        settings.findViewById<View>(R.id.ll_fuck).performClick()
        assertEquals(FuckActivity::class.java.name, startedClass())

        val feed = Robolectric.buildActivity(FeedActivity::class.java).setup().get()
        val toolbar = feed.findViewById<Toolbar>(R.id.toolbar)
        assertEquals("意见反馈", toolbar.title)
        // The toolbar's back arrow finishes the screen.
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        assertTrue(feed.isFinishing)
        assertEquals("常见问题", Robolectric.buildActivity(FuckActivity::class.java).setup().get().findViewById<Toolbar>(R.id.toolbar).title)
    }

    @Test
    fun wifiInfoConnectsASavedNetworkAndHidesTheButtonForTheConnectedOne() {
        // With true as the third argument, the connect click starts ConnectActivity without a
        // password dialog; the next test covers false.
        val saved = wifiInfo(ScannedWifi("Office", "Office Wi-Fi", true))
        assertEquals("Office Wi-Fi", saved.findViewById<TextView>(R.id.tv_name).text)
        assertEquals("Office", saved.findViewById<TextView>(R.id.tv_ssid).text)
        saved.findViewById<View>(R.id.bt_connect).performClick()
        val connect = shadowOf(app).nextStartedActivity
        assertEquals(ConnectActivity::class.java.name, connect.component!!.className)
        // The network travels as a Serializable extra under WIFI_KEY.
        assertEquals("Office", (connect.getSerializableExtra(WifiInfoActivity.WIFI_KEY) as IWifi).SSID())
        assertTrue(saved.isFinishing)

        val wifiManager = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Once the shadow WifiManager reports Office as the connected SSID, a fresh detail screen
        // for it hides the connect button.
        shadowOf(wifiManager).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("Office") })
        assertEquals(View.GONE, wifiInfo(ScannedWifi("Office", "Office Wi-Fi", true)).findViewById<View>(R.id.bt_connect).visibility)
    }

    @Test
    fun passwordDialogCancelsRefusesAnEmptyPasswordAndConnectsWithOne() {
        val screen = wifiInfo(ScannedWifi("Cafe", "Cafe", false))
        val button = screen.findViewById<View>(R.id.bt_connect)
        button.performClick()
        // getLatestDialog returns the most recently shown dialog, so it is fetched again after the
        // second click.
        var dialog = ShadowDialog.getLatestDialog()
        assertEquals("Cafe", dialog.findViewById<TextView>(R.id.wifi_name).text)
        dialog.findViewById<View>(R.id.wifi_cancel).performClick()
        assertFalse(dialog.isShowing)

        button.performClick()
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.wifi_ok).performClick()
        assertTrue(dialog.isShowing)
        assertEquals(StringDecoder.decode(-3079281404161L), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)

        // A non-empty password closes the dialog and goes on to ConnectActivity with the password
        // in the WIFI_PASSWORD extra.
        dialog.findViewById<EditText>(R.id.wifi_password).setText("secret")
        dialog.findViewById<View>(R.id.wifi_ok).performClick()
        assertFalse(dialog.isShowing)
        val connect = shadowOf(app).nextStartedActivity
        assertEquals("secret", connect.getStringExtra(WifiInfoActivity.WIFI_PASSWORD))
        assertTrue(screen.isFinishing)

        // The connect screen adds the network with its password and enables it.
        val connected = Robolectric.buildActivity(ConnectActivity::class.java, connect).setup().get()
        val wifiManager = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // WifiConfiguration keeps the SSID and the pre-shared key wrapped in double quotes, as the
        // platform requires for text values.
        val network = wifiManager.configuredNetworks.single { it.SSID == "\"Cafe\"" }
        assertEquals("\"secret\"", network.preSharedKey)
        assertEquals("正在连接 Cafe", connected.findViewById<TextView>(R.id.tv_status).text)
    }

    @Test
    fun secondShowsItsLayoutAndProxyFinishesAtOnce() {
        val second = Robolectric.buildActivity(SecondActivity::class.java).setup().get()
        // The first child of android.R.id.content is the root of the activity's layout, and that
        // root's first child is the app-name TextView.
        val content = second.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        assertEquals(app.getString(R.string.app_name), (content.getChildAt(0) as TextView).text)
        // The activity already finishes within setup, during create, start or resume.
        assertTrue(Robolectric.buildActivity(ProxyTranslateActivity::class.java).setup().get().isFinishing)
    }
}
