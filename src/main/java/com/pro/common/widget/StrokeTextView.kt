package com.pro.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.widget.TextView

/** TextView whose text gets a dark outline: a stroked pass in the outline colour, then the normal fill. */
class StrokeTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    private val outline = PorterDuffColorFilter(0xFF5A2D0C.toInt(), PorterDuff.Mode.SRC_IN)

    fun setTextContent(text: String?) {
        this.text = text
    }

    override fun onDraw(canvas: Canvas) {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 3 * resources.displayMetrics.density
        paint.colorFilter = outline
        super.onDraw(canvas)
        paint.style = Paint.Style.FILL
        paint.colorFilter = null
        super.onDraw(canvas)
    }
}
