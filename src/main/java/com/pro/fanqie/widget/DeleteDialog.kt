/*
 * Shows a centred dialog from the dialog_delete layout at 90% width with two clickable texts, and
 * reports the one tapped to an optional Callback.
 */
package com.pro.fanqie.widget

import android.content.Context
import android.widget.TextView
import com.pro.common.dialog.AbsDialog
import com.pro.common.dialog.AbsDialogBuilder
import com.pro.fanqie.R
import com.pro.fanqie.utils.constans.FanQieConstans

class DeleteDialog(context: Context?, b: AbsDialogBuilder, val callback: Callback?) : AbsDialog(context, b) {


    /**
     * Each handler notifies the callback before calling dismiss, and a null callback only
     * dismisses.
     */
    override fun initView() {
        findViewById<TextView>(R.id.tv_top).setOnClickListener {
            callback?.onPositiveBtnClick(this@DeleteDialog)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            callback?.onNegativeBtnClick(this@DeleteDialog)
            dismiss()
        }
    }

    override fun show() {
        super.show()
    }


    interface Callback {
        fun onPositiveBtnClick(dialog: DeleteDialog)
        fun onNegativeBtnClick(dialog: DeleteDialog)
    }

    companion object {
        /**
         * This is a getter, so each access reads AbsDialog.builder again and applies the same
         * settings.
         */
        val builder: AbsDialogBuilder
            get() = AbsDialog.builder
                    .setLayoutId(R.layout.dialog_delete)
                    .setWidthPercent(0.9f)
                    .setLocation(FanQieConstans.CENTER)
    }
}
