package com.pro.fanqie.main.ok.model

/**
 * 点击开始的回调给
 * */
interface OkListener {

    /**
     * 顶部显示总的倒计时时候动画
     * @param totalSec :        总时间（秒）
     * */
    fun showTotalCountDownSec(totalSec: Int)


    /**
     * 需要显示顶部的已专注时间
     * */
    fun showProgress(millionTime: Long)


    /**
     *  需要左上角显示时间
     * */
    fun showTime(time_str: String)


    /**
     * 底部滑动UI需要显示中间的进度条动画
    *  @param millionTime 戳： 需要进行格式化成为 时分秒的一个数值
     * */
    fun showProgress(progress: Float, millionTime: Long)


    /**
     *  完成专注的时候事件
     * */
    fun finishCountDown()



    /**
     * 需要处理文案显示的动画
     * */
    fun showTips(text: String, is_rest: Boolean)


    /**
     * 获取到 target 状态的时候需要运行的动画
     * */
    fun runAnim()

}
