/*
 * Drives focus sessions end to end from the home pages: a start tap on a home fragment yields an
 * intent for OkActivity, that activity is built from it, looper time is advanced, and the exit
 * panel or the timer's own end closes the session. Results are read back in two places: the
 * FocusBean serialized at FanQieJavaUtils.FILE_TIME_PATH and the EventCompleteTime events
 * collected through the event bus. Strict mode with overlay permission skips the activity and
 * shows an OkFloatWindowLayout in the window manager instead. One test drives OkTimerFanQie
 * directly, recording the phase lengths and the finish its listener reports.
 */
package com.pro.fanqie.home

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYFileUtil
import com.pro.common.utils.sharePreference.SPFocusUser
import com.pro.fanqie.MainActivity
import com.pro.fanqie.R
import com.pro.fanqie.base.bean.EventCompleteTime
import com.pro.fanqie.base.bean.FocusBean
import com.pro.fanqie.main.home.HomeCountDownFragment
import com.pro.fanqie.main.home.HomeFanQieFragment
import com.pro.fanqie.main.home.HomeNormalFragment
import com.pro.fanqie.main.ok.OkActivity
import com.pro.fanqie.main.ok.OkFloatWindowLayout
import com.pro.fanqie.main.ok.OkTimerFanQie
import com.pro.fanqie.main.ok.model.OkListener
import com.pro.fanqie.utils.FanQieJavaUtils
import com.pro.fanqie.utils.constans.FanQieConstans
import com.pro.fanqie.utils.local.SPSys
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

/** Focus sessions started from the home pages: the focus screen, the overlay, the timers and the record kept. */
@RunWith(RobolectricTestRunner::class)
// JobManager times sessions with System.currentTimeMillis; instrumenting its package makes that follow the looper's clock.
@Config(instrumentedPackages = ["com.pro.fanqie.main.ok"])
class SessionTest {
    /**
     * Main-looper shadow; idleFor moves the clock that the timers run on.
     */
    private val looper = shadowOf(Looper.getMainLooper())
    private val controller = Robolectric.buildActivity(MainActivity::class.java)
    private lateinit var main: MainActivity
    /**
     * Events received since this test's setup, in arrival order; an empty list means no session
     * reported completion.
     */
    private val ended = ArrayList<EventCompleteTime>()

    @Subscribe fun onEnded(event: EventCompleteTime) { ended += event }

    @Before fun open() {
        // The chosen focus item is static and outlives a test, so it is cleared before
        // MainActivity is built and a tag picked earlier cannot leak into the next session.
        FanQieJavaUtils.mFocusItemBean = null
        main = controller.setup().get()
        // Registered after setup and unregistered before destroy, so only events posted while the
        // activity is live are caught.
        XYEventBusUtil.register(this)
    }

    @After fun close() {
        XYEventBusUtil.unregister(this)
        controller.destroy()
    }

    /**
     * Returns the root view of the first attached fragment of the given class; it throws if none
     * is attached or the view is not yet created.
     */
    private fun page(cls: Class<*>) = main.supportFragmentManager.fragments.first(cls::isInstance).view!!
    private fun start(cls: Class<*>): Intent? {
        page(cls).findViewById<View>(R.id.image_start).performClick()
        // 200 ms lets posted work from the click run before the started intent is read.
        looper.idleFor(Duration.ofMillis(200))
        // Null when the tap started no activity, which is what the strict-mode overlay path
        // produces.
        return shadowOf(main).nextStartedActivity
    }
    private fun focus(cls: Class<*>) = Robolectric.buildActivity(OkActivity::class.java, start(cls)).setup().get()
    /**
     * Lets the given seconds pass, opens the exit panel and confirms it; the seconds before the
     * panel opens decide the recorded length.
     */
    private fun passAndExit(ok: OkActivity, seconds: Long) {
        looper.idleFor(Duration.ofSeconds(seconds))
        ok.findViewById<View>(R.id.rl_new_my).performClick()
        ok.findViewById<View>(R.id.tv_submit).performClick()
    }
    /**
     * Null both when no record file exists and when it holds no FocusBean.
     */
    private fun records() = (XYFileUtil.readObject(FanQieJavaUtils.FILE_TIME_PATH) as FocusBean?)?.focusList
    private fun tip(ok: OkActivity) = ok.findViewById<TextView>(R.id.tv_show_tip).text.toString()

    @Test fun countdownStartsWithTheChosenMinutesAndTag() {
        val countDown = page(HomeCountDownFragment::class.java)
        // Progress 8 is asserted to show 15 minutes, which later arrives as 900 = 15 × 60 seconds
        // in the intent.
        countDown.findViewById<SeekBar>(R.id.seekbar2).progress = 8
        assertEquals("15", countDown.findViewById<TextView>(R.id.tv_minute).text)
        countDown.findViewById<View>(R.id.rl_tag).performClick()
        // Picks the fourth row of the tag dialog; the assertion below expects the fourth
        // configured tag to be the one stored.
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerview).getChildAt(3).performClick()
        val intent = start(HomeCountDownFragment::class.java)!!
        assertEquals(OkActivity::class.java.name, intent.component!!.className)
        // Type 0 is what a countdown start sends, and the total is given in seconds.
        assertEquals(0 to 900, intent.getIntExtra("sp_key_time_type", -1) to intent.getIntExtra("sp_key_time_total_second", -1))
        assertEquals(FanQieConstans.getProTags()!![3].title, FanQieJavaUtils.mFocusItemBean!!.tag!!.title)
    }

    @Test fun countUpRunsUntilTheUserLeaves() {
        val intent = start(HomeNormalFragment::class.java)!!
        // Type 2 is what the count-up start sends.
        assertEquals(2, intent.getIntExtra("sp_key_time_type", -1))
        val ok = Robolectric.buildActivity(OkActivity::class.java, intent).setup().get()
        assertEquals("正计时", ok.findViewById<TextView>(R.id.tv_title_normal).text)
        // Thirty minutes pass with no end: the screen is still showing tips, stays open and posts
        // no completion event.
        looper.idleFor(Duration.ofMinutes(30))
        assertTrue(tip(ok) in FanQieConstans.tips)
        assertFalse(ok.isFinishing)
        assertTrue(ended.isEmpty())
    }

    @Test fun pomodoroRunsTheCycleSetInTheSettings() {
        SPSys.putInt("sp_sys_fan_qie_duration", 1)
        val ok = focus(HomeFanQieFragment::class.java)
        assertEquals("番茄钟", ok.findViewById<TextView>(R.id.tv_title_normal).text)
        // With a 1-minute setting the work phase is still running at 58 s; two more seconds reach
        // 60 s, and the rest tip appears.
        looper.idleFor(Duration.ofSeconds(58))
        assertTrue(tip(ok) in FanQieConstans.tips)
        looper.idleFor(Duration.ofSeconds(2))
        assertEquals("休息一会 ~~", tip(ok))
    }

    @Test fun pomodoroWorksAndRestsShortThenLongThenFinishes() {
        val phases = ArrayList<Int>()
        // The expected phase list shows 60 s work phases, 30 s short rests and a 90 s long rest
        // after the third work phase; 60+30+60+30+60+90 = 330 s.
        OkTimerFanQie(60, 3, 30, 90).apply {
            setListener(object : OkListener {
                override fun showTotalCountDownSec(totalSec: Int) { phases += totalSec }
                override fun finishCountDown() { phases += -1 }
                override fun showProgress(millionTime: Long) {}
                override fun showProgress(progress: Float, millionTime: Long) {}
                override fun showTime(time_str: String) {}
                override fun showTips(text: String, is_rest: Boolean) {}
                override fun runAnim() {}
            })
            startFanQieCountDown()
        }
        // At 329 s all six phases have started but the last one has 1 s left, so the finish marker
        // -1 has not yet been added.
        looper.idleFor(Duration.ofSeconds(329))
        assertEquals(listOf(60, 30, 60, 30, 60, 90), phases)
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(60, 30, 60, 30, 60, 90, -1), phases)
    }

    @Test fun focusScreenTicksAndLeavingKeepsTheSession() {
        val ok = focus(HomeCountDownFragment::class.java)
        // After 11 s the tip is already the first entry of the tips list.
        looper.idleFor(Duration.ofSeconds(11))
        assertEquals(FanQieConstans.tips[0], tip(ok))
        ok.findViewById<View>(R.id.rl_new_my).performClick()
        assertEquals(View.VISIBLE, ok.findViewById<View>(R.id.ll_exit).visibility)
        // 11 s plus 109 s is 120 s, so the stored item spans 2 whole minutes.
        passAndExit(ok, 109)
        val item = records()!!.single()
        assertEquals(2L, (item.endTime!! - item.startTime!!) / 60_000)
        // No tag was chosen (the static item was cleared in setup), so the first configured tag is
        // recorded.
        assertEquals(FanQieConstans.getProTags()!![0].title, item.tag!!.title)
        assertTrue(ok.isFinishing)
        // A session ended from the exit panel reports type 0 and is not flagged as auto-finished.
        assertEquals(0 to false, ended.single().type to ended.single().is_auto_finished)
    }

    @Test fun sessionsUnderAMinuteAreDroppedLongerOnesAppended() {
        // 58 s falls under one minute: a toast is shown, nothing is written and no completion
        // event is posted.
        passAndExit(focus(HomeNormalFragment::class.java), 58)
        assertEquals("小于1分钟不会被记录，请多坚持一下哦~", ShadowToast.getTextOfLatestToast())
        assertNull(records())
        assertTrue(ended.isEmpty())
        // Two sessions of exactly 60 s are kept, and the second is added to the file rather than
        // replacing the first.
        repeat(2) { passAndExit(focus(HomeNormalFragment::class.java), 60) }
        assertEquals(2, records()!!.size)
    }

    @Test fun countdownRunningOutCompletesBySelf() {
        val ok = focus(HomeCountDownFragment::class.java)
        // The countdown reaches its end at 300 s: at 298 s the screen is still open, and 2 s later
        // it finishes by itself and stores one record.
        looper.idleFor(Duration.ofSeconds(298))
        assertFalse(ok.isFinishing)
        looper.idleFor(Duration.ofSeconds(2))
        assertTrue(ok.isFinishing)
        assertEquals(1, records()!!.size)
        // Running out of time marks the event as auto-finished, unlike leaving through the exit
        // panel.
        assertEquals(0 to true, ended.single().type to ended.single().is_auto_finished)
    }

    @Test fun strictModeRunsTheSessionInAnOverlay() {
        SPFocusUser.putBoolean("set_up_strict", true)
        ShadowSettings.setCanDrawOverlays(true)
        // Strict mode with overlay permission starts no activity, so start returns null.
        assertNull(start(HomeCountDownFragment::class.java))
        val windows = Shadow.extract<ShadowWindowManagerImpl>(main.windowManager)
        // Exactly one overlay view must be attached to the window manager.
        val overlay = windows.views.filterIsInstance<OkFloatWindowLayout>().single()
        looper.idleFor(Duration.ofMinutes(2))
        overlay.findViewById<View>(R.id.tv_submit).performClick()
        // Confirming in the overlay removes it from the window manager and writes the record and
        // the event, the same as the activity path.
        assertTrue(windows.views.none { it is OkFloatWindowLayout })
        assertEquals(1, records()!!.size)
        assertEquals(0 to false, ended.single().type to ended.single().is_auto_finished)
    }
}
