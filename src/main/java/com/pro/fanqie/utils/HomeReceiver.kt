package com.pro.fanqie.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.pro.common.utils.XYEventBusUtil
import com.pro.fanqie.main.white.event.EventShowWindow

/**
 * Registered for ACTION_CLOSE_SYSTEM_DIALOGS: a Home or recent-apps press shows the focus window
 * again.
 */
class HomeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val reason = intent?.getStringExtra("reason")
        if (reason == "homekey" || reason == "recentapps") {
            XYEventBusUtil.post(EventShowWindow())
        }
    }
}
