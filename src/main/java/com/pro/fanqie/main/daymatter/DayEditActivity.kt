/*
 * Edits settings for one day entry, keyed by the "day_id" intent extra. onCreate sets up the
 * window and builds mDayKey, then calls init. That order matters because fixTop, called from init,
 * reads and writes the SPDay boolean under that key. The top-pin row and the switch keep the
 * stored flag and the switch state in step. The date row parses a fixed string and opens a
 * year-month-day picker; the chosen date is only shown in a toast.
 */
package com.pro.fanqie.main.daymatter

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.pro.common.base.activity.CommonBaseActivity
import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.XYStatusBarUtil
import com.pro.common.utils.XYToastUtil
import com.pro.common.utils.XYUtils
import com.pro.common.utils.sharePreference.SPDay
import com.pro.common.utils.t
import com.pro.fanqie.R
import kotlinx.android.synthetic.main.activity_day_edit.*
import java.util.Calendar
import java.util.Date

/**
 *
 * 纪念日
 */
class DayEditActivity : CommonBaseActivity() {

    private var mContext: Context?= null

    /**
     * Stays empty until onCreate fills it, so it must not be read before then.
     */
    private var mDayKey = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Requested before setContentView, because Android rejects window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_day_edit)
        XYStatusBarUtil.initWindowTheme(this)

        mContext = this

        val dayId = intent?.getStringExtra("day_id")?:""
        // A missing extra becomes an empty id. The id is appended to "day_id_" unless t.e(dayId)
        // returns true, in which case the key is the bare prefix.
        mDayKey = "day_id_${if(!t.e(dayId)){ dayId }else{ "" }}"

        init()
    }

    private fun init() {
        rl_close?.setOnClickListener(object : CommonClickListener(){
            override fun realClick(v: View) {
                finish()
            }

        })

        rl_date?.setOnClickListener(object : CommonClickListener(){
            override fun realClick(v: View) {
                showDay()
            }

        })

        rl_classic?.setOnClickListener(object : CommonClickListener(){
            override fun realClick(v: View) {

            }

        })

        rl_repeat?.setOnClickListener(object : CommonClickListener(){
            override fun realClick(v: View) {

            }

        })

        fixTop()

        rl_cover?.setOnClickListener(object : CommonClickListener(){
            override fun realClick(v: View) {

            }

        })

        tv_submit?.setOnClickListener(object : CommonClickListener(){
            override fun realClick(v: View) {
                XYToastUtil.show("已保存")
            }

        })

    }

    private fun fixTop() {
        // The switch starts from the stored value, which defaults to off when nothing is saved
        // under mDayKey.
        val realTop = SPDay.getBoolean(mDayKey, false)

        switch_top?.responseClickWhenClose = true
        switch_top?.isOpened = realTop

        rl_set_top?.setOnClickListener(object : CommonClickListener(){
            override fun realClick(v: View) {
                // Reads the stored flag rather than the switch, flips it, saves it, and then shows
                // it on the switch so the two agree.
                val top = SPDay.getBoolean(mDayKey, false)
                SPDay.putBoolean(mDayKey, !top)
                switch_top?.isOpened = !top
            }

        })

        switch_top?.setOnClickListener(object : CommonClickListener(){
            override fun realClick(v: View) {
                // Saves whatever state the switch reports when its click arrives.
                SPDay.putBoolean(mDayKey, switch_top?.isOpened == true)
            }

        })
    }

    private fun showDay() {
        val date = "2022-09-14"
        // Falls back to a default string when there is no hyphen; toInt throws if any split part
        // is not a number.
        val dateArr = if(date.indexOf("-") < 0) "1990-01-01" else date
        val dateList = dateArr.split("-")
        val year = dateList[0].toInt()
        val month = dateList[1].toInt()
        val day = dateList[2].toInt()

        showDatePicker(year, month, day)
    }

    /**
     * 选择日期的控件
     */
    fun showDatePicker(year: Int, month: Int, day: Int) {

        // Only the year, month and day columns are shown. The start date uses month - 1 because
        // Calendar months count from zero, so a month part of 9 becomes index 8. The range ends on
        // the first day of the year ten years after the current one, so a current year Y gives an
        // end in Y+10.
        val pvTime = TimePickerBuilder(this, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View?) {
                //选中事件回调
                XYToastUtil.show("日期: ${XYUtils.getTime(date)}")
            }
        })
            .setType(
                booleanArrayOf(
                    true,
                    true,
                    true,
                    false,
                    false,
                    false
                )
            )
            .setCancelText("取消")
            .setSubmitText("确定")
            .setTitleSize(20) //标题文字大小
            .setOutSideCancelable(true)
            .setDate(Calendar.getInstance().also { it.set(year, month -1, day) }) // 如果不设置的话，默认是系统时间
            .setSubmitColor(Color.parseColor("#FF2856"))
            .setCancelColor(Color.parseColor("#989898"))
            .setRangDate(Calendar.getInstance().also {
                // 设置开始时间
                it.set(1980,0,1)
            },
                Calendar.getInstance().also {
                    // 设置结束时间
                    it.set(it[Calendar.YEAR] + 10, 0, 1)
                })
            .setLabel("年", "月", "日", "", "", "")
            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .build()


        pvTime.show()
    }

}
