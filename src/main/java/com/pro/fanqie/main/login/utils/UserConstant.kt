/*
 * Compile-time defaults for a user's profile fields: nickname, sex, birthday as year-month-day
 * text, province and city.
 */
package com.pro.fanqie.main.login.utils

object UserConstant {
    /**
     * 默认用户昵称
     */
    const val DEFAULT_NICK_NAME = "钱夫人"
    /**
     * 默认用户性别
     */
    const val DEFAULT_SEX = 0
    /**
     * 默认用户生日
     */
    const val DEFAULT_BIRTHDAY = "1996-01-01"
    /**
     * 默认用户所在的省份
     */
    const val DEFAULT_PROVINCE = "北京"
    /**
     * 默认用户所在的市区
     */
    const val DEFAULT_CITY = "北京"
}
