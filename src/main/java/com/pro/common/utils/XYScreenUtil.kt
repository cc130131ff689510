package com.pro.common.utils

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import com.pro.common.CommonModule

/** Screen sizes; WIDTH and HEIGHT (px) are set at app start. */
object XYScreenUtil {
    var WIDTH = 0
    var HEIGHT = 0

    private fun wm(ctx: Context?) = (ctx ?: CommonModule.app).getSystemService(Context.WINDOW_SERVICE) as WindowManager

    /** Full display size [w, h] in px, system bars included. */
    fun getAccurateScreenDpi(ctx: Context?): IntArray {
        val dm = DisplayMetrics()
        wm(ctx).defaultDisplay.getRealMetrics(dm)
        return intArrayOf(dm.widthPixels, dm.heightPixels)
    }

    fun getScreenWidth(ctx: Context?) = (ctx ?: CommonModule.app).resources.displayMetrics.widthPixels

    private fun sysDimen(ctx: Context?, name: String): Int {
        val res = (ctx ?: CommonModule.app).resources
        val id = res.getIdentifier(name, "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    fun getStatusBarHeight(ctx: Context?) = sysDimen(ctx, "status_bar_height")

    fun getNavigationHeight(ctx: Context?) = sysDimen(ctx, "navigation_bar_height")

    /** Height of the bottom bar that the app area leaves out. */
    fun getBottomStatusHeight(ctx: Context?): Int {
        val dm = DisplayMetrics()
        wm(ctx).defaultDisplay.getMetrics(dm)
        return getAccurateScreenDpi(ctx)[1] - dm.heightPixels
    }
}
