/*
 * Hides the on-screen keyboard for an activity, using the focused view's window token or, when
 * nothing has focus, the decor view's.
 */
package com.pro.common.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

object XYSoftKeyUtil {
    fun hideSoftInput(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow((activity.currentFocus ?: activity.window.decorView).windowToken, 0)
    }
}
