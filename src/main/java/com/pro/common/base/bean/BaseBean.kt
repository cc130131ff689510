/*
 * Serializable bean base whose toJson writes the runtime subclass's fields through the shared
 * Gson.
 */
package com.pro.common.base.bean

import com.pro.common.utils.XYGsonUtil
import java.io.Serializable

open class BaseBean : Serializable {
    fun toJson(): String = XYGsonUtil.getGson().toJson(this)
}
