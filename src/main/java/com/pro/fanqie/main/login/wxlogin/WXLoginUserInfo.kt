/*
 * Five nullable text fields, among them openid and unionid, filled as a plain bean.
 */
package com.pro.fanqie.main.login.wxlogin

class WXLoginUserInfo {
    var openid: String? = null
    var nickname: String? = null
    var sex: String? = null
    var headimgurl: String? = null
    var unionid: String? = null
}
