/*
 * Stores the whole to-do list as one JSON array under SP_SYS_TODO_ALL_DATA through SPSys. get and
 * delete(id) each load the full list via getAll, and delete(id) then rewrites the full list
 * through put(list), so there is no per-item storage.
 */
package com.pro.fanqie.utils.local

import com.google.gson.reflect.TypeToken
import com.pro.common.utils.XYGsonUtil
import com.pro.common.utils.t
import com.pro.fanqie.main.todo.bean.ToDoBean
import com.pro.fanqie.utils.FanQieUtils

object LocalToDoManager {
    const val TAG = "LocalBillManager"

    fun getAll(): ArrayList<ToDoBean> {
        val value = SPSys.getString(SPKey.SP_SYS_TODO_ALL_DATA, "") ?: ""
        if (!t.e(value)) {
            try {
                val listType = object : TypeToken<ArrayList<ToDoBean>>() {}.type
                // Malformed JSON is caught below and falls through to an empty list.
                return XYGsonUtil.gson.fromJson(value, listType)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return ArrayList()
    }

    fun getValidateID(bills: ArrayList<ToDoBean>?): String {
        // The next id is the last element's id plus one, so a last id of "7" gives "8"; ids must
        // be numeric strings, otherwise toInt throws.
        return if ((bills?.size ?: 0) > 0) {
            ((bills?.last()?.id ?: "0").toInt() + 1).toString()
        } else {
            "0"
        }
    }

    fun get(id: String?): ToDoBean? {
        var ret: ToDoBean? = null
        getAll().forEach {
            // There is no early exit, so with duplicate ids the last match is returned.
            if (id == it.id) ret = it
        }
        return ret
    }

    fun delete(id: String?) {
        val tmpMessages = getAll()
        tmpMessages.removeIf { it.id == id }
        put(tmpMessages)
    }

    fun delete() {
        SPSys.putString(SPKey.SP_SYS_TODO_ALL_DATA, "")
    }

    fun put(value: String) {
        if (!t.e(value)) {
            SPSys.putString(SPKey.SP_SYS_TODO_ALL_DATA, value)
        }
    }

    fun put(msgArray: ArrayList<ToDoBean>) {
        val value = FanQieUtils.listToJson(msgArray)
        if (!t.e(value)) {
            SPSys.putString(SPKey.SP_SYS_TODO_ALL_DATA, value!!)
        } else {
            SPSys.putString(SPKey.SP_SYS_TODO_ALL_DATA, "")
        }
    }
}
