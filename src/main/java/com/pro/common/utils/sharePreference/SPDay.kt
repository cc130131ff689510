/*
 * Stores boolean flags in their own preferences file, opening a fresh Pref wrapper on each read or
 * write.
 */
package com.pro.common.utils.sharePreference

import com.pro.common.utils.mmkv.Pref

/** The day-matter pin flags. */
object SPDay {
    private fun pref() = Pref("common_sp_day")
    fun getBoolean(key: String, def: Boolean) = pref().getBoolean(key, def)
    fun putBoolean(key: String, value: Boolean) = pref().putBoolean(key, value)
}
