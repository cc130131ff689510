/*
 * Serializable event carrying a phone number string, null until set.
 */
package com.pro.fanqie.main.login.event

import java.io.Serializable

class EventPhoneBind:Serializable {

    var phone:String?=null
}
