/*
 * Turns a yyyy-MM-dd birthday string into an age in whole years.
 */
package com.pro.common.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object XYAgeUtils {
    /** Whole years since a yyyy-MM-dd birthday; 0 when it can't be read. */
    fun getAgeFromBirthTime(birthday: String?): Int {
        val birth = Calendar.getInstance()
        birth.time = try {
            SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthday ?: return 0) ?: return 0
        } catch (e: Exception) {
            return 0
        }
        val now = Calendar.getInstance()
        var age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
        // With MONTH zero-based, the 15th of August is 715 and the 14th is 714, so a birthday not
        // yet reached this year takes one year off.
        val md = { c: Calendar -> c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH) }
        if (md(now) < md(birth)) age--
        return maxOf(age, 0)
    }
}
