/*
 * Shows short toasts through the application context, always on the main thread.
 */
package com.pro.common.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.pro.common.CommonModule

object XYToastUtil {
    /** Shows a short toast, from any thread. */
    fun show(msg: String?) {
        val r = Runnable { Toast.makeText(CommonModule.app, msg, Toast.LENGTH_SHORT).show() }
        // Already on the main thread the toast runs at once; any other thread posts it to the main
        // looper instead.
        if (Looper.myLooper() == Looper.getMainLooper()) r.run() else Handler(Looper.getMainLooper()).post(r)
    }
}
