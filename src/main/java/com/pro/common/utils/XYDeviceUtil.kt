/*
 * Reports the app version and the device's build details; the version calls read the package info
 * of the given context, or of the app when it is null.
 */
package com.pro.common.utils

import android.content.Context
import android.os.Build
import com.pro.common.CommonModule

object XYDeviceUtil {
    private fun info(ctx: Context?) = (ctx ?: CommonModule.app).run { packageManager.getPackageInfo(packageName, 0) }
    /**
     * longVersionCode needs API level 28 or later.
     */
    fun getVersionCode(ctx: Context?) = info(ctx).longVersionCode
    fun getVersionName(ctx: Context?): String? = info(ctx).versionName
    fun getDeviceBrand(): String? = Build.BRAND
    fun getDeviceModel(): String? = Build.MODEL
    fun getDeviceManufacturers(): String? = Build.MANUFACTURER
    fun getBuildVersion(): String? = Build.VERSION.RELEASE
}
