/*
 * Drags a view placed through WindowManager. On ACTION_DOWN it records the finger's raw screen
 * position, and on each ACTION_MOVE it adds the change since the last event to the shared layout
 * params before reapplying them. Returning false leaves each event unconsumed.
 */
package com.pro.fanqie.utils.floatwindow

import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

class ItemViewTouchListener(val wl: WindowManager.LayoutParams, val windowManager: WindowManager) :
    View.OnTouchListener {
    private var x = 0
    private var y = 0

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> run {
                x = motionEvent.rawX.toInt()
                y = motionEvent.rawY.toInt()
            }
            MotionEvent.ACTION_MOVE -> run {
                val nowX = motionEvent.rawX.toInt()
                val nowY = motionEvent.rawY.toInt()
                // For example, if the last rawX was 100 and it is now 112, wl.x grows by 12 and x
                // becomes 112 for the next move.
                val movedX = nowX - x
                val movedY = nowY - y
                x = nowX
                y = nowY
                wl.x = wl.x + movedX
                wl.y = wl.y + movedY
                windowManager.updateViewLayout(
                    view,
                    wl
                ) // 刷新
            }
        }
        return false
    }
}
