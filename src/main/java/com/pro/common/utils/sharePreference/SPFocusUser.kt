package com.pro.common.utils.sharePreference

import com.pro.common.utils.mmkv.Pref

/** The current user's settings (Pref.getUser()). */
object SPFocusUser {
    fun getBoolean(key: String, def: Boolean) = Pref.getUser()?.getBoolean(key, def) ?: def
    fun putBoolean(key: String, value: Boolean) { Pref.getUser()?.putBoolean(key, value) }
    fun getString(key: String) = Pref.getUser()?.getString(key) ?: ""
    fun putString(key: String, value: String) { Pref.getUser()?.putString(key, value) }
}
