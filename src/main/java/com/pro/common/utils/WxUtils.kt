/*
 * Reads the device's addresses from the interface list, giving null when none match or when
 * listing them throws.
 */
package com.pro.common.utils

import android.content.Context
import java.net.Inet4Address
import java.net.NetworkInterface

object WxUtils {
    /** First non-loopback IPv4 address of the device. */
    fun getLocalIPAddress(ctx: Context?): String? = try {
        NetworkInterface.getNetworkInterfaces()?.toList()?.flatMap { it.inetAddresses.toList() }
            ?.firstOrNull { it is Inet4Address && !it.isLoopbackAddress }?.hostAddress
    } catch (e: Exception) {
        null
    }
}
