package com.pro.common.base.config

/** The server's answer: code 200 means OK. */
class XYResponse<T> {
    var code = 0
    var msg: String? = null
    var data: T? = null
}
