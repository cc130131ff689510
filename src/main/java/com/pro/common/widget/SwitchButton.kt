/*
 * Draws a pill-shaped track, red-orange when on and light grey when off, with a white knob at the
 * matching end. The isOpened setter repaints, and performClick flips the state before the listener
 * sees it.
 */
package com.pro.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** On/off switch: a click flips it (from off only if responseClickWhenClose), then the click listener runs. */
class SwitchButton(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var isOpened = false
        set(value) {
            field = value
            invalidate()
        }
    var responseClickWhenClose = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        // Keeps taps reaching performClick even when no click listener is set.
        isClickable = true
    }

    override fun performClick(): Boolean {
        // When off with responseClickWhenClose false, the state stays off, but the click listener
        // still runs.
        if (isOpened || responseClickWhenClose) isOpened = !isOpened
        return super.performClick()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val d = resources.displayMetrics.density
        // Defaults to 48x28 dp; resolveSize lets an exact or smaller at-most spec override it.
        setMeasuredDimension(resolveSize((48 * d).toInt(), widthMeasureSpec), resolveSize((28 * d).toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val r = height / 2f
        paint.color = if (isOpened) Color.parseColor("#FF6347") else Color.parseColor("#DDDDDD")
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), r, r, paint)
        paint.color = Color.WHITE
        // The knob's radius is 80% of half the height, so it sits inset from the track's end.
        canvas.drawCircle(if (isOpened) width - r else r, r, r * 0.8f, paint)
    }
}
