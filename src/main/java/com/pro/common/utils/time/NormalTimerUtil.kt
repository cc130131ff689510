/*
 * Counts by rescheduling one runnable at begin plus count times the period, so each tick stays on
 * a grid anchored to the start. stop removes the pending run.
 */
package com.pro.common.utils.time

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/** Counts up on the main looper: after delayMs, callback(0), then callback(n) every periodMs. */
class NormalTimerUtil(private val delayMs: Long, private val periodMs: Long, private val cb: Callback) {
    interface Callback {
        fun callback(count: Long?)
    }

    private val handler = Handler(Looper.getMainLooper())
    private var begin = 0L
    private var count = 0L

    private val tick = object : Runnable {
        override fun run() {
            // Takes the count and then increments it, so the first call gets 0 and the next run is
            // due at begin + periodMs.
            val c = count++
            handler.postAtTime(this, begin + count * periodMs)
            cb.callback(c)
        }
    }

    /** (Re)starts from 0. */
    fun start() {
        stop()
        count = 0
        begin = SystemClock.uptimeMillis() + delayMs
        handler.postAtTime(tick, begin)
    }

    fun stop() = handler.removeCallbacks(tick)
}
