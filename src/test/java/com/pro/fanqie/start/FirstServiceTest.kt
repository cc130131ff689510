/*
 * Robolectric tests that a started FirstService posts EventShowWindow while usage stats show a
 * package other than the home launcher as last used, and that posting stops once the service is
 * destroyed, even after a restart with a null intent. The @Before fakes the home activity and the
 * usage stats, then registers a subscriber that counts every event and releases a latch on the
 * first.
 */
package com.pro.fanqie.start

import android.app.Service
import android.app.usage.UsageStatsManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import com.pro.common.utils.XYEventBusUtil
import com.pro.fanqie.main.ok.utils.unused.FirstService
import com.pro.fanqie.main.white.event.EventShowWindow
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class FirstServiceTest {
    private val shown = CountDownLatch(1)
    private val polls = AtomicInteger()
    private val watcher = object { @Subscribe fun on(e: EventShowWindow) { polls.incrementAndGet(); shown.countDown() } }
    private val service = Robolectric.buildService(FirstService::class.java, Intent())

    /** Another app is on top, so each poll asks to show the window. */
    @Before
    fun otherAppOnTop() {
        val app = RuntimeEnvironment.getApplication()
        val home = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "launcher" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home)
        val now = System.currentTimeMillis()
        // other.app, last used now inside a window from 5 s ago to 60 s ahead, is the only package
        // in these stats.
        shadowOf(app.getSystemService(UsageStatsManager::class.java)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
            UsageStatsBuilder.newBuilder().setPackageName("other.app").setFirstTimeStamp(now - 5000)
                .setLastTimeStamp(now + 60_000).setLastTimeUsed(now).build())
        XYEventBusUtil.register(watcher)
    }

    @After
    fun stop() {
        XYEventBusUtil.unregister(watcher)
        service.destroy()
    }

    @Test
    fun anotherAppOnTopAsksToShowTheWindow() {
        service.create().startCommand(0, 1)
        // Waits in real time, up to 5 s, for the first event.
        assertTrue(shown.await(5, TimeUnit.SECONDS))
    }

    @Test
    fun stickyRestartThenStopLeavesNoPollRunning() {
        service.create().startCommand(0, 1)
        // The system restarts a sticky service with a null intent.
        (service.get() as Service).onStartCommand(null, 0, 2)
        service.destroy()
        // 300 ms lets a poll already running finish; after that no event may arrive during the
        // next second.
        Thread.sleep(300)
        val after = polls.get()
        Thread.sleep(1000)
        assertEquals(after, polls.get())
    }
}
