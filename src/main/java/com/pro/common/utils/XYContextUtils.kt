package com.pro.common.utils

import android.app.Activity
import android.content.Context

object XYContextUtils {
    /** False for null and for a finishing or destroyed Activity. */
    fun isActivityValid(ctx: Context?) = ctx != null && (ctx !is Activity || !(ctx.isFinishing || ctx.isDestroyed))
}
