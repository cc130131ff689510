/*
 * Builds a full-screen chart screen. onCreate styles the status bar and window, sets click
 * listeners on six countdown and timer buttons, and then creates a line data set of eleven random
 * points.
 */
package com.pro.fanqie.main.lab

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.pro.common.utils.UiUtils
import com.pro.fanqie.R
import java.util.ArrayList

class ChartKotlinActivity : Activity() {



    private var mContext: Context? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContentView. The initWindowTheme call below must wait until after it,
        // since it looks up rl_root in the inflated layout.
        UiUtils.initStartFullBar(window)


        setContentView(R.layout.activity_chart)

        UiUtils.initWindowTheme(this, window, findViewById<RelativeLayout>(R.id.rl_root))
        initView()

        showChartView()

        init()
    }

    private fun initView() {
        mContext = this
        findViewById<TextView>(R.id.tv_countdown_start).setOnClickListener {

        }
        findViewById<TextView>(R.id.tv_countdown_stop).setOnClickListener {

        }
        findViewById<TextView>(R.id.tv_countdown_reset).setOnClickListener {

        }
        findViewById<TextView>(R.id.tv_normal_timer_start).setOnClickListener {

        }
        findViewById<TextView>(R.id.tv_normal_timer_stop).setOnClickListener {

        }
        findViewById<TextView>(R.id.tv_normal_timer_reset).setOnClickListener {

        }
    }

    private fun showChartView() {
        /**界面显示*/
        val lineList1 = ArrayList<Entry>()
        // The range 0..10 is inclusive, so it makes eleven entries. Each y is Math.random() in
        // [0,1) multiplied by 80, so 0.25 gives 20.
        for (i in 0..10) {
            lineList1.add(Entry(i.toFloat(), Math.random().toFloat() * 80))
        }

        // The set carries the label 温度, and LineData holds it as its single data set.
        val lineDateSet1 = LineDataSet(lineList1, "温度")

        val lineData1 = LineData(lineDateSet1)



    }


    override fun onDestroy() {
        super.onDestroy()
    }

    private fun init() {

    }




}
