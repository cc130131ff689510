/*
 * Mutable record of one to-do item, with defaults for every field. In the code shown, update_at is
 * parsed to a Long by the adapter for display, content is shown as the row title, and id is the
 * key the fragment uses to delete an item.
 */
package com.pro.fanqie.main.todo.bean

import com.pro.common.base.bean.BaseBean

class ToDoBean : BaseBean() {
    var id: String? = ""
    var content: String? = ""
    var background: String? = ""
    var bgColor: Int? = null// 背景颜色
    var selected: Boolean = false
    var focus_count: Int = 0
    var focus_time_list: ArrayList<Int> = arrayListOf()
    var focus_type: Int = 0
    var come_from: String? = ""
    var images: ArrayList<String>? = arrayListOf()
    var created_at: String? = "0"
    var created_at_desc: String? = ""
    var update_at: String? = ""
    var update_at_desc: String? = ""
    var ext0: String? = ""
    var ext1: String? = ""
    var ext2: String? = ""
    var ext3: String? = ""
    var ext4: String? = ""
    var ext5: String? = ""
    var hasFinished: Boolean = false
    var todo_level: Int? = null
    var users: ArrayList<String>? = null
    var total_time: Int? = null
    var remark: String? = null
}
