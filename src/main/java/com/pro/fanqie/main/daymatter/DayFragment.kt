/*
 * Shows a list of day entries and opens DayEditActivity from the edit button. onCreateView builds
 * the view once, fills mData with generated DayBean items and hands it to a DayAdapter on a
 * vertical RecyclerView. refreshDayTab works separately: it counts whole days between mCurDate and
 * mTargetDate and only logs the result.
 */
package com.pro.fanqie.main.daymatter

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.L
import com.pro.common.utils.time.TimeFormatUtil
import com.pro.common.utils.time.TimeMathSystemMethod
import com.pro.fanqie.R
import com.pro.fanqie.base.BaseFragment
import com.pro.fanqie.main.daymatter.adapter.DayAdapter
import com.pro.fanqie.main.daymatter.bean.DayBean
import kotlinx.android.synthetic.main.fragment_day.view.*
import java.util.Date

/**
 *
 * 倒数日
 *
 */
class DayFragment : BaseFragment() {

    private var mView: View?= null

    /**
     * Set in onCreate, which the fragment lifecycle runs before onCreateView; initRecycleView then
     * depends on it with !!.
     */
    private var mContext: FragmentActivity?= null

    /**
     * 数据
     */
    private val mData = ArrayList<DayBean?>()

    /**
     * 适配器
     */
    private var mAdapter: DayAdapter?= null

    /**
     * 当前的日期
     */
    private var mCurDate: Date = Date()

    /**
     * 目标日期
     */
    private var mTargetDate = "2022-09-14"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = activity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated once and reused, so later onCreateView calls skip initView and
        // initRecycleView and keep the same listeners and list.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_day, container, false)
            initView()
            initRecycleView()
        }
        return mView
    }

    private fun initView() {
        mView?.tv_title?.setOnClickListener(object : CommonClickListener(){
            override fun realClick(v: View) {

            }

        })

        mView?.tv_edit_day?.setOnClickListener(object : CommonClickListener(){
            override fun realClick(v: View) {
                // No day_id extra is added, so DayEditActivity falls back to an empty id.
                val intent = Intent(mContext, DayEditActivity::class.java)
                startActivity(intent)
            }

        })
    }

    public fun refreshDayTab() {
        mCurDate = Date()
        // This formatted time is used only in the log line.
        val curFormatDate = TimeFormatUtil.formatDate(mCurDate, "yyyy-MM-dd HH:mm:ss")
        mTargetDate = "2022-09-15 00:00:00"
        L.v(TAG, "curFormatDate: $curFormatDate            mTargetDate: $mTargetDate")

        // mCurDate is reassigned from a fixed string, so the count below is measured from that
        // parsed instant, not from the clock read above.
        mCurDate = TimeMathSystemMethod.strToDate("2022-09-13 00:00:00")

        val date = TimeMathSystemMethod.strToDate(mTargetDate)
        val dateStr = TimeMathSystemMethod.DateToStr(date)
        L.v(TAG,"date=$date     dateStr="+dateStr)

        val times = TimeMathSystemMethod.remianTime(mCurDate,date)
        var day = times[0]
        val hour = times[1]
        val minute = times[2]
        val second  = times[3]

        // Any leftover part of a day rounds the count up: 1 day and 3 hours becomes 2 days, while
        // exactly 1 day stays 1.
        if(hour > 0 || minute > 0 || second > 0){
            day += 1
        }
        L.v(TAG,"day = $day" +
                "    hour="+hour +
                "    minute="+minute +
                "    second="+second)

    }

    /**
     * 初始化recycleview
     */
    private fun initRecycleView() {
        // Indices 0..62 give 63 items, titled 1 through 63, appended to mData.
        for (i in 0..62) {
            val bean = DayBean()
            bean.index = i
            bean.title = "今天吃饭 ${i+1}"
            mData.add(bean)
        }

        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL

        // Fixed size lets RecyclerView skip relayout of itself on adapter changes. Turning off
        // nested scrolling keeps the list out of a parent's scrolling.
        mView?.recycler_view?.setHasFixedSize(true)
        mView?.recycler_view?.isNestedScrollingEnabled = false

        // mContext!! throws if onCreate found no activity.
        mAdapter = DayAdapter(mContext!!, mData)
        mView?.recycler_view?.layoutManager = linearLayoutManager
        mView?.recycler_view?.adapter = mAdapter
    }

}
