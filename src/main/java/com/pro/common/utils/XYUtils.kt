/*
 * Formats a Date as its yyyy-MM-dd day text.
 */
package com.pro.common.utils

import com.pro.common.utils.time.TimeFormatUtil
import java.util.Date

object XYUtils {
    /** yyyy-MM-dd */
    fun getTime(date: Date) = TimeFormatUtil.getTime(date.time, "yyyy-MM-dd")
}
