/*
 * Mutable holder describing one app entry: its id, name, package and class names, and its image as
 * an Int, a URL, a drawable or a bitmap.
 */
package com.pro.fanqie.base.bean

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.pro.common.base.bean.BaseBean

class AppInfoBean : BaseBean() {

    var id: String = ""
    var name: String = ""
    var pkg_name: String? = null
    var image: Int? = 0
    var image_url: String = ""
    var class_name: String? = null
    var drawable: Drawable? = null
    var bitmap: Bitmap? = null
}
