/*
 * Robolectric tests of MainActivity's records tab (fragment tag "message") and my tab (tag "me"),
 * expecting them to show the focus sessions that seed saves to the shared
 * FanQieJavaUtils.FILE_TIME_PATH. Sessions are built at exact local times with at and session, and
 * openTab seeds them before the tab's first click. The tests then read shown texts and private
 * chart fields by reflection to check totals, per-tag rows, minutes per hour and per day, and
 * stepping between periods. idle advances the paused main looper's clock, so posted and delayed UI
 * work runs before each assert.
 */
package com.pro.fanqie.records

import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pro.common.utils.XYFileUtil
import com.pro.common.utils.time.TimeFormatUtil
import com.pro.fanqie.MainActivity
import com.pro.fanqie.R
import com.pro.fanqie.base.bean.FocusBean
import com.pro.fanqie.base.bean.FocusItemBean
import com.pro.fanqie.main.breath.BreathActivity
import com.pro.fanqie.main.ok.JobManager
import com.pro.fanqie.main.record.RecordCalendarActivity
import com.pro.fanqie.main.record.RecordDayActivity
import com.pro.fanqie.utils.FanQieJavaUtils
import com.pro.fanqie.utils.constans.FanQieConstans
import com.pro.fanqie.widget.RollingNumberLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers.getField
import java.time.Duration
import java.util.Calendar
import java.util.Date

/** Local time today (+days) at h:m:s. */
internal fun at(days: Int, h: Int, m: Int, s: Int = 0): Long = Calendar.getInstance().apply {
    // Shifts the day before setting the clock fields, and Calendar.add carries into month and
    // year, so at(-366, 10, 0) is 10:00:00.000 exactly 366 days back; zeroing milliseconds keeps
    // gaps whole, e.g. at(0, 10, 30) to at(0, 12, 0) is 90 minutes.
    add(Calendar.DAY_OF_MONTH, days)
    set(Calendar.HOUR_OF_DAY, h); set(Calendar.MINUTE, m); set(Calendar.SECOND, s); set(Calendar.MILLISECOND, 0)
}.timeInMillis

internal fun session(tag: Int, start: Long, end: Long) = FocusItemBean().apply {
    this.tag = FanQieConstans.getProTags()!![tag]
    startTime = start
    endTime = end
}

/** Saves the records as JobManager.end() does, in the file MainActivity names. */
internal fun seed(vararg items: FocusItemBean) {
    // Assigns the shared static path before saving, so this save and later reads of FILE_TIME_PATH
    // use one file; all items go into one FocusBean in argument order.
    FanQieJavaUtils.FILE_TIME_PATH = XYFileUtil.getInnerCacheFilePath(RuntimeEnvironment.getApplication(), FanQieJavaUtils.FILE_SYS_TIME_FILE_NAME)
    XYFileUtil.saveObject(FocusBean().apply { focusList.addAll(items) }, FanQieJavaUtils.FILE_TIME_PATH)
}

internal fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

internal fun ymd(days: Int) = TimeFormatUtil.formatDate(Date(at(days, 12, 0)), "yyyy-MM-dd")!!

@RunWith(RobolectricTestRunner::class)
class RecordTabTest {
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** 专注 09:40-10:10 and 学习 10:30-12:00 today, 学习 a year ago. */
    private fun openTab(tab: Int, tag: String): View {
        // Today tag 0 gets 30 minutes and tag 1 gets 90, 120 in all; 366 days back always lands in
        // an earlier calendar year and month, so no expected total below includes that 60-minute
        // session.
        seed(session(0, at(0, 9, 40), at(0, 10, 10)), session(1, at(0, 10, 30), at(0, 12, 0)),
            session(1, at(-366, 10, 0), at(-366, 11, 0)))
        // Clicking only after seed lets the fragment the click creates find these sessions; the !!
        // fails if the tagged fragment or its view is missing.
        main.findViewById<View>(tab).performClick()
        idle(500)
        return main.supportFragmentManager.findFragmentByTag(tag)!!.view!!
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    private fun values(v: View, id: Int) = getField<List<Int>>(v.findViewById(id), "mValues")

    @Test
    fun totalsShowASessionSavedByJobManager() {
        JobManager.start()
        // Backdates the session JobManager.start() opened to 90 minutes 5 seconds ago, so end()
        // saves about 90 minutes, expected below as 1 hour and 30 minutes.
        FanQieJavaUtils.mFocusItemBean!!.startTime = System.currentTimeMillis() - 90 * 60_000L - 5_000
        assertEquals(0, JobManager.end())
        main.findViewById<View>(R.id.image_new_record).performClick()
        idle(500)
        val v = main.supportFragmentManager.findFragmentByTag("message")!!.view!!
        fun n(id: Int) = v.findViewById<RollingNumberLayout>(id).number
        assertEquals(listOf(1, 1, 30, 1), listOf(R.id.dynimac_number_day, R.id.dynimac_number_total_hour,
            R.id.dynimac_number_total_minute, R.id.dynimac_number_count).map { n(it) })
        assertEquals(View.GONE, v.findViewById<View>(R.id.dynimac_number_total_day).visibility)
    }

    @Test
    fun periodChartAndTagListFollowTabsAndSteps() {
        val v = openTab(R.id.image_new_record, "message")
        val list = v.findViewById<RecyclerView>(R.id.recycler_view)
        // One string per visible row, name, duration, share and count joined by spaces; tag 1's 90
        // of 120 minutes gives 75%.
        fun rows() = (0 until list.childCount).map { i ->
            listOf(R.id.tv_tag_name, R.id.tv_duration, R.id.tv_progress, R.id.tv_count).joinToString(" ") { text(list.getChildAt(i), it) }
        }
        /** Steps to the period before (nothing recorded) and back, so the rows are made anew; their bars' colours. */
        fun colours(): List<Int> {
            v.findViewById<View>(R.id.rl_sub).performClick()
            assertEquals(View.VISIBLE, v.findViewById<View>(R.id.rl_empty).visibility)
            assertEquals(View.GONE, list.visibility)
            v.findViewById<View>(R.id.rl_add).performClick()
            idle(600)
            return (0 until list.childCount).map { getField<Paint>(list.getChildAt(it).findViewById(R.id.view_progress), "mPaint").color }
        }
        val today = listOf("学习 1时30分 75% 1次", "专注 30分 25% 1次")
        val tagColours = listOf(1, 0).map { FanQieConstans.getProTags()!![it].color }
        assertEquals(today, rows())
        val bars = getField<List<Int>>(v.findViewById(R.id.record_view), "mMinuteList")
        // Indices are hours of the day and each session's full minutes sit at its start hour:
        // 09:40-10:10 gives 30 at 9, 10:30-12:00 gives 90 at 10.
        assertEquals(listOf(30, 90), bars.subList(9, 11))
        // No idle follows this step back a day, so the label and empty state must change at once.
        v.findViewById<View>(R.id.rl_sub).performClick()
        assertEquals(ymd(-1), text(v, R.id.tv_record_time_content))
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.rl_empty).visibility)
        assertEquals(View.GONE, list.visibility)
        v.findViewById<View>(R.id.rl_add).performClick()
        v.findViewById<View>(R.id.ll_title_week).performClick()
        assertEquals(today, rows())
        assertEquals(tagColours, colours())
        v.findViewById<View>(R.id.ll_title_month).performClick()
        assertEquals(ymd(0).substring(0, 7), text(v, R.id.tv_record_time_content))
        assertEquals(today, rows())
        assertEquals(tagColours, colours())
    }

    @Test
    fun monthlyTrendShowsMinutesPerDay() {
        val v = openTab(R.id.image_new_record, "message")
        val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        // One entry per day of this month, so size is its day count, e.g. 30 in April; today holds
        // 30 + 90 = 120 and the sum shows no other day has any.
        val trend = values(v, R.id.record_view_zhe_xian_real)
        assertEquals(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), trend.size)
        assertEquals(120, trend[day - 1])
        assertEquals(120, trend.sum())
        v.findViewById<View>(R.id.rl_trend_sub).performClick()
        val last = Calendar.getInstance().apply { add(Calendar.MONTH, -1) }.time
        assertEquals(TimeFormatUtil.formatDate(last, "yyyy-MM"), text(v, R.id.tv_record_trend_time_content))
        assertEquals(0, values(v, R.id.record_view_zhe_xian_real).sum())
    }

    @Test
    fun focusHoursChartSplitsSessionsPerHour() {
        val v = openTab(R.id.image_new_record, "message")
        // This chart splits minutes at hour boundaries: hour 9 gets 09:40-10:00 = 20, hour 10 gets
        // 10:00-10:10 plus 10:30-11:00 = 40, hour 11 gets 60, and hour 12 gets 0 since the session
        // ends at 12:00.
        assertEquals(listOf(20, 40, 60, 0), values(v, R.id.record_view_zhe_xian_period).subList(9, 13))
        assertEquals(24, values(v, R.id.record_view_zhe_xian_period).size)
        v.findViewById<View>(R.id.rl_period_add).performClick()
        val next = Calendar.getInstance().apply { add(Calendar.MONTH, 1) }.time
        assertEquals(TimeFormatUtil.formatDate(next, "yyyy-MM"), text(v, R.id.tv_record_period_time_content))
        assertEquals(0, values(v, R.id.record_view_zhe_xian_period).sum())
    }

    @Test
    fun morePopupOpensCalendarDayAndBreath() {
        val v = openTab(R.id.image_new_record, "message")
        // Reopens the more popup for each item and collects the started activity; by the expected
        // list ll_music opens RecordCalendarActivity, ll_edit_tag RecordDayActivity and ll_breath
        // BreathActivity.
        val opened = listOf(R.id.ll_music, R.id.ll_edit_tag, R.id.ll_breath).map { item ->
            v.findViewById<View>(R.id.rl_more).performClick()
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(item).performClick()
            shadowOf(main).nextStartedActivity
        }
        assertEquals(listOf(RecordCalendarActivity::class.java.name, RecordDayActivity::class.java.name, BreathActivity::class.java.name),
            opened.map { it.component!!.className })
        assertEquals(ymd(0), TimeFormatUtil.formatDate(opened[1].getSerializableExtra("key_date") as Date, "yyyy-MM-dd"))
    }

    @Test
    fun myTabHeatmapGetsThisYearsMinutesPerDay() {
        val v = openTab(R.id.image_new_my, "me")
        var map: Map<String, Int>? = null
        // Polls up to 100 times, sleeping 20 ms of real time and running 100 ms of looper time
        // each, until mMapList is set; if it never is, map stays null and the assert fails.
        for (i in 0 until 100) {
            map = getField<Map<String, Int>?>(v.findViewById(R.id.view_pic), "mMapList")
            if (map != null) break
            Thread.sleep(20); idle(100)
        }
        // Only today, at 120 minutes; the session 366 days back is always in the previous calendar
        // year.
        assertEquals(mapOf(ymd(0) to 120), map)
        v.findViewById<View>(R.id.ll_reli_tips).performClick()
        assertEquals(main.getString(R.string.reli_tips), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_info).text.toString())
    }
}
