/*
 * Base fragment giving subclasses a tag string and a main-looper Handler; initBase does nothing.
 */
package com.pro.fanqie.base

import android.os.Handler
import android.os.Looper

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {
    protected var TAG: String = "BaseFragment"
    protected var mHandler: Handler = Handler(Looper.getMainLooper())

    protected fun initBase() {
    }
}
