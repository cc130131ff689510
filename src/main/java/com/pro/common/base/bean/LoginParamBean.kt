package com.pro.common.base.bean

/** The login/register/profile request body is the app's LoginQianFuRenParamBean. */
typealias LoginParamBean = com.pro.fanqie.base.newwork.LoginQianFuRenParamBean
