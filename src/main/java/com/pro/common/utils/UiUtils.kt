package com.pro.common.utils

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import kotlin.random.Random

object UiUtils {
    /** Before setContentView: transparent status bar over full-screen content. */
    fun initStartFullBar(window: Window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    /** After setContentView: keeps root's content below the status bar. */
    fun initWindowTheme(activity: Activity, window: Window, root: View?) {
        initStartFullBar(window)
        root?.run { setPadding(paddingLeft, paddingTop + XYScreenUtil.getStatusBarHeight(activity), paddingRight, paddingBottom) }
    }

    /** Dims (alpha < 1) or restores the activity window. */
    fun setBackgroundAlpha(activity: Activity, alpha: Float) {
        val lp = activity.window.attributes
        lp.alpha = alpha
        activity.window.attributes = lp
    }

    /** Each star fades in and out endlessly at its own pace. */
    fun runStarAlphaAnim(views: ArrayList<ImageView?>) = views.forEach {
        ObjectAnimator.ofFloat(it ?: return@forEach, "alpha", 1f, 0.2f).apply {
            duration = 800L + Random.nextInt(1200)
            startDelay = Random.nextLong(1000)
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
        }.start()
    }
}
