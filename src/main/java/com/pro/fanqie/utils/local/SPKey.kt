/*
 * Holds the preference key strings used across the app. Stored data is looked up by the string
 * values, not the constant names, so changing a value leaves earlier saved data unreachable.
 * SP_SYS_TODO_ALL_DATA is read and written through SPSys by LocalToDoManager.
 */
package com.pro.fanqie.utils.local

object SPKey {

    /**USER**/
    const val SP_USER_KEY_COUNT_TIME_TYPE = "key_count_time_type"

    /**
     * Its value differs from SP_SYS_VIP_CONFIG's, so the two VIP entries never share a key.
     */
    const val SP_USER_KEY_VIP_CONFIG = "key_vip_config"

    //事项
    const val KEY_TODO_BEAN = "key_todo_bean"

    //事项添加的时候选择的日期
    const val KEY_DATE = "key_date"

    // 番茄个数
    const val SP_SYS_FAN_QIE_COUNT = "sp_sys_fan_qie_count"

    // 番茄时长
    const val SP_SYS_FAN_QIE_DURATION = "sp_sys_fan_qie_duration"

    /** 番茄短休息 **/
    const val SP_SYS_FAN_QIE_SHORT_REST = "sp_sys_fan_qie_shor_rest"

    /** 番茄长休息 **/
    const val SP_SYS_FAN_QIE_LONG_REST = "sp_sys_fan_qie_long_rest"

    /**SYS**/
    //是否同意了法律条款
    const val SP_SYS_AGREED_LEGAL = "has_agree_legal"

    //是否展示了欢迎页
    const val SP_SYS_HAS_SHOW_WELCOME_PAGE = "has_show_welcome_page"

    // 是否展示了新手引导
    const val SP_SYS_HAS_SHOW_GUIDE = "sp_sys_has_show_guide"

    //获取VIP配置的日期
    const val SP_SYS_VIP_GET_CONFIG_DATE = "sp_sys_vip_get_config_date"

    //VIP配置信息
    const val SP_SYS_VIP_CONFIG = "sp_sys_vip_config"

    // 上次时钟类型
    const val SP_SYS_TIME_TYPE = "sp_key_time_type"

    // 上次某一时钟类型的时间
    const val SP_SYS_TIME_TOTAL_SECOND = "sp_key_time_total_second"

    // ToDO 数据
    const val SP_SYS_TODO_ALL_DATA = "sp_sys_todo_all_data"

    const val KEY_WHITE_APP_LIST = "local_white_app_list"
}
