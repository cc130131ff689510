/*
 * A centred loading dialog that shows a spinning image and, optionally, a message. onCreate sets
 * the content view, then configures the window, then fills the text, then starts the spin, because
 * the last two steps look up views from that layout. The rotation runs indefinitely and is
 * cancelled in dismiss before the dialog closes.
 */
package com.pro.fanqie.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView

import com.pro.common.utils.t
import com.pro.fanqie.R

/**
 * Dialog for loading
 */
class LoadingDialog(var mContext: Context?, var mContent: String?): Dialog(mContext) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
        initWindow()
        init()
        showAnim()
    }

    private fun initWindow(){
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Assigning flags replaces any existing ones, and with dimAmount 0 the window behind is
        // not darkened.
        lp?.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        lp?.dimAmount = 0.0f
        window?.attributes = lp
        window?.setGravity(Gravity.CENTER)
        // A transparent window background means only the layout's own drawing is visible.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    private fun init(){
        // The layout's default text stays unless t.e(mContent) is false.
        if (!t.e(mContent)){
            findViewById<TextView>(R.id.tv_text)?.text = mContent
        }
    }

    private var rotateAnimation:RotateAnimation? = null
    private fun showAnim(){
        // The animation is built once and reused if onCreate runs again.
        if (rotateAnimation == null) {
            // Pivots at half of the view's own width and height rotate the image around its
            // centre.
            rotateAnimation = RotateAnimation(0f, 360f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f
            )
            rotateAnimation?.fillAfter = true
            rotateAnimation?.duration = 1000
            // It turns once per second until dismiss cancels it.
            rotateAnimation?.repeatCount = Animation.INFINITE//永远

            rotateAnimation?.interpolator = LinearInterpolator()//线性效果
        }
        findViewById<ImageView>(R.id.image_loading)?.startAnimation(rotateAnimation)
    }

    override fun dismiss() {
        rotateAnimation?.cancel()
        super.dismiss()
    }
}
