/*
 * Immutable login result holding uid, token, expiry and secret.
 */
package com.pro.fanqie.main.login.bean

data class LoginResponse(val uid: String,
                         val token: String,
                         val expireAt: Int,
                         val secret: String)
