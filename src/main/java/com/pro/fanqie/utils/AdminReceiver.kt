/*
 * Receives device-admin broadcasts, passes each one to the framework base class first, then logs
 * the intent.
 */
package com.pro.fanqie.utils

import android.app.admin.DeviceAdminReceiver
import android.content.Context
import android.content.Intent

import com.pro.common.utils.L

class AdminReceiver:DeviceAdminReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        L.v("收到广播了... ${intent}")
    }
}
