/*
 * Creates a FanqieDialog, shows it, then fills its title, text, both button labels and callback in
 * one call.
 */
package com.pro.fanqie.utils

import android.content.Context

import com.pro.fanqie.main.home.FanqieDialog

object FanQieDialogProxy {
    fun showCommonFanqieDialog(
        context : Context,
        title : String,
        desc : String,
        leftButton : String,
        rightButton : String,
        callback: FanqieDialog.CommonDlgCallback
    ) {
        val dialog = FanqieDialog(context)
        // The dialog is shown before its contents are set; if any setter returns null, the
        // safe-call chain skips the remaining setters.
        dialog.show()
        dialog.setTitle(title)
            ?.setInfo(desc)
            ?.setCloseButtonText(leftButton)
            ?.setSubmitButtonText(rightButton)
            ?.setCallback(callback)

    }
}
