package com.pro.fanqie.my

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pro.common.utils.sharePreference.SPDay
import com.pro.common.widget.SwitchButton
import com.pro.fanqie.MainActivity
import com.pro.fanqie.R
import com.pro.fanqie.account.pick
import com.pro.fanqie.main.daymatter.DayEditActivity
import com.pro.fanqie.main.todo.ToDoEditActivity
import com.pro.fanqie.utils.local.LocalToDoManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The to-do and day tabs, whose bottom-bar entries MainActivity keeps GONE. */
@RunWith(RobolectricTestRunner::class)
class HiddenTabsTest {
    /**
     * Each test builds a fresh MainActivity when the class is instantiated.
     */
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Clicks a bottom-bar entry, runs pending looper work so the fragment transaction commits,
     * then looks up the fragment under the given tag; it throws if the fragment or its view is
     * missing.
     */
    private fun tab(entry: Int, tag: String): View {
        main.findViewById<View>(entry).performClick()
        idle()
        return main.supportFragmentManager.findFragmentByTag(tag)!!.view!!
    }

    @Test
    fun toDoIsSavedListedAndDeleted() {
        val tab = tab(R.id.rl_todo, "todo")
        tab.findViewById<View>(R.id.image_add).performClick()
        val edit = Robolectric.buildActivity(ToDoEditActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        edit.findViewById<EditText>(R.id.edit_content).setText("读书")
        edit.findViewById<View>(R.id.line_todo_level).performClick()
        pick(1)
        edit.findViewById<View>(R.id.rl_save).performClick()
        // Idling lets the save finish and the tab's list refresh before the assertions read them.
        idle()
        assertTrue(edit.isFinishing)
        assertEquals("成功添加一条待办", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("读书"), LocalToDoManager.getAll().map { it.content })
        assertEquals(listOf(1), LocalToDoManager.getAll().map { it.todo_level })
        // The list already shows the new item in the tab view obtained before the save.
        val row = tab.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0)
        assertEquals("读书", row.findViewById<TextView>(R.id.tv_title).text.toString())

        row.findViewById<View>(R.id.rl_content_root).performClick()
        // The row's dialog offers edit and delete; edit reopens the editor, whose level line shows
        // the label stored for level 1.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_edit).performClick()
        val again = Robolectric.buildActivity(ToDoEditActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals("重要但不紧急", again.findViewById<View>(R.id.line_todo_level).findViewById<TextView>(R.id.tv_desc).text.toString())

        // The same row view is reused for delete: the item is removed from storage and the list
        // becomes empty.
        row.findViewById<View>(R.id.rl_content_root).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_delete).performClick()
        assertEquals("成功删除", ShadowToast.getTextOfLatestToast())
        assertEquals(0, LocalToDoManager.getAll().size)
        assertEquals(0, tab.findViewById<RecyclerView>(R.id.recycler_view).childCount)
    }

    @Test
    fun dayRowsShowAndPinSwitchIsStored() {
        val tab = tab(R.id.rl_day, "day")
        val list = tab.findViewById<RecyclerView>(R.id.recycler_view)
        // Asserts the day tab shows 63 rows, the first titled with item 1.
        assertEquals(63, list.childCount)
        assertEquals("今天吃饭 1", list.getChildAt(0).findViewById<TextView>(R.id.tv_title).text.toString())
        // Tears the view down and creates it again on the same fragment; the adapter of the old
        // list still holds 63 items, so a rebuild must not duplicate them.
        main.supportFragmentManager.findFragmentByTag("day")!!.run { onDestroyView(); onCreateView(main.layoutInflater, null, null) }
        assertEquals(63, list.adapter!!.itemCount)
        tab.findViewById<View>(R.id.tv_edit_day).performClick()
        val edit = Robolectric.buildActivity(DayEditActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Tapping the row stores true and opens the switch; tapping the switch itself then stores
        // false under the same key.
        edit.findViewById<View>(R.id.rl_set_top).performClick()
        assertTrue(SPDay.getBoolean("day_id_", false))
        assertTrue(edit.findViewById<SwitchButton>(R.id.switch_top).isOpened)
        edit.findViewById<View>(R.id.switch_top).performClick()
        assertEquals(false, SPDay.getBoolean("day_id_", true))
    }
}
