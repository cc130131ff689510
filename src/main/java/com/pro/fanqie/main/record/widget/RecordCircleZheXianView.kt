/*
 * Each value maps to a point spread evenly between the left and right margins and scaled against a
 * ceiling of at least 6. A draw lays down seven value labels and six grid lines, then the line,
 * dots, axis labels and the tip when one is pressed. setType replaces the data and runs a 600 ms
 * animation whose progress scales every point's height. A touch down above the axis picks the
 * nearest point and plays the click sound.
 */
package com.pro.fanqie.main.record.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYTextFontUtils
import com.pro.common.utils.player.PlayerUtils
import com.pro.fanqie.R
import com.pro.fanqie.utils.constans.FanQieConstans
import java.util.Calendar

/**
 * Line chart of the Records tab, with a dot on each value: minutes per hour of a day (type 0) or
 * per day of a month (type 2). The line rises into place on each setType; pressing shows the
 * minutes of the nearest dot until actionUp.
 */
class RecordCircleZheXianView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val mValues = ArrayList<Int>()
    /**
     * onDraw tests only for TYPE_DAY; any other type draws month/day labels.
     */
    private var mType = FanQieConstans.TYPE_MONTH
    private var mMonth = 1
    /**
     * -1 means no tip; onDraw shows a tip only for an index inside mValues.
     */
    private var mPressedIndex = -1
    /**
     * Starts at 1, so heights are full unless an animation is running.
     */
    private var mProgress = 1f
    /**
     * The top grid line sits this far below the view's top.
     */
    private val mTopHeight = XYDisplayUtil.dp2px(30)

    private val mPaintLine = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.resources.getColor(R.color.record_value_text_color)
        style = Paint.Style.STROKE
        strokeWidth = XYDisplayUtil.dp2pxF(2f)
    }
    private val mPaintDot = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#bd5a0d") }
    private val mPaintGrid = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#e7e7e7")
        strokeWidth = 1f
    }
    private val mPaintText = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#606060")
        textSize = XYDisplayUtil.dp2pxF(10f)
    }
    private val mPaintTipText = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#ffe5a6")
        textSize = XYDisplayUtil.dp2pxF(8f)
    }

    fun setType(type: Int, data: ArrayList<Int>, cal: Calendar) {
        mType = type
        // Calendar months are 0-based, so January gives 1 for the labels.
        mMonth = cal.get(Calendar.MONTH) + 1
        mValues.clear()
        mValues.addAll(data)
        mPressedIndex = -1
        // Progress restarts from 0, so the line grows up from the axis.
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 600
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                mProgress = it.animatedValue as Float
                invalidate()
            }
        }.start()
    }

    fun actionUp() {
        mPressedIndex = -1
        invalidate()
    }

    // Same frame as RecordTimeView: value labels on the left, day or hour labels at the bottom.
    private fun startX() = width * 0.15631068f
    private fun endX() = width - width * 0.049514562f
    private fun bottomY() = height - height * 0.18088235f
    /**
     * The ceiling is at least 6 so six steps get whole labels; for example, a maximum of 45 gives
     * labels 0, 7, 15, 22, 30, 37 and 45.
     */
    private fun maxValue() = maxOf(6, mValues.maxOrNull() ?: 0)
    /**
     * Dividing by size-1 puts the first and last points on the margins, and a single value sits at
     * startX; with 24 values, point 12 lies 12/23 of the way across.
     */
    private fun pointX(i: Int) = startX() + (endX() - startX()) * i / maxOf(1, mValues.size - 1)
    /**
     * Height grows with value over ceiling and with mProgress; with a ceiling of 60, value 30 at
     * progress 0.5 sits a quarter of the way up.
     */
    private fun pointY(i: Int) = bottomY() - (bottomY() - mTopHeight) * mValues[i] / maxValue() * mProgress

    override fun onDraw(canvas: Canvas) {
        val margin = XYDisplayUtil.dp2px(10)
        // The plot height is split into six bands; i of 0 is the axis and gets only a label.
        val step = (bottomY() - mTopHeight) / 6
        for (i in 0..6) {
            val y = bottomY() - step * i
            if (i > 0) canvas.drawLine(startX(), y, endX(), y, mPaintGrid)
            val text = (maxValue() * i / 6).toString()
            // Labels are right-aligned 10 dp left of the plot and vertically centred on their
            // line.
            canvas.drawText(text, startX() - mPaintText.measureText(text) - margin, XYTextFontUtils.getRealHeightY(y, mPaintText), mPaintText)
        }
        // With no data, only the grid and its labels show.
        if (mValues.isEmpty()) return
        val path = Path()
        mValues.indices.forEach { if (it == 0) path.moveTo(pointX(it), pointY(it)) else path.lineTo(pointX(it), pointY(it)) }
        canvas.drawPath(path, mPaintLine)
        val radius = XYDisplayUtil.dp2pxF(3f)
        val last = mValues.size - 1
        for (i in mValues.indices) {
            canvas.drawCircle(pointX(i), pointY(i), radius, mPaintDot)
            // Hours every 4th and days every 5th are labelled, and the last one always.
            val label = if (mType == FanQieConstans.TYPE_DAY) {
                // The index is the hour; 24 values label 00:00, 04:00 and so on through 20:00,
                // then 23:00.
                if (i % 4 == 0 || i == last) String.format("%02d:00", i) else null
            } else {
                // Index i is day i+1; March with 31 values labels 3/1, 3/6 and so on through 3/26,
                // then 3/31.
                if (i % 5 == 0 || i == last) "$mMonth/${i + 1}" else null
            }
            if (label != null) {
                // Axis labels sit 12 dp below the axis, centred on their point.
                val y = XYTextFontUtils.getRealHeightY(bottomY() + XYDisplayUtil.dp2px(12), mPaintText)
                canvas.drawText(label, pointX(i) - mPaintText.measureText(label) / 2, y, mPaintText)
            }
        }
        if (mPressedIndex in mValues.indices) drawTip(canvas, mPressedIndex)
    }

    private fun drawTip(canvas: Canvas, index: Int) {
        val text = "${mValues[index]}分"
        val x = pointX(index)
        val pad = XYDisplayUtil.dp2pxF(6f)
        val halfWidth = mPaintTipText.measureText(text) / 2 + pad
        // The bubble ends 6 dp above the dot and is 1.5 text heights tall, with 6 dp of padding on
        // each side of the text.
        val bottom = pointY(index) - pad
        val top = bottom - XYTextFontUtils.getTextHeight(mPaintTipText) * 1.5f
        val radius = XYDisplayUtil.dp2pxF(4f)
        canvas.drawRoundRect(RectF(x - halfWidth, top, x + halfWidth, bottom), radius, radius, mPaintDot)
        canvas.drawText(text, x - halfWidth + pad, XYTextFontUtils.getRealHeightY((top + bottom) / 2, mPaintTipText), mPaintTipText)
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Only the down event selects. Touches at or below the axis, or with no data, are ignored,
        // and every event still reaches normal dispatch.
        if (event?.action == MotionEvent.ACTION_DOWN && mValues.isNotEmpty() && event.y < bottomY()) {
            // The nearest point is found by horizontal distance only; with points at x 100 and
            // 140, a touch at 125 picks the second.
            mPressedIndex = mValues.indices.minByOrNull { Math.abs(pointX(it) - event.x) } ?: -1
            PlayerUtils.playClickEffect()
            invalidate()
        }
        return super.dispatchTouchEvent(event)
    }
}
