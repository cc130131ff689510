package com.pro.fanqie.main.record

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.get
import com.pro.common.base.activity.BaseActivity
import com.pro.common.dialog.colortag.bean.ColorTagBean
import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.L
import com.pro.common.utils.XYFileUtil
import com.pro.common.utils.XYStatusBarUtil
import com.pro.common.utils.t
import com.pro.common.utils.time.TimeUtil
import com.pro.fanqie.R
import com.pro.fanqie.base.bean.FocusBean
import com.pro.fanqie.base.bean.FocusItemBean
import com.pro.fanqie.main.edittag.adapter.ProTagAdapter
import com.pro.fanqie.main.home.utils.HomeUtils
import com.pro.fanqie.main.record.bean.RecordInfoBean
import com.pro.fanqie.main.record.widget.RecordDayItem
import com.pro.fanqie.main.record.widget.RecordDayItemChild
import com.pro.fanqie.main.todo.bean.ToDoBean
import com.pro.fanqie.utils.FanQieJavaUtils
import com.pro.fanqie.utils.FanQieUtils
import com.pro.fanqie.widget.DottedLineView
import com.tendcloud.tenddata.TalkingDataSDK
import java.util.Calendar
import java.util.Date

/**
 * 显示一天所有的时间记录
 */
class RecordDayActivity : BaseActivity() {

    private var TAG: String = "EditTagActivity"

    private var mContext: Context? = null

    private var mAdapter: ProTagAdapter? = null

    private var mData: ArrayList<ColorTagBean> = ArrayList()

    private var mOriginData: ArrayList<ColorTagBean> = ArrayList()
    /**
     * Holds the day being shown. onCreate overwrites it with the key_date extra, so it becomes
     * null when that extra is missing or is not a Date.
     */
    private var mCurDate: Date? = Date()
    /**
     * Filled in handleChildData from the saved file; it stays null if reading fails or the object
     * is not a FocusBean.
     */
    private var mFocusBean: FocusBean? = null

    private var mOuterBean: ToDoBean? = null
    private var mIsModify: Boolean = false

    private var mMapRecord: MutableMap<String, RecordInfoBean> = HashMap()


    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before the content view is set, so this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        // Keeps the screen on while this page is in the window.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_record_day)
        XYStatusBarUtil.initWindowTheme(this)
        // Starts the page-time record that onDestroy closes with onPageEnd.
        TalkingDataSDK.onPageBegin(this, "RecordDayActivity")

        mContext = this

        mOuterBean = intent?.getSerializableExtra("key_todo_bean") as? ToDoBean
        mCurDate = intent?.getSerializableExtra("key_date") as? Date
        mOuterBean?.let {
            mIsModify = true
        } ?: run {
            mOuterBean = ToDoBean()
            mIsModify = false
        }

        // The order matters: handleBaseView must create all 24 hour rows before handleChildData
        // adds entries into them by index.
        preInit()
        init()
        handleBaseView()
        handleChildData()
    }

    private fun preInit() {

        if (!mIsModify) {
        }
    }

    private fun init() {
        findViewById<RelativeLayout>(R.id.rl_close)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                finish()
            }
        })
    }

    /**
     * 具体到小时 分钟  秒
     */
    private fun handleChildData() {
        // Every call rereads the whole record file, and the cast returns null instead of throwing
        // on a wrong type.
        mFocusBean = XYFileUtil.readObject(FanQieJavaUtils.FILE_TIME_PATH) as? FocusBean
        mFocusBean?.focusList?.forEach {

            // The date fields are recomputed for each item and compared only by year, month and
            // day, so the clock time of mCurDate does not matter.
            val dateInfo = HomeUtils.getDateInfo(mCurDate)
            if (it?.startYear == dateInfo?.startYear
                    && it?.startMonth == dateInfo?.startMonth
                    && it?.startDay == dateInfo?.startDay
            ) {
                val startTime = it?.startTime
                val endTime = it?.endTime
                var startHour = it?.startHour?:0
                val startMinute = it?.startMinute?:0
                val startSecond = it?.startSec?:0
                val endHour = it?.endHour?:0
                val endMinute = it?.endMinute?:0
                val endSecond = it?.endSec?:0

                L.v(TAG,"获取的时间:: $startHour   $endHour")
                // A record inside a single hour becomes one entry, with the duration endTime minus
                // startTime (0 if endTime is null). If endHour is below startHour, neither branch
                // runs and the record is not shown.
                if (endHour == startHour) {
                    addView(startHour, startMinute, startSecond, endHour, endMinute, endSecond, it?.endTime?.let { end -> end - (it.startTime ?: 0L) } ?: 0L, it)
                } else if (endHour > startHour) {
                    if (startHour <= endHour) {
                        var isFirst = true
                        // Walks startHour up to endHour inclusive. For 09:40:15–11:05:30 it adds
                        // 09:40:15–10:00:00, then 10:00:00–11:00:00, then 11:00:00–11:05:30.
                        do {
                            if (startHour < endHour) {
                                if (isFirst) {
                                    isFirst = false
                                    // The first piece runs from the real start time to the top of
                                    // the next hour.
                                    val myStartHour = it?.startHour?:0
                                    val myStartMinute = it?.startMinute?:0
                                    val myStartSecond = it?.startSec?:0
                                    val myEndHour = myStartHour+1
                                    val myEndMinute = 0
                                    val myEndSecond = 0
                                    // Moves the start time forward one hour and zeroes minutes,
                                    // seconds and milliseconds to get the next hour boundary in
                                    // epoch milliseconds. For a start at 09:40:15 this gives
                                    // 10:00:00, so the duration is 19m45s. startTime!! throws if
                                    // the item has no startTime.
                                    val calendar = Calendar.getInstance()
                                    calendar.clear()
                                    calendar.setTime(Date(it?.startTime!!))
                                    calendar.add(Calendar.HOUR,1)
                                    calendar.set(Calendar.MINUTE,0)
                                    calendar.set(Calendar.SECOND,0)
                                    calendar.set(Calendar.MILLISECOND,0)
                                    val time = calendar.getTime().getTime()
                                    L.v(TAG,"获取的时间:: "+calendar.getTime())
                                    val realDuration = time - (it?.startTime?:0L)
                                    L.v(TAG, "handleChildData ::  第一条数据: $realDuration  startHour=$myStartHour  startMinute=$myStartMinute startSecond=$myStartSecond endHour=$myEndHour endMinute=$myEndMinute endSecond=$myEndSecond")
                                    addView(myStartHour, myStartMinute, myStartSecond, myEndHour, myEndMinute, myEndSecond,realDuration, it)
                                } else {
                                    // Whole middle hours are always counted as 3,600,000 ms.
                                    val realDuration = 60 * 60 * 1000L
                                    val myStartHour = startHour
                                    val myStartMinute = 0
                                    val myStartSecond = 0
                                    val myEndHour = myStartHour+1
                                    val myEndMinute = 0
                                    val myEndSecond = 0
                                    L.v(TAG, "handleChildData ::  中间整个小时数据: $realDuration  startHour=$myStartHour  startMinute=$myStartMinute startSecond=$myStartSecond endHour=$myEndHour endMinute=$myEndMinute endSecond=$myEndSecond")
                                    addView(myStartHour, myStartMinute, myStartSecond, myEndHour, myEndMinute, myEndSecond,realDuration, it)
                                }
                            } else {
                                // The last piece starts at the top of endHour and ends at the
                                // recorded end time.
                                val myStartHour = startHour
                                val myStartMinute = 0
                                val myStartSecond = 0
                                val myEndHour = it?.endHour?:0
                                val myEndMinute = it?.endMinute?:0
                                val myEndSecond = it?.endSec?:0
                                // The piece starts at minute 0, so its length comes only from the
                                // end minute and second. For 11:05:30 this is (5*60+30)*1000 =
                                // 330000 ms.
                                val realDuration = (myEndMinute*60+myEndSecond)*1000L
                                L.v(TAG, "handleChildData ::  最后一条数据: $realDuration  startHour=$myStartHour  startMinute=$myStartMinute startSecond=$myStartSecond endHour=$myEndHour endMinute=$myEndMinute endSecond=$myEndSecond")
                                addView(myStartHour, myStartMinute, myStartSecond, myEndHour, myEndMinute, myEndSecond,realDuration, it)
                            }
                            // The first pass reads the start fields from the item itself, and
                            // later passes use this counter as the hour.
                            startHour++
                        } while (startHour <= endHour)
                    }
                }
            }
        }
    }

    /**
     * Adds one entry only when the item is non-null and both hours are between 0 and 23; otherwise
     * it logs the values and adds nothing. The row at startHour receives a new RecordDayItemChild
     * with the text "HH:MM:SS-HH:MM:SS  duration", where the duration is formatted by
     * FanQieUtils.getFormatText. get(startHour) on ll_content assumes handleBaseView has already
     * added the rows.
     */
    private fun addView(startHour: Int, startMinute: Int, startSecond: Int, endHour: Int, endMinute: Int, endSecond: Int,realDuration: Long, it: FocusItemBean?) {
        if (null != it && startHour >= 0 && startHour <= 23 && endHour >= 0 && endHour <= 23) {
            val view = findViewById<LinearLayout>(R.id.ll_content)?.get(startHour)
            var itemChild = RecordDayItemChild(mContext!!)

            val twoCharStartHour = TimeUtil.getTwoCharTime(startHour)
            val twoCharStartMinute = TimeUtil.getTwoCharTime(startMinute)
            val twoCharStartSecond = TimeUtil.getTwoCharTime(startSecond)

            val twoCharEndHour = TimeUtil.getTwoCharTime(endHour)
            val twoCharEndMinute = TimeUtil.getTwoCharTime(endMinute)
            val twoCharEndSecond = TimeUtil.getTwoCharTime(endSecond)

            val focusTime = FanQieUtils.getFormatText(realDuration)
            val string = "$twoCharStartHour:$twoCharStartMinute:$twoCharStartSecond-$twoCharEndHour:$twoCharEndMinute:$twoCharEndSecond  $focusTime"
            itemChild.findViewById<TextView>(R.id.tv_item_child_time)?.text = string
            // Shows the tag title, or an empty string when t.e reports the title as empty.
            itemChild.findViewById<TextView>(R.id.tv_item_child_content)?.text = if (!t.e(it?.tag?.title)) it?.tag?.title else ""
            view?.findViewById<LinearLayout>(R.id.ll_container)?.addView(itemChild)
        } else {
            L.e(TAG, "时间有问题:: $startHour   $endHour   ${it?.startTime}     ${it?.endTime}   ${it?.tag}")
        }
    }

    /**
     * Adds rows 0 through 23 in order, so each row's position in ll_content equals its hour.
     */
    private fun handleBaseView() {
        var index = 0
        do {
            val itemChild = RecordDayItem(mContext!!)
            // Hours 0–9 get a leading zero, giving labels from "00:00" to "23:00".
            if (index <= 9) {
                itemChild.findViewById<TextView>(R.id.tv_time_left)?.text = "0$index:00"
            } else {
                itemChild.findViewById<TextView>(R.id.tv_time_left)?.text = "$index:00"
            }
            if (index == 0) {
                // Hides the top dotted line on the first row only.
                itemChild.findViewById<DottedLineView>(R.id.tv_top_hor_line)?.visibility = View.GONE
            }
            findViewById<LinearLayout>(R.id.ll_content)?.addView(itemChild)
            index++
        } while (index < 24)
    }

    /**
     * Minute-level variant: places the whole item in the row at index and labels it "HH:MM-HH:MM
     * N分".
     */
    private fun addView(index: Int, it: FocusItemBean?) {
        if (null != it && index >= 0 && index <= 23) {
            val view = findViewById<LinearLayout>(R.id.ll_content)?.get(index)
            var itemChild = RecordDayItemChild(mContext!!)
            val startTimeHour = TimeUtil.getTwoCharTime(it.startHour)
            val startTimeMinute = TimeUtil.getTwoCharTime(it.startMinute)
            val endTimeHour = TimeUtil.getTwoCharTime(it.endHour)
            val endTimeMinute = TimeUtil.getTwoCharTime(it.endMinute)
            // N is the difference of the minute fields only, so 10:05–10:50 gives "45". The hour
            // is ignored, and a null endMinute yields the text "null".
            val focusTime = (it.endMinute?.minus(it.startMinute ?: 0)).toString()
            val string = "$startTimeHour:$startTimeMinute-$endTimeHour:$endTimeMinute  ${focusTime}分"
            itemChild.findViewById<TextView>(R.id.tv_item_child_time)?.text = string
            itemChild.findViewById<TextView>(R.id.tv_item_child_content)?.text = if (!t.e(it.tag?.title)) it.tag?.title else ""
            view?.findViewById<LinearLayout>(R.id.ll_container)?.addView(itemChild)
        } else {
            L.e(TAG, "时间有问题:: $index    ${it?.startTime}     ${it?.endTime}   ${it?.tag}")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the page-time record opened in onCreate.
        TalkingDataSDK.onPageEnd(this, "RecordDayActivity")
    }
}
