/*
 * Serializable event holding a user, null until the sender assigns one.
 */
package com.pro.fanqie.main.login.event

import com.pro.common.user.UserBean

import java.io.Serializable

class EventLogin:Serializable {

    var user:UserBean?=null

}
