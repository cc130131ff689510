/*
 * Inflates item_lock_window into this ConstraintLayout at construction and returns its tv_music
 * and tv_tip TextViews, looking each one up by id on every call.
 */
package com.pro.fanqie.utils.floatwindow_simple

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.pro.fanqie.R

// 悬浮窗布局，加载 item_lock_window 并提供显示 / 隐藏用的子 View
class FloatLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    // 保存加载出来的布局，用于查找子 View
    private var mView: View? = null

    init {
        // With attachToRoot true, inflate adds the children under this layout and returns this
        // layout, so mView is this view itself.
        mView = LayoutInflater.from(context).inflate(R.layout.item_lock_window, this, true)
    }

    fun getShowView() : TextView? {
       return mView?.findViewById<TextView>(R.id.tv_music)
    }

    fun getGoneView() : TextView? {
        return mView?.findViewById(R.id.tv_tip)
    }
}
