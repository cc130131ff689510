/*
 * Forwards one named event and its string parameters to TalkingDataSDK.onEvent, using the App
 * instance as context.
 */
package com.pro.fanqie.utils.dot

import com.pro.fanqie.App
import com.tendcloud.tenddata.TalkingDataSDK

/**
 * 统计的服务类
 */
object DotManager {
    fun send(event: String, map: HashMap<String, String>) {
        TalkingDataSDK.onEvent(App.getInstance(), event, map)
    }
}
