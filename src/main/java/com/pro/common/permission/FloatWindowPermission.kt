package com.pro.common.permission

import android.content.Context
import android.provider.Settings
import com.pro.common.CommonModule

object FloatWindowPermission {
    /** Whether the app may draw overlay windows. */
    fun checkFloatPermission(ctx: Context?) = Settings.canDrawOverlays(ctx ?: CommonModule.app)
}
