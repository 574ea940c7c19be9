/*
 * Starts MainActivity against a local WeatherServer, opens the weather tab and checks the rows
 * drawn from the served forecast files. It also checks that a stopped or failing server leaves the
 * empty state. WeatherServer.use must run before weatherTab, so that the weather setting already
 * points at the server when the tab loads. weatherTab polls through idleUntil until a result
 * shows, and rows forces a layout so that the lists have child views to read.
 */
package com.velvadex.clean

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WeatherTest {
    /**
     * WeatherServer.use needs this context to write the weather setting.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** Opens the weather tab and waits until its lists or its empty state show. */
    private fun weatherTab(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selects the page directly, not by a tab click as StartApp does.
        main.findViewById<ViewPager2>(R.id.view_pager).currentItem = 1
        // The wait ends on either outcome, or throws "timed out" after 10 s.
        idleUntil {
            main.findViewById<RecyclerView>(R.id.rv_day)?.adapter != null ||
                main.findViewById<View>(R.id.tv_empty)?.visibility == View.VISIBLE
        }
        return main
    }

    private fun RecyclerView.rows(): List<View> {
        // measure(0, 0) gives an UNSPECIFIED spec, and the 4000 px wide layout lets every hour be
        // laid out; rows returns attached children only, so any item past that width would be
        // missing.
        measure(0, 0); layout(0, 0, 4000, 1920)
        return (0 until childCount).map { getChildAt(it) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * The shadow reports the resource id the drawable was made from, which is compared against
     * R.drawable values.
     */
    private fun View.icon(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId

    @Test
    fun weatherTabShowsTheServedHoursAndDays() {
        WeatherServer().use(app).use {
            val main = weatherTab()
            val hourList = main.findViewById<RecyclerView>(R.id.rv_hour)
            assertEquals(LinearLayoutManager.HORIZONTAL, (hourList.layoutManager as LinearLayoutManager).orientation)
            val hours = hourList.rows()
            assertEquals(listOf("08:00", "09:00", "10:00", "11:00"), hours.map { it.text(R.id.time) })
            assertEquals("18°", hours[0].text(R.id.temp))
            // One or two characters gain 风; a longer direction stays as it is.
            assertEquals(listOf("东风", "东南风", "东北偏北", "北风"), hours.map { it.text(R.id.wind) })
            assertEquals(listOf(R.drawable.weather_clear, R.drawable.weather_cloudy, R.drawable.weather_rain, R.drawable.weather_unknown),
                hours.map { it.icon(R.id.item_img) })

            val days = main.findViewById<RecyclerView>(R.id.rv_day).rows()
            assertEquals(listOf("12-12", "12-13"), days.map { it.text(R.id.date) })
            // Two conditions are joined by a slash.
            assertEquals("小雪/阴", days[1].text(R.id.text))
            // Two temperatures, each with a degree sign, are joined the same way, and a negative
            // value keeps its minus.
            assertEquals("3°/-4°", days[1].text(R.id.temp))
            assertEquals(listOf(R.drawable.weather_clear, R.drawable.weather_snow), days.map { it.icon(R.id.item_img_day) })
        }
    }

    @Test
    fun aFailingOrMissingServiceLeavesTheEmptyState() {
        // The server closes at once, so the saved URL names a port that nothing listens on.
        val down = WeatherServer().use(app)
        down.close()
        assertEquals(View.VISIBLE, weatherTab().findViewById<View>(R.id.tv_empty).visibility)
        // Status 500 still sends the file's body, so the checks below show that a failed response
        // is not drawn.
        WeatherServer(500).use(app).use {
            val main = weatherTab()
            assertEquals(View.VISIBLE, main.findViewById<View>(R.id.tv_empty).visibility)
            // The hour list gets no adapter on failure.
            assertEquals(null, main.findViewById<RecyclerView>(R.id.rv_hour).adapter)
        }
    }
}
