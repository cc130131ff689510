/*
 * Checks the record statistics in FanQieRecordUtil and the date helpers in TimeCalendarUtil on
 * fixed calendar dates. Sessions are built in March 2024 through t, and the reference dates come
 * from day. The shared week data holds one Sunday and one Monday, so it tests day, week and month
 * sums, tag shares and Monday-to-Sunday placement. Other tests check a session that crosses
 * midnight, splitting by hour and month or year steps that land on shorter months.
 */
package com.pro.fanqie.records

import com.pro.common.utils.time.TimeCalendarUtil
import com.pro.fanqie.base.bean.FocusBean
import com.pro.fanqie.base.bean.FocusItemBean
import com.pro.fanqie.main.record.bean.RecordInfoBean
import com.pro.fanqie.main.record.util.FanQieRecordUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class RecordRulesTest {
    /**
     * Millis for a 2024 date; month is 1-based here and shifted to the 0-based field
     * GregorianCalendar expects.
     */
    private fun t(d: Int, h: Int, m: Int, s: Int = 0, month: Int = 3) = GregorianCalendar(2024, month - 1, d, h, m, s).timeInMillis
    /**
     * A Date at the given hour, noon by default, so it falls inside the day in question.
     */
    private fun day(y: Int, m: Int, d: Int, h: Int = 12) = GregorianCalendar(y, m - 1, d, h, 0).time
    private fun bean(vararg items: FocusItemBean) = FocusBean().apply { focusList.addAll(items) }

    /** 2024-03-10 is a Sunday: 专注 30 + 15 min, 学习 15 min; 学习 60 min on Monday 03-11. */
    private val week = bean(session(0, t(10, 9, 0), t(10, 9, 30)), session(1, t(10, 14, 0), t(10, 14, 15)),
        session(0, t(10, 22, 0), t(10, 22, 15)), session(1, t(11, 9, 0), t(11, 10, 0)))

    /**
     * Fills a fresh map with the given refresh function over the week data and formats each tag as
     * duration, count and percent.
     */
    private fun shares(refresh: (FocusBean, HashMap<String?, RecordInfoBean?>, Date) -> Unit, date: Date) =
        HashMap<String?, RecordInfoBean?>().also { refresh(week, it, date) }
            .mapValues { (_, v) -> "${v!!.duration_text} ${v.count}次 ${v.percent_text}" }

    @Test
    fun tagSharesSumEachTagWithinDayWeekAndMonth() {
        // On 03-10 tag 专注 has 30 + 15 = 45 minutes out of 60, so 75%.
        val dayShares = mapOf("专注" to "45分 2次 75%", "学习" to "15分 1次 25%")
        assertEquals(dayShares, shares(FanQieRecordUtil::refreshDayTagData, day(2024, 3, 10)))
        // The week from Monday 03-04 ends on Sunday 03-10, so Monday 03-11 is outside it and the
        // shares equal the Sunday ones.
        assertEquals(dayShares, shares(FanQieRecordUtil::refreshWeekTagData, day(2024, 3, 4, 0)))
        // Across March 学习 has 15 + 60 = 75 minutes out of 120, so 62.5%, and 专注 45/120 = 37.5%.
        assertEquals(mapOf("专注" to "45分 2次 37.5%", "学习" to "1时15分 2次 62.5%"),
            shares(FanQieRecordUtil::refreshMonthTagData, day(2024, 3, 31)))
        assertEquals(emptyMap<String?, String>(), shares(FanQieRecordUtil::refreshDayTagData, day(2024, 3, 12)))
    }

    @Test
    fun weekValuesFallOnTheWeekdayWithinMondayToSunday() {
        // Wednesday 03-06 is in the week of 03-04..03-10; all 60 Sunday minutes land in the last
        // slot.
        assertEquals(listOf(0, 0, 0, 0, 0, 0, 60), FanQieRecordUtil.getWeekValue(week, day(2024, 3, 6)))
        // Sunday 03-17 at 23:00 is in the week of 03-11..03-17, so Monday's 60 minutes land in the
        // first slot.
        assertEquals(listOf(60, 0, 0, 0, 0, 0, 0), FanQieRecordUtil.getWeekValue(week, day(2024, 3, 17, 23)))
        assertEquals(day(2024, 3, 4, 0), TimeCalendarUtil.getBeginDayOfWeek(day(2024, 3, 10, 23)))
        // The week ends at 23:59:59.999 on Sunday.
        assertEquals(t(10, 23, 59, 59) + 999, TimeCalendarUtil.getEndDayOfWeek(day(2024, 3, 4, 0)).time)
        // A week can begin in the previous year: 2025-01-01 is a Wednesday, so its Monday is
        // 2024-12-30.
        assertEquals(day(2024, 12, 30, 0), TimeCalendarUtil.getBeginDayOfWeek(day(2025, 1, 1)))
    }

    @Test
    fun sessionAcrossMidnightCountsForItsStartDay() {
        // Runs 23:30 on 03-31 to 00:30 on 04-01, 60 minutes in all.
        val b = bean(session(0, t(31, 23, 30), t(1, 0, 30, month = 4)))
        // All 60 minutes count for hour 23 of the start day and none for the next day.
        assertEquals(60, FanQieRecordUtil.getDayValue(b, day(2024, 3, 31))[23])
        assertEquals(0, FanQieRecordUtil.getDayValue(b, day(2024, 4, 1)).sum())
        val march = FanQieRecordUtil.getMonthValue(b, day(2024, 3, 1))
        // March has 31 day slots and the last one, index 30, holds the 60 minutes; April gets
        // nothing.
        assertEquals(31 to 60, march.size to march[30])
        assertEquals(0, FanQieRecordUtil.getMonthValue(b, day(2024, 4, 1)).sum())
        // February 2024 is a leap month, so 29 slots.
        assertEquals(29, FanQieRecordUtil.getMonthValue(b, day(2024, 2, 1)).size)
    }

    @Test
    fun hourChartSplitsASessionAtEachHourBoundary() {
        // 09:40:30 to 11:15:20 plus 11:20 to 11:50 on the same day.
        val b = bean(session(0, t(10, 9, 40, 30), t(10, 11, 15, 20)), session(1, t(10, 11, 20), t(10, 11, 50)))
        val hours = FanQieRecordUtil.getEachMontPeriodValue(b, day(2024, 3, 10))
        // Hours 8 to 12: 19.5 minutes before 10:00 shows as 19, 10:00 to 11:00 is 60, hour 11 adds
        // 15 + 30 = 45, and hour 12 is empty.
        assertEquals(listOf(0, 19, 60, 45, 0), hours.subList(8, 13))
        assertEquals(24, hours.size)
    }

    @Test
    fun dateStepsCrossMonthAndYearEnds() {
        val d = day(2023, 12, 31)
        assertEquals("2024-01-01", TimeCalendarUtil.getNextDayForDate(d, 1))
        // getNextDayForDate also moves the Date passed in, so the next call starts from 2024-01-01
        // and going back 7 days gives 2023-12-25.
        assertEquals(day(2024, 1, 1), d)
        assertEquals("2023-12-25", TimeCalendarUtil.getNextDayForDate(d, -7))
        // A step from a month end lands on the last day of a shorter month: Jan 31 gives Feb 29 in
        // 2024.
        assertEquals(day(2024, 2, 29), TimeCalendarUtil.getNextMonth(day(2024, 1, 31)))
        assertEquals(day(2023, 12, 31), TimeCalendarUtil.getLastMonth(day(2024, 1, 31)))
        // Feb 29 becomes Feb 28 in a year without it, in both directions.
        assertEquals(day(2025, 2, 28), TimeCalendarUtil.getNextYear(day(2024, 2, 29)))
        assertEquals(day(2023, 2, 28), TimeCalendarUtil.getLastYear(day(2024, 2, 29)))
    }
}
