/*
 * A RelativeLayout that fills itself from item_record_day_item when it is built, so it can be
 * placed in code or in XML.
 */
package com.pro.fanqie.main.record.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.pro.fanqie.R

class RecordDayItem : RelativeLayout {

    private lateinit var mContext: Context
    private var mView: View? = null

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

        // Passing this as root attaches the inflated children directly to this layout, and the
        // view returned is this layout itself.
        mView = View.inflate(mContext, R.layout.item_record_day_item, this)

    }

}
