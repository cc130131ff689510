/*
 * An entry screen in settings with a close button and one row that opens DestroyAccountActivity.
 */
package com.pro.fanqie.main.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout

import com.pro.common.base.activity.CommonBaseActivity
import com.pro.common.widget.titlebar.CommonSimpleTitleBar
import com.pro.fanqie.R

class DestroyActivity : CommonBaseActivity() {

    private lateinit var mContext: Activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_destroy)

        init()
    }

    private fun init() {
        // Keeps the activity so that the click lambda below can build its Intent from it.
        mContext = this

        findViewById<CommonSimpleTitleBar>(R.id.common_title_bar)?.getCloseLayout()
                ?.setOnClickListener { finish() }

        // Each tap starts a new DestroyAccountActivity on top of this one, which stays in the back
        // stack.
        findViewById<RelativeLayout>(R.id.rl_destroy_account)?.setOnClickListener {
            startActivity(Intent(mContext,DestroyAccountActivity::class.java))
        }
    }
}
