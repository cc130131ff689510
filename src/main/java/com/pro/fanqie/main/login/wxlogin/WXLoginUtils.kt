/*
 * Sends a WeChat SendAuth request through the API object from WXPayManager and logs the send
 * result; exceptions are caught and printed, and an empty string is returned in every case.
 */
package com.pro.fanqie.main.login.wxlogin

import com.pro.common.utils.L
import com.pro.fanqie.App
import com.pro.fanqie.wxapi.WXPayManager
import com.tencent.mm.opensdk.modelmsg.SendAuth

import kotlin.jvm.JvmStatic

object WXLoginUtils {
    const val TAG = "PayUtils"

    /**
     * 微信登录
     */
    @JvmStatic
    fun login(): String {
        try {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "wechat_sdk_demo_test"
            val app = App.getInstance()
            val wxApi = WXPayManager.getWXPayApi(app)
            // If the API lookup gives null, sendReq is skipped and the log shows null.
            val result = wxApi?.sendReq(req)
            L.i(TAG, "login result -> $result")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
}
