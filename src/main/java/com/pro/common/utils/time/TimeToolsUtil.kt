package com.pro.common.utils.time

object TimeToolsUtil {
    /** Seconds as HH:mm:ss. */
    fun getTimeStr(sec: Int) = listOf(sec / 3600, sec / 60 % 60, sec % 60).joinToString(":") { TimeUtil.getTwoCharTime(it) }

    /** Milliseconds as [days, hours, minutes, seconds]. */
    fun getTimeArr(millis: Long): IntArray {
        val s = millis / 1000
        return intArrayOf((s / 86400).toInt(), (s / 3600 % 24).toInt(), (s / 60 % 60).toInt(), (s % 60).toInt())
    }
}
