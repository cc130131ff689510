/*
 * Holds one record row's display data: tag name and colour, raw and formatted duration, percent
 * with its text, a count, an id and a selection flag.
 */
package com.pro.fanqie.main.record.bean

import com.pro.common.base.bean.BaseBean
import com.pro.common.dialog.colortag.bean.ColorTagBean

class RecordInfoBean : BaseBean() {
    var id: Int = 0

    var selected: Boolean = false

    var colorTagBean: ColorTagBean? = null

    var tag_name: String? = ""

    var duration: Long? = 0L

    var duration_text: String? = ""

    var percent: Float? = 0F

    var percent_text: String? = ""

    var count: Int? = 0
}
