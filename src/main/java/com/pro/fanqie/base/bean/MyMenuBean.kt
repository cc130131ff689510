/*
 * Holds one menu entry's title, which may be null.
 */
package com.pro.fanqie.base.bean

class MyMenuBean {
    var title: String? = null
}
