package com.pro.fanqie.start

import android.app.usage.UsageStatsManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import com.pro.common.utils.XYEventBusUtil
import com.pro.fanqie.main.ok.utils.unused.FirstService
import com.pro.fanqie.main.white.event.EventShowWindow
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder
import java.util.Timer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FirstServiceTest {
    @Test
    fun anotherAppOnTopAsksToShowTheWindow() { // J46
        val app = RuntimeEnvironment.getApplication()
        val home = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "launcher" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home)
        val now = System.currentTimeMillis()
        shadowOf(app.getSystemService(UsageStatsManager::class.java)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
            UsageStatsBuilder.newBuilder().setPackageName("other.app").setFirstTimeStamp(now - 5000)
                .setLastTimeStamp(now + 60_000).setLastTimeUsed(now).build())
        val shown = CountDownLatch(1)
        val watcher = object { @Subscribe fun on(e: EventShowWindow) = shown.countDown() }
        XYEventBusUtil.register(watcher)
        val service = Robolectric.buildService(FirstService::class.java, Intent()).create().startCommand(0, 1).get()
        try {
            assertTrue(shown.await(5, TimeUnit.SECONDS))
        } finally {
            XYEventBusUtil.unregister(watcher)
            // The service never stops its poll timer, not even in onDestroy.
            (FirstService::class.java.getDeclaredField("mTimer").apply { isAccessible = true }.get(service) as Timer).cancel()
        }
    }
}
