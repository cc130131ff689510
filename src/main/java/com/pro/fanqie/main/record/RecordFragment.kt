/*
 * Drives a statistics screen for recorded focus sessions. A single loaded FocusBean feeds several
 * parts: a calendar chart that switches between day, week, month and year; two monthly line
 * charts; rolling totals of days, duration and count; and a list of per-tag records sorted by
 * duration. Each chart keeps its own current date and type. Its minus and plus buttons move that
 * date, then call the matching refresh method, so the three charts browse independently.
 * refreshTab reloads the bean from file, and until it runs every refresh method receives a null
 * bean. All widget lookups go through the cached root mView, so each step does nothing while it is
 * null.
 */
package com.pro.fanqie.main.record

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.L
import com.pro.common.utils.RunTimeUtils
import com.pro.common.utils.XYFileUtil
import com.pro.common.utils.t
import com.pro.common.utils.time.TimeCalendarUtil
import com.pro.common.utils.time.TimeFormatUtil
import com.pro.fanqie.R
import com.pro.fanqie.base.BaseFragment
import com.pro.fanqie.base.bean.FocusBean
import com.pro.fanqie.main.record.adapter.RecordTagAdapter
import com.pro.fanqie.main.record.bean.RecordInfoBean
import com.pro.fanqie.main.record.util.FanQieRecordUIUtil
import com.pro.fanqie.main.record.util.FanQieRecordUtil
import com.pro.fanqie.main.record.widget.MyScrollView
import com.pro.fanqie.main.record.widget.RecordCircleZheXianView
import com.pro.fanqie.main.record.widget.RecordTimeView
import com.pro.fanqie.utils.FanQieJavaUtils
import com.pro.fanqie.utils.FanQieUtils
import com.pro.fanqie.utils.constans.FanQieConstans
import com.pro.fanqie.utils.dot.DotManager
import com.pro.fanqie.widget.RollingNumberLayout
import com.tendcloud.tenddata.TalkingDataSDK

import java.util.Calendar
import java.util.Date

/**
 * Description 时间 统计 Fragment
 */
class RecordFragment : BaseFragment() {

    /**
     * Root view, inflated once and reused by later onCreateView calls, so the scroll callback set
     * in init() stays attached. Every other method reaches widgets through it with safe calls.
     */
    private var mView: View? = null
    /**
     * Built by the first refreshBottomTagList call. Later calls only notify it.
     */
    private var mAdapter: RecordTagAdapter? = null
    /**
     * Set from activity in onCreate. Adapter creation asserts it is non-null, so the list cannot
     * be built without an attached activity.
     */
    private var mContext: FragmentActivity? = null
    private val mRecordData = ArrayList<RecordInfoBean>()//recyclerView 底部数据源

    //dynamicNumberView 中需要 重叠 天数的集合
    private val mFocusDaySet: HashSet<String> = HashSet()
    /** -----------------时间刻度尺的数据变量------------------ **/
    private var mDateType: Int = FanQieConstans.TYPE_DAY//日历图底部按天周月年   0-day, 1-week, 2-month, 3-year
    /**
     * Loaded in refreshTab and null until then. Every FanQieRecordUtil query receives it as it
     * stands.
     */
    private var mFocusBean: FocusBean? = null//总的Bean
    /**
     * Shared by the calendar chart, both calendar title texts, the bottom tag list and the more
     * popup. subTime and addTime replace it when stepping.
     */
    private var mCurDate: Date = Date()//当前操作的时间
    /**
     * Filled by FanQieRecordUtil's refresh*TagData call for the current mDateType and mCurDate.
     * Its non-null values become the list rows.
     */
    private val mMapRecord = HashMap<String?, RecordInfoBean?>()//日历图底部数据的map集合

    /** -----------------专注 日走势数据变量------------------ **/
    private var mCurTrendDate = Date()
    /**
     * The trend chart only steps while this equals TYPE_MONTH. Nothing in this fragment assigns it
     * again.
     */
    private var mTrendDateType = FanQieConstans.TYPE_MONTH

    /**-----------------专注 月段数据------------------**/
    private var mPeriodDateType = 0
    /**
     * Month shown by the period chart. Its own buttons move it one month at a time, independently
     * of mCurDate and mCurTrendDate.
     */
    private var mCurPeriodDate = Date()

    /**
     * True until the first refreshTab finishes. It decides whether the number animation is delayed
     * and whether refreshTab rebuilds the tag list.
     */
    private var mFirst = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = activity
    }

    /**
     * On first creation, inflates the layout, reports the page start and registers the scroll
     * callback. On every call, rewires all title buttons and redraws the titles, the calendar
     * chart, both line charts and the tag list from the current fields, so a recreated view shows
     * the periods last browsed.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_record, container, false)
            TalkingDataSDK.onPageBegin(mContext, "RecordFragment")

            init()
        }
        //各图表标题的加减按钮
        initTitle()
        initTrendTitle()
        initPeriodTitle()
        initNewTitle()//日历图 按天周月年 切换
        initNewTrendTitle()
        initNewPeriodTitle()

        // initTimeView draws the calendar chart and its date titles. refreshBottomTagList then
        // builds or updates the list for the same mDateType and mCurDate.
        initTimeView()
        refreshBottomTagList()
        return mView
    }

    /**
     * Runs once per inflated layout. When a finger is lifted in the outer scroll view, the single
     * callback forwards the event to the calendar view and both line charts, so all three react to
     * the same release.
     */
    private fun init() {
        val scrollView = mView?.findViewById<MyScrollView>(R.id.rebound_scroll_view)
        scrollView?.setCallback(object : MyScrollView.MyScrollViewCallback {
            override fun onActionUp() {
                //日历视图回弹
                mView?.findViewById<RecordTimeView>(R.id.record_view)?.actionUp()
                //走势图 1
                mView?.findViewById<RecordCircleZheXianView>(R.id.record_view_zhe_xian_real)?.actionUp()
                //走势图 2
                mView?.findViewById<RecordCircleZheXianView>(R.id.record_view_zhe_xian_period)?.actionUp()
            }
        })
    }

    /**  -----------------------------日历  标题样式------------------------------------  **/
    private fun initTitle() {
        // Opens the more popup for mCurDate, then logs the tap with a fixed parameter.
        mView?.findViewById<RelativeLayout>(R.id.rl_more)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
                FanQieRecordUIUtil.showMorePopWin(mContext, mView, mCurDate)
                val dotParam = HashMap<String, String>()
                dotParam["统计页面"] = "点击了更多"
                DotManager.send("event_main_bottom_button_my", dotParam)
            }
        })

        // In DEBUG builds the year picker icon is hidden.
        if (FanQieConstans.DEBUG) {
            mView?.findViewById<ImageView>(R.id.image_select_year)?.visibility = View.GONE
        }
        mView?.findViewById<ImageView>(R.id.image_select_year)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
            }
        })

        // Minus and plus step the calendar chart's period through subTime and addTime, which then
        // redraw chart, titles and list.
        mView?.findViewById<RelativeLayout>(R.id.rl_sub)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
                subTime()
            }
        })
        mView?.findViewById<RelativeLayout>(R.id.rl_add)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
                addTime()
            }
        })
    }

    /**  -----------------------------日历------------------------------------  **/
    private fun initNewTitle() {//按天周月年切换
        // Highlights the day tab on every call. Each tab handler below follows one order:
        // highlight, store mDateType, rewrite the title for mCurDate, then redraw. The type must
        // be stored first because refreshTimeRecordView and refreshBottomTagList both branch on
        // it. For example, tapping month stores TYPE_MONTH, so setMonth draws getMonthValue data
        // and refreshMonthTagData fills the list.
        FanQieRecordUIUtil.setVerStyle(FanQieConstans.TYPE_DAY, mView)
        mView?.findViewById<LinearLayout>(R.id.ll_title_day)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
                FanQieRecordUIUtil.setVerStyle(FanQieConstans.TYPE_DAY, mView)
                mDateType = FanQieConstans.TYPE_DAY
                FanQieRecordUIUtil.showVerTimeTitle(mDateType, mView, mCurDate)
                refreshTimeRecordView()
                refreshBottomTagList()
            }
        })
        mView?.findViewById<LinearLayout>(R.id.ll_title_week)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
                FanQieRecordUIUtil.setVerStyle(FanQieConstans.TYPE_WEEK, mView)
                mDateType = FanQieConstans.TYPE_WEEK
                FanQieRecordUIUtil.showVerTimeTitle(mDateType, mView, mCurDate)
                refreshTimeRecordView()
                refreshBottomTagList()
            }
        })
        mView?.findViewById<LinearLayout>(R.id.ll_title_month)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
                FanQieRecordUIUtil.setVerStyle(FanQieConstans.TYPE_MONTH, mView)
                mDateType = FanQieConstans.TYPE_MONTH
                FanQieRecordUIUtil.showVerTimeTitle(mDateType, mView, mCurDate)
                refreshTimeRecordView()
                refreshBottomTagList()
            }
        })
        mView?.findViewById<LinearLayout>(R.id.ll_title_year)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
                FanQieRecordUIUtil.setVerStyle(FanQieConstans.TYPE_YEAR, mView)
                mDateType = FanQieConstans.TYPE_YEAR
                FanQieRecordUIUtil.showVerTimeTitle(mDateType, mView, mCurDate)
                refreshTimeRecordView()
                refreshBottomTagList()
            }
        })
    }

    /**
     * Shows the year tab only in DEBUG builds. Writes mCurDate as yyyy-MM-dd into both calendar
     * title texts, then draws the calendar chart for the current mDateType.
     */
    private fun initTimeView() {
        if (FanQieConstans.DEBUG) {
            mView?.findViewById<LinearLayout>(R.id.ll_title_year)?.visibility = View.VISIBLE
        } else {
            mView?.findViewById<LinearLayout>(R.id.ll_title_year)?.visibility = View.GONE
        }

        val timeDate = TimeFormatUtil.formatDate(mCurDate, "yyyy-MM-dd")
        if (!t.e(timeDate)) {
            mView?.findViewById<TextView>(R.id.tv_record_time_content)?.text = timeDate
            mView?.findViewById<TextView>(R.id.tv_pie_tip_desc)?.text = timeDate
        }
        refreshTimeRecordView()
    }

    /**
     * 日历数据
     */
    private fun subTime() {
        // Steps the calendar chart one period back for the current mDateType, writes the new label
        // into both title texts, redraws chart and list, then logs the press. The month and year
        // branches replace mCurDate, so in month mode the label becomes the previous month in
        // yyyy-MM form. The week label joins the yyyy-MM-dd begin and end of mCurDate's week with
        // " - ".
        var time: String? = null
        if (mDateType == FanQieConstans.TYPE_DAY) {
            time = TimeCalendarUtil.getNextDayForDate(mCurDate, -1)
        } else if (mDateType == FanQieConstans.TYPE_WEEK) {
            TimeCalendarUtil.getNextDayForDate(mCurDate, -7)
            val beginDay = TimeCalendarUtil.getBeginDayOfWeek(mCurDate)
            val endDay = TimeCalendarUtil.getEndDayOfWeek(mCurDate)
            time = TimeFormatUtil.formatDate(beginDay, "yyyy-MM-dd").toString() + " - " + TimeFormatUtil.formatDate(endDay, "yyyy-MM-dd").toString()
        } else if (mDateType == FanQieConstans.TYPE_MONTH) {
            mCurDate = TimeCalendarUtil.getLastMonth(mCurDate)
            time = TimeFormatUtil.formatDate(mCurDate, "yyyy-MM")
        } else if (mDateType == FanQieConstans.TYPE_YEAR) {
            mCurDate = TimeCalendarUtil.getLastYear(mCurDate)
            time = TimeFormatUtil.formatDate(mCurDate, "yyyy")
        }
        // When no branch produced a label, for example with an mDateType outside the four types,
        // the titles keep their text but the chart and list are still redrawn.
        if (!t.e(time)) {
            mView?.findViewById<TextView>(R.id.tv_record_time_content)?.text = time
            mView?.findViewById<TextView>(R.id.tv_pie_tip_desc)?.text = time
        }
        // The redraw follows the date change, so chart and list read the updated mCurDate.
        refreshTimeRecordView()
        refreshBottomTagList()

        val dotParam = HashMap<String, String>()
        dotParam["统计标题"] = "专注时间竖向图统计"
        dotParam["统计按钮"] = "减少"
        dotParam["类型"] = FanQieUtils.getRecordTimeStr(mDateType)
        // The parameter map holds non-null strings, so a missing label is sent as a fixed
        // placeholder text.
        dotParam["时间"] = time ?: "时间空了"
        DotManager.send("event_record_period_sub_button", dotParam)
    }

    /**
     * 日历数据
     */
    private fun addTime() {
        // Forward counterpart of subTime. The month and year branches advance mCurDate with
        // getNextMonth and getNextYear before formatting. The logged event differs only in button
        // text and event name.
        var time: String? = null
        if (mDateType == FanQieConstans.TYPE_DAY) {
            time = TimeCalendarUtil.getNextDayForDate(mCurDate, 1)
        } else if (mDateType == FanQieConstans.TYPE_WEEK) {
            TimeCalendarUtil.getNextDayForDate(mCurDate, 7)
            val beginDay = TimeCalendarUtil.getBeginDayOfWeek(mCurDate)
            val endDay = TimeCalendarUtil.getEndDayOfWeek(mCurDate)
            time = TimeFormatUtil.formatDate(beginDay, "yyyy-MM-dd").toString() + " - " + TimeFormatUtil.formatDate(endDay, "yyyy-MM-dd").toString()
        } else if (mDateType == FanQieConstans.TYPE_MONTH) {
            mCurDate = TimeCalendarUtil.getNextMonth(mCurDate)
            time = TimeFormatUtil.formatDate(mCurDate, "yyyy-MM")
        } else if (mDateType == FanQieConstans.TYPE_YEAR) {
            mCurDate = TimeCalendarUtil.getNextYear(mCurDate)
            time = TimeFormatUtil.formatDate(mCurDate, "yyyy")
        }
        if (!t.e(time)) {
            mView?.findViewById<TextView>(R.id.tv_record_time_content)?.text = time
            mView?.findViewById<TextView>(R.id.tv_pie_tip_desc)?.text = time
        }
        refreshTimeRecordView()
        refreshBottomTagList()

        val dotParam = HashMap<String, String>()
        dotParam["统计标题"] = "专注时间竖向图统计"
        dotParam["统计按钮"] = "增加"
        dotParam["类型"] = FanQieUtils.getRecordTimeStr(mDateType)
        dotParam["时间"] = time ?: "时间空了"
        DotManager.send("event_record_period_add_button", dotParam)
    }

    /**  -----------------------------月段------------------------------------  **/
    private fun initNewPeriodTitle() {
        // Writes mCurPeriodDate as yyyy-MM into the period title and draws the period chart. It
        // then calls setZheXianStyle with mTrendDateType, the same value initNewTrendTitle passes.
        val timeYMStr = TimeFormatUtil.formatDate(mCurPeriodDate, "yyyy-MM")
        if (!t.e(timeYMStr)) {
            mView?.findViewById<TextView>(R.id.tv_record_period_time_content)?.text = timeYMStr
        }
        refreshPeriodZheXian()
        FanQieRecordUIUtil.setZheXianStyle(mTrendDateType, mView)
    }

    private fun initPeriodTitle() {
        // The period chart's own buttons, which step mCurPeriodDate by month.
        mView?.findViewById<RelativeLayout>(R.id.rl_period_sub)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
                subPeriodTime()
            }
        })
        mView?.findViewById<RelativeLayout>(R.id.rl_period_add)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
                addPeriodTime()
            }
        })
    }

    /**
     * 月度专注时段 切换到上个月
     */
    private fun subPeriodTime() {
        // Steps only while mPeriodDateType is 0, its value throughout this fragment. Otherwise the
        // title stays, the chart is redrawn for the unchanged month, and the event carries the
        // placeholder time.
        var time: String? = null
        if (mPeriodDateType == 0) {
            mCurPeriodDate = TimeCalendarUtil.getLastMonth(mCurPeriodDate)
            time = TimeFormatUtil.formatDate(mCurPeriodDate, "yyyy-MM")
        }
        if (!t.e(time)) {
            mView?.findViewById<TextView>(R.id.tv_record_period_time_content)?.text = time
        }
        refreshPeriodZheXian()
        val dotParam = HashMap<String, String>()
        dotParam["统计标题"] = "月度专注时段"
        dotParam["统计按钮"] = "减少"
        dotParam["类型"] = FanQieUtils.getRecordTimeStr(mPeriodDateType)
        dotParam["时间"] = time ?: "时间空了"
        DotManager.send("event_record_trend_sub_button", dotParam)
    }

    /**
     * Forward counterpart: getNextMonth moves mCurPeriodDate, so the yyyy-MM label advances by one
     * month. The same fallback applies when the type is not 0.
     */
    private fun addPeriodTime() {
        var time: String? = null
        if (mPeriodDateType == 0) {
            mCurPeriodDate = TimeCalendarUtil.getNextMonth(mCurPeriodDate)
            time = TimeFormatUtil.formatDate(mCurPeriodDate, "yyyy-MM")
        }
        if (!t.e(time)) {
            mView?.findViewById<TextView>(R.id.tv_record_period_time_content)?.text = time
        }
        refreshPeriodZheXian()
        val dotParam = HashMap<String, String>()
        dotParam["统计标题"] = "月度专注时段"
        dotParam["统计按钮"] = "增加"
        dotParam["类型"] = FanQieUtils.getRecordTimeStr(mPeriodDateType)
        dotParam["时间"] = time ?: "时间空了"
        DotManager.send("event_record_trend_add_button", dotParam)
    }

    /**
     * 月度专注时段 的数据
     */
    private fun refreshPeriodZheXian() {
        // Asks FanQieRecordUtil for mCurPeriodDate's period values from the loaded bean, which is
        // null before refreshTab. Hands them to the period line chart with TYPE_DAY as the chart
        // type.
        val data = FanQieRecordUtil.getEachMontPeriodValue(mFocusBean, mCurPeriodDate)
        // A fresh Calendar per call, in the default time zone, carries mCurPeriodDate to the view.
        val c = Calendar.getInstance()
        c.time = mCurPeriodDate

        L.v(TAG, "setMonth data: -->  " + data)
        mView?.findViewById<RecordCircleZheXianView>(R.id.record_view_zhe_xian_period)?.setType(FanQieConstans.TYPE_DAY,
            data, c)
    }

    /**  -----------------------------走势------------------------------------  **/
    private fun initTrendTitle() {
        // The trend chart's buttons, which step mCurTrendDate by month.
        mView?.findViewById<RelativeLayout>(R.id.rl_trend_sub)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
                subTrendTime()
            }
        })
        mView?.findViewById<RelativeLayout>(R.id.rl_trend_add)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
                addTrendTime()
            }
        })
    }

    private fun initNewTrendTitle() {
        // Writes mCurTrendDate as yyyy-MM into the trend title, draws the trend chart, then styles
        // the line charts for mTrendDateType.
        val timeYMStr = TimeFormatUtil.formatDate(mCurTrendDate, "yyyy-MM")
        if (!t.e(timeYMStr)) {
            mView?.findViewById<TextView>(R.id.tv_record_trend_time_content)?.text = timeYMStr
        }
        refreshTrendZheXian()
        FanQieRecordUIUtil.setZheXianStyle(mTrendDateType, mView)
    }

    /**
     * 月度专注时长 切换到上个月
     */
    private fun subTrendTime() {
        // Moves mCurTrendDate one month back only while mTrendDateType is TYPE_MONTH, its starting
        // value. Then relabels, redraws and logs the press with type and month.
        var time: String? = null
        if (mTrendDateType == FanQieConstans.TYPE_MONTH) {
            mCurTrendDate = TimeCalendarUtil.getLastMonth(mCurTrendDate)
            time = TimeFormatUtil.formatDate(mCurTrendDate, "yyyy-MM")
        }
        if (!t.e(time)) {
            mView?.findViewById<TextView>(R.id.tv_record_trend_time_content)?.text = time
        }
        refreshTrendZheXian()
        val dotParam = HashMap<String, String>()
        dotParam["统计标题"] = "月度专注时长"
        dotParam["统计按钮"] = "减少"
        dotParam["类型"] = FanQieUtils.getRecordTimeStr(mTrendDateType)
        dotParam["时间"] = time ?: "时间空了"
        DotManager.send("event_record_trend_sub_button", dotParam)
    }

    /**
     * Forward counterpart using getNextMonth, logged as the add event with the same parameters.
     */
    private fun addTrendTime() {
        var time: String? = null
        if (mTrendDateType == FanQieConstans.TYPE_MONTH) {
            mCurTrendDate = TimeCalendarUtil.getNextMonth(mCurTrendDate)
            time = TimeFormatUtil.formatDate(mCurTrendDate, "yyyy-MM")
        }
        if (!t.e(time)) {
            mView?.findViewById<TextView>(R.id.tv_record_trend_time_content)?.text = time
        }
        refreshTrendZheXian()
        val dotParam = HashMap<String, String>()
        dotParam["统计标题"] = "月度专注时长"
        dotParam["统计按钮"] = "增加"
        dotParam["类型"] = FanQieUtils.getRecordTimeStr(mTrendDateType)
        dotParam["时间"] = time ?: "时间空了"
        DotManager.send("event_record_trend_add_button", dotParam)
    }

    /**
     * 走势折线 的数据
     */
    private fun refreshTrendZheXian() {
        // Same month query as the calendar's month mode, but keyed by mCurTrendDate, so the trend
        // chart and the calendar browse months independently. The view receives TYPE_MONTH and a
        // Calendar set to that date.
        val data = FanQieRecordUtil.getMonthValue(mFocusBean, mCurTrendDate)
        val c = Calendar.getInstance()
        c.time = mCurTrendDate

        L.v(TAG, "setMonth data: -->  " + data)
        mView?.findViewById<RecordCircleZheXianView>(R.id.record_view_zhe_xian_real)?.setType(FanQieConstans.TYPE_MONTH,
            data, c)
    }

    private fun refreshTimeRecordView() {
        // Picks the calendar query for mDateType. An unmatched value leaves the chart as it was
        // last drawn.
        when (mDateType) {
            FanQieConstans.TYPE_DAY -> setDay()
            FanQieConstans.TYPE_WEEK -> setWeek()
            FanQieConstans.TYPE_MONTH -> setMonth()
            FanQieConstans.TYPE_YEAR -> setYear()
        }
    }

    private fun setDay() {
        // Each setter below queries FanQieRecordUtil with the loaded bean and mCurDate, then
        // passes the result with its type to the one RecordTimeView. They differ only in query,
        // type and logging.
        val data = FanQieRecordUtil.getDayValue(mFocusBean, mCurDate)
        mView?.findViewById<RecordTimeView>(R.id.record_view)?.setType(FanQieConstans.TYPE_DAY, data, mCurDate)
    }

    private fun setWeek() {
        val data = FanQieRecordUtil.getWeekValue(mFocusBean, mCurDate)
        L.v(TAG, "setWeek data: -->  " + data)
        mView?.findViewById<RecordTimeView>(R.id.record_view)?.setType(FanQieConstans.TYPE_WEEK, data, mCurDate)
    }

    private fun setMonth() {
        val data = FanQieRecordUtil.getMonthValue(mFocusBean, mCurDate)

        L.v(TAG, "setMonth data: -->  " + data)
        mView?.findViewById<RecordTimeView>(R.id.record_view)?.setType(FanQieConstans.TYPE_MONTH, data, mCurDate)
    }

    private fun setYear() {
        val data = FanQieRecordUtil.getYearValue(mFocusBean, mCurDate)
        L.v(TAG, "setYear data: -->  " + data)
        mView?.findViewById<RecordTimeView>(R.id.record_view)?.setType(FanQieConstans.TYPE_YEAR, data, mCurDate)
    }

    /**
     * Public entry that reloads the data and then refreshes the numbers, titles, calendar chart,
     * list and both line charts. The RunTimeUtils start and end pairs log how long the file read
     * and the whole refresh take.
     */
    fun refreshTab() {
        L.v(TAG, "进入的时间: " + RunTimeUtils.start("read"))
        L.v(TAG, "进入的时间2: " + RunTimeUtils.start("read2"))

        // The safe cast keeps the stored object only if it is a FocusBean. A result of another
        // type yields null rather than an exception, and every chart then draws from a null bean.
        mFocusBean = XYFileUtil.readObject(FanQieJavaUtils.FILE_TIME_PATH) as? FocusBean

        L.v(TAG, "进入的时间: " + RunTimeUtils.end("read"))

        // On the first call the rolling numbers are posted to the main looper 400 ms later, with
        // the bean already read. Later calls animate at once.
        if (mFirst) {
            Handler(Looper.getMainLooper()).postDelayed({
                kotlin.run {
                    refreshDynmicNumber()
                }
            }, 400)
        } else {
            refreshDynmicNumber()
        }
        // Resets both calendar title texts to mCurDate as yyyy-MM-dd.
        refreshVerticalView(mFocusBean)
        refreshTimeRecordView()

        // The list is skipped on the first call and rebuilt from the fresh bean on later ones.
        if (!mFirst) {
            refreshBottomTagList()
        }

        //走势图
        refreshTrendZheXian()
        //月度专注时段
        refreshPeriodZheXian()
        L.v(TAG, "进入的时间2: " + RunTimeUtils.end("read2"))
        // Cleared last, so the whole first pass sees it as true.
        mFirst = false
    }

    //动画 动态数字计算
    private fun refreshDynmicNumber() {
        // Recomputes the header totals from every focus record: distinct day keys, summed duration
        // and record count. These values drive the rolling-number views. Missing start or end
        // times count as 0, and a null or empty list gives zero days, duration and count.
        val focusList = mFocusBean?.focusList
        var countSize = 0
        var allFocusTime: Long = 0
        // Cleared first because the set is a field and would otherwise keep day keys from the
        // previous bean.
        mFocusDaySet.clear()
        if (focusList.orEmpty().isNotEmpty()) {
            focusList?.forEach {
                val start = it?.startTime ?: 0
                val end = it?.endTime ?: 0
                // Day key derived from the start time. For example, three records where two share
                // a key give size 2 and countSize 3.
                mFocusDaySet.add(TimeFormatUtil.transTimeToUniqStr(start).orEmpty())
                // Durations accumulate in the same units as startTime and endTime. For example,
                // records lasting 1500 and 3000 add up to 4500.
                allFocusTime += (end - start)
                countSize++

                L.v(TAG, "单个时间::   start: $start    end: $end   duration: $allFocusTime   end - start: ${end - start} ")
            }
        }


        val size = mFocusDaySet.size//同一天的记录只算一天
        L.v(TAG, "累计时间 ::   天数: $size    时长: $allFocusTime     次数: $countSize")


//        计算图形动画展示
        val dhmArray = FanQieUtils.getDayHourMinute(allFocusTime)

        val day = dhmArray[0]
        val hour = dhmArray[1]
        val minute = dhmArray[2]
        val second = dhmArray[3]

        // The distinct-day count is shown in every build.
        mView?.findViewById<RollingNumberLayout>(R.id.dynimac_number_day)?.number = size
        mView?.findViewById<RollingNumberLayout>(R.id.dynimac_number_day)?.startAnim()

        // DEBUG builds show all four fields, including seconds.
        if (FanQieConstans.DEBUG) {
            mView?.findViewById<RollingNumberLayout>(R.id.dynimac_number_total_day)?.number = day
            mView?.findViewById<RollingNumberLayout>(R.id.dynimac_number_total_day)?.startAnim()
            mView?.findViewById<TextView>(R.id.tv_time_desc_day)?.visibility = View.VISIBLE

            mView?.findViewById<RollingNumberLayout>(R.id.dynimac_number_total_hour)?.number = hour
            mView?.findViewById<RollingNumberLayout>(R.id.dynimac_number_total_hour)?.startAnim()
            mView?.findViewById<TextView>(R.id.tv_time_desc_hour)?.visibility = View.VISIBLE

            mView?.findViewById<RollingNumberLayout>(R.id.dynimac_number_total_minute)?.number = minute
            mView?.findViewById<RollingNumberLayout>(R.id.dynimac_number_total_minute)?.startAnim()

            mView?.findViewById<RollingNumberLayout>(R.id.dynimac_number_total_second)?.visibility = View.VISIBLE
            mView?.findViewById<RollingNumberLayout>(R.id.dynimac_number_total_second)?.number = second
            mView?.findViewById<RollingNumberLayout>(R.id.dynimac_number_total_second)?.startAnim()
            mView?.findViewById<TextView>(R.id.tv_time_desc_second)?.visibility = View.VISIBLE

        } else {
            // Other builds hide seconds and show larger units only when needed. With day 0 and
            // hour 0, only minutes animate. With day 0 and hour 2, hours and minutes appear. With
            // day 1, day, hour and minute are all animated, even when hour is 0.
            mView?.findViewById<RollingNumberLayout>(R.id.dynimac_number_total_second)?.visibility = View.GONE
            mView?.findViewById<TextView>(R.id.tv_time_desc_second)?.visibility = View.GONE

            if (day > 0) {
                mView?.findViewById<RollingNumberLayout>(R.id.dynimac_number_total_day)?.number = day
                mView?.findViewById<RollingNumberLayout>(R.id.dynimac_number_total_day)?.startAnim()
                mView?.findViewById<TextView>(R.id.tv_time_desc_day)?.visibility = View.VISIBLE

                mView?.findViewById<RollingNumberLayout>(R.id.dynimac_number_total_hour)?.number = hour
                mView?.findViewById<RollingNumberLayout>(R.id.dynimac_number_total_hour)?.startAnim()
                mView?.findViewById<TextView>(R.id.tv_time_desc_hour)?.visibility = View.VISIBLE

                mView?.findViewById<RollingNumberLayout>(R.id.dynimac_number_total_minute)?.number = minute
                mView?.findViewById<RollingNumberLayout>(R.id.dynimac_number_total_minute)?.startAnim()
            } else {
                mView?.findViewById<RollingNumberLayout>(R.id.dynimac_number_total_day)?.visibility = View.GONE
                mView?.findViewById<TextView>(R.id.tv_time_desc_day)?.visibility = View.GONE

                if (hour <= 0) {
                    mView?.findViewById<RollingNumberLayout>(R.id.dynimac_number_total_hour)?.visibility = View.GONE
                    mView?.findViewById<TextView>(R.id.tv_time_desc_hour)?.visibility = View.GONE

                    mView?.findViewById<RollingNumberLayout>(R.id.dynimac_number_total_minute)?.number = minute
                    mView?.findViewById<RollingNumberLayout>(R.id.dynimac_number_total_minute)?.startAnim()
                } else {
                    mView?.findViewById<RollingNumberLayout>(R.id.dynimac_number_total_hour)?.visibility = View.VISIBLE
                    mView?.findViewById<RollingNumberLayout>(R.id.dynimac_number_total_hour)?.number = hour
                    mView?.findViewById<RollingNumberLayout>(R.id.dynimac_number_total_hour)?.startAnim()
                    mView?.findViewById<TextView>(R.id.tv_time_desc_hour)?.visibility = View.VISIBLE

                    mView?.findViewById<RollingNumberLayout>(R.id.dynimac_number_total_minute)?.number = minute
                    mView?.findViewById<RollingNumberLayout>(R.id.dynimac_number_total_minute)?.startAnim()
                }
            }
        }



        // Number of focus records, counted whatever their duration.
        mView?.findViewById<RollingNumberLayout>(R.id.dynimac_number_count)?.number = countSize
        mView?.findViewById<RollingNumberLayout>(R.id.dynimac_number_count)?.startAnim()
    }

    private fun refreshVerticalView(bean: FocusBean?) {
        // Writes mCurDate as yyyy-MM-dd into both calendar title texts, whatever mDateType is.
        val dateStr = TimeFormatUtil.formatDate(mCurDate, "yyyy-MM-dd")
        mView?.findViewById<TextView>(R.id.tv_record_time_content)?.text = dateStr
        mView?.findViewById<TextView>(R.id.tv_pie_tip_desc)?.text = dateStr.toString()
    }

    private fun refreshBottomTagList() {
        // The row list is cleared and refilled in place on each call rather than replaced. The
        // adapter built over it on the first call is afterwards only notified.
        mRecordData.clear()

        when (mDateType) {
            // Each FanQieRecordUtil call fills mMapRecord for the period of mCurDate selected by
            // mDateType.
            FanQieConstans.TYPE_DAY -> FanQieRecordUtil.refreshDayTagData(mFocusBean, mMapRecord, mCurDate)
            FanQieConstans.TYPE_WEEK -> FanQieRecordUtil.refreshWeekTagData(mFocusBean, mMapRecord, mCurDate)
            FanQieConstans.TYPE_MONTH -> FanQieRecordUtil.refreshMonthTagData(mFocusBean, mMapRecord, mCurDate)
            FanQieConstans.TYPE_YEAR -> FanQieRecordUtil.refreshYearTagData(mFocusBean, mMapRecord, mCurDate)
        }

        // HashMap iteration order is not defined, so rows get their order only from the sort
        // below. Null values are dropped.
        for ((_, infoBean) in mMapRecord) {
            infoBean?.let { mRecordData.add(it) }
        }
        val size = mRecordData.size
        // When rows exist, the list is shown and sorted by duration descending, so durations 30,
        // 90 and 60 become 90, 60 and 30. When empty, the placeholder is shown, its Lottie
        // animation plays and the list is hidden.
        if (size > 0) {
            mView?.findViewById<RelativeLayout>(R.id.rl_empty)?.visibility = View.GONE
            mView?.findViewById<RecyclerView>(R.id.recycler_view)?.visibility = View.VISIBLE

            //按专注时长倒序
            mRecordData.sortByDescending { it.duration }
        } else {
            mView?.findViewById<RelativeLayout>(R.id.rl_empty)?.visibility = View.VISIBLE
            mView?.findViewById<RecyclerView>(R.id.recycler_view)?.visibility = View.GONE

            mView?.findViewById<LottieAnimationView>(R.id.lottie_3)?.let {
                it.playAnimation()
            }
        }

        // The first call sets up the RecyclerView with a vertical layout manager and fixed size.
        // Nested scrolling is turned off, so the list moves with the outer scroll view. mContext!!
        // throws if there is no activity.
        if (mAdapter == null) {
            val linearLayoutManager = LinearLayoutManager(mContext)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL

            mView?.findViewById<RecyclerView>(R.id.recycler_view)?.setHasFixedSize(true)
            mView?.findViewById<RecyclerView>(R.id.recycler_view)?.isNestedScrollingEnabled = false
            mAdapter = RecordTagAdapter(mContext!!, mRecordData)
            mView?.findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = linearLayoutManager
            mView?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter = mAdapter
        } else {
            // Later calls only notify, since rows were already cleared, refilled and sorted in the
            // same list.
            mAdapter?.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        // Reports the page end for the page timing started in onCreateView, before the view is
        // torn down.
        TalkingDataSDK.onPageEnd(mContext, "RecordFragment")
        super.onDestroyView()
    }
}
