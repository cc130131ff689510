package com.pro.fanqie.widget.timepickerview

import android.app.Activity
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView

/**
 * One-wheel picker over options, opened at the option equal to current (else the first).
 */
class SingleOptionsPickerFanQie(activity: Activity, current: String?, options: ArrayList<String>, listener: OnOptionsSelectListener) {
    private val pvOptions: OptionsPickerView<String> = OptionsPickerBuilder(activity, listener)
        .setSelectOptions(options.indexOf(current).coerceAtLeast(0), 0)
        .build()

    init {
        pvOptions.setPicker(options, null, null)
    }

    fun show() = pvOptions.show()
}
