package com.pro.common.utils

import android.graphics.Paint

/** Text metrics for drawing on a Canvas. */
object XYTextFontUtils {
    fun getTextHeight(p: Paint) = p.fontMetrics.run { descent - ascent }

    /** Offset from the text's vertical centre to its baseline. */
    fun getDistanceHeight(p: Paint) = p.fontMetrics.run { (bottom - top) / 2 - bottom }

    /** Baseline that centres the text on centerY. */
    fun getRealHeightY(centerY: Float, p: Paint) = centerY + getDistanceHeight(p)
}
