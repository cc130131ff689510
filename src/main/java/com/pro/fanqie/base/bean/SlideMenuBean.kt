/*
 * A slide-menu entry: nullable id and title plus an integer type.
 */
package com.pro.fanqie.base.bean

class SlideMenuBean(var id: String?, var type: Int, var title: String?)
