/*
 * Shows either the privacy policy or the user agreement from a bundled HTML asset in a web view,
 * with a matching title. The intent extra picks the document in init, and showContent, which runs
 * after it, loads the page for that choice.
 */
package com.pro.fanqie.main.settings

import android.graphics.Color
import android.widget.RelativeLayout
import android.widget.TextView
import android.os.Bundle
import android.view.Window
import android.webkit.WebSettings

import androidx.fragment.app.FragmentActivity

import com.pro.common.utils.XYStatusBarUtil
import com.pro.fanqie.R
import com.pro.fanqie.widget.FanQieWebView

class PrivacyActivity : FragmentActivity() {

    /**
     * Always overwritten in init, so the 1 here never reaches the display logic.
     */
    private var mType = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        // Has to come before setContentView, which Android enforces for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_privacy)
        XYStatusBarUtil.initWindowTheme(this)
        init()
        showContent()
    }

    private fun init() {

        // A missing extra or a null intent gives 0, so the privacy policy is the default. Any
        // value other than 0 or 1 leaves the title unchanged.
        mType = intent?.getIntExtra(
            "key_focus_privacy_text",
            0
        ) ?: 0

        findViewById<RelativeLayout>(R.id.rl_close)?.setOnClickListener { finish() }

        if (mType == 0) {
            findViewById<TextView>(R.id.tv_title)?.text = "隐私政策"
        } else if (mType == 1) {
            findViewById<TextView>(R.id.tv_title)?.text = "用户协议"
        }
    }

    /**
     * Settings are applied before loadUrl so the first render uses UTF-8, DOM storage and the
     * largest text size. For a type other than 0 or 1, no page is loaded.
     */
    private fun showContent() {
        findViewById<FanQieWebView>(R.id.webView).settings.setDefaultTextEncodingName("utf-8")
        findViewById<FanQieWebView>(R.id.webView).settings.domStorageEnabled = true
        findViewById<FanQieWebView>(R.id.webView).settings.setTextSize(WebSettings.TextSize.LARGEST)
        if (mType == 0) {
            findViewById<FanQieWebView>(R.id.webView).loadUrl("file:///android_asset/user_yinsi.html")
        } else if (mType == 1) {
            findViewById<FanQieWebView>(R.id.webView).loadUrl("file:///android_asset/user_xieyi.html")

        }

        // A transparent background lets the activity's own background show behind the page.
        findViewById<FanQieWebView>(R.id.webView).setBackgroundColor(Color.TRANSPARENT)
    }
}
