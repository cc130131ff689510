/*
 * Launch screen that decides whether the user must accept the legal terms before reaching the main
 * screen. If the stored has_agree_legal flag is true, it goes straight to the main screen.
 * Otherwise LegalInitManager shows a dialog with two callbacks. The first copies the stored user's
 * uuid and token into XYRequestUtil, then opens the main screen. The second just closes this
 * screen. The submit button also leads to the main screen.
 */
package com.pro.fanqie

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.app.ActivityCompat

import com.pro.common.base.activity.CommonBaseActivity
import com.pro.common.network.XYRequestUtil
import com.pro.common.user.UserBean
import com.pro.common.utils.sharePreference.SPFocusSys
import com.pro.common.utils.t
import com.pro.fanqie.base.legal.LegalInitManager
import com.pro.fanqie.utils.JumpUtils

class WelcomeActivity : CommonBaseActivity(), View.OnClickListener {
    private lateinit var mContext: Context
    private val PHONE_PERMISSION_REQ_CODE: Int = 0x10

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        // The dialog callbacks and the click handler read this lateinit field, so it must be
        // assigned before any of them can run.
        mContext = this@WelcomeActivity
        // The click listener is bound even on the path that leaves immediately, which keeps the
        // layout's button working whenever the screen stays up.
        init()
        val hasAgreeLegal = SPFocusSys.getBoolean("has_agree_legal", false)
        if (hasAgreeLegal) {
            JumpUtils.gotoMainActivity(mContext)
            // Finishing removes the welcome screen, so pressing back from the main screen does not
            // return here; the return then keeps the legal dialog from being shown.
            finish()
            return
        }
        LegalInitManager.showDlg(this, {
            val userBean = UserBean.get()
            // When this check hits on either the uuid or the token, the user still reaches the
            // main screen, but nothing is copied into XYRequestUtil.
            if (t.e(userBean.uuid) || t.e(userBean.token)) {
                JumpUtils.gotoMainActivity(mContext)
                finish()
                return@showDlg
            }
            // The shared XYRequestUtil fields are filled before the main screen starts.
            XYRequestUtil.user_id = userBean.uuid
            XYRequestUtil.token = userBean.token
            JumpUtils.gotoMainActivity(mContext)
            finish()
        }, {
            // The second callback closes the app's entry screen without opening the main screen.
            finish()
        })
    }

    private fun init() {
        val tvSubmit = findViewById<TextView>(R.id.tv_submit)
        tvSubmit.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_submit -> {
                JumpUtils.gotoMainActivity(mContext)
                finish()
            }
        }
    }

    private fun requestReadPhonePermission() {
        // Asks for READ_PHONE_STATE only below Android Q and only when it is not yet granted; the
        // result comes back tagged with PHONE_PERMISSION_REQ_CODE.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_PHONE_STATE
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.READ_PHONE_STATE),
                    PHONE_PERMISSION_REQ_CODE
                )
                return
            }
        }
    }


}
