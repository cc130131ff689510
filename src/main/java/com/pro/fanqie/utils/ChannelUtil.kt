/*
 * Returns the VasDolly channel read for the app instance, possibly null.
 */
package com.pro.fanqie.utils

import com.pro.fanqie.App
import com.tencent.vasdolly.helper.ChannelReaderUtil

object ChannelUtil {
    fun getChannel(): String? =
        ChannelReaderUtil.getChannel(App.getInstance())
}
