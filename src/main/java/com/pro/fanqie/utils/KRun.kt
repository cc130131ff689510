/*
 * Formats a millisecond duration as day/hour/minute/second text, with a console main that prints
 * sample conversions.
 */
package com.pro.fanqie.utils

fun main(args: Array<String>) {
    println("------------ start ------------ ")
    println(getFormatText(3000L))
    println(getFormatText(30000L))
    println(getFormatText(300000L))
    println(getFormatText(3000000L))
    println(getFormatText(30001000L))
    println(getFormatText(300020000L))
    println(getFormatText(3000000000L))
    println("------------ end ------------ ")
}


fun getFormatText(input: Long?): String {
    val result = StringBuilder()
    if (input == null) {
        return "0s"
    }
    // Null, negative and sub-second inputs all return "0s". Any unit that comes out as zero is
    // left out, so 60000 gives "1分" and 3661000 gives "1时1分1秒".
    if (input / 1000 < 1) {
        return "0s"
    }
    var left = input / 1000
    var ses = left % 60
    left /= 60
    var mins = left
    var hours = 0L
    var days = 0L
    // Example: 3000000000 ms is 3000000 s, which leaves 0 seconds and 50000 minutes. That becomes
    // 833 hours and 20 minutes, then 34 days and 17 hours, giving "34天17时20分".
    if (left >= 60) {
        hours = left / 60
        mins = left % 60
    }
    if (hours >= 24) {
        days = hours / 24
        hours %= 24
    }

    if (days > 0) {
        result.append("${days}天")
    }

    if (hours > 0) {
        result.append("${hours}时")
    }

    if (mins > 0) {
        result.append("${mins}分")
    }

    if (ses > 0) {
        result.append("${ses}秒")
    }

    return result.toString()
}
