/*
 * A process-wide singleton holding three observable Boolean flags, each empty until something
 * posts a value.
 */
package com.pro.fanqie.utils.floatwindow

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

object ViewModleMain : ViewModel() {
    var isShowWindow = MutableLiveData<Boolean>()
    var isShowSuspendWindow = MutableLiveData<Boolean>()
    var isVisible = MutableLiveData<Boolean>()
}
