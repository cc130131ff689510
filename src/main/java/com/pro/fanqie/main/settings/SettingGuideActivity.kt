/*
 * Full-screen guide page that only shows its layout and closes itself. A tap on the root layout or
 * on the banner card finishes the activity, and both lookups use ?. so a layout lacking either
 * view simply gets no listener.
 */
package com.pro.fanqie.main.settings

import android.os.Bundle
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity

import com.pro.common.utils.UiUtils
import com.pro.fanqie.R

class SettingGuideActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UiUtils.initStartFullBar(window)
        setContentView(R.layout.activity_setting_guide)
        UiUtils.initWindowTheme(this, window, findViewById<RelativeLayout>(R.id.rl_root))

        findViewById<RelativeLayout>(R.id.rl_root_layout)?.setOnClickListener {
            finish()
        }
        findViewById<CardView>(R.id.cardview_banner)?.setOnClickListener {
            finish()
        }
    }



}
