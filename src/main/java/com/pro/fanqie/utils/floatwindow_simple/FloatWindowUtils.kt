/*
 * Checks for the draw-over-other-apps permission and for running services.
 * checkSuspendedWindowPermission runs its block only when commonROMPermissionCheck returns true.
 * Otherwise it shows a toast and opens the overlay settings page for this package. The calling
 * Activity must therefore re-check in onActivityResult for REQUEST_FLOAT_CODE and invoke the block
 * itself.
 */
package com.pro.fanqie.utils.floatwindow_simple

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

object FloatWindowUtils {
    private val TAG = FloatWindowUtils::class.java.simpleName

    const val REQUEST_FLOAT_CODE = 1000

    /**
     * 判断某一个服务是否在运行
     * @param context
     * @param ServiceName 判断的服务名字（全路径型名） 重点！！！
     * @return true 在运行 false 不在运行
     */
    fun isServiceRunning(context: Context, ServiceName: String): Boolean {
        if (TextUtils.isEmpty(ServiceName)) {
            return false
        }
        // From Android O on, getRunningServices reports only the caller's own services, so other
        // apps' services are not found.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // 获取任务管理器中所以的运行的任务（服务） 最多可以获取1000 个
        val serviceList = activityManager.getRunningServices(1000)
        for (runningServiceInfo in serviceList) {
            // Compares the fully qualified class name exactly, so a simple name such as MyService
            // never matches.
            if (runningServiceInfo.service.className == ServiceName) {
                return true
            }
        }
        return false
    }


    // 如果开启失败可以让 用户选择开启 权限
    fun checkSuspendedWindowPermission(context: Activity, block: () -> Unit) {
        if (commonROMPermissionCheck(context)) {
            block.invoke()
        } else {
            //引导打开设置去手动开启权限
            Toast.makeText(context, "请开启悬浮窗权限", Toast.LENGTH_SHORT).show()
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
            intent.data = Uri.parse("package:" + context.packageName)
            context.startActivityForResult(intent, REQUEST_FLOAT_CODE)
        }
    }

    fun commonROMPermissionCheck(context: Context): Boolean {
        // Starts as true, so below API 23, and whenever the reflective call throws, the permission
        // counts as granted.
        var result = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                val clazz = Settings::class.java
                val canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context::class.java)
                result = canDrawOverlays.invoke(null, context) as Boolean
            } catch (e: Exception) {
                Log.e(TAG, e.toString())
            }
        }
        return result
    }
}
