package com.velvadex.clean

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as its launcher does (MyApp, then MainActivity) with the weather service on this
 * machine, prints the texts the main screen shows and saves a screenshot to target/main-screen.png,
 * then does the same for the weather tab (target/weather-screen.png).
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
class StartApp {
    @Test
    fun start() {
        // The outer use is Kotlin's AutoCloseable.use on the server that use(context) returns, so
        // the server stops even when the test fails. The weather setting is written before
        // MainActivity is built.
        WeatherServer().use(RuntimeEnvironment.getApplication()).use {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val decor = activity.window.decorView
            // Runs the tasks posted during start-up, so the texts and the screenshot show their
            // results.
            shadowOf(Looper.getMainLooper()).idle()
            show(decor, "main")
            // Assumes the weather tab is the second child of ll_tab.
            activity.findViewById<ViewGroup>(R.id.ll_tab).getChildAt(1).performClick()
            // Waits for either outcome: the day list has data, or the empty state shows after a
            // failed load.
            idleUntil { activity.findViewById<RecyclerView>(R.id.rv_day)?.adapter != null || activity.findViewById<View>(R.id.tv_empty)?.isShown == true }
            show(decor, "weather")
        }
    }

    private fun show(decor: View, name: String) {
        println("The $name screen shows:")
        printTexts(decor)
        // Bitmap.createBitmap throws on a width or height of 0, so the decor view must already be
        // laid out.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // The path is relative to the working directory, and target/ must already exist, as it
        // does under Maven.
        File("target/$name-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/$name-screen.png")
    }

    private fun printTexts(view: View) {
        // Skips hidden views and empty texts, so only what a user would read is printed.
        if (view is TextView && view.isShown && view.text.isNotEmpty()) println("  " + view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
