/*
 * Turns JSON text from the WeChat login flow into token and user-info objects through the shared
 * Gson wrapper. Both methods follow one pattern: null or empty input, or any exception thrown
 * while parsing, yields null instead of an exception, so callers must null-check the result.
 */
package com.pro.fanqie.main.login.wxlogin

import android.text.TextUtils

import com.google.gson.reflect.TypeToken
import com.pro.common.utils.L
import com.pro.common.utils.XYGsonUtil

import java.lang.reflect.Type

import kotlin.jvm.JvmStatic

object WXBeanUtils {

    /**
     *  获取微信登录的token
     */
    @JvmStatic
    fun getWxLoginToken(json: String?): WXLoginToken? {
        if (!TextUtils.isEmpty(json)) {
            try {
                // The anonymous TypeToken subclass keeps the full type available at runtime so
                // Gson knows which class to build.
                val type: Type = object : TypeToken<WXLoginToken?>() {}.type
                val wxLoginToken: WXLoginToken = XYGsonUtil.getInstance().fromJson(json, type)
                L.v("保存信息成功")
                return wxLoginToken
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Reached both for empty input and after a caught parse failure.
        return null
    }
    /**
     * 获取微信用户信息
     */
    @JvmStatic
    fun getWxUserInfo(json: String?): WXLoginUserInfo? {
        if (!TextUtils.isEmpty(json)) {
            try {
                val type: Type = object : TypeToken<WXLoginUserInfo?>() {}.type
                val wxUserInfo: WXLoginUserInfo = XYGsonUtil.getInstance().fromJson(json, type)
                L.v("保存信息成功:: $json}")
                return wxUserInfo
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

}
