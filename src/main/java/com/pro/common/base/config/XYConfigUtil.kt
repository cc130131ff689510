package com.pro.common.base.config

import com.google.gson.reflect.TypeToken
import com.pro.common.CommonModule
import com.pro.common.user.UserBean
import com.pro.common.utils.XYGsonUtil
import com.pro.fanqie.utils.FanQieUtils

class SettingBean {
    /** The settings as escaped JSON of an XYResponse<SettingExtBean>. */
    var common_setting: String? = null
}

class SettingExtBean {
    var focus_room_open: String? = null
    var show_location: String? = null
}

/** Parses the server responses and reads the base config shipped in the assets. */
object XYConfigUtil {

    /** null for empty or malformed JSON. */
    internal inline fun <reified T> parse(json: String?): T? = try {
        XYGsonUtil.getGson().fromJson<T>(json, object : TypeToken<T>() {}.type)
    } catch (e: Exception) {
        null
    }

    fun getResponseUserBean(json: String?): XYResponse<UserBean>? = parse(json)

    fun getResponseSettingBean(json: String?): XYResponse<SettingBean>? = parse(json)

    fun getResponseSettingExtBean(json: String?): XYResponse<SettingExtBean>? = parse(json)

    fun getBaseConfig(): XYConfigBean? = try {
        CommonModule.app.assets.open("common_base_config.json").reader().use {
            XYGsonUtil.getGson().fromJson(it, XYConfigBean::class.java)
        }
    } catch (e: Exception) {
        null
    }

    fun getRandomName(): String? = FanQieUtils.getRandomName()
}
