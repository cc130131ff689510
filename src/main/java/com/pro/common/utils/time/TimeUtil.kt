package com.pro.common.utils.time

object TimeUtil {
    /** Zero-padded to two digits: 5 -> "05"; null -> "00". */
    fun getTwoCharTime(n: Long?) = (n ?: 0L).toString().padStart(2, '0')
    fun getTwoCharTime(n: Int?) = (n ?: 0).toString().padStart(2, '0')
}
