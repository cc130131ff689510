/*
 * Data for one music tile; bg is an image resource and selected marks the chosen tile.
 */
package com.pro.fanqie.main.music.bean

import com.pro.common.base.bean.BaseBean

class MusicInfo: BaseBean(){

    var id:String = ""
    var name:String = ""
    var bg:Int?=null
    var bgColor:Int?=null
    var filePath:Int?=null
    var selected = false
}
