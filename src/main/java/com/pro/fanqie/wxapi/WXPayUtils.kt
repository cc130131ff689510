/*
 * Fills a WeChat PayReq from an order's prepay fields and sends it through the handle that
 * WXPayManager creates, logging whether the send succeeded. A null order returns before any API
 * handle is created.
 */
package com.pro.fanqie.wxapi

import android.content.Context
import com.pro.common.utils.L
import com.pro.fanqie.App
import com.pro.fanqie.main.pay.bean.OrderBean
import com.tencent.mm.opensdk.modelpay.PayReq
import kotlin.jvm.JvmStatic

object WXPayUtils {

    const val TAG = "PayUtils"

    @JvmStatic
    fun pay(orderBean: OrderBean?): String {

        if (orderBean == null) return ""

        var rit: String?
        val context: Context = App.getInstance()
        val wxApi = WXPayManager.getWXPayApi(context)
        val payRequest = PayReq()

        try {
            if (orderBean.wechat?.prepay != null) {
                payRequest.appId = orderBean.wechat!!.prepay?.appid
                payRequest.partnerId = orderBean.wechat!!.prepay?.partnerid
                payRequest.prepayId = orderBean.wechat!!.prepay?.prepay_id
                // This package value is fixed for WeChat app payments, while every other field
                // comes from the server's prepay data.
                payRequest.packageValue = "Sign=WXPay"
                payRequest.nonceStr = orderBean.wechat!!.prepay?.noncestr
                payRequest.timeStamp = orderBean.wechat!!.prepay?.timestamp
                payRequest.sign = orderBean.wechat!!.prepay?.sign
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // sendReq returns a Boolean, and a null handle makes the logged text end in null.
        rit = "pay result -> " + wxApi?.sendReq(payRequest)

        L.i(TAG, rit)

        return ""
    }

}
