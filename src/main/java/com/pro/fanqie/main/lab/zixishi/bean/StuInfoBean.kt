/*
 * Holds the fields of one grid entry; the grid reads only name and drawable.
 */
package com.pro.fanqie.main.lab.zixishi.bean

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.pro.common.base.bean.BaseBean

class StuInfoBean : BaseBean {
    var id: String = ""
    var name: String = ""
    var pkg_name: String? = null
    var class_name: String? = null
    var image: Int? = 0
    var image_url: String = ""
    var drawable: Drawable? = null
    var bitmap: Bitmap? = null

    constructor() : super()

}
