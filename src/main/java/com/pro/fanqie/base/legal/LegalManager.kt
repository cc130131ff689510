/*
 * Registers TalkingData and Bugly setup with LegalInitManager, both with async set to false. They
 * therefore run on the App handler and only after the user agrees to the terms.
 */
package com.pro.fanqie.base.legal

import com.pro.fanqie.App
import com.pro.fanqie.utils.ChannelUtil
import com.tencent.bugly.crashreport.CrashReport
import com.tendcloud.tenddata.TalkingDataSDK
import kotlin.jvm.JvmStatic

object LegalManager {

    const val SDK_TALKING_DATA = "sdk_talking_data"
    const val SDK_BUGLY = "sdk_bugly"
    const val SDK_MOB_TECH = "sdk_mob_tech"
    const val SDK_YOUMENT = "sdk_you_meng"
    /**
     * 初始化第三方sdk
     */
    @JvmStatic
    fun init() {
        LegalInitManager.next(SDK_TALKING_DATA, false) {
            TalkingDataSDK.init(
                App.getInstance(),
                "YOUR_TALKINGDATA_APP_ID",
                ChannelUtil.getChannel(),
                "inittalkingdata"
            );
        }
        LegalInitManager.next(SDK_BUGLY, false) {
            //Bugly
            CrashReport.initCrashReport(App.getInstance(), "YOUR_BUGLY_APP_ID", true);
        }
    }


}
