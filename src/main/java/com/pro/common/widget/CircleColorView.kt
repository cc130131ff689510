/*
 * Draws one anti-aliased circle centred in the view, with a diameter equal to the shorter side;
 * setFillColor repaints it.
 */
package com.pro.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A filled circle in the given colour. */
class CircleColorView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * Grey until setFillColor is called.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }

    fun setFillColor(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawCircle(width / 2f, height / 2f, minOf(width, height) / 2f, paint)
    }
}
