package com.pro.common.base.bean

import com.pro.common.CommonModule
import com.pro.common.base.config.XYResponse
import com.pro.common.network.UrlManager
import com.pro.common.utils.L
import com.pro.common.utils.mmkv.Pref
import com.pro.fanqie.base.newwork.XYVipUtil

/** One VIP product/privilege; the companion fetches and caches the VIP config. */
class VipBean : BaseBean() {
    var title: String? = null

    companion object {
        const val TAG = "VipBean"
        private const val KEY = "common_vip_config"

        /** Stores the raw VIP config response. */
        fun toLocal(json: String) = Pref.getApp().putString(KEY, json)

        /** The cached VIP config, or null if none was fetched yet. */
        fun get() = XYVipUtil.getResponseVipBean(Pref.getApp().getString(KEY))

        /** Fetches the config, caches it when the code is 200, then calls init (null when the request fails). */
        fun getVipConfig(init: (XYResponse<MutableList<VipBean>>?) -> Unit) {
            UrlManager.post(CommonModule.HOST + "/pro/art/vip/config", "{}", object : UrlManager.ResCallBack {
                override fun success(result: String?) {
                    L.v(TAG, "vip config: $result")
                    val bean = XYVipUtil.getResponseVipBean(result)
                    if (bean?.code == 200) toLocal(result!!)
                    init(bean)
                }

                override fun fail(code: Int, msg: String?) = init(null)
            })
        }
    }
}
