/*
 * Walks the scan-and-clean screens. Home entries start ScanActivity with a type extra. The scan
 * lists installed packages and sums their sizes, and its clean button starts CleanActivity with
 * the same type and finishes the scan. Two packages are installed through the shadow
 * PackageManager before each test, so the list has known rows. Titles and icons are checked per
 * type, and an unrecognised type leaves the titles empty.
 */
package com.velvadex.clean

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.velvadex.common.ui.CleanActivity
import com.velvadex.common.ui.ScanActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class CleanFlowTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs before each test, because Robolectric gives every test a fresh application and package
     * manager.
     */
    @Before
    fun installApps() {
        listOf("com.example.mail" to "Mail", "com.example.maps" to "Maps").forEach { (name, label) ->
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = name
                // The label set here is what the package manager reports for the app, so the scan
                // rows show these names.
                applicationInfo = ApplicationInfo().apply { packageName = name; nonLocalizedLabel = label }
            })
        }
    }

    /**
     * Starts ScanActivity through create, start, resume and visible, with the type carried in the
     * 'type' extra.
     */
    private fun scan(type: String): ActivityController<ScanActivity> =
        Robolectric.buildActivity(ScanActivity::class.java, Intent(app, ScanActivity::class.java).putExtra("type", type)).setup()

    /**
     * Waits until group_list is visible, then measures and lays the RecyclerView out at 1080 by
     * 1920 so it creates child rows. A list that was never laid out has no children to read.
     */
    private fun ActivityController<ScanActivity>.rows(): RecyclerView {
        val list = get().findViewById<RecyclerView>(R.id.rv_app)
        idleUntil { get().findViewById<View>(R.id.group_list).visibility == View.VISIBLE }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return list
    }

    @Test
    fun homeEntriesOpenTheScanOfTheirType() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Each home entry's view id paired with the type it must pass on.
        val entries = mapOf(R.id.tv_clean to ScanActivity.getCleanType(), R.id.tv_speed to ScanActivity.getPhoneSpeedType(), R.id.tv_power to ScanActivity.getPowerType())
        entries.forEach { (id, type) ->
            main.findViewById<View>(id).performClick()
            // nextStartedActivity removes the intent it returns, so each loop pass sees only the
            // one its own click started.
            val started = shadowOf(app).nextStartedActivity
            assertEquals(ScanActivity::class.java.name, started.component!!.className)
            assertEquals(type, started.getStringExtra("type"))
        }
    }

    @Test
    fun scanShowsInstalledAppsThenOpensTheClean() {
        val scan = scan(ScanActivity.getCleanType())
        val activity = scan.get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.group_scan).visibility)
        assertEquals(R.drawable.diffuse_clear, shadowOf(activity.findViewById<android.widget.ImageView>(R.id.iv_scan).drawable).createdFromResId)
        assertEquals("垃圾清理", activity.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals("可清理垃圾", activity.findViewById<TextView>(R.id.tv_title).text)

        val list = scan.rows()
        val labels = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() }
        assertTrue(labels.containsAll(listOf("Mail", "Maps")))
        // Sizes end in 'M'; rows of 12M and 30M, for example, would make the subtitle 42M.
        val sizes = (0 until list.childCount).sumOf { list.getChildAt(it).findViewById<TextView>(R.id.tv_size).text.toString().removeSuffix("M").toInt() }
        assertEquals("${sizes}M", activity.findViewById<TextView>(R.id.tv_subtitle).text)
        assertNotNull(list.getChildAt(0).findViewById<android.widget.ImageView>(R.id.iv_icon).drawable)

        activity.findViewById<View>(R.id.bt_clean).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(CleanActivity::class.java.name, started.component!!.className)
        assertEquals(ScanActivity.getCleanType(), started.getStringExtra("type"))
        // The scan finishes itself once it starts the clean.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun otherTypesCountTheAppsAndAnUnknownTypeHasNoTitle() {
        val speed = scan(ScanActivity.getPhoneSpeedType())
        assertEquals("应用加速", speed.get().findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals(R.drawable.icon_phone_acceleration, shadowOf(speed.get().findViewById<android.widget.ImageView>(R.id.iv_scan).drawable).createdFromResId)
        // The adapter's item count covers every app, not just the rows laid out, and the subtitle
        // shows it with the 款 suffix.
        val count = speed.rows().adapter!!.itemCount
        assertEquals("${count}款", speed.get().findViewById<TextView>(R.id.tv_subtitle).text)

        // An unrecognised type still opens the screen but sets empty titles.
        val unknown = scan("TYPE_OTHER").get()
        assertEquals("", unknown.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals("", unknown.findViewById<TextView>(R.id.tv_title).text)
    }

    @Test
    fun cleanShowsTheTypeDone() {
        val intent = Intent(app, CleanActivity::class.java).putExtra("type", ScanActivity.getPowerType())
        val clean = Robolectric.buildActivity(CleanActivity::class.java, intent).setup().get()
        assertEquals("超强省电", clean.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals("清理完成", clean.findViewById<TextView>(R.id.tv_result).text)
        val rows = clean.findViewById<RecyclerView>(R.id.rv_check)
        // Lays the check list out so that its first row exists to be read.
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        assertEquals("超强省电", rows.getChildAt(0).findViewById<TextView>(R.id.tv_name).text)
    }
}
