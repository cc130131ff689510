/*
 * end returns milliseconds since the matching start and forgets the key; a key that was never
 * started yields about 0.
 */
package com.pro.common.utils

import android.os.SystemClock

/** Measures elapsed time between start(key) and end(key). */
object RunTimeUtils {
    private val starts = HashMap<String, Long>()

    fun start(key: String) = SystemClock.elapsedRealtime().also { starts[key] = it }

    fun end(key: String) = SystemClock.elapsedRealtime() - (starts.remove(key) ?: SystemClock.elapsedRealtime())
}
