/*
 * Shows a month calendar and, below it, the focus records that started on the selected day.
 * onCreate reads today's date from the CalendarView, loads a saved FocusBean from file, then
 * builds the list. Each date selection updates mYear/mMonth/mDay and rebuilds the list.
 * refreshDayTagData refills the one shared mRecordList, computeTotal adds each row's share of the
 * day's total, and refreshBottomTagList switches between the list and an empty view.
 */
package com.pro.fanqie.main.record

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.pro.common.base.activity.BaseActivity
import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.L
import com.pro.common.utils.RunTimeUtils
import com.pro.common.utils.XYFileUtil
import com.pro.common.utils.XYStatusBarUtil
import com.pro.fanqie.R
import com.pro.fanqie.base.bean.FocusBean
import com.pro.fanqie.main.record.adapter.RecordCalendarAdapter
import com.pro.fanqie.main.record.bean.RecordInfoBean
import com.pro.fanqie.utils.FanQieJavaUtils
import com.pro.fanqie.utils.FanQieUtils
import com.tendcloud.tenddata.TalkingDataSDK

/** 记录详情日历模块 **/
class RecordCalendarActivity : BaseActivity() {
    private var TAG = "RecordCalendarActivity"
    private var mContext: FragmentActivity? = null
    /**
     * Selected date, set in initView and on each selection; refreshDayTagData compares records
     * against all three fields.
     */
    private var mYear: Int? = 0
    private var mMonth: Int? = 0
    private var mDay: Int? = 0

    private var mAdapter: RecordCalendarAdapter? = null
    /**
     * Single list instance handed to the adapter. It is cleared and refilled in place, so
     * reassigning it would leave the adapter showing the old list.
     */
    private var mRecordList: ArrayList<RecordInfoBean> = ArrayList()
    /**
     * Loaded once in loadFile; it stays null if the file does not hold a FocusBean, which gives an
     * empty list.
     */
    private var mFocusBean: FocusBean? = null

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        //去掉Activity的标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The content view is set after requestWindowFeature, which Android requires to be called
        // before any content is added.
        setContentView(R.layout.activity_record_calendar)

        // 设置状态栏透明
        XYStatusBarUtil.initWindowTheme(this)

        // 统计
        TalkingDataSDK.onPageBegin(this, TAG);

        // Init Data
        mContext = this
        // initView runs before the first refresh because it sets the date fields to today, and
        // loadFile must also come first so that mFocusBean is populated.
        initView()
        // Read Data
        loadFile()
        refreshBottomTagList()
    }

    /**
     * 初始化控件
     */
    private fun initView() {
        mYear = findViewById<CalendarView>(R.id.calendar_view)?.curYear
        mMonth = findViewById<CalendarView>(R.id.calendar_view)?.curMonth
        mDay = findViewById<CalendarView>(R.id.calendar_view)?.curDay
        L.v(TAG, "年月日 " + mYear + "   " + mMonth + "   " + mDay);
        findViewById<CalendarView>(R.id.calendar_view)?.scrollToCalendar(mYear!!, mMonth!!, mDay!!, false)
        (findViewById<TextView>(R.id.tv_year_title))?.text = "" + mYear + "年" + mMonth + "月"


        findViewById<RelativeLayout>(R.id.rl_close)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                finish()
            }
        })

        // 点击回调
        findViewById<CalendarView>(R.id.calendar_view)?.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar?) {

            }

            // Fired on selection. A null calendar sets all three date fields to null.
            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                mYear = calendar?.year
                mMonth = calendar?.month
                mDay = calendar?.day
                //刷新底部数据
                refreshBottomTagList()
                L.v(TAG, "选择的日期:: " + mYear + "   " + mMonth + "   " + mDay + " ");
            }
        });

        // 切换月份
        findViewById<CalendarView>(R.id.calendar_view)?.setOnMonthChangeListener { year, month ->
            (findViewById<TextView>(R.id.tv_year_title))?.text = "" + year + "年" + month + "月"
            // Paging to another month only retitles the header; the list still shows the last
            // selected day.
            L.v(TAG, "切换了月份:: " + year + "   " + month);
        }
    }

    // 读取数据
    private fun loadFile() {
        L.v(TAG, "进入的时间: " + RunTimeUtils.start("read"))
        // as? yields null instead of throwing when the stored object is not a FocusBean.
        mFocusBean = XYFileUtil.readObject(FanQieJavaUtils.FILE_TIME_PATH) as? FocusBean
        L.v(TAG, "进入的时间: " + RunTimeUtils.end("read"))
    }


    /**
     * 刷新详情列表
     */
    private fun refreshBottomTagList() {
        refreshDayTagData()
        // A non-empty list shows the RecyclerView. An empty one hides it, shows the empty layout
        // and plays its Lottie animation.
        if (mRecordList.size > 0) {
            findViewById<RelativeLayout>(R.id.rl_empty)?.visibility = View.GONE
            findViewById<RecyclerView>(R.id.recycler_view)?.visibility = View.VISIBLE
            // The adapter is built once, on the first non-empty day, around mRecordList. Later
            // refreshes only notify it, because the list object stays the same.
            if (mAdapter == null) {
                var manager: LinearLayoutManager? = LinearLayoutManager(mContext);
                manager?.orientation = LinearLayoutManager.VERTICAL;
                findViewById<RecyclerView>(R.id.recycler_view)?.setHasFixedSize(true);
                findViewById<RecyclerView>(R.id.recycler_view)?.setNestedScrollingEnabled(false);
                mAdapter = RecordCalendarAdapter(mContext!!, mRecordList)
                findViewById<RecyclerView>(R.id.recycler_view)?.setLayoutManager(manager);
                findViewById<RecyclerView>(R.id.recycler_view)?.setAdapter(mAdapter);
            } else {
                mAdapter?.notifyDataSetChanged()
            }
        } else {
            findViewById<RelativeLayout>(R.id.rl_empty)?.visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recycler_view)?.visibility = View.GONE
            findViewById<LottieAnimationView>(R.id.lottie_3)?.playAnimation()
        }
    }

    /**
     * 获取当日数据
     */
    private fun refreshDayTagData() {
        // Cleared first so that rows from the previously selected day do not remain.
        mRecordList.clear()
        mFocusBean?.focusList?.forEach { it ->
            L.v(TAG, "循环中的时间:: ${it?.startYear}  ${it?.startMonth}  ${it?.startDay}      ${mYear}  ${mMonth}  ${mDay}  ")
            // A record belongs to the day only when its start year, month and day all equal the
            // selected ones. The end is not checked, so a record is listed under its start day.
            if (it?.startYear == mYear && it?.startMonth == mMonth && it?.startDay == mDay) {
                // 相同的
                val startTime = it?.startTime ?: 0L
                val endTime = it?.endTime ?: 0L
                // Missing times count as 0. For example, start 1000 and end 4000 give a duration
                // of 3000, in the units of the stored times.
                val interval = (endTime - startTime)
                val tagName = it?.tag?.title
                // 先加入列表，等全部加载完后再刷新适配器
                val recordInfoBean = RecordInfoBean()
                recordInfoBean.tag_name = tagName
                recordInfoBean.duration = interval
                // Each matching record becomes its own row with count 1; rows with the same tag
                // are not merged.
                recordInfoBean.count = 1
                recordInfoBean.colorTagBean = it?.tag
                mRecordList.add(recordInfoBean)
            }
        }
        // Shares are computed only after all of the day's rows are in the list, since each share
        // needs the full total.
        computeTotal()
    }

    //计算总体数据
    fun computeTotal() {
        //标签合计
        var duration_total_taglist: Long = mRecordList?.asSequence()?.sumOf {
            it?.duration ?: 0L
        } ?: 0L;
        // With a zero total (no rows, or all durations 0), nothing is divided, and percent,
        // percent_text and duration_text stay unset.
        if (duration_total_taglist > 0) {
            mRecordList.forEach {
                //计算百分比
                var percent = if (it?.duration != null)
                    (it.duration!! * 1.0f / duration_total_taglist)
                else 0.0f
                // Durations 30 and 90 give a total of 120 and percents of 0.25 and 0.75, so
                // getSimplePrice receives 25 and 75.
                it?.percent =percent
                it?.percent_text = FanQieUtils.getSimplePrice(percent * 100) + "%"
                it?.duration_text = FanQieUtils.getFormatText(it?.duration)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()

        // Closes the page statistics opened in onCreate, using the same TAG.
        TalkingDataSDK.onPageEnd(this, TAG)
    }

}
