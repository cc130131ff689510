/*
 * Serializable record of one focus item with a type, a color tag, and start and end instants in
 * epoch milliseconds. Assigning startTime or endTime also splits that instant into year, month,
 * weekday, day, hour, minute and second fields stored next to it. Those fields are public vars, so
 * they match the instant only when it was set through these setters.
 */
package com.pro.fanqie.base.bean

import com.pro.common.dialog.colortag.bean.ColorTagBean
import com.pro.common.utils.L

import java.io.Serializable
import java.util.Calendar
import java.util.Date

class FocusItemBean : Serializable {
    var type = 0
    var tag: ColorTagBean? = null

    var startWeek: Int? = null
    var startMonth: Int? = null
    var startYear: Int? = null

    var startDay: Int? = null
    var startHour: Int? = null
    var startMinute: Int? = null
    var startSec: Int? = null

    var endWeek: Int? = null
    var endMonth: Int? = null
    var endYear: Int? = null

    var endDay: Int? = null
    var endHour: Int? = null
    var endMinute: Int? = null
    var endSec: Int? = null

    /**
     * The raw milliseconds are stored first; a null value skips the block, so the previously
     * derived start fields keep their old values.
     */
    var startTime: Long? = null
        set(value) {
            field = value
            value?.apply {
                val date = Date(this)
                // Calendar.getInstance uses the device's default time zone, so the same
                // millisecond value can yield a different day or hour on devices in other zones.
                val calendar: Calendar = Calendar.getInstance()
                calendar.setTime(date)
                startYear = calendar.get(Calendar.YEAR)
                // Calendar.MONTH counts from 0, so adding 1 makes January 1 and December 12.
                startMonth = calendar.get(Calendar.MONTH) + 1
                // DAY_OF_WEEK runs from Sunday 1 to Saturday 7. Subtracting 1 gives Monday 1
                // through Saturday 6 and Sunday 0, and the next step remaps 0 to 7 for a
                // Monday-first scale.
                startWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1
                if (startWeek == 0) {
                    startWeek = 7//周日记为7
                }
                startDay = calendar.get(Calendar.DAY_OF_MONTH)

                // HOUR_OF_DAY is 0 to 23, so 3 pm gives 15.
                startHour = calendar.get(Calendar.HOUR_OF_DAY)
                startMinute = calendar.get(Calendar.MINUTE)
                startSec = calendar.get(Calendar.SECOND)


                L.v(
                    "FocusItemBean",
                    "value=" + value + "  startYear=" + startYear + "  startMonth=" + startMonth + "  startWeek=" + startWeek + "   startDay=" + startDay
                            + "   startHour=" + startHour + "   startMinute=" + startMinute + "  startSec=" + startSec + " "
                )
            }
        }

    var endTime: Long? = null
        set(value) {
            field = value
            value!!.apply {
                val date = Date(this)
                val calendar: Calendar = Calendar.getInstance()
                calendar.setTime(date)
                endYear = calendar.get(Calendar.YEAR)
                // The same zero-based month shift and weekday remap as the start fields keep start
                // and end values on one scale, so they can be compared directly.
                endMonth = calendar.get(Calendar.MONTH) + 1
                endWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1
                if (endWeek == 0) {
                    endWeek = 7//周日记为7
                }
                endDay = calendar.get(Calendar.DAY_OF_MONTH)

                endHour = calendar.get(Calendar.HOUR_OF_DAY)
                endMinute = calendar.get(Calendar.MINUTE)
                endSec = calendar.get(Calendar.SECOND)


                L.v(
                    "FocusItemBean",
                    "value=" + value + "  endYear=" + endYear + "  endMonth=" + endMonth + "  endWeek=" + endWeek + "   endDay=" + endDay
                            + "   endHour=" + endHour + "   endMinute=" + endMinute + "  endSec=" + endSec + " "
                )
            }
        }
}
