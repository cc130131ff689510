/*
 * A RelativeLayout that fills itself from item_record_day_item_child when it is constructed in
 * code or from XML.
 */
package com.pro.fanqie.main.record.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.pro.fanqie.R

class RecordDayItemChild : RelativeLayout {

    private lateinit var mContext: Context

    @JvmOverloads
    constructor(context: Context) : super(context) {
        mContext = context
        init(null)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        init(attrs)
    }


    private fun init(attrs: AttributeSet?) {
        // The layout's children are attached to this view, which acts as their parent.
        View.inflate(mContext, R.layout.item_record_day_item_child, this)
    }

}
