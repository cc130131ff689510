/*
 * Shared codes: gender values from FanQieConstans, -1 for no choice and 200 for a successful
 * response.
 */
package com.pro.common.utils

import com.pro.fanqie.utils.constans.FanQieConstans

object XYConstants {
    const val MALE = FanQieConstans.MALE
    const val FEMALE = FanQieConstans.FEMALE
    const val UNSELECTED = -1
    const val SUCESS_CODE = 200
}
