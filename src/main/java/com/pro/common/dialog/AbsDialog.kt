package com.pro.common.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import com.pro.fanqie.utils.constans.FanQieConstans

/**
 * Base dialog: lays out the builder's layout, sizes the window by the builder's share of the
 * screen, places it (location 0 left .. 3 bottom, 4 center), then lets the subclass fill initView.
 */
abstract class AbsDialog(context: Context?, private val b: AbsDialogBuilder) : Dialog(context) {

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(b.layoutId)
        val dm = context.resources.displayMetrics
        window?.run {
            setBackgroundDrawable(ColorDrawable(b.bgColor))
            setGravity(intArrayOf(Gravity.LEFT, Gravity.RIGHT, Gravity.TOP, Gravity.BOTTOM, Gravity.CENTER)[b.location])
            setLayout((dm.widthPixels * b.widthPercent).toInt(),
                if (b.heightPercent > 0) (dm.heightPixels * b.heightPercent).toInt() else WindowManager.LayoutParams.WRAP_CONTENT)
        }
        initView()
    }

    companion object {
        /** Both forms hand out a fresh builder, so callers can chain setters onto it. */
        @get:JvmName("newBuilder")
        val builder get() = AbsDialogBuilder()

        fun getBuilder() = AbsDialogBuilder()
    }
}

class AbsDialogBuilder {
    var layoutId = 0; private set
    var widthPercent = 0.8f; private set
    var heightPercent = 0f; private set
    var bgColor = Color.WHITE; private set
    var location = FanQieConstans.CENTER; private set

    fun setLayoutId(id: Int) = apply { layoutId = id }
    fun setWidthPercent(p: Float) = apply { widthPercent = p }
    fun setHeightPercent(p: Float) = apply { heightPercent = p }
    fun setBgColor(c: Int) = apply { bgColor = c }
    fun setLocation(l: Int) = apply { location = l }
}
