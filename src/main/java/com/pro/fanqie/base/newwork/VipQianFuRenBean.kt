package com.pro.fanqie.base.newwork

import com.pro.common.base.bean.VipBean

// The app's VIP product bean is the common VipBean (same config, same local cache).
typealias VipQianFuRenBean = VipBean
