/*
 * Renders the common module's custom views into bitmaps and checks single pixels, and feeds them
 * synthetic touches and checks scroll state. Native graphics mode makes the pixels come from real
 * drawing, so colours can be compared exactly. The three helpers share one pattern: draw sizes a
 * view exactly and paints it, near allows for antialiasing, and touch sends one motion event
 * through normal dispatch. Because draw measures and lays out again on every call, it picks up
 * state that earlier touches changed.
 */
package com.velvadex.clean

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.velvadex.common.R
import com.velvadex.common.view.ItemLineView
import com.velvadex.common.view.MagnifierLayout
import com.velvadex.common.view.MyRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The chart point, the magnifier and the list inside a ViewPager2, as a user meets them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ViewsTest {
    /**
     * The application is the context for views built without an activity.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * EXACTLY specs force the view to w by h whatever size it asks for, and the view is laid out
     * at the origin before it is drawn.
     */
    private fun draw(view: View, w: Int, h: Int): Bitmap {
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, w, h)
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
    }

    /**
     * Checks the 3 by 3 block around (x, y), so a curve that lands one pixel off still matches; x
     * and y must lie at least one pixel inside the bitmap, or getPixel throws.
     */
    private fun Bitmap.near(x: Int, y: Int, color: Int) =
        (x - 1..x + 1).any { i -> (y - 1..y + 1).any { j -> getPixel(i, j) == color } }

    /**
     * Every event has down time 0 and meta state 0, so the events sent in one gesture look like a
     * single gesture.
     */
    private fun touch(view: View, action: Int, x: Float, y: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))

    @Test
    fun itemLineViewDrawsPointCurvesAndDashedLine() {
        // Red is the colour the pixel checks below compare against.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.itemLineColor, "#FF0000").addAttribute(R.attr.hasVerticalIndicate, "true").build()
        // 10 px per unit: point at (50, 60), left neighbour at (-50, 80), right neighbour at (150, 40).
        val view = ItemLineView(app, attrs).apply { temp = 2f; average = 2f; tempLeft = 0f; tempRight = 4f }
        val bitmap = draw(view, 100, 120)
        assertEquals(Color.RED, bitmap.getPixel(50, 60))
        // Seven pixels left of the point is still red, whether the point or the curve that arrives
        // at it covers that pixel.
        assertEquals(Color.RED, bitmap.getPixel(43, 60))
        // This pixel is 30 px left of and 3 px below the point, on the left curve.
        assertTrue(bitmap.near(20, 63, Color.RED))
        // This is the mirror of the left check, 30 px right and 3 px up, because the right
        // neighbour is as far above the point as the left one is below it.
        assertTrue(bitmap.near(80, 57, Color.RED))
        // Dashes of 5 px from y = 60: on at 100..105, off at 95..100.
        assertEquals(Color.RED, bitmap.getPixel(50, 102))
        // 0 is fully transparent, the bitmap's starting value, so nothing was drawn in the gap
        // between dashes.
        assertEquals(0, bitmap.getPixel(50, 97))
    }

    @Test
    fun magnifierLensFollowsDrag() {
        // The white background lets plain and magnified background both read as WHITE.
        val layout = MagnifierLayout(app).apply {
            setBackgroundColor(Color.WHITE)
            // The blue square covers 280..320 on both axes and is centred on the point where the
            // lens will sit.
            addView(View(app).apply { setBackgroundColor(Color.BLUE) }, FrameLayout.LayoutParams(40, 40).apply { leftMargin = 280; topMargin = 280 })
            addView(View(app).apply { setBackgroundColor(Color.RED) }, FrameLayout.LayoutParams(50, 50).apply { leftMargin = 700; topMargin = 700 })
        }
        // Before any touch, x 335 lies right of the square's edge at 320, so blue there would mean
        // a lens with no drag.
        assertNotEquals(Color.BLUE, draw(layout, 800, 800).getPixel(335, 300))
        touch(layout, MotionEvent.ACTION_DOWN, 500f, 500f)
        touch(layout, MotionEvent.ACTION_MOVE, 500f, 500f)
        // Lens of radius 200 now centred at (300, 300): the 40 px square shows at twice its size.
        val bitmap = draw(layout, 800, 800)
        // Doubled about (300, 300), the span 280..320 becomes 260..340, so x 335 falls inside it.
        assertEquals(Color.BLUE, bitmap.getPixel(335, 300))
        // The same doubled span holds vertically, so y 265 is inside 260.
        assertEquals(Color.BLUE, bitmap.getPixel(300, 265))
        // x 345 is past 340, so the magnified background shows there.
        assertEquals(Color.WHITE, bitmap.getPixel(345, 300))
        // The red square is about 594 px from the lens centre, well outside the radius of 200, so
        // it draws unchanged.
        assertEquals(Color.RED, bitmap.getPixel(720, 720))
        assertEquals(Color.WHITE, bitmap.getPixel(700, 100))
        // Dragged past the bottom right corner, the lens still draws.
        touch(layout, MotionEvent.ACTION_MOVE, 1100f, 1100f)
        // The bitmap is not checked: the step passes if drawing with the lens beyond the view does
        // not throw.
        draw(layout, 800, 800)
    }

    @Test
    fun myRecyclerViewKeepsHorizontalDragInViewPager2() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        lateinit var list: MyRecyclerView
        // Twenty items of 100 px make a row 2000 px long, longer than the page, so the list has
        // room to scroll.
        val items = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 20
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply { layoutParams = ViewGroup.LayoutParams(100, 100) }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        // Both the pager and the list on each of its pages scroll horizontally, so the two compete
        // for the same drag.
        val pager = ViewPager2(activity).apply {
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = 2
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                    MyRecyclerView(parent.context, null).apply {
                        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        layoutManager = LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
                        adapter = items
                    }) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    // This keeps page 0's list. It is lateinit, so reading it before the page is
                    // bound throws.
                    if (position == 0) list = holder.itemView as MyRecyclerView
                }
            }
        }
        activity.setContentView(pager)
        shadowOf(Looper.getMainLooper()).idle()
        // The finger first moves 3 px, then steps left about 50 px at a time, 150 px in all.
        touch(pager, MotionEvent.ACTION_DOWN, 250f, 50f)
        listOf(247f, 200f, 150f, 100f).forEach { touch(pager, MotionEvent.ACTION_MOVE, it, 50f) }
        assertEquals(RecyclerView.SCROLL_STATE_DRAGGING, list.scrollState)
        assertTrue(list.computeHorizontalScrollOffset() > 0)
        // The pager stays idle, so the list won the drag.
        assertEquals(ViewPager2.SCROLL_STATE_IDLE, pager.scrollState)
        // With no ViewPager2 above it, the list still takes a horizontal drag.
        val alone = MyRecyclerView(activity, null).apply { layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false); adapter = items }
        activity.setContentView(alone)
        shadowOf(Looper.getMainLooper()).idle()
        touch(alone, MotionEvent.ACTION_DOWN, 250f, 50f)
        // This list gets no small first step, only two moves of 50 px.
        listOf(200f, 150f).forEach { touch(alone, MotionEvent.ACTION_MOVE, it, 50f) }
        assertTrue(alone.computeHorizontalScrollOffset() > 0)
    }
}
