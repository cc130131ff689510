package com.pro.common.utils.time

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeMathSystemMethod {
    private fun fmt() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    fun strToDate(s: String): Date = fmt().parse(s)!!

    fun DateToStr(d: Date?): String = d?.let { fmt().format(it) } ?: ""

    /** Time from from to to, as [days, hours, minutes, seconds]. */
    fun remianTime(from: Date, to: Date?) = TimeToolsUtil.getTimeArr((to?.time ?: from.time) - from.time)
}
