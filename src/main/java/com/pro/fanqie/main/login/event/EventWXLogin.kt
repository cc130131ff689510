/*
 * Serializable event carrying user info as raw JSON text, null until set.
 */
package com.pro.fanqie.main.login.event

import java.io.Serializable

class EventWXLogin:Serializable {
    var userInfoJson:String?=null

}
