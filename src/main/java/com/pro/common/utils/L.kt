/*
 * Thin front over android.util.Log: a null tag falls back to "fanqie" and a null message logs as
 * the text null.
 */
package com.pro.common.utils

import android.util.Log

/** Log wrapper. */
object L {
    private const val TAG = "fanqie"
    fun v(msg: String?) = v(TAG, msg)
    fun v(tag: String?, msg: String?) = Log.v(tag ?: TAG, "$msg")
    fun d(tag: String?, msg: String?) = Log.d(tag ?: TAG, "$msg")
    fun i(tag: String?, msg: String?) = Log.i(tag ?: TAG, "$msg")
    fun e(tag: String?, msg: String?) = Log.e(tag ?: TAG, "$msg")
}
