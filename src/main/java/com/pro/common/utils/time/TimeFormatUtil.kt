/*
 * Formats dates and millisecond times with a new SimpleDateFormat on each call, in the default
 * time zone with US locale symbols.
 */
package com.pro.common.utils.time

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeFormatUtil {
    /**
     * A null date gives null.
     */
    fun formatDate(date: Date?, pattern: String): String? = date?.let { SimpleDateFormat(pattern, Locale.US).format(it) }

    fun getTime(millis: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.US).format(Date(millis))

    /** The day of the time, as yyyy-MM-dd. */
    fun transTimeToUniqStr(millis: Long): String? = getTime(millis, "yyyy-MM-dd")
}
