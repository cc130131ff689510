/*
 * Wraps one private SharedPreferences file in typed put and get calls, and every put is applied
 * asynchronously. The companion hands out the fixed app file, or a file named after the current
 * user.
 */
package com.pro.common.utils.mmkv

import android.content.Context
import com.pro.common.CommonModule

/** A key-value store on a SharedPreferences file: one for the app, one for the current user. */
class Pref(name: String) {
    private val sp = CommonModule.app.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun putString(key: String, value: String) = sp.edit().putString(key, value).apply()
    /**
     * Returns null when the key is absent.
     */
    fun getString(key: String): String? = sp.getString(key, null)
    fun getString(key: String, def: String): String? = sp.getString(key, def)
    fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()
    fun getInt(key: String, def: Int = 0) = sp.getInt(key, def)
    fun putLong(key: String, value: Long) = sp.edit().putLong(key, value).apply()
    fun getLong(key: String, def: Long) = sp.getLong(key, def)
    fun putFloat(key: String, value: Float) = sp.edit().putFloat(key, value).apply()
    fun getFloat(key: String, def: Float) = sp.getFloat(key, def)
    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()
    fun getBoolean(key: String, def: Boolean) = sp.getBoolean(key, def)
    fun clear() = sp.edit().clear().apply()

    companion object {
        // Name of the per-user file; it is set by initializeUser and held for the life of the
        // process.
        private var userName: String? = null

        @JvmStatic
        fun getApp() = Pref("common_pref_app")

        /** null until initializeUser. */
        fun getUser() = userName?.let { Pref(it) }

        // Must run before getUser, else getUser returns null; calling it again points later
        // getUser calls at the new file.
        fun initializeUser(name: String) {
            userName = name
        }
    }
}
