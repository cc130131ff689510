package com.pro.common.constants

object CConstans {
    /** The text an unfilled choice field shows (birthday, area). */
    const val EDIT_TIPS = "请选择"
}
