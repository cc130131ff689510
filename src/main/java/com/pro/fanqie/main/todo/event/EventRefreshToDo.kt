package com.pro.fanqie.main.todo.event

import com.pro.fanqie.main.todo.bean.ToDoBean

class EventRefreshToDo {
    var id: String? = null
    var bean: ToDoBean? = null
}
