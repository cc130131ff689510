/*
 * A Serializable wrapper holding one optional ColorTagBean, null until assigned.
 */
package com.pro.fanqie.main.edittag.event

import com.pro.common.dialog.colortag.bean.ColorTagBean

import java.io.Serializable

class EventColorBean : Serializable {
    var bean: ColorTagBean? = null
}
