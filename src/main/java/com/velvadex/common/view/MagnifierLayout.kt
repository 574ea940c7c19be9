/*
 * A frame layout that draws its children normally and overlays a circular lens showing part of
 * them enlarged by scale. dispatchDraw first renders the children into an off-screen bitmap and
 * draws it. It then draws the lens shadow and a short diagonal line from the rim. Finally, inside
 * a circular clip, it paints the background and a scaled-up crop of that bitmap. Move events drag
 * the lens centre. The layer is set to software so that the shadow layer on shadowPaint is
 * rendered.
 */
package com.velvadex.common.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import kotlin.math.pow
import kotlin.math.sqrt

class MagnifierLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    private val shadowPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bitmapPaint: Paint
    private val borderPaint: Paint
    private val clipPath: Path
    // 圆的半径
    private var radius = 200F
    private var centerX = 0f
    private var centerY = 0f

    // 放大倍数
    private var scale = 2F

    /**
     * Both setters redraw through postInvalidate, which may also be called off the UI thread.
     */
    fun setScale(scale: Float) {
        this.scale = scale
        postInvalidate()
    }

    fun setSize(radius: Float) {
        this.radius = radius
        postInvalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // The children are drawn into the bitmap first so the lens can sample their pixels.
        super.dispatchDraw(Canvas(bitmap))
        canvas.drawBitmap(bitmap, 0f, 0f, bitmapPaint)

        // 画投影
        canvas.drawCircle(centerX, centerY, radius, shadowPaint)
        // rimOffset is r/√2, the point on the circle at 45°. With radius 200 it is about 141, so
        // the line runs from the lower-right rim outward another 141 px on each axis.
        val rimOffset = sqrt(radius.toDouble().pow(2.0) / 2).toFloat()
        // 画分割线
        canvas.drawLine(centerX + rimOffset, centerY + rimOffset, centerX + rimOffset * 2, centerY + rimOffset * 2, borderPaint)
        // 画圆
        canvas.save()
        clipPath.reset()
        clipPath.addCircle(centerX, centerY, radius, Path.Direction.CW)
        canvas.clipPath(clipPath)
        background.draw(canvas)
        // The crop is 2r/scale wide, so it fills the lens diameter once scaled. With radius 200
        // and scale 2, a 200 px square becomes 400 px.
        val cropSize = radius * 2 / scale
        // Kept inside the bitmap, so a lens dragged past the right or bottom edge crops its last column or row.
        val cropX = Math.min(Math.max((centerX - cropSize / 2).toInt(), 0), bitmap.width - 1)
        val cropY = Math.min(Math.max((centerY - cropSize / 2).toInt(), 0), bitmap.height - 1)
        // 截取区域超出边界时按剩余宽高截取
        val cropWidth = if (cropX + cropSize > bitmap.width) bitmap.width - cropX else cropSize.toInt()
        val cropHeight = if (cropY + cropSize > bitmap.height) bitmap.height - cropY else cropSize.toInt()
        val cropped = Bitmap.createBitmap(bitmap, cropX, cropY, cropWidth, cropHeight)
        val scaled = Bitmap.createScaledBitmap(cropped, (cropped.width * scale).toInt(), (cropped.height * scale).toInt(), true)
        // The crop is placed at the lens's bounding-box corner, and the circular clip trims the
        // corners.
        canvas.drawBitmap(scaled, centerX - radius, centerY - radius, bitmapPaint)
        canvas.restore()
        scaled.recycle()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_MOVE) {
            // The centre is offset by one radius up and left of the finger.
            centerX = event.x - radius
            centerY = event.y - radius
            postInvalidate()
        }
        // Returning true claims the gesture from ACTION_DOWN onward, which is what lets later MOVE
        // events arrive here.
        return true
    }

    /**
     * 画放大镜
     */
    init {
        shadowPaint.setShadowLayer(20F, 6F, 6F, Color.BLACK)
        bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        clipPath = Path()
        borderPaint.color = Color.BLACK
        borderPaint.style = Paint.Style.FILL
        borderPaint.strokeWidth = 30f
        // 使用软件绘制
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // post runs after layout, so the measured size is known and the lens starts centred.
        post {
            centerX = measuredWidth / 2f
            centerY = measuredHeight / 2f
            postInvalidate()
        }
    }
}
