/*
 * Clips drawing to a circle the size of the shorter side, centred in the view. The path is rebuilt
 * on each draw so it follows size changes.
 */
package com.pro.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.ImageView

/** ImageView clipped to a circle (avatar). */
class XYCircleImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {
    private val circle = Path()

    override fun onDraw(canvas: Canvas) {
        circle.reset()
        circle.addCircle(width / 2f, height / 2f, minOf(width, height) / 2f, Path.Direction.CW)
        // Clipping before super.onDraw confines the image to the circle.
        canvas.clipPath(circle)
        super.onDraw(canvas)
    }
}
