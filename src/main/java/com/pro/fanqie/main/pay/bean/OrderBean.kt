/*
 * Order response that carries the trade number, a payment mode, and either an Alipay or a WeChat
 * payload. checkMode compares a caller's mode string with the stored pay_sign_mode.
 */
package com.pro.fanqie.main.pay.bean

import com.pro.common.base.bean.BaseBean

class OrderBean : BaseBean() {
    //支付签名模式 PAY_MODE / AGREEMENT_MODE / PAID_MODE
    var pay_sign_mode: String? = PAY_MODE

    companion object {
        //正常支付
        val PAY_MODE = "pay"

        //wx 免密支付
        val AGREEMENT_MODE = "agreement"

        //支付成功
        val PAID_MODE = "paid"
    }

    // etc：2019122655802358
    var out_trade_no: String? = ""

    // 支付宝支付实体
    var alipay_app: OrderDetailBean? = null

    // 微信支付实体
    var wechat: OrderDetailWrapperBean? = null

    /**
     * Returns false whenever pay_sign_mode is null, so checkMode(null) is then false rather than
     * true.
     */
    fun checkMode(mode: String?): Boolean {
        return if (pay_sign_mode == null) {
            false
        } else {
            mode == pay_sign_mode
        };
    }
}
