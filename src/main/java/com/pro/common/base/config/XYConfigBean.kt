package com.pro.common.base.config

/** The base config: province id to name, and province id to (city id to name). */
class XYConfigBean {
    var province: Map<String, String>? = null
    var city: Map<String, Map<String, String>>? = null
}
