/*
 * Each call forwards straight to SPUser with no caching of its own.
 */
package com.pro.common.utils.sharePreference

import com.pro.fanqie.utils.local.SPUser

/** The current user's settings: SPUser, with non-null reads. */
object SPFocusUser {
    fun getBoolean(key: String, def: Boolean) = SPUser.getBoolean(key, def) ?: def
    fun putBoolean(key: String, value: Boolean) = SPUser.putBoolean(key, value)
    /**
     * A missing value reads as the empty string, so callers never get null.
     */
    fun getString(key: String) = SPUser.getString(key) ?: ""
    fun putString(key: String, value: String) = SPUser.putString(key, value)
}
