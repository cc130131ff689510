/*
 * Turns the focus entries in a FocusBean into chart series and per-tag summaries for a chosen
 * date. The get*Value methods filter entries by the date's day, week, month or year. They sum each
 * entry's endTime minus startTime into buckets (hours, week slots, days of month, months) and
 * return one Int per bucket, with the bucket count set by getTimes. Values are in minutes, or
 * mostly seconds when FanQieConstans.DEBUG is set. The refresh*TagData methods instead clear a
 * caller-owned map and group the same entries by tag title with summed milliseconds and counts.
 * They then call computeRecordTotal to fill each record's share and display texts, and no state is
 * kept between calls.
 */
package com.pro.fanqie.main.record.util

import com.pro.common.utils.L
import com.pro.common.utils.time.TimeCalendarUtil
import com.pro.fanqie.base.bean.FocusBean
import com.pro.fanqie.main.home.utils.HomeUtils
import com.pro.fanqie.main.record.bean.RecordInfoBean
import com.pro.fanqie.utils.FanQieUtils
import com.pro.fanqie.utils.constans.FanQieConstans
import java.util.Calendar
import java.util.Date

/**
 * 该类主要作用：     每月饼状图   每天折现图(包含tag详情) 每天彩带(tag数据记录)
 */
object FanQieRecordUtil {
    /**
     * Log tag passed to every L.v trace in this object.
     */
    const val TAG = "FanQieRecordUtil"


    /**
     * 获取某天每小时下数据
     */
    fun getEachMontPeriodValue(mFocusBean: FocusBean?, mCurDate: Date?): ArrayList<Int> {
        val data = ArrayList<Int>()
        // Seeding all 24 hours with 0 lets the loops below add to any hour without a null check
        // and guarantees one output value per hour; the sums here are milliseconds.
        val allTimes = HashMap<Int, Long>()
        for (i in 0..23) {
            allTimes[i] = 0
        }
        // A null list leaves every bucket at 0, so the method still returns 24 zeros.
        if (mFocusBean?.focusList != null) {
            /*单个月份集合下数据*/
            val focusList = mFocusBean?.focusList!!
            /*当天数据集合*/
            focusList.forEach {
                /*当前日期*/
                val timeBean = HomeUtils.getDateInfo(mCurDate)
                // Only entries whose start year, month and day match mCurDate count, and the date
                // info is rebuilt for each entry. An entry that starts at 23:50 and ends at 00:10
                // has endHour below startHour, falls into the final empty else branch and adds
                // nothing.
                if (it?.startYear == timeBean?.startYear && it?.startMonth == timeBean?.startMonth && it?.startDay == timeBean?.startDay) {

                    /*开始时间*/
                    val startDate = it?.startTime?:0
                    /*结束时间*/
                    val endDate = it?.endTime?:0

                    /*开始小时*/
                    val startHour = it?.startHour?:0
                    /*开始分钟*/
                    val startMinute = it?.startMinute?:0
                    /*开始秒*/
                    val startSec = it?.startSec?:0
                    /*结束小时*/
                    val endHour = it?.endHour?:0
                    /*结束分钟*/
                    val endMinute = it?.endMinute?:0
                    /*结束秒*/
                    val endSec = it?.endSec?:0

                    L.v(TAG, "获取的时间:: $startHour   $endHour")

                    // Start and end in the same hour: the whole endTime minus startTime goes to
                    // that hour, e.g. 9:10:00 to 9:35:00 adds 1,500,000 ms to hour 9.
                    if (endHour == startHour) {
                        /*同一小时内做专注 结束时间 - 开始时间 有多少豪秒*/
                        val duration = (it?.endTime?.minus(it?.startTime ?: 0)) ?: (0)
                        allTimes[startHour] = (allTimes[startHour] ?: 0).plus(duration)
                    } else if (endHour > startHour && startHour<=endHour) {
                        // Spanning hours: the loop walks startHour to endHour inclusive. The first
                        // hour gets the time up to the next full hour, each hour in between a flat
                        // 3,600,000 ms, and endHour its minutes and seconds. Example: 9:40:00 to
                        // 11:15:30 adds 1,200,000 to hour 9, 3,600,000 to hour 10 and 930,000 to
                        // hour 11.
                        var count = 0

                        for (i in startHour..endHour) {
                            if (i < endHour) {
                                // count is 0 only on the first pass, where i equals startHour.
                                if (count == 0) {
                                    // These locals shadow the outer ones with the same values;
                                    // startHour also names the bucket written below, while endHour
                                    // is only logged.
                                    val startHour = it?.startHour ?: 0
                                    val startMinute = it?.startMinute ?: 0
                                    val startSecond = it?.startSec ?: 0
                                    val endHour = startHour + 1


                                    // The time left to the next full hour comes from a Calendar
                                    // set to startTime, moved one hour on and cut to minute,
                                    // second and millisecond 0. A startTime of 9:40:12.500 gives
                                    // 10:00:00.000 and a difference of 1,187,500 ms. The !! throws
                                    // a NullPointerException when startTime is null.
                                    val calendar = Calendar.getInstance()
                                    calendar.clear()
                                    calendar.time = Date(it?.startTime!!)
                                    calendar.add(Calendar.HOUR, 1)
                                    calendar.set(Calendar.MINUTE, 0)
                                    calendar.set(Calendar.SECOND, 0)
                                    calendar.set(Calendar.MILLISECOND, 0)
                                    val timesDefer = calendar.time.time - (it?.startTime ?: (0))

                                    L.v(TAG, "获取的时间:: ${calendar.time}")

                                    L.v(
                                        TAG,
                                        "handleChildData ::  第一条数据: $timesDefer  " +
                                                "startHour=$startHour " +
                                                " startMinute=$startMinute " +
                                                "startSecond=$startSecond " +
                                                "endHour=$endHour " +
                                                "endMinute=0 " +
                                                "endSecond=0"
                                    )
                                    // Reads bucket i and writes bucket startHour; on this first
                                    // pass both are the same hour.
                                    var duration = allTimes[i] ?: (0)
                                    duration = duration.plus(timesDefer)
                                    /*记录具体到某小时类型当中 小时+毫秒数 总值*/
                                    allTimes[startHour] = duration
                                } else {
                                    // A middle hour is fully covered, so it gets a flat hour of
                                    // milliseconds; these locals only feed the log.
                                    val startHour = i
                                    val startMinute = 0
                                    val startSecond = 0
                                    val endHour = startHour + 1

                                    L.v(
                                        TAG,
                                        "handleChildData ::  中间整个小时数据: ${60 * 60 * 1000} " +
                                                " startHour=$startHour " +
                                                " startMinute=$startMinute " +
                                                "startSecond=$startSecond " +
                                                "endHour=$endHour " +
                                                "endMinute=0 endSecond=0"
                                    )

                                    var duration = allTimes[i] ?: (0)
                                    duration = duration.plus((60 * 60 * 1000))
                                    /*记录具体到某小时类型当中 小时+毫秒数 总值*/
                                    allTimes[i] = duration
                                }
                            } else {
                                // The last pass (i equals endHour) credits only the part past the
                                // full hour, rebuilt from endMinute and endSec, so any sub-second
                                // part of endTime is not counted; e.g. 11:15:30 gives 930,000.
                                val startHour = i
                                val startMinute = 0
                                val startSecond = 0
                                val endHour = it?.endHour ?: 0
                                val endMinute = it?.endMinute ?: 0
                                val endSecond = it?.endSec ?: 0

                                val timesDefer = (endMinute * 60 + endSecond) * 1000L

                                L.v(
                                    TAG,
                                    "handleChildData ::  最后一条数据: $timesDefer  " +
                                            "startHour=$startHour " +
                                            " startMinute=$startMinute startSecond=$startSecond " +
                                            "endHour=$endHour endMinute=$endMinute " +
                                            "endSecond=$endSecond"
                                )

                                var duration = allTimes[i] ?: (0)
                                duration = duration.plus(timesDefer)
                                /*记录具体到某小时类型当中 小时+毫秒数 总值*/
                                allTimes[i] = duration
                            }

                            // count only grows, so every later pass with i below endHour takes the
                            // middle-hour branch.
                            count++
                        }
                    } else {
                        /*跨小时 做不正常的数据 一般不会出现*/
                    }
                }
            }
        }

        // Converts each hour's milliseconds to whole seconds when DEBUG is set, otherwise to whole
        // minutes, truncating. For example, 1,200,000 ms becomes 20 minutes and 59,999 ms becomes
        // 0.
        for (i in 0..23) {
            val duration = allTimes[i]
            /*增加||减少  时间粒度单位*/
            val time = if (FanQieConstans.DEBUG) duration?.div(1000) else duration?.div(60 * 1000)
            var text = time?.toInt() ?: 0
            // Zero or negative totals are reported as 0.
            if (text > 0) {
                data.add(text)
            } else {
                data.add(0)
            }
        }
        return data
    }

    /**
     * 获取单日下数据
     */
    fun getDayValue(mFocusBean: FocusBean?, date: Date?): ArrayList<Int> {
        val data = ArrayList<Int>()
        // This resolves to the Date? overload of getTimes, giving 24 for a non-null date and 0 for
        // null, in which case the returned list is empty.
        val timeContent = getTimes(FanQieConstans.TYPE_DAY, date)
        /*所有时间总值*/
        val allTimes = HashMap<Int?, Int>()
        if (mFocusBean?.focusList != null) {
            /*单个月份集合下数据*/
            val focusList = mFocusBean?.focusList!!
            /*当天数据集合*/
            focusList.forEach {
                /*当前日期*/
                val timeBean = HomeUtils.getDateInfo(date!!)
                // Unlike getEachMontPeriodValue, an entry's whole duration in whole seconds is
                // credited to its start hour even when it runs into later hours. date!! throws
                // when date is null and the list has entries.
                if (it?.startYear == timeBean?.startYear && it?.startMonth == timeBean?.startMonth && it?.startDay == timeBean?.startDay) {
                    /*开始时间*/
                    val startDate = it?.startTime ?: 0
                    /*结束时间*/
                    val endDate = it?.endTime ?: 0
                    /*已经过去多少秒*/
                    val timesDefer = (endDate - startDate).div(1000)
                    var curTimes = allTimes[it?.startHour]
                    // A missing bucket, or one whose running sum is negative, is overwritten with
                    // this entry's seconds rather than added to. Entries with a null startHour
                    // share the null key, which the output loop never reads.
                    if (curTimes == null || curTimes < 0) {
                        allTimes[it?.startHour] = timesDefer.toInt()
                    } else {
                        curTimes = curTimes.plus(timesDefer.toInt())
                        allTimes[it?.startHour] = curTimes
                    }
                }
            }
        }

        // One value per hour index from 0 until timeContent; hours with no entries give 0.
        if (timeContent > 0) {
            for (i in 0 until timeContent) {
                var duration = allTimes[i]
                // With DEBUG set, totals over 60 seconds become whole minutes while 60 or less
                // stay in seconds, so 45 stays 45 and 150 becomes 2. Otherwise seconds are always
                // divided by 60, so 59 becomes 0.
                val time = if (FanQieConstans.DEBUG) {
                    if ((duration ?: 0) > 60) duration?.div(60) else duration
                } else duration?.div(60)
                // Parsed as (time ?: 0) > 0 because elvis binds tighter than the comparison, so
                // the !! below runs only on a non-null time.
                if (time ?: (0) > 0) {
                    /*秒转换为分钟*/
                    data.add(time!!)
                } else {
                    /*若当前小时为0 则保存默认值为0*/
                    data.add(0)
                }
            }
        }

        L.v(TAG, "setDay data: -->  $data")
        return data
    }

    /**
     * 获取单周下数据
     */
    fun getWeekValue(mFocusBean: FocusBean?, date: Date?): ArrayList<Int> {
        val data = ArrayList<Int>()
        val c = Calendar.getInstance()
        c.time = date
        // The Calendar overload of getTimes returns 7 for TYPE_WEEK, so the result has seven
        // values.
        val timeContent = getTimes(FanQieConstans.TYPE_WEEK, c)
        /*所有时间总值*/
        val allTimes = HashMap<Int?, Int>()
        if (mFocusBean?.focusList != null) {
            /*单个月份集合下数据*/
            val focusList = mFocusBean?.focusList!!
            /*当天数据集合*/
            focusList.forEach {
                /*目标周的开始时间*/
                val weekBegin = TimeCalendarUtil.getBeginDayOfWeek(date)
                /*目标周的结束时间*/
                val weekEnd = TimeCalendarUtil.getEndDayOfWeek(date)
                /*开始时间*/
                val startDate = it?.startTime ?: 0
                // An entry counts when startTime lies in the inclusive range from
                // TimeCalendarUtil.getBeginDayOfWeek(date) to getEndDayOfWeek(date); both bounds
                // are recomputed for each entry.
                if (startDate < weekBegin.time || startDate > weekEnd.time) {
                    /*非 本周内的 当前时间为非本周的时间*/
                } else {
                    /*结束时间*/
                    val endDate = it?.endTime ?: 0
                    /*已经过去多少秒*/
                    val timesDefer = (endDate - startDate).div(1000)
                    // Buckets by startWeek minus 1, so startWeek 1 fills index 0. Null keys or
                    // keys outside 0..6 stay in the map but are never read by the output loop.
                    val key = it?.startWeek?.minus(1)
                    var curTimes = allTimes[key]
                    // Same overwrite-if-missing-or-negative merge as getDayValue, in whole
                    // seconds.
                    if (curTimes == null || curTimes < 0) {
                        allTimes[key] = timesDefer.toInt()
                    } else {
                        curTimes = curTimes.plus(timesDefer.toInt())
                        allTimes[key] = curTimes
                    }
                }
            }
        }

        if (timeContent > 0) {
            for (i in 0 until timeContent) {
                val duration = allTimes[i]
                // Whole minutes when DEBUG is false (150 s becomes 2), raw seconds when it is
                // true, without getDayValue's 60-second threshold.
                val time = if (!FanQieConstans.DEBUG) duration?.div(60) else duration
                /*秒转换为分钟*/
                if (time ?: (0) > 0) {
                    data.add(time ?: 0)
                } else {
                    /*若当前小时为0 则保存默认值为0*/
                    data.add(0)
                }
            }
        }
        return data
    }

    /**
     * 获取  跟随月 下数据
     */
    fun getMonthValue(mFocusBean: FocusBean?, date: Date?): ArrayList<Int> {
        val data = ArrayList<Int>()
        val c = Calendar.getInstance()
        c.time = date
        // getTimes returns TimeCalendarUtil.getDaysOfMonth for this calendar, which sets how many
        // day slots the result has.
        val timeContent = getTimes(FanQieConstans.TYPE_MONTH, c)
        /*所有时间总值*/
        val allTimes = HashMap<Int?, Int>()
        /*当前日期*/
        val calendar = HomeUtils.getDateInfo(date!!)
        if (mFocusBean?.focusList != null) {
            /*单个月份集合下数据*/
            val focusList = mFocusBean?.focusList!!
            /*当天数据集合*/
            focusList.forEach {
                // Only entries in the same year and month as date count; the day is not checked.
                if (it?.startYear == calendar?.startYear && it?.startMonth == calendar?.startMonth) {
                    /*开始时间*/
                    val startDate = it?.startTime ?: 0
                    /*结束时间*/
                    val endDate = it?.endTime ?: 0
                    /*已经过去多少秒*/
                    val timesDefer = (endDate - startDate).div(1000)
                    // Keyed by startDay minus 1, so day 5 goes to index 4, with the same
                    // overwrite-if-missing-or-negative merge in whole seconds.
                    var curTimes = allTimes[it?.startDay?.minus(1)]
                    if (curTimes == null || curTimes < 0) {
                        allTimes[it?.startDay?.minus(1)] = timesDefer.toInt()
                    } else {
                        curTimes = curTimes.plus(timesDefer.toInt())
                        allTimes[it?.startDay?.minus(1)] = curTimes
                    }
                }
            }
        }

        if (timeContent > 0) {
            for (i in 0 until timeContent) {
                val duration = allTimes[i]
                // Minutes when DEBUG is false, raw seconds when it is true, as in getWeekValue.
                val time = if (!FanQieConstans.DEBUG) duration?.div(60) else duration
                if (time ?: (0) > 0) {
                    /*秒转换为分钟*/
                    data.add(time ?: 0)
                } else {
                    /*若当前小时为0 则保存默认值为0*/
                    data.add(0)
                }
            }
        }

        L.v(TAG, "setMonth data: -->  $data")
        return data
    }

    /**
     * 获取 跟随年 下数据
     */
    fun getYearValue(mFocusBean: FocusBean?, date: Date?): ArrayList<Int> {
        val data = ArrayList<Int>()
        val c = Calendar.getInstance()
        c.time = date
        // getTimes has no TYPE_YEAR branch, so it falls back to 12 as long as TYPE_YEAR differs
        // from the constants it checks.
        val timeContent = getTimes(FanQieConstans.TYPE_YEAR, c)
        /*所有时间总值*/
        val allTimes = HashMap<Int?, Int>()
        if (mFocusBean?.focusList != null) {
            /*单个月份集合下数据*/
            val focusList = mFocusBean?.focusList!!
            /*当天数据集合*/
            focusList.forEach {
                // Year filter only: every entry starting in date's year counts, and date!! throws
                // on a null date once an entry is visited.
                val calendar = HomeUtils.getDateInfo(date!!)
                if (it?.startYear == calendar?.startYear) {
                    /*开始时间*/
                    val startDate = it?.startTime ?: 0
                    /*结束时间*/
                    val endDate = it?.endTime ?: 0
                    /*已经过去多少秒*/
                    val timesDefer = (endDate - startDate).div(1000)
                    // Keyed by startMonth minus 1, so startMonth 3 fills index 2; the output loop
                    // reads indices 0 until timeContent.
                    var curTimes = allTimes[it?.startMonth?.minus(1)]
                    if (curTimes == null || curTimes < 0) {
                        allTimes[it?.startMonth?.minus(1)] = timesDefer.toInt()
                    } else {
                        curTimes = curTimes.plus(timesDefer.toInt())
                        allTimes[it?.startMonth?.minus(1)] = curTimes
                    }
                }
            }
        }

        if (timeContent > 0) {
            for (i in 0 until timeContent) {
                val duration = allTimes[i]
                val time = if (!FanQieConstans.DEBUG) duration?.div(60) else duration
                if (time ?: (0) > 0) {
                    /*秒转换为分钟*/
                    data.add(time ?: 0)
                } else {
                    /*若当前小时为0 则保存默认值为0*/
                    data.add(0)
                }
            }
        }

        L.v(TAG, "setYear data: -->  $data")
        return data
    }


    /**
     * 刷新 Day 数据  某天所有tag 分类数据
     */
    fun refreshDayTagData(
        mFocusBean: FocusBean?,
        mMapRecord: HashMap<String?, RecordInfoBean?>,
        mCurDate: Date?
    ) {
        /*先清空 之前的数据 再做增量*/
        mMapRecord.clear()

        // mMapRecord has just been cleared and is rebuilt in place, so the caller's map reflects
        // only this call; with a null list it stays empty.
        if (mFocusBean?.focusList != null) {
            /*单个月份集合下数据*/
            val focusList = mFocusBean?.focusList!!
            /*当天数据集合*/
            focusList.forEach {
                val timeBean = HomeUtils.getDateInfo(mCurDate!!)
                // Day filter: start year, month and day must match mCurDate; mCurDate!! throws
                // when it is null and entries exist.
                if (it?.startYear == timeBean?.startYear && it?.startMonth == timeBean?.startMonth && it?.startDay == timeBean?.startDay) {
                    /*开始时间*/
                    val startDate = it?.startTime ?: 0
                    /*结束时间*/
                    val endDate = it?.endTime ?: 0
                    /*差值*/
                    val endDefer = endDate - startDate
                    // Entries are grouped by tag title, and a null tag or title puts them under
                    // the null key, which HashMap allows. Durations stay in milliseconds here, not
                    // seconds.
                    val tagDataInfo = mMapRecord[it?.tag?.title]
                    if (tagDataInfo == null) {
                        // The first entry of a title creates its record with count 1 and keeps
                        // that entry's tag as colorTagBean; later entries only add duration and
                        // count.
                        val newTagInfo = RecordInfoBean()
                        newTagInfo.tag_name = it?.tag?.title
                        newTagInfo.duration = endDefer
                        newTagInfo.count = 1
                        newTagInfo.colorTagBean = it?.tag
                        mMapRecord[it?.tag?.title] = newTagInfo
                    } else {
                        // If the stored duration or count is null, the ?. call leaves it null, so
                        // later entries add nothing to it.
                        tagDataInfo.duration = tagDataInfo.duration?.plus(endDefer)
                        tagDataInfo.count = (tagDataInfo.count?.plus(1))
                    }
                } else {
                    /*非当前日期下的数据 不做格式化*/
                }
            }
        }
        // Runs after all entries are merged, since each share depends on the final sum.
        computeRecordTotal(mMapRecord)
    }


    /**
     * 刷新 Week 数据  某周所有tag 分类数据
     */
    fun refreshWeekTagData(
        mFocusBean: FocusBean?,
        mMapRecord: HashMap<String?, RecordInfoBean?>,
        mCurDate: Date?
    ) {
        /*先清空 之前的数据 再做增量*/
        mMapRecord.clear()
        // Same clear-and-rebuild grouping as refreshDayTagData, filtered by the inclusive week
        // range that getWeekValue uses.
        if (mFocusBean?.focusList != null) {
            /*单个月份集合下数据*/
            val focusList = mFocusBean?.focusList!!
            /*当天数据集合*/
            focusList.forEach {
                /*目标周的开始时间*/
                val weekBegin = TimeCalendarUtil.getBeginDayOfWeek(mCurDate)
                /*目标周的结束时间*/
                val weekEnd = TimeCalendarUtil.getEndDayOfWeek(mCurDate)
                /*开始时间*/
                val startDate = it?.startTime ?: 0
                if (startDate < weekBegin.time || startDate > weekEnd.time) {
                    /*非 本周内的 当前时间为非本周的时间*/
                } else {
                    /*开始时间*/
                    val startDate = it?.startTime ?: 0
                    /*结束时间*/
                    val endDate = it?.endTime ?: 0
                    /*差值*/
                    val endDefer = endDate - startDate
                    val tagDataInfo = mMapRecord[it?.tag?.title]
                    if (tagDataInfo == null) {
                        val newTagInfo = RecordInfoBean()
                        newTagInfo.tag_name = it?.tag?.title
                        newTagInfo.duration = endDefer
                        newTagInfo.count = 1
                        newTagInfo.colorTagBean = it?.tag
                        mMapRecord[it?.tag?.title] = newTagInfo
                    } else {
                        tagDataInfo.duration = tagDataInfo.duration?.plus(endDefer)
                        tagDataInfo.count = (tagDataInfo.count?.plus(1))
                    }
                }
            }
        }
        // Shares are computed over all tags of the week at once.
        computeRecordTotal(mMapRecord)
    }


    /**
     * 刷新 Month 数据  某月所有tag 分类数据
     */
    fun refreshMonthTagData(
        mFocusBean: FocusBean?,
        mMapRecord: HashMap<String?, RecordInfoBean?>,
        mCurDate: Date?
    ) {
        /*先清空 之前的数据 再做增量*/
        mMapRecord.clear()
        if (mFocusBean?.focusList != null) {
            /*上一个 后一个 当前月份下集合数据*/
            val focusList = mFocusBean?.focusList!!
            /*当天数据集合*/
            focusList.forEach {
                val timeBean = HomeUtils.getDateInfo(mCurDate!!)
                // Month filter: start year and month must match mCurDate; grouping and merging
                // follow refreshDayTagData.
                if (it?.startYear == timeBean?.startYear && it?.startMonth == timeBean?.startMonth) {
                    /*开始时间*/
                    val startDate = it?.startTime ?: 0
                    /*结束时间*/
                    val endDate = it?.endTime ?: 0
                    /*差值*/
                    val endDefer = endDate - startDate
                    val tagDataInfo = mMapRecord[it?.tag?.title]
                    if (tagDataInfo == null) {
                        val newTagInfo = RecordInfoBean()
                        newTagInfo.tag_name = it?.tag?.title
                        newTagInfo.duration = endDefer
                        newTagInfo.count = 1
                        newTagInfo.colorTagBean = it?.tag
                        mMapRecord[it?.tag?.title] = newTagInfo
                    } else {
                        tagDataInfo.duration = tagDataInfo.duration?.plus(endDefer)
                        tagDataInfo.count = (tagDataInfo.count?.plus(1))
                    }
                } else {
                    /*非当前日期下的数据 不做格式化*/
                }
            }
        }
        computeRecordTotal(mMapRecord)
    }


    /**
     * 刷新 Year 数据  某年所有tag 分类数据
     */
    fun refreshYearTagData(
        mFocusBean: FocusBean?,
        mMapRecord: HashMap<String?, RecordInfoBean?>,
        mCurDate: Date?
    ) {
        /*先清空 之前的数据 再做增量*/
        mMapRecord.clear()
        if (mFocusBean?.focusList != null) {
            /*上一个 后一个 当前月份下集合数据*/
            val focusList = mFocusBean?.focusList!!
            /*当天数据集合*/
            focusList.forEach {
                val timeBean = HomeUtils.getDateInfo(mCurDate!!)
                // Year filter only: all entries starting in mCurDate's year are grouped by tag
                // title.
                if (it?.startYear == timeBean?.startYear) {
                    /*开始时间*/
                    val startDate = it?.startTime ?: 0
                    /*结束时间*/
                    val endDate = it?.endTime ?: 0
                    /*差值*/
                    val endDefer = endDate - startDate
                    val tagDataInfo = mMapRecord[it?.tag?.title]
                    if (tagDataInfo == null) {
                        val newTagInfo = RecordInfoBean()
                        newTagInfo.tag_name = it?.tag?.title
                        newTagInfo.duration = endDefer
                        newTagInfo.count = 1
                        newTagInfo.colorTagBean = it?.tag
                        mMapRecord[it?.tag?.title] = newTagInfo
                    } else {
                        tagDataInfo.duration = tagDataInfo.duration?.plus(endDefer)
                        tagDataInfo.count = (tagDataInfo.count?.plus(1))
                    }
                } else {
                    /*非当前日期下的数据 不做格式化*/
                }
            }
        }
        computeRecordTotal(mMapRecord)
    }


    /**
     * 计算每一项 百分比
     * @param mMapRecord 每一项数据 key：tag_name value:tag_value
     */
    fun computeRecordTotal(mMapRecord: HashMap<String?, RecordInfoBean?>) {
        /*计算总时长*/
        var totalTime = 0L
        /*每一个tag 分类计算占用百分比*/
        for ((key, value) in mMapRecord) {
            // Sum of every record's milliseconds; null records or durations count as 0.
            totalTime += (value?.duration ?: 0)
        }
        val totalTimeF = totalTime.toFloat()
        // With an empty map or a total of zero or less, no record is touched, so percent and the
        // text fields keep their prior values and no division by zero happens.
        if (totalTime > 0) {
            for ((key, value) in mMapRecord) {
                // percent is a fraction of the total. Durations of 1,800,000 and 5,400,000 give
                // 0.25 and 0.75, so getSimplePrice receives 25 and 75 before "%" is appended.
                val percent = (value?.duration?.times(1.0f))?.div(totalTimeF) ?: 0F
                value?.percent = percent
                val simplePrice = FanQieUtils.getSimplePrice(100 * percent)
                value?.percent_text = simplePrice + "%"
                // duration_text is built from the raw millisecond duration by
                // FanQieUtils.getFormatText.
                value?.duration_text =  FanQieUtils.getFormatText(value?.duration)
                L.v(
                    TAG, "----${value?.tag_name}    $percent" +
                            "    $simplePrice  " +
                            value?.count
                )
            }
        }
    }


    /**
     * 获取当前下属项
     */
    fun getTimes(type: Int, date: Date?): Int {
        // A null date yields 0 slots, so callers' output loops add nothing.
        if (date == null) {
            return 0
        }
        // Types other than day, week and month get 12; unlike the Calendar overload there is no
        // TYPE_RECENT_15_DAY branch, so that type also gets 12 here.
        var times = 12
        when (type) {
            FanQieConstans.TYPE_DAY -> times = 24
            FanQieConstans.TYPE_WEEK -> times = 7
            FanQieConstans.TYPE_MONTH -> times = TimeCalendarUtil.getDaysOfMonth(date)
        }
        return times
    }

    /**
     * 获取当前下属项
     */
    fun getTimes(type: Int, calendar: Calendar): Int {
        // Same mapping as the Date? overload but without a null guard, plus 15 for
        // TYPE_RECENT_15_DAY; TYPE_YEAR and any unlisted type fall back to 12.
        var times = 12
        when (type) {
            FanQieConstans.TYPE_DAY -> times = 24
            FanQieConstans.TYPE_WEEK -> times = 7
            FanQieConstans.TYPE_MONTH -> times = TimeCalendarUtil.getDaysOfMonth(calendar)
            FanQieConstans.TYPE_RECENT_15_DAY -> times = 15

        }
        return times
    }

    /**
     * Maps index 0 to 6 to the weekday labels from 周一 to 周日; any other index returns "一".
     */
    fun getWeekText(index: Int): String {
        when (index) {
            0 -> return "周一"
            1 -> return "周二"
            2 -> return "周三"
            3 -> return "周四"
            4 -> return "周五"
            5 -> return "周六"
            6 -> return "周日"
        }
        return "一"
    }
}
