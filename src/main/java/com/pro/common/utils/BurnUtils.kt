package com.pro.common.utils

import android.view.View

object BurnUtils {
    /** Draws the view in software, as custom views that use Paint effects need. */
    fun disableHardwareRendering(view: View) = view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
}
