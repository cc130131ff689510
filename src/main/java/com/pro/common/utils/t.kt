/*
 * True for null or zero-length text; whitespace alone counts as text.
 */
package com.pro.common.utils

/** Empty-text check. */
object t {
    fun e(s: CharSequence?) = s.isNullOrEmpty()
}
