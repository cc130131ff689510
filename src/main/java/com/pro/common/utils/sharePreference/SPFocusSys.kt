package com.pro.common.utils.sharePreference

import com.pro.fanqie.utils.local.SPSys

/** App-wide settings: SPSys, with non-null reads. */
object SPFocusSys {
    fun getBoolean(key: String, def: Boolean) = SPSys.getBoolean(key, def) ?: def
    fun putBoolean(key: String, value: Boolean) = SPSys.putBoolean(key, value)
}
