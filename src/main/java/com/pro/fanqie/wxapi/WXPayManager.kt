/*
 * Keeps shared WeChat state for the app: type constants for login, binding and payment, SDK result
 * codes, a mutable order holder, and the IWXAPI handle. getWXPayApi creates that handle on every
 * call, registers the app ID, stores it in mPayApi and returns it.
 */
package com.pro.fanqie.wxapi

import android.content.Context
import com.pro.fanqie.main.pay.bean.OrderBean
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlin.jvm.JvmStatic

object WXPayManager {

    const val TAG = "WXPayManager"

    var ORDER_BEAN: OrderBean? = null
    var WECHAT_TYPE: Int = 0
    private var wxPrepayId: String? = null

    private var wxReq = PayReq()
    private var mPayApi: IWXAPI? = null

    const val TYPE_LOGIN_WECHAT = 0
    const val TYPE_BIND_WECHAT = 1
    const val TYPE_PAY_WECHAT = 3

    const val WX_SUCCESS = 0
    const val WX_ERROR = -1
    const val WX_CANCEL = -2

    @JvmStatic
    fun pay(source: String) {

    }

    @JvmStatic
    fun getWXPayApi(context: Context): IWXAPI? {
        // The application context keeps the handle from holding on to an Activity.
        mPayApi = WXAPIFactory.createWXAPI(
                context.applicationContext,
                "YOUR_WECHAT_APP_ID",
                true
        )
        mPayApi?.registerApp("YOUR_WECHAT_APP_ID")
        return mPayApi
    }

}
