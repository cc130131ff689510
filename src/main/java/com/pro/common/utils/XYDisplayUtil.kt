package com.pro.common.utils

import android.content.res.Resources

/** dp to px with the screen density. */
object XYDisplayUtil {
    fun dp2pxF(dp: Float) = dp * Resources.getSystem().displayMetrics.density
    fun dp2px(dp: Int) = (dp2pxF(dp.toFloat()) + if (dp < 0) -0.5f else 0.5f).toInt()
}
