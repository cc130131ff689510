package com.pro.common.utils

import android.app.Activity

object XYStatusBarUtil {
    /** Transparent status bar, content laid out under it. */
    fun initWindowTheme(activity: Activity) = UiUtils.initStartFullBar(activity.window)
}
