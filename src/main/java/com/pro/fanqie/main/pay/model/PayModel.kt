/*
 * Offers toPay through the companion object, taking product, app, trade and source arguments plus
 * an init callback typed to receive an OrderBean.
 */
package com.pro.fanqie.main.pay.model

import com.pro.common.utils.t
import com.pro.fanqie.main.pay.bean.OrderBean

/**
 * 支付相关model
 */
class PayModel {
    companion object {
        /*
         * 支付
         * @param appid
         * @param trade_type APP WX
         */
        fun toPay(product_id:String?,
                  appid: String?,
                  trade_type: String?,
                  pay_method: String?,
                  source: String?,
                  init: ((bean: OrderBean) -> Unit)) {
            // Returns at once if t.e holds for any of the first four arguments, or if t.e(source)
            // is false.
            if(t.e(product_id)||t.e(appid)||t.e(trade_type)||t.e(pay_method)||!t.e(source)){
                return
            }
            
        }

    }
}
