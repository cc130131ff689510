package com.pro.common.utils.time

import com.pro.fanqie.utils.FanQieUtils

object TimeToolsUtil {
    /** Seconds as HH:mm:ss. */
    fun getTimeStr(sec: Int) = listOf(sec / 3600, sec / 60 % 60, sec % 60).joinToString(":") { TimeUtil.getTwoCharTime(it) }

    /** Milliseconds as [days, hours, minutes, seconds]. */
    fun getTimeArr(millis: Long) = FanQieUtils.getDayHourMinute(millis)
}
