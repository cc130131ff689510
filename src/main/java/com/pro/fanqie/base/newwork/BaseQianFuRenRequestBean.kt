/*
 * Base for request beans that fills the inherited BaseRequestBean fields in its init block. It
 * supplies user, package, version, device, network, channel and environment data. Because this
 * runs per instance, timestamp is the creation time in epoch milliseconds and uid is read from
 * UserBean at that moment. The unique id and device token come from TalkingDataSDK.
 */
package com.pro.fanqie.base.newwork

import com.pro.common.network.BaseRequestBean
import com.pro.common.user.UserBean
import com.pro.common.utils.WxUtils
import com.pro.common.utils.XYDeviceUtil
import com.pro.fanqie.App
import com.pro.fanqie.utils.ChannelUtil
import com.tendcloud.tenddata.TalkingDataSDK

open class BaseQianFuRenRequestBean : BaseRequestBean() {
    
    init {
        uid = UserBean.get().uid
        pkg = "com.pro.qianfuren"
        version = XYDeviceUtil.getVersionCode(App.instance)
        versionname = XYDeviceUtil.getVersionName(App.instance)
        devicekey = "YOUR_DEVICE_KEY"
        ip = WxUtils.getLocalIPAddress(App.instance)
        uniqueid = TalkingDataSDK.getOAID(App.getInstance())
        channel = ChannelUtil.getChannel()
        brand = XYDeviceUtil.getDeviceBrand()
        model = XYDeviceUtil.getDeviceModel()
        manufacturer = XYDeviceUtil.getDeviceManufacturers()
        osversion = XYDeviceUtil.getBuildVersion()
        timestamp = System.currentTimeMillis().toString()
        env = "release"
        devicetoken = TalkingDataSDK.getDeviceId(App.getInstance())
    }
}
