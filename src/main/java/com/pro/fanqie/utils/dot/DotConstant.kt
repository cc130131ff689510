/*
 * Holds compile-time string constants for analytics: PAGE_ entries hold screen class names as
 * text, and EVENT_ entries hold lowercase snake-case event keys. Each is a const val in an object,
 * so its value is inlined wherever it is used, and editing a string here only changes what callers
 * send once they are recompiled. The object has no state and no methods, so no call order applies.
 */
package com.pro.fanqie.utils.dot

object DotConstant {
    const val PAGE_NAME_MAIN: String = "MainActivity"
    const val PAGE_NAME_MAIN_NORMAL: String = "HomeNormalFragment"
    const val PAGE_NAME_MAIN_COUNT_DOWN: String = "HomeCountDownFragment"
    const val PAGE_NAME_MAIN_FAN_QIE: String = "HomeFanQieFragment"

    const val PAGE_NAME_BREATH: String = "BreathActivity"

    /**
     * Carries the same text as PAGE_NAME_BREATH, so a receiver comparing only the values cannot
     * tell these two entries apart.
     */
    const val PAGE_EDIT_TAG = "BreathActivity"

    const val PAGE_NAME_RECORD: String = "RecordFragment"

    ///////外////////
    /**
     * 底部导航栏点击-主页
     */
    const val EVENT_MAIN_BOTTOM_BUTTON_HOME: String = "event_main_bottom_button_home"

    /**
     * 底部导航栏点击-记录
     */
    const val EVENT_MAIN_BOTTOM_BUTTON_RECORD: String = "event_main_bottom_button_record"

    /**
     * 底部导航栏点击-我的
     */
    const val EVENT_MAIN_BOTTOM_BUTTON_MY: String = "event_main_bottom_button_my"

    /**
     * 番茄时钟跳转番茄时钟页
     */
    const val EVENT_START_FAN_QIE: String = "event_start_fan_qie"

    /**
     * 倒数跳转番茄时钟页
     */
    const val EVENT_START_COUNT_DOWN: String = "event_start_count_down"

    /**
     * 正计时跳转番茄时钟页
     */
    const val EVENT_START_NORMAL: String = "event_start_normal"

    /**
     * 右上角更多点击回调
     */
    const val EVENT_MAIN_MORE_BUTTON: String = "event_main_more_button"
    ///////内////////

    /**
     * 记录页的右上角的添加按钮
     */
    const val EVENT_RECORD_TREND_ADD_BUTTON: String = "event_record_trend_add_button"

    /**
     * 记录页的右上角的减法按钮
     */
    const val EVENT_RECORD_TREND_SUB_BUTTON: String = "event_record_trend_sub_button"

    /**
     * 记录页根据数线图点击时间记录跳转时间日志的添加按钮
     */
    const val EVENT_RECORD_SHU_XIAN_TU_ADD_BUTTON: String = "event_record_shu_xian_tu_add_button"

    /**
     * 记录页根据数线图点击时间记录跳转时间日志的减法按钮
     */
    const val EVENT_RECORD_SHU_XIAN_TU_SUB_BUTTON: String = "event_record_shu_xian_tu_sub_button"

    /**
     * 右上角的班级列表的加按钮
     */
    const val EVENT_RECORD_PERIOD_ADD_BUTTON: String = "event_record_period_add_button"

    /**
     * 右上角的班级列表的减法按钮
     */
    const val EVENT_RECORD_PERIOD_SUB_BUTTON: String = "event_record_period_sub_button"

    /**
     * 右上角的导出按钮-记录页
     */
    const val EVENT_RECORD_MORE_BUTTON: String = "event_record_more_button"

    /**
     * Names for record screens that open from the record page, written as screen class names like
     * the other PAGE_ entries.
     */
    const val PAGE_NAME_RECORD_CALENDAR: String = "RecordCalendarActivity"
    const val PAGE_NAME_RECORD_DAY: String = "RecordDayActivity"

    /////倒计时中的页面
    const val EVENT_COUNT_DOWN_NOT_COMPELETE: String = "event_count_down_not_complete"
    /**
     * The music, exit and home buttons each get two keys here, one under WINDOW and one under
     * ACTIVITY, and every key in the pair is a distinct string.
     */
    const val EVENT_COUNT_DOWN_WINDOW_BUTTON_MUSIC: String =
        "event_count_down_window__button_music"
    const val EVENT_COUNT_DOWN_WINDOW_BUTTON_EXIT: String =
        "event_count_down_window__button_exit"
    const val EVENT_COUNT_DOWN_WINDOW_BUTTON_HOME: String =
        "event_count_down_window_button_home"
    const val EVENT_COUNT_DOWN_ACTIVITY_BUTTON_MUSIC: String =
        "event_count_down_activity_button_music"
    const val EVENT_COUNT_DOWN_ACTIVITY_BUTTON_HOME: String =
        "event_count_down_activity_button_home"
    const val EVENT_COUNT_DOWN_ACTIVITY_BUTTON_EXIT: String =
        "event_count_down_activity_button_exit"

    /////倒计时结束的页面
    const val EVENT_COUNT_DOWN_COMPELETE: String = "event_count_down_complete"


    /**
     * Unlike the entries above, this one leaves its String type to inference.
     */
    const val EVENT_BREATH_START = "event_breath_start"
}
