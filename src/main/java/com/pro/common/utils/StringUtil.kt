/*
 * True for null and for the empty string; blank text counts as text.
 */
package com.pro.common.utils

object StringUtil {
    fun isEmpty(s: String?) = s.isNullOrEmpty()
}
