/*
 * Runs a phone-and-password login screen. As the user types, the phone field is regrouped into
 * 3-4-4 digits, and a space-free copy is kept in mRealPhone. On submit, the credentials are posted
 * as JSON and the screen branches on the response code. Focus changes decide which loading
 * animation plays, and the captcha button starts a 30-second countdown that keeps it disabled. The
 * countdown object is built in the init block during construction, so it exists before onCreate
 * and before any click can start it.
 */
package com.pro.fanqie.main.login

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager

import com.pro.common.base.activity.CommonBaseActivity
import com.pro.common.base.bean.LoginParamBean
import com.pro.common.base.config.XYConfigUtil
import com.pro.common.network.UrlManager
import com.pro.common.utils.L
import com.pro.common.utils.UiUtils
import com.pro.common.utils.XYGsonUtil
import com.pro.common.utils.XYToastUtil
import com.pro.fanqie.R
import com.pro.fanqie.main.login.adapter.GuideBgScrollAdapter
import com.pro.fanqie.main.login.utils.LoginUIStyle
import com.pro.fanqie.main.login.widget.ScrollLinerLayoutManger
import com.pro.fanqie.utils.constans.FanQieConstans
import kotlinx.android.synthetic.main.activity_login.*

import java.util.Arrays
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class LoginActivity : CommonBaseActivity(), View.OnClickListener, View.OnFocusChangeListener {
    val TAG: String = LoginActivity::class.java.simpleName
    /**
     * Assigned in the init block near the end of the class, so it is never read before it holds a
     * timer.
     */
    private var mCountDownTimer: CountDownTimer
    private var adapter: GuideBgScrollAdapter? = null
    /**
     * The phone number without the display spaces. The clear button empties it, and the text
     * watcher and onClick refresh it from the field before it is used.
     */
    private var mRealPhone: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UiUtils.initStartFullBar(window)
        setContentView(R.layout.activity_login)
        UiUtils.initWindowTheme(this, window, rl_root)
        LoginUIStyle.init()
        intent?.getStringExtra("key2")
        intent?.getStringExtra("key9")
        init()
        // The test account is filled in only in debug builds.
        if (FanQieConstans.DEBUG) {
            edit_phone_number?.setText("13000000000");
            edit_captcha?.setText("1234");
        }
    }

    /**
     * Wires the focus, click and text listeners. It runs after setContentView, because the
     * synthetic view properties need the inflated layout.
     */
    private fun init() {
        edit_phone_number.onFocusChangeListener = this
        edit_captcha.onFocusChangeListener = this
        tv_submit.setOnClickListener(this)
        tv_captcha.setOnClickListener(this)

        image_clear.setOnClickListener {
            edit_phone_number.setText("")
            mRealPhone = ""
        }
        // The clear button shows only while the field has text. INVISIBLE keeps its space in the
        // layout, so the field does not shift.
        edit_phone_number.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    image_clear?.visibility = View.VISIBLE
                } else {
                    image_clear?.visibility = View.INVISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // The stripped copy is taken after formatting. This way it reflects any text that
            // refreshFormatNumber just rewrote into the field.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                refreshFormatNumber(s, start, before)
                refreshRealPhone(edit_phone_number?.text?.toString())
            }
        })
    }

    private fun initRecycleView() {
        guide_rv.visibility = View.VISIBLE
        adapter = GuideBgScrollAdapter(this)
        mLinearLayoutManager = ScrollLinerLayoutManger(this)
        guide_rv.layoutManager = mLinearLayoutManager
        guide_rv.adapter = adapter
    }

    private fun refreshRealPhone(phone: String?): String? {
        this.mRealPhone = phone?.replace(" ", "")
        return this.mRealPhone
    }

    /**
     * Rebuilds the text, keeping a space only at index 3 or 8 and dropping every other space. It
     * adds a space before the 4th and 9th kept character when one is missing. For example,
     * "1381234" becomes "138 1234", and one more digit gives "138 1234 5".
     */
    private fun refreshFormatNumber(number: CharSequence?, start: Int, before: Int) {
        if (number.isNullOrEmpty())
            return
        val sb = StringBuilder()
        for (i in 0 until number?.length!!) {
            if (i != 3 && i != 8 && number[i] == ' ') {
                continue
            } else {
                sb.append(number[i])
                if ((sb.length == 4 || sb.length == 9) &&
                    sb[sb.length - 1] != ' '
                    //在末位字符前插入空格，按 3-4-4 分组
                ) {
                    sb.insert(sb.length - 1, ' ')
                }
            }
        }
        // The text is set again only when the formatting changed it. Calling setText re-enters the
        // watcher, but on that second pass the text already matches, so the loop stops.
        if (sb.toString() != number?.toString()) {
            // The caret goes just past the edited character, then skips an inserted space or steps
            // back on a deletion. For example, typing '5' at start 8 of "138 1234" gives "138 1234
            // 5". Since sb[8] is a space and before is 0, the index becomes 10, which is the end.
            var index = start + 1
            if (sb.getOrNull(start) == ' ') {
                if (before == 0) {
                    index++
                } else {
                    index--
                }
            } else {
                if (before == 1) {
                    index--
                }
            }
            edit_phone_number.setText(sb.toString())
            // If placing the caret throws, the exception is caught, so the reformatted text stays
            // in the field.
            try {
                edit_phone_number.setSelection(index)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Each time the screen becomes visible, the guide list scrolls smoothly toward position
        // 1,073,741,823. onStop halts this scrolling while the screen is hidden.
        guide_rv.smoothScrollToPosition(Integer.MAX_VALUE / 2)
    }

    override fun onStop() {
        super.onStop()
        guide_rv.stopScroll()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The phone is stripped from the field right here, so a stale mRealPhone is never
            // checked. If the result is null or empty, a toast is shown and nothing else happens.
            R.id.tv_captcha -> if (
                refreshRealPhone(edit_phone_number?.text.toString()).isNullOrEmpty()
            ) {
                XYToastUtil.show("手机号不能为空")
            } else {
                getCaptcha(mRealPhone)
            }
            R.id.tv_submit -> {
                refreshRealPhone(edit_phone_number?.text.toString())
                if (TextUtils.isEmpty(mRealPhone)) {
                    XYToastUtil.show("手机号不能为空")
                    return
                }
                // The password is checked only for emptiness. It is sent exactly as typed.
                val passwordPwd = edit_captcha?.text.toString()
                if (TextUtils.isEmpty(passwordPwd)) {
                    XYToastUtil.show("密码码不能为空")
                    return
                }
                goLogin(mRealPhone, passwordPwd)
            }
        }
    }

    /**
     * Sends a fixed opt and type of "1" and an empty wxopenid along with the phone and password,
     * serialized by Gson. The reply is handled in the success callback.
     */
    fun goLogin(phone: String?, pwd: String) {
        val loginParamBean = LoginParamBean()
        loginParamBean.opt = "1";
        loginParamBean.type = "1";
        loginParamBean.phone = phone;
        loginParamBean.pwd = pwd;
        loginParamBean.wxopenid = "";
        var paramJson = XYGsonUtil.getInstance().toJson(loginParamBean)
        UrlManager.post(UrlManager.REAL_URL_LOGIN, paramJson, object : UrlManager.ResCallBack {
            override fun success(json: String?) {
                L.v(TAG, "返回的信息: $json");
                val root = XYConfigUtil.getResponseUserBean(json);
                val responseCode = root?.code;
                // 200 stores the user data locally; 100003 means wrong credentials; 100002 opens
                // registration with the typed phone and password filled in. Only 200 and 100002
                // close this screen; after an error the user can correct the input and retry.
                if (responseCode !== null && responseCode == 200) {
                    XYToastUtil.show("登录成功了");
                    root?.data?.toLocal();
                    gotoMainActivity(json);
                    finish()
                } else if (responseCode !== null && responseCode == 100003) {
                    XYToastUtil.show("用户名或密码错误，请重试");
                } else if (responseCode !== null && responseCode == 100002) {
                    val intentR = Intent(this@LoginActivity, RegisterActivity::class.java)
                    intentR.putExtra("login_phone", mRealPhone);
                    intentR.putExtra("login_pwd", pwd);
                    startActivity(intentR);
                    finish()
                } else {
                    // An unrecognised code shows the server's msg, and only when there is one.
                    // Otherwise nothing is shown.
                    if (root?.msg != null) {
                        XYToastUtil.show(if (root != null) root.msg else null);
                    }
                }
            }

            override fun fail(errorCode: Int, errorMsg: String?) {
            }
        });
    }

    /**
     * Exactly one of the two loading views is visible: the one beside the field that gained focus,
     * and only that one is started. Losing focus changes nothing, because the other field's focus
     * gain does the switching.
     */
    override fun onFocusChange(view: View, isFocus: Boolean) {
        when (view.id) {
            R.id.edit_captcha -> {
                if (isFocus) {
                    loading_top.visibility = View.INVISIBLE
                    loading_bottom.visibility = View.VISIBLE
                    loading_bottom.start()
                }
            }
            R.id.edit_phone_number -> {
                if (isFocus) {
                    loading_top.visibility = View.VISIBLE
                    loading_top?.start()
                    loading_bottom.visibility = View.INVISIBLE
                }
            }
        }
    }


    private fun startTimer() {
        mCountDownTimer.start()
    }

    private fun stringSort(str: String): String {
        val chars = str.toCharArray()
        Arrays.sort(chars)
        val sb = StringBuilder()
        for (c in chars) {
            sb.append(c)
        }
        return sb.toString()
    }

    /**
     * Does nothing for an empty number. Otherwise it starts the countdown and makes the button
     * unclickable until onFinish restores it.
     */
    private fun getCaptcha(phoneNumber: String?) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return
        }
        startTimer()
        tv_captcha.isClickable = false
    }

    private fun verifyPhoneNumber(phoneNumber: String?): Boolean {
        var phoneNumStr = phoneNumber?.replace(" ", "")

        if (TextUtils.isEmpty(phoneNumber)) {
            XYToastUtil.show("手机号为空，请重新输入")
            return false
        }
        val patternPass = Pattern.compile("^1\\d{10}$") // 手机号验证
        val mattherPass = patternPass.matcher(phoneNumStr)
        if (!mattherPass.matches()) {
            XYToastUtil.show("手机号格式错误，请重新输入")
            return false
        }
        return true
    }

    fun gotoMainActivity(userJson: String?) {
    }

    override fun onDestroy() {
        super.onDestroy()
        hideSoftInput()
        // Cancelling the timer stops onTick and onFinish from changing tv_captcha after the
        // activity has been destroyed.
        mCountDownTimer?.cancel()
    }

    private fun hideSoftInput() {
        //隐藏软键盘,但当用户点击输入框时变现软键盘
        this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    //倒计时30秒，一次1秒
    init {
        // The timer runs 30 seconds and ticks each second. The label shows the remaining whole
        // seconds by integer division, so 29,999 ms left displays 29. When it finishes, the button
        // is re-enabled with the resend text.
        mCountDownTimer = object : CountDownTimer(
            TimeUnit.SECONDS.toMillis(30),
            1000
        ) {
            override fun onTick(millisUntilFinished: Long) {
                tv_captcha?.isClickable = false
                tv_captcha?.text = "获取验证码(" + millisUntilFinished / 1000 + ")"
                tv_captcha?.isEnabled = false
            }

            @SuppressLint("SetTextI18n")
            override fun onFinish() {
                tv_captcha?.isClickable = true
                tv_captcha?.text = "重新发送"
                tv_captcha?.isEnabled = true
            }
        }
    }

    /**
     * Properties initialize in the order they are written, so this one starts as null after the
     * init block and stays null until a layout manager is assigned.
     */
    private var mLinearLayoutManager: ScrollLinerLayoutManger? = null

}
