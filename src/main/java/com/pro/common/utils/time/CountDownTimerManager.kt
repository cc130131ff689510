/*
 * One runnable reschedules itself at begin plus a multiple of the interval, so late runs do not
 * push later ticks back. The last due time is capped at millisInFuture.
 */
package com.pro.common.utils.time

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/** Counts down on the main looper: onTick(remaining ms) every intervalMs from the start, then onFinish. */
class CountDownTimerManager(private val millisInFuture: Long, private val intervalMs: Long) {
    interface Callback {
        fun onTick(millionTime: Long?)
        fun onFinish()
    }

    private val handler = Handler(Looper.getMainLooper())
    private var cb: Callback? = null
    private var begin = 0L
    private var ticks = 0L

    private val tick = object : Runnable {
        override fun run() {
            // With 1000 ms and interval 300, left is 1000, 700, 400 and 100 on the ticks; on the
            // fifth run 1000 - 4*300 is below 0, so onFinish fires at begin+1000.
            val left = millisInFuture - ticks * intervalMs
            if (left <= 0) {
                cb?.onFinish()
                return
            }
            ticks++
            handler.postAtTime(this, begin + minOf(ticks * intervalMs, millisInFuture))
            // onTick runs after the next post, so a callback that calls cancel stops the chain.
            cb?.onTick(left)
        }
    }

    fun setCallback(cb: Callback) {
        this.cb = cb
    }

    /** (Re)starts from the full time. */
    fun start() {
        // Removing the pending tick first keeps a restart from running two chains.
        cancel()
        ticks = 0
        begin = SystemClock.uptimeMillis()
        handler.post(tick)
    }

    fun cancel() = handler.removeCallbacks(tick)
}
