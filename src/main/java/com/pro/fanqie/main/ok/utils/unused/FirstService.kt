/*
 * A started service that polls usage statistics on a timer to find the most recently used app, and
 * posts a show-window event when that app isn't START_APP_NAME. onCreate sets up the
 * UsageStatsManager and the launcher package name, and onStartCommand then starts a timer that
 * calls getTopApp. onDestroy cancels that timer. A second routine checks the top app against the
 * apps selected in WhiteActivity and posts an unregister event when none match.
 */
package com.pro.fanqie.main.ok.utils.unused

import android.app.Service
import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.util.Log

import com.pro.common.utils.XYEventBusUtil
import com.pro.fanqie.base.bean.AppInfoBean
import com.pro.fanqie.main.ok.OkFloatWindowManager.Companion.START_APP_NAME
import com.pro.fanqie.main.ok.OkFloatWindowManager.Companion.START_TIME
import com.pro.fanqie.main.ok.OkFloatWindowManager.Companion.TAG
import com.pro.fanqie.main.white.WhiteActivity
import com.pro.fanqie.main.white.event.EventShowWindow
import com.pro.fanqie.main.white.event.EventUnRegisterHomeReceiver
import com.pro.fanqie.utils.FanQieJavaUtils

import java.util.Timer
import java.util.TimerTask
import java.util.TreeMap

/**
 * 开始倒计时的服务：定时器  ---> 现在很少用到 放着
 * */
@Deprecated("可能会放到一个不会销毁的服务里", level = DeprecationLevel.WARNING)
class FirstService : Service() {


    /**
     * Replaced on each start command; its task runs on the timer's own thread, not the main
     * thread.
     */
    private var mTimer: Timer? = null

    private var mPkgName: String = ""

    private var mUsageStatsManager: UsageStatsManager? = null

    override fun onCreate() {
        super.onCreate()
        Log.d(TAG, "onCreate")
        //获取usageStatsManager
        mUsageStatsManager = getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        // 获取桌面名称
        mPkgName = FanQieJavaUtils.getLauncherPackageName(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG, "onStartCommand")
        //启动定时器--定时器时间到达后执行方法
        mTimer?.cancel()
        // The previous timer was just cancelled, so repeated start commands leave only one polling
        // timer.
        mTimer = Timer()
        val timerTask : TimerTask = object : TimerTask() {
            override fun run() {
                getTopApp()
            }
        }
        // The first run comes after 200 ms, then one every 800 ms.
        mTimer?.schedule(timerTask, 200, 800)

        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Binding isn't supported; a bind request throws here.
     */
    override fun onBind(intent: Intent): IBinder {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun onDestroy() {
        super.onDestroy()
        mTimer?.cancel()
        Log.d(TAG, "onDestroy")
    }


    /**
     * 定时任务：要保证时效性
     * */
    private fun getTopApp() {
        val startTime = System.currentTimeMillis()
        // Looks back one minute: with startTime 100000 the window is 40000 to 100000 ms. A null
        // manager gives a null list.
        val usageStatsList: List<UsageStats>? = mUsageStatsManager?.queryUsageStats(
            UsageStatsManager.INTERVAL_BEST,
            startTime - 1000 * 60,
            startTime
        )

        val endTime = System.currentTimeMillis()
        if (usageStatsList != null && !usageStatsList.isEmpty()) {
            Log.v(TAG, "-----------> 有数据    time: " + (endTime - startTime) + "        间隔: " + (startTime - START_TIME))
        } else {
            Log.v(TAG, "***  为空了 time: " + (endTime - startTime))
        }

        // A null or empty result ends this tick without posting anything.
        if (usageStatsList == null || usageStatsList.isEmpty()) return
        // Keyed by lastTimeUsed, so the last key is the most recently used package; entries with
        // equal times overwrite, and the later one in the list wins.
        val mySortedMap = TreeMap<Long, UsageStats>()
        for (usageStats in usageStatsList) {
            mySortedMap[usageStats.lastTimeUsed] = usageStats
        }
        if (mySortedMap.isEmpty()) return


        // The map is non-empty here, so the lookup by lastKey() always finds an entry.
        val runningTopPkgName = mySortedMap[mySortedMap.lastKey()]!!.packageName
        ///1.1 现在当前打开的页面是自己的计时页面。那么就直接结束了。
        if (runningTopPkgName == START_APP_NAME) {
            Log.v(TAG, "需要返回，等待关闭这个应用")
            return
        }
        //1.2 是需要显示悬浮窗的页面
        XYEventBusUtil.post(EventShowWindow() )


        // The event above is posted on every tick while another app is newest, so it repeats about
        // every 800 ms.
        Log.v(TAG,"-------------------------获取到包名，显示悬浮窗----> $runningTopPkgName" +
                " --- 当前点击了:  $START_APP_NAME")
    }


    /**
     * Runs the same newest-app lookup over only the last 1000 ms. It returns early if that package
     * matches, ignoring case, any app selected in WhiteActivity or the fixed package name, and
     * otherwise posts EventUnRegisterHomeReceiver.
     */
    private fun checkTopAppAgainstWhiteList() {
        val mUsageStatsManager = getSystemService(
            Context.USAGE_STATS_SERVICE
        ) as UsageStatsManager
        //获取当前时间
        val end = System.currentTimeMillis()
        //然后通过一个集合来保存一下数据
        val usageStatsList = mUsageStatsManager.queryUsageStats(
            UsageStatsManager.INTERVAL_BEST,
            end - 1000,
            end
        )
        //如果集合不为空
        if (usageStatsList != null && !usageStatsList.isEmpty()) {
            Log.v(TAG,"-----------> 有数据" + System.currentTimeMillis())

        } else {
            Log.v(TAG,"***  为空了" + System.currentTimeMillis())
        }


        //使用TreeMap 来保存每次启动的时间（毫秒数）和应用包名
        if (usageStatsList == null || usageStatsList.isEmpty()) return
        val mySortedMap = TreeMap<Long, UsageStats>()
        for (usageStats in usageStatsList) {
            mySortedMap[usageStats.lastTimeUsed] = usageStats
        }
        if (mySortedMap.isEmpty()) return
        val topPackageName = mySortedMap[mySortedMap.lastKey()]!!.packageName

        if (WhiteActivity.mAppSelect.size > 0) {
            for (ele in WhiteActivity.mAppSelect) {
                // Each element is cast to AppInfoBean, so any other type in mAppSelect throws
                // ClassCastException.
                if (topPackageName.equals((ele as AppInfoBean).pkg_name, true)) {
                    Log.v(TAG,"获取了自己的或者桌面的  $topPackageName")
                    return
                }
            }
        }

        //自己 或者固定 包名的软件只在桌面有，
        if ("com.pro.focus" == topPackageName) {
            Log.v(TAG,"获取了自己的或者桌面的")
            return
        }
        Log.v(TAG,"-------------------------获取到包名----> $topPackageName")


        //成功，发送解除监听的事件
        XYEventBusUtil.post(EventUnRegisterHomeReceiver())
    }

}
