/*
 * Wraps the application-level store returned by Pref.getApp(). Every call goes through ?., so when
 * getApp() returns null, writes are dropped and reads return null even when a default is passed.
 */
package com.pro.fanqie.utils.local

import com.pro.common.utils.mmkv.Pref

object SPSys {

    fun putString(key: String, value: String) {
        Pref.getApp()?.putString(key, value)
    }

    /**
     * Passes no default, so the result for a missing key is whatever Pref returns;
     * SPUser.getString(key) uses "" instead.
     */
    fun getString(key: String): String? {
        return Pref.getApp()?.getString(key)
    }

    fun getString(key: String, defaultValue: String): String? {
        return Pref.getApp()?.getString(key, defaultValue)
    }


    fun putInt(key: String, value: Int) {
        Pref.getApp()?.putInt(key, value)
    }

    fun getInt(key: String): Int? {
        return Pref.getApp()?.getInt(key)
    }

    fun getInt(key: String, defaultValue: Int): Int? {
        return Pref.getApp()?.getInt(key, defaultValue)
    }


    fun putLong(key: String, value: Long) {
        Pref.getApp()?.putLong(key, value)
    }

    fun getLong(key: String): Long? {
        // A missing key reads as -1; getFloat(key) likewise uses -1f and getBoolean(key) uses
        // false.
        return getLong(key, -1L)
    }

    fun getLong(key: String, defaultValue: Long): Long? {
        return Pref.getApp()?.getLong(key, defaultValue)
    }


    fun putFloat(key: String, value: Float) {
        Pref.getApp()?.putFloat(key, value)
    }

    fun getFloat(key: String): Float? {
        return getFloat(key, -1f)
    }

    fun getFloat(key: String, defaultValue: Float): Float? {
        return Pref.getApp()?.getFloat(key, defaultValue)
    }


    fun putBoolean(key: String, value: Boolean) {
        Pref.getApp()?.putBoolean(key, value)
    }

    fun getBoolean(key: String): Boolean? {
        return getBoolean(key, false)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean? {
        return Pref.getApp()?.getBoolean(key, defaultValue)
    }

    /**
     * Removes every entry in the app store, including the to-do list kept under
     * SP_SYS_TODO_ALL_DATA.
     */
    fun clear() {
        Pref.getApp()?.clear()
    }
}
