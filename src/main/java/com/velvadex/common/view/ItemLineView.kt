/*
 * Draws one point of a line chart inside a single view. A filled dot sits at a height set by temp
 * relative to average. Cubic curve halves run toward the neighbouring values tempLeft and
 * tempRight, whose x positions lie half a width outside the view on each side. Callers set the
 * fields and onDraw reads them, but nothing here invalidates when they change. One shared Paint is
 * switched between fill and stroke by getFillPaint and getStrokePaint, so every use must go
 * through those methods to get the right style.
 */
package com.velvadex.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.velvadex.common.R

class ItemLineView : View {

    var temp: Float = 0f
    var tempLeft: Float? = null
    var tempRight: Float? = null
    var average: Float = 0f
    /**
     * diff is the value span mapped onto the height minus two radii. A zero diff would make
     * unitHeight infinite.
     */
    var diff: Float = 10f

    val paint = Paint()
    private val dashPaint = Paint()
    val radius = 10f

    var hasVerticalIndicate = false

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        dashPaint.apply {
            isAntiAlias = true
            strokeWidth = 3f
            style = Paint.Style.STROKE
            pathEffect = DashPathEffect(floatArrayOf(5f, 5f), 0f)
        }
        val color = if (context == null) Color.BLACK else ContextCompat.getColor(context, R.color.colorPrimary)
        // The line colour falls back to colorPrimary, or to black when there is no context. The
        // typed array is recycled after both attributes are read.
        context?.obtainStyledAttributes(attrs, R.styleable.ItemLineView).let {
            paint.color = it?.getColor(R.styleable.ItemLineView_itemLineColor, color) ?: color
            hasVerticalIndicate = it?.getBoolean(R.styleable.ItemLineView_hasVerticalIndicate, hasVerticalIndicate) ?: hasVerticalIndicate
            it?.recycle()
        }
        paint.apply {
            isAntiAlias = true
            strokeWidth = 3f
        }

        dashPaint.color = paint.color
    }

    fun getFillPaint(): Paint {
        paint.style = Paint.Style.FILL
        return paint
    }

    fun getStrokePaint(): Paint {
        paint.style = Paint.Style.STROKE
        return paint
    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // For example, with height 220, radius 10 and diff 10, unitHeight is 20 px per unit, so
        // temp 3 above average puts the dot at y = 110 - 60 = 50.
        val unitHeight = (measuredHeight - 2 * radius) / diff
        val x = measuredWidth / 2f
        val y = measuredHeight / 2f - (temp - average) * unitHeight
        canvas?.drawCircle(x, y, radius, getFillPaint())
        val path = Path()
        tempLeft?.let {
            val x0 = -measuredWidth / 2f
            val y0 = measuredHeight / 2f - (it - average) * unitHeight
            path.moveTo(x0, y0)
            // Control points at x = 0 make the curve leave the neighbour and reach the dot
            // horizontally. The half outside the view is clipped.
            path.cubicTo(0f, y0, 0f, y, x, y)
        }
        // With no left value the path starts at the dot, so the right half still has a start
        // point.
        tempLeft ?: let {
            path.moveTo(x, y)
        }

        tempRight?.let {
            val x1 = measuredWidth * 1.5f
            val y1 = measuredHeight / 2f - (it - average) * unitHeight
            // Mirrors the left half, ending half a width past the right edge.
            path.cubicTo(measuredWidth.toFloat(), y, measuredWidth.toFloat(), y1, x1, y1)
        }

        canvas?.drawPath(path, getStrokePaint())
        // A dashed line drops from the dot to the bottom edge.
        if (hasVerticalIndicate) {
            path.reset()
            path.moveTo(x, y)
            path.lineTo(x, measuredHeight.toFloat())
            canvas?.drawPath(path, dashPaint)
        }
    }
}
