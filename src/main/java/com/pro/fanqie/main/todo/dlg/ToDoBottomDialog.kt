package com.pro.fanqie.main.todo.dlg

import android.content.Context
import android.view.View
import android.widget.TextView

import com.pro.common.utils.CommonClickListener
import com.pro.fanqie.R
import com.pro.common.dialog.AbsDialog as MyAbsDialog
import com.pro.common.dialog.AbsDialogBuilder as MyAbsDialogBuilder
import com.pro.fanqie.main.todo.bean.ToDoBean
import com.pro.fanqie.utils.constans.FanQieConstans

/**
 * ToDo删除/编辑底部弹窗
 */
class ToDoBottomDialog(
        val mContext: Context,
        var mBean: ToDoBean?,
        var mCallBack: ToDoListener?
) : MyAbsDialog(mContext, getBuilder()) {
    private var mData = ArrayList<ToDoBean>()

    override fun initView() {
        // 删除
        findViewById<TextView>(R.id.tv_delete)?.setOnClickListener(object : CommonClickListener() {
            // Reads mBean and mCallBack when the click happens, so values assigned after
            // construction are the ones used. A null callback makes the click do nothing.
            override fun realClick(v: View) {
                mCallBack?.delete(mBean)
            }
        })
        // 编辑
        findViewById<TextView>(R.id.tv_edit)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                mCallBack?.edit(mBean)
            }
        })

        this.setCancelable(true)
    }

    interface ToDoListener {
        fun delete(bean: ToDoBean?)
        fun edit(bean: ToDoBean?)
    }

    companion object {
        var TAG = "BookChooseStartDayDialog"

        /**
         * Lives in the companion because it is evaluated as a constructor argument, before any
         * instance exists.
         */
        fun getBuilder(): MyAbsDialogBuilder {
            return MyAbsDialog.getBuilder()
                    .setLayoutId(R.layout.dialog_todo_home_bottom)
                    .setWidthPercent(1f)
                    .setLocation(FanQieConstans.BOTTOM)
        }
    }
}
