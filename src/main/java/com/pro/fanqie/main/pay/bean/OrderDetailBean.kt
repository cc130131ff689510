/*
 * Holds the signing fields of a prepay order and builds a "prepay_id=" string from the packages
 * field.
 */
package com.pro.fanqie.main.pay.bean

import com.pro.common.base.bean.BaseBean
import com.pro.common.utils.t

/**
 * 订单详情
 */
class OrderDetailBean : BaseBean() {
    var timestamp: String? = null
    var noncestr: String? = null
    var partnerid: String? = null
    var prepay_id: String? = null
    var sign: String? = null
    var appid: String? = null
    var packages: String? = null
    var prepayid: String? = null
    var return_code: String? = null
    var return_msg: String? = null

    // etc:wx2019122655802358
    fun getRealPackages(): String {
        // Returns an empty string when t.e(packages) holds. Otherwise it keeps packages from the
        // first "wx" onward, so "abc_wx42" becomes "prepay_id=wx42".
        return if (t.e(packages)) {
            ""
        } else {
            val packages1 =
                packages?.substring((packages?.indexOf("wx") ?: 0));
            "prepay_id=" + packages1
        }
    }
    
    
}
