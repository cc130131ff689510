/*
 * Holds the views, countdown values, host activity and callback for the countdown screen as one
 * object of nullable, mutable fields, each of which stays null until a caller sets it.
 */
package com.pro.fanqie.main.ok.model

import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.pro.fanqie.widget.NumberFlipViewGood

/**
 * There are no constructor parameters, so fields are filled one by one after creation, and readers
 * must handle null for any field not yet set.
 */
class OkHolderParam {

    /**
     * 顶部标题文本
     * */
    var tv_title: TextView? = null

    /**
     * 顶部已经专注时间文本
     * */
    var number_view: NumberFlipViewGood? = null

    /**
     * 专注时候文本提示
     * */
    var tv_show_tip: TextView? = null


    /**
     * 专注时候前面的闹钟
     * */
    var image_new_clock: ImageView? = null


    /**
     * 提示列表
     * */
    var recyclerView: RecyclerView? = null


    /**
     * 默认的时候倒计时类型
     * */
    var mTimeType: Int? = null


    /**
     *  默认或者设置的分钟之后得到的已经转成时分秒的总时间  秒 ： Int
     * */
    var mCountDownTotalTimeSec: Int? = null


    /**
     * 上下文
     * */
    var context: FragmentActivity? = null


    /**
     * 回调方法
     * */
    var mCallback: OkListener? = null
}
