/*
 * Flat result with the signed app payment fields plus out_trade_no, all nullable and null until
 * filled.
 */
package com.pro.fanqie.main.pay.bean

import com.pro.common.base.bean.BaseBean

class OrderResultBean : BaseBean() {
    var appid: String? = null
    var noncestr: String? = null
    var packages: String? = null
    var partnerid: String? = null
    var prepayid: String? = null
    var timestamp: String? = null
    var sign: String? = null
    
    var out_trade_no: String? = null
}
