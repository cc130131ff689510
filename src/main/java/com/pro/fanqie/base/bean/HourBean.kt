/*
 * An hour with an id, a name and its minute entries.
 */
package com.pro.fanqie.base.bean

class HourBean {
    var id: String? = null
    var name: String? = null
    var minuteList: ArrayList<MinuteBean>? = null

    class MinuteBean {
        var id: String? = null
        var name: String? = null
    }
}
