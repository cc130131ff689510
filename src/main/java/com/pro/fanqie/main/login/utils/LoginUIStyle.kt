/*
 * Static login-screen style helpers, callable from Java: init does nothing, and the background
 * setter skips a null layout.
 */
package com.pro.fanqie.main.login.utils

import android.widget.RelativeLayout

import kotlin.jvm.JvmStatic

object LoginUIStyle {

    /**
     * 空实现
     */
    @JvmStatic
    fun init() {

    }

    /**
     * 设置背景颜色
     *  @param color 颜色值
     */
    @JvmStatic
    fun setBackgroundColor(rl_root: RelativeLayout?,  color: Int) {
        rl_root?.setBackgroundColor(color)
    }

}
