package com.pro.common.widget.timepickerview

import android.app.Activity
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder

/** Two linked wheels (province, then its cities) on the picker's default layout; the choice goes to the listener. */
class SingleOptionsPicker(
    activity: Activity, select1: Int, select2: Int, options1: List<Any>, options2: List<List<Any>>,
    listener: (options1: Int, options2: Int, options3: Int, v: View?) -> Unit
) {
    private val picker = OptionsPickerBuilder(activity, listener)
        .setSelectOptions(select1, select2).build<Any>().apply { setPicker(options1, options2, null) }

    fun show() = picker.show()
}
