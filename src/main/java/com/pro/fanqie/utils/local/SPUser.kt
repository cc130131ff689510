/*
 * Has the same wrapper shape as SPSys but works over the user-level store from Pref.getUser();
 * when getUser() returns null, writes are dropped and reads return null.
 */
package com.pro.fanqie.utils.local

import com.pro.common.utils.mmkv.Pref

object SPUser {

    /**
     * Stores an empty string under the key rather than removing it, so a later getString(key)
     * returns "" either way.
     */
    fun putString(key: String) {
        Pref.getUser()?.putString(key, "")
    }

    fun putString(key: String, value: String) {
        Pref.getUser()?.putString(key, value)
    }

    /**
     * Defaults to "" when the key is missing.
     */
    fun getString(key: String): String? {
        return Pref.getUser()?.getString(key, "")
    }

    fun getString(key: String, defaultValue: String): String? {
        return Pref.getUser()?.getString(key, defaultValue)
    }


    fun putInt(key: String, value: Int) {
        Pref.getUser()?.putInt(key, value)
    }

    /**
     * Defaults to -1, whereas SPSys.getInt(key) passes no default to Pref.
     */
    fun getInt(key: String): Int? {
        return getInt(key, -1)
    }

    fun getInt(key: String, defaultValue: Int): Int? {
        return Pref.getUser()?.getInt(key, defaultValue)
    }


    fun putLong(key: String, value: Long) {
        Pref.getUser()?.putLong(key, value)
    }

    fun getLong(key: String): Long? {
        return getLong(key, -1L)
    }

    fun getLong(key: String, defaultValue: Long): Long? {
        return Pref.getUser()?.getLong(key, defaultValue)
    }


    fun putFloat(key: String, value: Float) {
        Pref.getUser()?.putFloat(key, value)
    }

    fun getFloat(key: String): Float? {
        return getFloat(key, -1f)
    }

    fun getFloat(key: String, defaultValue: Float): Float? {
        return Pref.getUser()?.getFloat(key, defaultValue)
    }


    fun putBoolean(key: String, value: Boolean) {
        Pref.getUser()?.putBoolean(key, value)
    }

    fun getBoolean(key: String): Boolean? {
        return getBoolean(key, false)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean? {
        return Pref.getUser()?.getBoolean(key, defaultValue)
    }

    /**
     * Clears the store from Pref.getUser(), which covers every key written through this object.
     */
    fun clear() {
        Pref.getUser()?.clear()
    }
}
