package com.pro.fanqie.main.todo.bean

import com.pro.common.base.bean.BaseBean

/**
 * Passed to the edit screen from the dialog's edit action; adding passes null instead.
 */
class ToDoParam : BaseBean() {
    var position: Int? = null
    var bean: ToDoBean? = null
}
