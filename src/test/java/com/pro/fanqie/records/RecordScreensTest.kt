/*
 * Covers the screens beside the records: the app white list, breathing, tag editing, the delete
 * popup on the home page, the record calendar and the per-hour day timeline. Data is prepared with
 * seed and sessions dated relative to today, so the screens read it as they would real records.
 * Lists are read through texts, which joins chosen TextViews of each row into one string. Dialogs
 * are found through ShadowDialog and confirmed before state is checked.
 */
package com.pro.fanqie.records

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pro.fanqie.MainActivity
import com.pro.fanqie.R
import com.pro.fanqie.main.breath.BreathActivity
import com.pro.fanqie.main.edittag.EditTagActivity
import com.pro.fanqie.main.record.RecordCalendarActivity
import com.pro.fanqie.main.record.RecordDayActivity
import com.pro.fanqie.main.white.WhiteActivity
import com.pro.fanqie.utils.FanQieJavaUtils
import com.pro.fanqie.utils.constans.FanQieConstans
import com.pro.fanqie.widget.DeleteDialog
import com.pro.fanqie.widget.RollingNumberLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class RecordScreensTest {
    /**
     * One string per child of g, the texts of the given ids joined by spaces.
     */
    private fun texts(g: ViewGroup, vararg ids: Int) = (0 until g.childCount).map { i ->
        ids.joinToString(" ") { g.getChildAt(i).findViewById<TextView>(it).text.toString() }
    }

    private fun dialog() = ShadowDialog.getLatestDialog()

    @Test
    fun whiteListAddsTappedAppAndDeletesItAfterConfirm() {
        // Both lists are static and survive between tests, so they are emptied first.
        WhiteActivity.mAppList.clear(); WhiteActivity.mAppSelect.clear()
        val a = Robolectric.buildActivity(WhiteActivity::class.java).setup().get()
        val apps = a.findViewById<RecyclerView>(R.id.recycler_app_list)
        // The app list is filled after setup finishes, so this polls up to 100 times, 20 ms apart,
        // until a row appears.
        for (i in 0 until 100) if (apps.childCount == 0) { Thread.sleep(20); idle() }
        val label = a.applicationInfo.loadLabel(a.packageManager).toString()
        assertEquals(listOf(label), texts(apps, R.id.tv_appname))
        // Two taps on the same app still leave one entry in the selected strip.
        repeat(2) { apps.getChildAt(0).findViewById<View>(R.id.root).performClick() }
        val strip = a.findViewById<RecyclerView>(R.id.recycler_selected)
        assertEquals(listOf(label), texts(strip, R.id.tv_appname))
        // Tapping an entry in the strip asks for confirmation in a DeleteDialog, and confirming it
        // clears both the strip and mAppSelect.
        strip.getChildAt(0).findViewById<View>(R.id.rl_root).performClick()
        assertTrue(dialog() is DeleteDialog)
        dialog().findViewById<View>(R.id.tv_delete).performClick()
        assertEquals(0, strip.childCount)
        assertTrue(WhiteActivity.mAppSelect.isEmpty())
    }

    @Test
    fun breathStartsChangesTipAndClosesAfterConfirm() {
        val c = Robolectric.buildActivity(BreathActivity::class.java).setup()
        val a = c.get()
        a.findViewById<View>(R.id.tv_real_start).performClick()
        assertEquals(View.GONE, a.findViewById<View>(R.id.tv_real_start).visibility)
        // 20.6 s after starting, the second breathing tip is shown.
        idle(20_600)
        assertEquals(FanQieConstans.getBreathTips()[1], a.findViewById<TextView>(R.id.tv_show_tip).text.toString())
        // Closing needs confirmation; the activity only finishes after tv_submit.
        a.findViewById<View>(R.id.rl_close).performClick()
        assertEquals("确定退出 不再冥想了？", dialog().findViewById<TextView>(R.id.tv_info).text.toString())
        dialog().findViewById<View>(R.id.tv_submit).performClick()
        assertTrue(a.isFinishing)
        // Destroyed so the running breathing timers do not carry on after the test.
        c.destroy()
    }

    @Test
    fun editTagAddsSearchedTagAndEditsOne() {
        // Ids of the configured tags before the edit; the new tag's id must be one above their
        // maximum.
        val ids = FanQieConstans.getProTags()!!.map { it.id!! }
        val a = Robolectric.buildActivity(EditTagActivity::class.java).setup().get()
        val list = a.findViewById<RecyclerView>(R.id.recycler_view)
        a.findViewById<EditText>(R.id.edit_content).setText("阅读")
        // Text that matches no tag turns the first row into an entry that adds it.
        assertEquals("新增项目标签: 阅读", texts(list, R.id.tv_title)[0])
        list.getChildAt(0).findViewById<View>(R.id.rl_edit).performClick()
        assertEquals("阅读", dialog().findViewById<EditText>(R.id.edit_content).text.toString())
        dialog().findViewById<View>(R.id.tv_submit).performClick()
        var saved = FanQieConstans.getProTags()!!
        // The new tag goes first and the existing ones follow in order.
        assertEquals(listOf("阅读", "专注", "学习"), saved.take(3).map { it.title })
        assertEquals(ids.max() + 1, saved[0].id)
        // Row 2 now holds the third tag, and its edit renames it in place, so the count only grows
        // by the one added tag.
        list.getChildAt(2).findViewById<View>(R.id.rl_edit).performClick()
        dialog().findViewById<EditText>(R.id.edit_content).setText("读书")
        dialog().findViewById<View>(R.id.tv_submit).performClick()
        saved = FanQieConstans.getProTags()!!
        assertEquals(listOf("阅读", "专注", "读书"), saved.take(3).map { it.title })
        assertEquals(ids.size + 1, saved.size)
    }

    @Test
    fun homePopupDeletesTheRecordFile() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        seed(session(0, at(0, 9, 0), at(0, 9, 30)))
        // Opens the record tab and reads its day counter; idling 500 ms lets the counter update
        // before it is read.
        fun days(): Int {
            main.findViewById<View>(R.id.image_new_record).performClick()
            idle(500)
            return main.supportFragmentManager.findFragmentByTag("message")!!.view!!.findViewById<RollingNumberLayout>(R.id.dynimac_number_day).number
        }
        assertEquals(1, days())
        main.findViewById<View>(R.id.image_new_homepage).performClick()
        main.supportFragmentManager.findFragmentByTag("homepage")!!.view!!.findViewById<View>(R.id.rl_more).performClick()
        // The delete icon sits in the home page's popup window, found through the application
        // shadow.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.image_delete).performClick()
        assertFalse(File(FanQieJavaUtils.FILE_TIME_PATH).exists())
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        // With the file gone the record tab counts no days.
        assertEquals(0, days())
    }

    @Test
    fun calendarListsTheSessionsOfTheTappedDay() {
        val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        // Day 15 or 16 of the current month, never today, so the calendar first opens on an empty
        // day; both exist in every month.
        val day = if (today == 15) 16 else 15
        seed(session(0, at(day - today, 9, 0), at(day - today, 9, 30)), session(0, at(day - today, 20, 0), at(day - today, 21, 30)))
        val a = Robolectric.buildActivity(RecordCalendarActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.rl_empty).visibility)
        val cal = a.findViewById<ViewGroup>(R.id.calendar_view)
        (0 until cal.childCount).map { cal.getChildAt(it) as TextView }
            .first { it.text == "$day" && it.currentTextColor == Color.BLACK }.performClick()
        // 30 and 90 minutes make 120, so the shares are 25% and 75%, each one session.
        assertEquals(listOf("专注 30分 25% 1次", "专注 1时30分 75% 1次"),
            texts(a.findViewById(R.id.recycler_view), R.id.tv_tag_name, R.id.tv_duration, R.id.tv_progress, R.id.tv_count))
        assertEquals(View.GONE, a.findViewById<View>(R.id.rl_empty).visibility)
    }

    @Test
    fun dayTimelineSplitsASessionPerHour() {
        // Today 09:40:10 to 11:15:30 with tag 0, plus a session yesterday that today's timeline
        // must not show.
        seed(session(0, at(0, 9, 40, 10), at(0, 11, 15, 30)), session(1, at(-1, 10, 0), at(-1, 10, 30)))
        val intent = Intent(RuntimeEnvironment.getApplication(), RecordDayActivity::class.java).putExtra("key_date", Date())
        val a = Robolectric.buildActivity(RecordDayActivity::class.java, intent).setup().get()
        val rows = a.findViewById<ViewGroup>(R.id.ll_content)
        // One row per hour of the day.
        assertEquals(24, rows.childCount)
        fun hour(h: Int) = texts(rows.getChildAt(h).findViewById(R.id.ll_container), R.id.tv_item_child_time, R.id.tv_item_child_content)
        assertEquals(listOf("09:00", "11:00"), listOf(9, 11).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_time_left).text.toString() })
        // The session is split at each hour, 19m50s, then 1 h, then 15m30s; hour 12 is empty, and
        // yesterday's 10:00 session does not appear in hour 10.
        assertEquals(listOf(listOf("09:40:10-10:00:00  19分50秒 专注"), listOf("10:00:00-11:00:00  1时 专注"),
            listOf("11:00:00-11:15:30  15分30秒 专注"), listOf()), (9..12).map { hour(it) })
    }
}
