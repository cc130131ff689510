/*
 * Drives either a countdown from mCountDownTotalSecond or an open-ended count-up timer, and
 * forwards formatted time, a progress value and rotating tips to an OkListener on the main thread.
 * initData builds both timers, and each start method stops both before starting one, so only one
 * mode runs at a time. The constructor needs a non-null total, because initData dereferences it
 * with !!.
 */
package com.pro.fanqie.main.ok

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.pro.common.utils.time.CountDownTimerManager
import com.pro.common.utils.time.NormalTimerUtil
import com.pro.common.utils.time.TimeToolsUtil
import com.pro.common.utils.time.TimeUtil
import com.pro.fanqie.main.ok.model.OkListener
import com.pro.fanqie.utils.constans.FanQieConstans

import java.util.ArrayList

class OkTimerNormal(var mContext: Context,
                    /**
                     * 倒计时需要用到,总的倒计时时间,  单位秒
                     */
                    var mCountDownTotalSecond: Int?) {

    private var mListener: OkListener? = null
    private var mCountDownTimer: CountDownTimerManager? = null
    private var mNormalTimer: NormalTimerUtil? = null
    /**
     * Both modes share this value. The countdown sets it to the percent of time elapsed on each
     * tick. The count-up only adds 1 per second and wraps at 100, so it cycles through 0 to 99.
     */
    private var mProgress: Float = 0.0f
    private val mHandler = Handler(Looper.getMainLooper())
    //贴士的index
    private var mTipsIndex: Int = 0
    //贴士的second
    private var mTipsSecond: Int = 0
    //贴士集合
    private val mTips: ArrayList<String> = FanQieConstans.tips

    /**
     * 设置监听接口
     */
    fun setListener(listener: OkListener?) {
        mListener = listener

    }

    init {
        /**
         * 初始化数据
         */
        initData()
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // Calling this again replaces both timers. Callers stop the old ones first so the replaced
        // instances do not keep running.
        mCountDownTimer = CountDownTimerManager(mCountDownTotalSecond!! * 1000L, 1000L)
        mCountDownTimer?.setCallback(
                object : CountDownTimerManager.Callback {
                    override fun onTick(millionTime: Long?) {
                        millionTime?.let {
                            // Ticks at or below zero are skipped, so the end is reported only
                            // through onFinish.
                            if (it <= 0) return
                            val h = it / (60 * 60 * 1000)
                            val m = (it - h * 60 * 60 * 1000) / (60 * 1000)
                            val s = (it - h * 60 * 60 * 1000 - m * 60 * 1000) / 1000
                            val hour = TimeUtil.getTwoCharTime(h)
                            val min = TimeUtil.getTwoCharTime(m)
                            val sec = TimeUtil.getTwoCharTime(s)
                            val time = "$hour:$min:$sec"
                            // Percent elapsed: with a 60 s total and it = 45,000, (60,000 −
                            // 45,000) / 60,000 × 100 = 25.
                            mProgress = (mCountDownTotalSecond!! * 1000L - it) * 1.0f
                            mProgress = mProgress / (mCountDownTotalSecond!! * 1000L) * 100
                            mHandler.post {
                                mListener?.showTime(time)
                                mListener?.showProgress(mProgress, it)
                                refreshTips()
                                // The next countdown tick recomputes mProgress from the remaining
                                // time, so this increment lasts only until then.
                                mProgress += 1.0f
                                if (mProgress >= 100.0f) {
                                    mProgress %= 100
                                }
                            }

                        }
                    }

                    override fun onFinish() {
                        mListener?.finishCountDown()
                    }
                }
        )

        mNormalTimer = NormalTimerUtil(0, 1000, object : NormalTimerUtil.Callback {
            override fun callback(count: Long?) {
                mHandler.post {
                    // A null count falls back to 0. The same value, multiplied by 1000, goes to
                    // showProgress as milliseconds.
                    val time = TimeToolsUtil.getTimeStr((count ?: 0L).toInt())
                    refreshTips()
                    mListener?.showTime(time)
                    mListener?.showProgress(mProgress, (count ?: 0L) * 1000)
                    mProgress += 1.0f
                    if (mProgress >= 100.0f) {
                        mProgress %= 100
                    }
                }
            }
        })
    }

    fun refreshTips() {
        // The increment comes first here, so the first tip appears on the tenth call and the next
        // on the twentieth. Index 0 is read after the wrap, so mTips must be non-empty.
        mTipsSecond++
        if (mTipsSecond % 10 == 0) {
            if (mTipsIndex >= mTips.size) {
                mTipsIndex = 0
            }
            val tips = mTips[mTipsIndex]
            mListener?.showTips(tips, false)
            mTipsIndex++
        }
    }

    /**
     * 启动计时,根据上面设置的时间从起点往终点方向计时
     * 如果已经在运行，则重置开始计时工作
     */
    fun startCountDownTimer() {
        mCountDownTimer?.cancel()
        mNormalTimer?.stop()
        mCountDownTimer?.start()
    }

    /**
     * 启动计时,根据上面设置的时间从起点往终点方向计时
     * 如果已经在运行，则重置开始计时工作
     */
    fun startCountDownTimer(totalSec: Int) {
        // The countdown's duration is fixed when initData creates it, so a new total requires
        // rebuilding. Both old timers are stopped before they are replaced.
        this.mCountDownTotalSecond = totalSec
        mCountDownTimer?.cancel()
        mNormalTimer?.stop()
        /**
         * 初始化数据
         */
        initData()
        mCountDownTimer?.start()
    }

    /**
     * 启动计时,根据上面设置的时间从0往多少开始计时
     * 如果已经在运行，则重置开始计时工作
     */
    fun startNormalTimer() {
        mCountDownTimer?.cancel()
        mNormalTimer?.stop()
        mNormalTimer?.start()
    }

    /**
     * 终止计时
     */
    fun release() {
        // Stops both timers and leaves the progress and tip counters as they are.
        mCountDownTimer?.cancel()
        mNormalTimer?.stop()
    }
}
