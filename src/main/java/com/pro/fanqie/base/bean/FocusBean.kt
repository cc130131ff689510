/*
 * Pairs a user with that user's list of focus items; the list starts empty.
 */
package com.pro.fanqie.base.bean

import com.pro.common.base.bean.BaseBean
import com.pro.common.user.UserBean

class FocusBean : BaseBean() {
    var user: UserBean? = null
    var focusList: ArrayList<FocusItemBean> = arrayListOf<FocusItemBean>()
}
