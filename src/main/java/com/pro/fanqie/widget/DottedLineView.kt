/*
 * Draws a 1 dp dashed line in a light grey across the whole width, halfway down the view. The
 * paint is built once when the view is created and reused on every draw.
 */
package com.pro.fanqie.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.pro.common.utils.XYDisplayUtil

/**
 * A dotted horizontal line through the middle of the view.
 */
class DottedLineView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * The same dp2pxF(3f) value is both the dash and the gap, so ink and space alternate in runs
     * of equal length.
     */
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#e7e7e7")
        strokeWidth = XYDisplayUtil.dp2pxF(1f)
        val dash = XYDisplayUtil.dp2pxF(3f)
        pathEffect = DashPathEffect(floatArrayOf(dash, dash), 0f)
    }

    override fun onDraw(canvas: Canvas) {
        // The line is drawn again from the current width and height on every draw, so it stays
        // centred after the view is resized.
        canvas.drawLine(0f, height / 2f, width.toFloat(), height / 2f, mPaint)
    }
}
