/*
 * A RecyclerView that handles drags that are more horizontal than vertical. For those it asks each
 * ancestor, up to and including the nearest ViewPager2, not to intercept, so the horizontal drag
 * stays with this list. It also measures with a huge AT_MOST height, so a wrap_content list grows
 * to show all its items.
 */
package com.velvadex.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewParent

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class MyRecyclerView : RecyclerView {

    /**
     * Both values stay at -999 until the first ACTION_DOWN records the start point.
     */
    private var x0 = -999f
    private var y0 = -999f

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * 解决ViewPager的嵌套滑动冲突问题
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                x0 = ev.x
                y0 = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                val absX = Math.abs(x0 - ev.x)
                val absY = Math.abs(y0 - ev.y)
                // For example, dx 30 and dy 10 counts as horizontal. A tie is treated as vertical
                // and lets parents intercept.
                if (absX > absY) {
                    var parent: ViewParent? = this
                    // Walks parents until a ViewPager2 is found, or to the root when there is none.
                    while (true) {
                        parent = parent?.parent
                        if (parent == null || parent is ViewPager2)
                            break
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                    // At this point parent is the ViewPager2, or null when none was found.
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // Int.MAX_VALUE shr 2 still fits in MeasureSpec's size bits, so the list measures to its
        // full content height.
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST))
    }

}
