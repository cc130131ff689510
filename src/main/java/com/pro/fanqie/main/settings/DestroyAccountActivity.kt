/*
 * A screen for deleting the account that sets the title bar text, closes on the bar's close
 * button, and shows a submit button. It clears system UI flags before the layout is set, so the
 * status bar is shown normally.
 */
package com.pro.fanqie.main.settings

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.pro.common.base.activity.CommonBaseActivity
import com.pro.common.widget.titlebar.CommonSimpleTitleBar
import com.pro.fanqie.R

class DestroyAccountActivity : CommonBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Replaces the whole flag set with the visible flag, so any hide or fullscreen flags
        // inherited from the theme are cleared.
        window.decorView.systemUiVisibility =  View.SYSTEM_UI_FLAG_VISIBLE

        setContentView(R.layout.activity_destroy_account)
        init()
    }

    private fun init() {

        findViewById<CommonSimpleTitleBar>(R.id.common_title_bar)?.setTitle("注销账号")
        // Looks up the title bar a second time; both calls are null-safe if the layout lacks it.
        findViewById<CommonSimpleTitleBar>(R.id.common_title_bar)?.getCloseLayout()
                ?.setOnClickListener { finish() }

        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    private fun report() {

    }
}
