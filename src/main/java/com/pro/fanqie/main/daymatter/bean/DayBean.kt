/*
 * A day entry: a title with an integer index, default 0.
 */
package com.pro.fanqie.main.daymatter.bean

class DayBean {
    var index: Int = 0
    var title: String? = null
}
