/*
 * Wraps a single OrderDetailBean under the prepay field for nested payloads.
 */
package com.pro.fanqie.main.pay.bean

import com.pro.common.base.bean.BaseBean

class OrderDetailWrapperBean : BaseBean() {
    var prepay: OrderDetailBean? = null
}
