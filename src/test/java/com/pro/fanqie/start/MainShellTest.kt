/*
 * Robolectric tests of MainActivity's shell: the bottom bar switches which of the homepage,
 * message and me fragments is shown, and back asks to confirm before finishing. EventCompleteTime
 * events choose between the complete and not-complete dialogs, and the home more popup starts two
 * lab screens. The activity is built lazily on first use and destroyed after each test.
 */
package com.pro.fanqie.start

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.pro.common.utils.XYEventBusUtil
import com.pro.fanqie.MainActivity
import com.pro.fanqie.R
import com.pro.fanqie.base.bean.EventCompleteTime
import com.pro.fanqie.main.home.FanqieDialog
import com.pro.fanqie.main.lab.ArtNumberActivity
import com.pro.fanqie.main.lab.CanlendaActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainShellTest {
    private val controller by lazy { Robolectric.buildActivity(MainActivity::class.java).setup() }
    private val main by lazy { controller.get() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun click(v: View, id: Int) {
        v.findViewById<View>(id).performClick()
        idle()
    }

    /**
     * False when no fragment has the tag, and also when it is hidden.
     */
    private fun shown(tag: String) = main.supportFragmentManager.findFragmentByTag(tag)?.isHidden == false

    /** MainActivity stays registered on the EventBus until it is destroyed. */
    @After
    fun close() {
        controller.destroy()
    }

    @Test
    fun bottomBarSwitchesTabsAndBackConfirmsExit() {
        idle()
        assertTrue(shown("homepage"))
        click(main.window.decorView, R.id.image_new_record)
        assertTrue(shown("message") && !shown("homepage"))
        click(main.window.decorView, R.id.image_new_my)
        assertTrue(shown("me") && !shown("message"))
        click(main.window.decorView, R.id.image_new_homepage)
        assertTrue(shown("homepage") && !shown("me"))
        main.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as FanqieDialog
        assertEquals("确定退出 不再专注了？", dialog.findViewById<TextView>(R.id.tv_info).text.toString())
        assertFalse(main.isFinishing)
        // Back alone leaves the activity running; only the dialog's submit button finishes it.
        click(dialog.window!!.decorView, R.id.tv_submit)
        assertTrue(main.isFinishing)
    }

    @Test
    fun sessionEndShowsCompleteOrNotCompletePopup() {
        fun post(type: Int, auto: Boolean) {
            // Clears both fields so each check sees only what this event made; by the asserts,
            // type 0 gives the not-complete dialog and types 1 and 2 the complete one, which
            // closes itself within 3 s of looper time.
            main.completeDlg = null
            main.notCompleteDlg = null
            XYEventBusUtil.post(EventCompleteTime().apply { this.type = type; is_auto_finished = auto })
        }
        post(0, false)
        assertTrue(main.notCompleteDlg!!.isShowing)
        assertNull(main.completeDlg)
        post(1, true)
        assertTrue(main.completeDlg!!.isShowing)
        assertNull(main.notCompleteDlg)
        post(2, false)
        val dlg = main.completeDlg!!
        assertTrue(dlg.isShowing)
        assertNull(main.notCompleteDlg)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(dlg.isShowing)
    }

    @Test
    fun homeMorePopupOpensLabScreens() {
        idle()
        val home = main.supportFragmentManager.findFragmentByTag("homepage")!!.view!!
        fun open(id: Int): Intent {
            click(home, R.id.rl_more)
            click(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView, id)
            return shadowOf(main).nextStartedActivity
        }
        val artRun = Robolectric.buildActivity(ArtNumberActivity::class.java, open(R.id.image_art_number))
        // Threads new after setup are taken as those setup started; at least one must exist, and
        // after destroy each must end within a 3 s join.
        val before = Thread.getAllStackTraces().keys
        assertNotNull(artRun.setup().get().findViewById(R.id.tv_number_14))
        val digitLoop = Thread.getAllStackTraces().keys - before
        artRun.destroy()
        digitLoop.forEach { it.join(3000) }
        assertTrue(digitLoop.isNotEmpty() && digitLoop.none { it.isAlive })
        val cal = Robolectric.buildActivity(CanlendaActivity::class.java, open(R.id.image_canlenda)).setup().get()
        click(cal.window.decorView, R.id.tv_hide)
        // tv_hide makes tv_top INVISIBLE, so it keeps its space, rather than GONE.
        assertEquals(View.INVISIBLE, cal.findViewById<View>(R.id.tv_top).visibility)
        click(cal.window.decorView, R.id.tv_show)
        assertEquals(View.VISIBLE, cal.findViewById<View>(R.id.tv_top).visibility)
    }
}
