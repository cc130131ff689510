/*
 * Splits a Date into calendar fields using the default Calendar and copies them into the start
 * fields of a new FocusItemBean, logging each value.
 */
package com.pro.fanqie.main.home.utils

import com.pro.common.utils.L
import com.pro.fanqie.base.bean.FocusItemBean
import java.util.Calendar
import java.util.Date

object HomeUtils {

    fun getDateInfo(date: Date?): FocusItemBean {
        val bean = FocusItemBean()

        val instance = Calendar.getInstance()
        instance.time = date

        val year = instance.get(Calendar.YEAR)
        // Calendar months run from 0 to 11, so January becomes 1.
        val month = instance.get(Calendar.MONTH) + 1
        // DAY_OF_WEEK counts from Sunday as 1 to Saturday as 7. Subtracting 1 and turning Sunday's
        // 0 into 7 gives Monday 1 through Sunday 7, so Friday's 6 becomes 5.
        var week = instance.get(Calendar.DAY_OF_WEEK) - 1

        if (week == 0) week = 7
        val day = instance.get(Calendar.DAY_OF_MONTH)


        val hour = instance.get(Calendar.HOUR_OF_DAY)
        val minute = instance.get(Calendar.MINUTE)
        val sec = instance.get(Calendar.SECOND)

        bean.startYear = year //年
        bean.startMonth = month //月
        bean.startWeek = week //5是周五
        bean.startDay = day //日
        bean.startHour = hour //时
        bean.startMinute = minute //分
        bean.startSec = sec  //秒
        L.v(
            "FocusItemBean",
            "year=$year  month=$month  week=$week  day=$day   hour=$hour   minute=$minute   sec=$sec"
        )

        return bean
    }

}
