/*
 * Open holder of the common request fields; all are mutable and start as null, or 0 for version,
 * until a subclass or caller fills them.
 */
package com.pro.common.network

/** Fields every request carries; subclasses fill them. */
open class BaseRequestBean {
    var uid: String? = null
    var pkg: String? = null
    var version: Long = 0
    var versionname: String? = null
    var devicekey: String? = null
    var ip: String? = null
    var uniqueid: String? = null
    var channel: String? = null
    var brand: String? = null
    var model: String? = null
    var manufacturer: String? = null
    var osversion: String? = null
    var timestamp: String? = null
    var env: String? = null
    var devicetoken: String? = null
}
