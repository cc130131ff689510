/*
 * Settings screen with one switch for the notification preference, stored as a boolean under
 * "set_up_notify". The switch starts from the stored value, every click stores the switch's
 * isOpened value at that moment, and the title bar close area finishes the activity.
 */
package com.pro.fanqie.main.settings

import android.app.Activity
import android.os.Bundle
import android.view.View

import com.pro.common.base.activity.CommonBaseActivity
import com.pro.common.utils.UiUtils
import com.pro.common.utils.sharePreference.SPFocusUser
import com.pro.fanqie.R
import kotlinx.android.synthetic.main.activity_set_up_notify.*

/**
 * 设置页面
 *
 */
class SetUpNotifyActivity : CommonBaseActivity(), View.OnClickListener{

    private var mContext: Activity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UiUtils.initStartFullBar(window)
        setContentView(R.layout.activity_set_up_notify)
        UiUtils.initWindowTheme(this, window, rl_root)
        init()
    }

    private fun init() {
        mContext = this

        sb_set_dialog?.responseClickWhenClose = true
        // With no stored value the switch starts opened, and nothing is written until the user
        // clicks the switch.
        val open = SPFocusUser.getBoolean("set_up_notify",true)
        sb_set_dialog.isOpened = open

        sb_set_dialog.setOnClickListener {
            val open = sb_set_dialog?.isOpened == true
            SPFocusUser.putBoolean("set_up_notify",open)
        }

        common_title_bar?.apply {
            closeLayout?.setOnClickListener {
                finish()
            }
        }
    }


    override fun onClick(v: View?) {
    }

}
