/*
 * Client-side order fields: a body string, a fee that defaults to 1, and the client IP.
 */
package com.pro.fanqie.main.pay.bean

import com.pro.common.base.bean.BaseBean

class OrderClientInfoBean : BaseBean() {
    // Adr_Mobile etc:ios等
    var body: String? = ""

    // etc:1
    var total_fee: Int? = 1

    // 客户端IP
    var spbill_create_ip: String? = ""
}
