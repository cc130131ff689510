package com.pro.common.utils.time

import java.util.Calendar
import java.util.Date

/** Calendar steps; month and year ends are handled by Calendar.add. */
object TimeCalendarUtil {
    private fun cal(date: Date?) = Calendar.getInstance().apply { time = date ?: Date() }

    private fun add(date: Date, field: Int, n: Int) = cal(date).apply { add(field, n) }.time

    /** Moves date itself by days and returns it as yyyy-MM-dd. */
    fun getNextDayForDate(date: Date, days: Int): String? {
        date.time = add(date, Calendar.DAY_OF_MONTH, days).time
        return TimeFormatUtil.formatDate(date, "yyyy-MM-dd")
    }

    /** Monday 00:00:00.000 of the week of date (now when null). */
    fun getBeginDayOfWeek(date: Date?): Date = cal(date).apply {
        add(Calendar.DAY_OF_MONTH, -((get(Calendar.DAY_OF_WEEK) + 5) % 7))
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time

    /** Sunday 23:59:59.999 of the week of date. */
    fun getEndDayOfWeek(date: Date?): Date = Date(add(getBeginDayOfWeek(date), Calendar.DAY_OF_MONTH, 7).time - 1)

    fun getLastMonth(date: Date) = add(date, Calendar.MONTH, -1)
    fun getNextMonth(date: Date) = add(date, Calendar.MONTH, 1)
    fun getLastYear(date: Date) = add(date, Calendar.YEAR, -1)
    fun getNextYear(date: Date) = add(date, Calendar.YEAR, 1)

    fun getDaysOfMonth(date: Date): Int = getDaysOfMonth(cal(date))
    fun getDaysOfMonth(cal: Calendar): Int = cal.getActualMaximum(Calendar.DAY_OF_MONTH)

    /** Month 1..12 of date. */
    fun getNowMonth(date: Date?) = cal(date).get(Calendar.MONTH) + 1

    /** Days in month (1..12) of year. */
    fun getMonthDaysCount(year: Int, month: Int) = Calendar.getInstance().run {
        clear()
        set(year, month - 1, 1)
        getActualMaximum(Calendar.DAY_OF_MONTH)
    }
}
