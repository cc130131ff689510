/*
 * Fetches remote settings and VIP product configuration, and decides whether the cached VIP data
 * is from an earlier calendar day. Both requests send the same body: a LoginQianFuRenParamBean
 * with opt and type set to "1", serialised by XYGsonUtil and posted through UrlManager.
 * getVipConfig feeds the raw response into getResponseVipBean, then on success stores it locally,
 * hands the parsed list to the caller and records the fetch time in SPSys. isOverOneDay reads such
 * a stored time back, so passing "sp_sys_vip_get_config_date" tells a caller whether to fetch
 * again. On a failed request both fail callbacks do nothing, so nothing is stored and the caller's
 * lambda is not invoked.
 */
package com.pro.fanqie.base.newwork

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.pro.common.base.config.XYConfigUtil
import com.pro.common.base.config.XYResponse
import com.pro.common.network.UrlManager
import com.pro.common.utils.L
import com.pro.common.utils.XYGsonUtil
import com.pro.fanqie.utils.local.SPSys
import java.util.Calendar
import java.util.Date

object XYVipUtil {

    /**
     * 获取公共配置
     */
    fun getCommonSetting() {
        val bean = LoginQianFuRenParamBean()
        bean.opt = "1"
        bean.type = "1"
        val paramJson = XYGsonUtil.getInstance().toJson(bean)
        L.v(VipQianFuRenBean.TAG, "paramJson json: $paramJson")
        UrlManager.post(UrlManager.REAL_URL_SETTING, paramJson, object : UrlManager.ResCallBack {
            override fun success(result: String) {
                L.v("FanQieConstans", "返回的信息: $result")
                val settingBean = XYConfigUtil.getResponseSettingBean(result)
                // A null bean means the result could not be parsed, and any code other than 200 is
                // treated as an error, so both are dropped without logging.
                if (settingBean != null && settingBean.code == 200) {
                    var json = settingBean.data?.common_setting
                    L.v("FanQieConstans", "json: $json")
                    // Removes every backslash so that a JSON object sent as an escaped string can
                    // be parsed: {\"a\":1} becomes {"a":1}. Backslashes inside values are removed
                    // as well.
                    json = json?.replace("\\", "")
                    L.v("FanQieConstans", "json: $json")
                    val responseSettingExtBean = XYConfigUtil.getResponseSettingExtBean(json)
                    val settingExtBean = responseSettingExtBean?.data
                    L.v("FanQieConstans", "set bean: ${settingExtBean?.focus_room_open}   ${settingExtBean?.show_location}")
                }
            }

            override fun fail(code: Int, msg: String?) {
            }
        })
    }

    /**
     * 获取会员配置信息
     */
    fun getVipConfig(init: (XYResponse<MutableList<VipQianFuRenBean>>) -> Unit) {
        val bean = LoginQianFuRenParamBean()
        bean.opt = "1"
        bean.type = "1"
        val paramJson = XYGsonUtil.getInstance().toJson(bean)
        L.v(VipQianFuRenBean.TAG, "paramJson json: $paramJson")
        UrlManager.post(UrlManager.REAL_URL_PRODUCTS, paramJson, object : UrlManager.ResCallBack {
            override fun success(result: String) {
                L.v(VipQianFuRenBean.TAG, "返回的vip信息: $result")
                val bean = getResponseVipBean(result)
                // Storing the result, invoking the callback and writing the timestamp happen only
                // for a parsed response with code 200, so an error reply never moves the refresh
                // date forward.
                if (bean != null && bean.code == 200) {
                    VipQianFuRenBean.toLocal(result)
                    init.invoke(bean)
                    // This timestamp is the value that isOverOneDay compares against the current
                    // date.
                    SPSys.putLong("sp_sys_vip_get_config_date", System.currentTimeMillis())
                }
            }

            override fun fail(code: Int, msg: String?) {
            }
        })
    }

    /**
     * Returns null for null or empty input and for any parse exception. The TypeToken keeps the
     * generic list type, so Gson builds VipQianFuRenBean elements instead of plain maps.
     */
    fun getResponseVipBean(result: String?): XYResponse<MutableList<VipQianFuRenBean>>? {
        if (!TextUtils.isEmpty(result)) {
            try {
                val type = object : TypeToken<XYResponse<MutableList<VipQianFuRenBean>>>() {}.type
                val bean = XYGsonUtil.getInstance().fromJson<XYResponse<MutableList<VipQianFuRenBean>>>(result, type)
                L.v("保存vip信息成功:: $result \n ${bean?.data?.size}")
                return bean

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * 这个key记录上一次的刷新时间, 如果不是今天就需要再重新刷新
     */
    fun isOverOneDay(key: String): Boolean {
        // -1 marks a key that was never written, which always counts as needing a refresh.
        val lastTag = SPSys.getLong(key, -1)
        if (lastTag == -1L) {
            return true
        }
        val lastDate = Calendar.getInstance()
        lastDate.time = Date(lastTag!!)
        val todayTime = Calendar.getInstance()
        todayTime.timeInMillis = System.currentTimeMillis()
        // Compares calendar dates in the device's default time zone, not elapsed time. A value
        // saved yesterday at 23:59 and checked at 00:01 returns true. A value saved at 00:10 and
        // checked at 23:50 the same day returns false.
        val needUpdate = lastDate.get(Calendar.YEAR) != todayTime.get(Calendar.YEAR)
                || lastDate[Calendar.MONTH] != todayTime[Calendar.MONTH]
                || lastDate[Calendar.DAY_OF_MONTH] != todayTime[Calendar.DAY_OF_MONTH]

        return needUpdate
    }

}
