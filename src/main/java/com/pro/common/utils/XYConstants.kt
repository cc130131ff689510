package com.pro.common.utils

object XYConstants {
    const val MALE = 0
    const val FEMALE = 1
    const val UNSELECTED = -1
    const val SUCESS_CODE = 200
}
