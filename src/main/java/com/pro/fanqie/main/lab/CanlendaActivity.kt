/*
 * Fades the tv_top view in when tv_show is tapped and out when tv_hide is tapped. Each fade is
 * animated inside the rl_trasition layout and lasts 1.5 seconds.
 */
package com.pro.fanqie.main.lab

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.transition.Fade
import androidx.transition.TransitionManager
import com.pro.common.utils.XYStatusBarUtil
import com.pro.fanqie.R

class CanlendaActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Title removal is requested above, before super.onCreate, because window features cannot
        // be requested once content is set.
        super.onCreate(savedInstanceState)
        //保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_canlenda)
        XYStatusBarUtil.initWindowTheme(this)
        mContext = this
        initView()
    }

    private var mContext: Context? = null
    private var TAG = "MainActivity"


    private fun initView() {
        val tvShow: TextView? = findViewById(R.id.tv_show)
        // beginDelayedTransition records the layout's current state, so the visibility change made
        // right after it is animated. Targeting only tv_top keeps any other change in the layout
        // from fading.
        tvShow?.setOnClickListener {
            val fade = Fade()
            val tvTop = findViewById<TextView>(R.id.tv_top)
            fade.addTarget(tvTop)
            fade.duration = 1500 //参数为毫秒数
            TransitionManager.beginDelayedTransition(findViewById<RelativeLayout>(R.id.rl_trasition), fade)
            //实际的界面改变，在TransitionManager.beginDelayedTransition()之后立即进行
            findViewById<TextView>(R.id.tv_top)?.setVisibility(View.VISIBLE)
        }
        val tvHide: TextView? = findViewById(R.id.tv_hide)
        // Works like the show handler. INVISIBLE keeps tv_top's space in the layout, so the views
        // around it do not shift as it fades out.
        tvHide?.setOnClickListener {
            val fade = Fade()
            val tvTop = findViewById<TextView>(R.id.tv_top)
            fade.addTarget(tvTop)
            fade.duration = 1500 //参数为毫秒数
            TransitionManager.beginDelayedTransition(findViewById<RelativeLayout>(R.id.rl_trasition), fade)
            //实际的界面改变，在TransitionManager.beginDelayedTransition()之后立即进行
            findViewById<TextView>(R.id.tv_top)?.setVisibility(View.INVISIBLE)
        }

    }



}
