package com.pro.common.utils.sharePreference

import com.pro.common.utils.mmkv.Pref

/** App-wide settings (Pref.getApp()). */
object SPFocusSys {
    fun getBoolean(key: String, def: Boolean) = Pref.getApp().getBoolean(key, def)
    fun putBoolean(key: String, value: Boolean) = Pref.getApp().putBoolean(key, value)
}
