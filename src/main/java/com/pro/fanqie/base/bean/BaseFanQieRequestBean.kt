/*
 * Base request body whose init block fills the inherited BaseRequestBean fields. These are the
 * current user's uid, this app's package, version code and name, a device key, the local IP, the
 * channel, device brand, model, manufacturer and OS version, a timestamp and a fixed release
 * environment.
 */
package com.pro.fanqie.base.bean

import com.pro.common.network.BaseRequestBean
import com.pro.common.user.UserBean
import com.pro.common.utils.WxUtils
import com.pro.common.utils.XYDeviceUtil
import com.pro.fanqie.App
import com.pro.fanqie.utils.ChannelUtil

open class BaseFanQieRequestBean : BaseRequestBean() {
    init {
        uid = UserBean.get().uid
        pkg = "com.pro.fanqie"
        version = XYDeviceUtil.getVersionCode(App.instance).toLong()
        versionname = XYDeviceUtil.getVersionName(App.instance)
        devicekey = "YOUR_DEVICE_KEY" + "com.pro.fanqie"
        ip = WxUtils.getLocalIPAddress(App.instance)
        channel = ChannelUtil.getChannel()
        brand = XYDeviceUtil.getDeviceBrand()
        model = XYDeviceUtil.getDeviceModel()
        manufacturer = XYDeviceUtil.getDeviceManufacturers()
        osversion = XYDeviceUtil.getBuildVersion()
        // The timestamp is captured once per instance, in epoch milliseconds as a string, so a
        // reused bean keeps its construction time.
        timestamp = System.currentTimeMillis().toString()
        env = "release"
    }
}
