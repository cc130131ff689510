/*
 * Runs a cycle of work and rest countdowns and reports each one to an OkListener. Each phase
 * builds a fresh CountDownTimerManager with one-second ticks. Work ticks post progress to the main
 * thread and rotate tips, while rest ticks show a fixed rest message. When a work phase ends, a
 * short rest follows while mCurCount is below mCycleCount, and the long rest follows when it
 * equals it. Each short rest raises mCurCount and restarts work, and the long rest ends the cycle
 * through finishCountDown.
 */
package com.pro.fanqie.main.ok

import android.os.Handler
import android.os.Looper

import com.pro.common.utils.L
import com.pro.common.utils.time.CountDownTimerManager
import com.pro.common.utils.time.TimeUtil
import com.pro.fanqie.main.ok.model.OkListener
import com.pro.fanqie.utils.constans.FanQieConstans

import java.util.ArrayList

/**
 * All durations are in seconds, and cycle is the number of work phases before the long rest.
 */
class OkTimerFanQie(timeSec: Int, cycle: Int, restShortSec: Int, restLongSec: Int) {

    private var mListener: OkListener? = null
    private var mSingleFanQieTimer: CountDownTimerManager? = null
    private var mRestShorTimer: CountDownTimerManager? = null
    private var mRestLongTimer: CountDownTimerManager? = null
    private val mHandler = Handler(Looper.getMainLooper())
    //单次番茄时间
    private var mSingleFanQieSec = 25 * 60
    //统计番茄次数
    private var mCycleCount = 4
    //短休息时间
    private var mRestShortSec = 5 * 60
    //长休息时间
    private var mRestLongSec = 15 * 60
    //当前第几次
    private var mCurCount = 1
    //当前状态
    private var mCurState = STATE_RUNNING
    //贴士的index
    private var mTipsIndex: Int = 0
    //贴士的second
    private var mTipsSecond: Int = 0
    //贴士集合
    private val mTips: ArrayList<String> = FanQieConstans.tips


    /**
     * The init block replaces the field defaults above. Counting starts at 1, so with cycle 4 the
     * order is work and short rest three times, then the fourth work phase and the long rest.
     */
    init {
        mSingleFanQieSec = timeSec
        mCycleCount = cycle
        mRestShortSec = restShortSec
        mRestLongSec = restLongSec
        mCurCount = 1
    }

    fun setListener(listener: OkListener?) {
        this.mListener = listener
    }

    /**
     * Cancels any running phase first, so a second call restarts the current work phase at full
     * time without changing mCurCount. The total is sent before the timer starts so the listener
     * can scale progress against it.
     */
    fun startFanQieCountDown() {
        resetAllTimer()
        mListener?.showTotalCountDownSec(mSingleFanQieSec)
        mSingleFanQieTimer = CountDownTimerManager(mSingleFanQieSec * 1000L, 1000L)
        mSingleFanQieTimer?.setCallback(object : CountDownTimerManager.Callback {
            override fun onTick(millionTime: Long?) {
                millionTime!!.let {
                    // Splits the remaining milliseconds into hours, minutes and seconds. For
                    // example, 3,725,000 gives h = 1, m = (3,725,000 − 3,600,000) / 60,000 = 2 and
                    // s = (125,000 − 120,000) / 1000 = 5. The result only feeds the log line.
                    val h = it / (60 * 60 * 1000)
                    val m = (it - h * 60L * 60L * 1000L) / (60 * 1000)
                    val s = (it - h * 60 * 60 * 1000 - m * 60 * 1000) / 1000
                    val hour = TimeUtil.getTwoCharTime(h)
                    val min = TimeUtil.getTwoCharTime(m)
                    val sec = TimeUtil.getTwoCharTime(s)
                    val time = "$hour:$min:$sec"
                    // Progress is posted through the main-looper handler, so the listener's UI
                    // work runs on the main thread whatever thread delivers the tick. refreshTips
                    // below is not posted and runs on the tick's own thread.
                    mHandler.post {
                        L.v(TAG, "startFanQieCountDown 正在番茄计时 ..." + time + "    " + it + "    " + mCurCount)
                        mListener?.showProgress(it)
                    }
                    refreshTips()
                }
            }

            override fun onFinish() {
                // With cycle 4, work phases 1 to 3 leave mCurCount below 4, so a short rest
                // follows. After work phase 4 it equals 4, so the long rest follows. The else
                // branch is reached only when mCurCount is already above mCycleCount, for example
                // with cycle 0.
                when {
                    mCurCount < mCycleCount -> {
                        resetAllTimer()
                        L.v(TAG, "startFanQieCountDown 进入短休息   " + mCurCount)
                        mListener?.runAnim()
                        startShortRestCountDown()
                    }
                    mCurCount == mCycleCount -> {
                        resetAllTimer()
                        L.v(TAG, "startFanQieCountDown 进入长休息   " + mCurCount)
                        mListener?.runAnim()
                        startLongRestCountDown()
                    }
                    else -> {
                        mListener?.finishCountDown()
                    }
                }
            }
        })

        mSingleFanQieTimer?.start()
    }

    private fun startShortRestCountDown() {
        mListener?.showTotalCountDownSec(mRestShortSec)
        mRestShorTimer = CountDownTimerManager(mRestShortSec * 1000L, 1000L)
        mRestShorTimer?.setCallback(object : CountDownTimerManager.Callback {
            override fun onTick(millionTime: Long?) {
                millionTime!!.let {
                    val h = it / (60 * 60 * 1000)
                    val m = (it - h * 60 * 60 * 1000) / (60 * 1000)
                    val s = (it - h * 60 * 60 * 1000 - m * 60 * 1000) / 1000
                    val hour = TimeUtil.getTwoCharTime(h)
                    val min = TimeUtil.getTwoCharTime(m)
                    val sec = TimeUtil.getTwoCharTime(s)
                    val time = "$hour:$min:$sec"
                    // The rest message is sent on every tick and goes straight to the listener,
                    // not through the handler.
                    mListener?.showTips("休息一会 ~~", true)
                    mHandler.post {
                        L.v(TAG, "startShortRestCountDown 正在番茄休息 ..." + time + "    " + it + "    " + mCurCount)
                        mListener?.showProgress(it)
                    }
                }
            }

            override fun onFinish() {
                // Counting the finished work phase here is what moves the cycle toward the long
                // rest. The tip counters are cleared so the next work phase starts again from the
                // first tip.
                mCurCount++
                resetAllTimer()
                mListener?.runAnim()
                mTipsIndex = 0
                mTipsSecond = 0
                startFanQieCountDown()
            }
        })

        mRestShorTimer?.start()

    }

    private fun startLongRestCountDown() {
        mListener?.showTotalCountDownSec(mRestLongSec)
        mRestLongTimer = CountDownTimerManager(mRestLongSec * 1000L, 1000L)
        mRestLongTimer?.setCallback(object : CountDownTimerManager.Callback {
            override fun onTick(millionTime: Long?) {
                millionTime!!.let {
                    val h = it / (60 * 60 * 1000)
                    val m = (it - h * 60 * 60 * 1000) / (60 * 1000)
                    val s = (it - h * 60 * 60 * 1000 - m * 60 * 1000) / 1000
                    val hour = TimeUtil.getTwoCharTime(h)
                    val min = TimeUtil.getTwoCharTime(m)
                    val sec = TimeUtil.getTwoCharTime(s)
                    val time = "$hour:$min:$sec"
                    mListener?.showTips("休息一会 ~~", true)
                    mHandler.post {
                        L.v(TAG, "startLongRestCountDown 正在番茄休息 ..." + time + "    " + it + "    " + mCurCount)
                        mListener?.showProgress(it)
                    }
                }
            }

            override fun onFinish() {
                // This leaves mCurCount above mCycleCount, so if startFanQieCountDown runs again,
                // that work phase ends in the else branch.
                mCurCount++
                resetAllTimer()
                mListener?.runAnim()
                mListener?.finishCountDown()
                L.v(TAG, "startLongRestCountDown 结束计时   " + mCurCount)
            }
        })
        mRestLongTimer?.start()
    }

    fun refreshTips() {
        // The check runs before the increment, so a tip appears on the first call and then on
        // every tenth: calls 1, 11 and 21, with mTipsSecond at 0, 10 and 20. The index wraps to 0
        // past the end, which requires mTips to be non-empty.
        if (mTipsSecond % 10 == 0) {
            if (mTipsIndex >= mTips.size) {
                mTipsIndex = 0
            }
            val tips = mTips[mTipsIndex]
            mListener?.showTips(tips, false)
            mTipsIndex++
        }
        mTipsSecond++
    }

    /**
     * Cancels all three timers and skips any that are null, so it can be called before any phase
     * has started.
     */
    fun resetAllTimer() {
        mSingleFanQieTimer?.cancel()
        mRestShorTimer?.cancel()
        mRestLongTimer?.cancel()
    }

    companion object {
        //正在运行
        var STATE_RUNNING = 0
        //正在休息
        var STATE_REST = 1
        var TAG = "FanQieCountDownUtil"
    }
}
