/*
 * A ScrollView that tells a registered callback whenever a touch gesture ends. The end is reported
 * while the event is being dispatched, and the scroll view then handles the event normally.
 */
package com.pro.fanqie.main.record.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class MyScrollView : ScrollView {

    private var mCallback: MyScrollViewCallback? = null

    @JvmOverloads
    constructor(context: Context) : super(context) {
        init()
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        init()
    }


    private fun init() {

    }

    /**
     * Compares the raw action, so ACTION_UP and ACTION_CANCEL both fire onActionUp before
     * ScrollView sees the event, and pointer-up events don't. The return value is whatever the
     * superclass dispatch returns.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val action = ev?.action
        if (action == MotionEvent.ACTION_UP) {
            mCallback?.onActionUp()
        } else if (action == MotionEvent.ACTION_CANCEL) {
            mCallback?.onActionUp()
        }


        return super.dispatchTouchEvent(ev)
    }

    /**
     * Passing null stops the notifications.
     */
    fun setCallback(callback: MyScrollViewCallback?) {
        mCallback = callback
    }

    interface MyScrollViewCallback {
        fun onActionUp()
    }
}
