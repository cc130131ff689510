/*
 * Request body for login and profile calls. It adds account, social-login, profile and status
 * fields to the base request bean, and reset() clears them so one instance can be reused.
 */
package com.pro.fanqie.base.newwork

class LoginQianFuRenParamBean : BaseQianFuRenRequestBean() {
    
    /**
     * Defaults are mixed. headerlocal, headerurl, sex and time_desc start as empty strings, and
     * liked is a non-null empty string. age, height and online use -1 as their unset value, and
     * the rest start as null.
     */
    var headerlocal: String? = ""
    var uuid: String? = null
    var headerurl: String? = ""
    var sex: String? = ""
    var location: String? = null
    var phone: String? = null
    var pwd: String? = null
    var wxopenid: String? = null
    var wxnickname: String? = null
    var wxsex: String? = null
    var wxheadimgurl: String? = null
    var wxunionid: String? = null
    var nickname: String? = null
    var age = -1
    var birthday: String? = null
    var education: String? = null
    var marriage_plan: String? = null //marriage plan
    var marriage: String? = null
    var sibling: String? = null
    var wine: String? = null
    var smoke: String? = null
    var slogan: String? = null
    var profession: String? = null
    var income: String? = null
    var height = -1
    var nation: String? = null
    var school: String? = null
    var workaddr: String? = null
    var children: String? = null
    var auth_id: String? = null
    var province: String? = null
    var city: String? = null
    var opt: String? = null
    var type: String? = null
    var avatar: String? = null
    var avatar_url: String? = null
    var info: String? = null
    var id: String? = null
    var action: String? = null
    var token: String? = null
    var time_desc: String? = ""
    var liked: String = ""
    var is_vip: String? = null
    var vip_at: String? = null
    var jifen: String? = null
    var risklevel: String? = null
    var has_destroy: String? = null
    var online: Int = -1

    /**
     * Does not restore construction defaults exactly. headerlocal and headerurl become null rather
     * than empty, while sex, time_desc and liked go back to empty strings and age, height and
     * online go back to -1. The inherited uid is also set to null. Other base fields such as pkg
     * and timestamp keep their constructor values, so a reused instance still carries its original
     * creation time.
     */
    fun reset() {
        opt = null
        type = null
        headerlocal = null
        headerurl = null
        info = null
        id = null
        uid = null
        uuid = null
        sex = ""
        location = null
        phone = null
        pwd = null
        wxopenid = null
        wxnickname = null
        wxsex = null
        wxheadimgurl = null
        wxunionid = null
        nickname = null
        age = -1
        slogan = null
        birthday = null
        education = null
        marriage_plan = null
        marriage = null
        sibling = null
        wine = null
        smoke = null
        nation = null
        height = -1
        school = null
        profession = null
        workaddr = null
        children = null
        income = null
        province = null
        city = null
        token = null
        avatar = null
        avatar_url = null
        action = null
        auth_id = null
        time_desc = ""
        is_vip = null
        vip_at = null
        jifen = null
        risklevel = null
        has_destroy = null
        liked = ""
        online = -1
    }
}
