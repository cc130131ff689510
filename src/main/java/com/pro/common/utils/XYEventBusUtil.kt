package com.pro.common.utils

import org.greenrobot.eventbus.EventBus

object XYEventBusUtil {
    /** Registers once; a second register of the same subscriber is ignored. */
    fun register(subscriber: Any?) {
        if (subscriber != null && !EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
    }

    fun unregister(subscriber: Any?) {
        if (subscriber != null && EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber)
    }

    fun post(event: Any) = EventBus.getDefault().post(event)
}
