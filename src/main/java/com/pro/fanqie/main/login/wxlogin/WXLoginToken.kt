/*
 * Two nullable fields, access_token and openid, filled as a plain bean.
 */
package com.pro.fanqie.main.login.wxlogin

class WXLoginToken {
    var access_token: String? = null
    var openid: String? = null
}
