/*
 * A feedback form with title and content fields, a live character counter and a submit button
 * whose style follows whether content is empty. On submit, report validates the fields, packs them
 * with the user's uid into a FeedbackParamBean, serializes it to JSON and posts it through
 * UrlManager, showing a toast on success or failure. The counter and the button style are updated
 * on every content edit.
 */
package com.pro.fanqie.main.settings

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.pro.common.CommonModule
import com.pro.common.base.activity.CommonBaseActivity
import com.pro.common.base.bean.FeedbackParamBean
import com.pro.common.network.UrlManager
import com.pro.common.user.UserBean
import com.pro.common.utils.L
import com.pro.common.utils.UiUtils
import com.pro.common.utils.XYGsonUtil
import com.pro.common.utils.XYToastUtil
import com.pro.common.utils.t
import com.pro.common.widget.titlebar.CommonSimpleTitleBar
import com.pro.fanqie.R

class FeedBackActivity : CommonBaseActivity() {

    private var TAG = "FeedBackActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the full-screen window setup is in place before the
        // activity builds its window.
        UiUtils.initStartFullBar(window)
        super.onCreate(savedInstanceState)
        setContentView(com.pro.fanqie.R.layout.activity_feed_back)
        UiUtils.initWindowTheme(this, window, findViewById<RelativeLayout>(R.id.rl_root))
        init()

        // Sets the button's initial gray style, because the text watcher fires only after the
        // first edit.
        refresh()
    }

    private fun init() {

        findViewById<CommonSimpleTitleBar>(R.id.common_title_bar)?.setTitle("意见反馈")
        findViewById<CommonSimpleTitleBar>(R.id.common_title_bar)?.getCloseLayout()
                ?.setOnClickListener { finish() }

        findViewById<TextView>(R.id.tv_submit).setOnClickListener { report() }

        findViewById<EditText>(R.id.edit_content).addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // Shows the current length against the 1000-character limit that report enforces,
                // for example "12/1000".
                findViewById<TextView>(R.id.text_counts).text = findViewById<EditText>(R.id.edit_content)
                        .length().toString() + "/" + 1000
                refresh()
            }

            override fun afterTextChanged(editable: Editable) {

            }
        })
    }

    /**
     * Checks run in this order: title first, then content, then length, and only the first failing
     * check shows a toast.
     */
    private fun report() {
        val title = findViewById<EditText>(R.id.edit_title)?.text?.toString()
        if (t.e(title)) {
            XYToastUtil.show("标题不能为空，请重新输入")
            return
        }

        val content = findViewById<EditText>(R.id.edit_content)?.text?.toString()
        if (t.e(content)) {
            XYToastUtil.show("内容不能为空，请重新输入")
            return
        }

        // Elvis binds tighter than the comparison, so this reads (length or 0) > 1000: 1000
        // characters pass and 1001 are rejected.
        if (content?.length ?: 0 > 1000) {
            XYToastUtil.show("内容过长了，请精简")
            return
        }

        val bean = FeedbackParamBean()
        // The uid comes from the UserBean singleton at submit time.
        bean.setUid(UserBean.get().getUid())
        bean.setTitle(title)
        bean.setType("意见反馈")
        bean.setContent(content)

        val paramJson = XYGsonUtil.getInstance().toJson(bean)

        val url = CommonModule.HOST + "/pro/art/feedback/insert"
        L.v(TAG, "url:  $url")
        // Runs asynchronously. On success the activity stays open and the fields keep their text,
        // and on failure the code is ignored and one generic toast is shown.
        UrlManager.post(UrlManager.REAL_URL_FEED_BACK, paramJson, object : UrlManager.ResCallBack {
            override fun success(result: String?) {
                L.v(TAG, "返回的信息: $result")

                XYToastUtil.show("已经收到您的宝贵意见，我们会第一时间处理！")
            }

            override fun fail(code: Int, failMsg: String?) {
                XYToastUtil.show("网络出错，请重新联网尝试")
            }
        })
    }

    /**
     * Looks only at the content length and not at the title, so the button can look active while
     * report would still reject an empty title.
     */
    fun refresh() {
        if (findViewById<EditText>(R.id.edit_content).length() > 0) {
            findViewById<TextView>(R.id.tv_submit).setBackgroundResource(R.drawable.selector_common_button_style_red)
            findViewById<TextView>(R.id.tv_submit).setTextColor(Color.parseColor("#ffffff"))
        } else {
            findViewById<TextView>(R.id.tv_submit).setBackgroundResource(R.drawable.shape_theme_gray_radius_8dp)
            findViewById<TextView>(R.id.tv_submit).setTextColor(Color.parseColor("#333333"))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
